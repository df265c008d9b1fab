/*
 * Checks that MyRelativeLayout, attached to an activity, finishes it on a swipe to the right and
 * ignores a swipe to the left.
 */
package com.ixnevex.assembly.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import com.ixnevex.assemblyl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRelativeLayoutTest {

	/**
	 * A down, one move and an up, 100 ms in all and nearly level, sent through the activity so the
	 * layout gets them as the window would deliver them.
	 */
	private static void swipe(Activity a, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 105, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 105, 0));
	}

	@Test
	public void onlyASwipeToTheRightClosesTheActivity() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		MyRelativeLayout layout = new MyRelativeLayout(a);
		// A full-size button under a clickable layout makes the touches land on real views.
		layout.addView(new Button(a), new MyRelativeLayout.LayoutParams(-1, -1));
		layout.setClickable(true);
		a.setContentView(layout);
		layout.attachToActivity(a);
		// Idles the main looper so work posted during attaching runs before the swipes.
		shadowOf(Looper.getMainLooper()).idle();

		swipe(a, 250, 40);
		assertFalse(a.isFinishing());
		// A 210-pixel swipe to the right finishes the activity with the slide-right exit
		// animation.
		swipe(a, 40, 250);
		assertTrue(a.isFinishing());
		assertEquals(R.anim.base_slide_right_out, shadowOf(a).getPendingTransitionExitAnimationResourceId());
	}
}
