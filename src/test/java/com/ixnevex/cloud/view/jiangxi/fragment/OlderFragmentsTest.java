/*
 * Tests three fragments, each hosted in a bare FragmentActivity. The two step fragments of the
 * password flow report progress by sending a message to a handler, which collects the what values
 * in steps. submit clicks to_submit and idles the looper so the message arrives. The third test
 * checks that the home news fragment binds its list views and that its buttons start nothing.
 */
package com.ixnevex.cloud.view.jiangxi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.ixnevex.cloud.view.jiangxi.R;
import com.ixnevex.cloud.view.ui.MyGridView;
import com.ixnevex.cloud.view.ui.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OlderFragmentsTest {
	/**
	 * Message what values in arrival order, so "[3]" means one message with what 3.
	 */
	private final List<Integer> steps = new ArrayList<Integer>();
	/**
	 * Bound to the main looper, so messages are delivered when the test idles it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			steps.add(msg.what);
		}
	};

	private FragmentActivity hold(Fragment fragment) {
		FragmentActivity holder = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment at once, so getView works on the next line.
		holder.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return holder;
	}

	private void submit(Fragment fragment) {
		fragment.getView().findViewById(R.id.to_submit).performClick();
		// The idle is needed because handler messages are queued, not delivered inline.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void passwordStepChecksThePasswordBeforeReportingStep3() {
		FindAddPasswordFragment fragment = new FindAddPasswordFragment();
		fragment.setHandler(handler);
		hold(fragment);
		EditText password = fragment.getView().findViewById(R.id.lgoin_user_pwd);
		submit(fragment);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		password.setText("abc");
		submit(fragment);
		// Three characters break the 6-16 letters-or-digits rule, and neither failure reports a
		// step.
		assertEquals("密码须为6-16位字母或数字", ShadowToast.getTextOfLatestToast());
		assertTrue(steps.isEmpty());
		password.setText("abc123");
		submit(fragment);
		assertEquals("[3]", steps.toString());
	}

	@Test
	public void codeStepReportsStep2() {
		FindCheckCodeFragment fragment = new FindCheckCodeFragment();
		fragment.setHandler(handler);
		hold(fragment);
		// No input is filled in, yet step 2 is reported.
		submit(fragment);
		assertEquals("[2]", steps.toString());
	}

	@Test
	public void homeNewsBindsItsListsAndItsButtonsDoNothing() {
		HomeNewsFragment fragment = new HomeNewsFragment();
		FragmentActivity holder = hold(fragment);
		View view = fragment.getView();
		assertTrue(view.findViewById(R.id.rebo_gridView) instanceof MyGridView);
		assertTrue(view.findViewById(R.id.zixun_listview) instanceof MyListView);
		for (int id : new int[] { R.id.touxiang, R.id.dianji_weishu1, R.id.dianji_zhankai1, R.id.dianji_weishu2,
				R.id.dianji_zhankai2 }) {
			// performClick returns true when a listener is set, so each button has one even though
			// nothing starts and no toast appears.
			assertTrue(view.findViewById(id).performClick());
		}
		assertNull(shadowOf(holder).getNextStartedActivity());
		assertNull(ShadowToast.getLatestToast());
	}
}
