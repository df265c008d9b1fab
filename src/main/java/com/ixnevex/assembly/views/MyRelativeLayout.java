/*
 * A RelativeLayout that finishes its attached Activity on a left-to-right swipe, playing a slide
 * transition. Before finishing, it hides the soft keyboard for the registered EditText.
 * onInterceptTouchEvent watches each gesture and takes it over once horizontal movement passes 100
 * pixels, unless the touch lands on a ViewPager that is not on its first page. onTouchEvent then
 * decides on ACTION_UP whether the swipe went far enough to the right. ViewPagers are collected
 * from the child tree on each changed layout. The two handlers share downXValue, lastTouchY and
 * isMoved.
 */
package com.ixnevex.assembly.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixnevex.assemblyl.R;

import java.util.LinkedList;
import java.util.List;

public class MyRelativeLayout extends RelativeLayout {
	private Activity activity;
	private EditText editText = null;
	/**
	 * The minimum rightward travel, in pixels, for a swipe to count as a back gesture.
	 */
	protected int xFingerDistance = 80;
	/**
	 * Pagers are appended on each changed layout and through addViewPager, and are never removed.
	 */
	private List<ViewPager> mViewPagers = new LinkedList<ViewPager>();
	/**
	 * isMoved is written by onInterceptTouchEvent and read by onTouchEvent on the next move event.
	 */
	boolean isMoved,touchMoved = false;
	private float lastTouchX, lastTouchY;

	public MyRelativeLayout(Context context) {
		super(context);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public void attachToActivity(Activity activity) {
		this.activity = activity;
	}
	public void addViewPager(ViewPager viewPager) {
		mViewPagers.add(viewPager);
	}
	/**
	 * A depth-first walk that does not look inside a ViewPager's own children once it is found.
	 */
	private void collectViewPagers(List<ViewPager> pagers, ViewGroup parent) {
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (child instanceof ViewPager) {
				pagers.add((ViewPager) child);
			} else if (child instanceof ViewGroup) {
				collectViewPagers(pagers, (ViewGroup) child);
			}
		}
	}
	/**
	 * Returns the first pager in list order whose hit rect contains the touch point, or null for
	 * an empty list or no hit.
	 */
	private ViewPager getTouchViewPager(List<ViewPager> pagers,
			MotionEvent ev) {

		if (pagers == null || pagers.size() == 0) {
			return null;
		}

		Rect hitRect = new Rect();
		for (ViewPager v : pagers) {
			v.getHitRect(hitRect);
			if (hitRect.contains(((int) ev.getX()), (int) (ev.getY()))) {

				return v;
			}
		}
		return null;
	}
	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public EditText getEditText() {
		return editText;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			collectViewPagers(mViewPagers, this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		ViewPager touchedPager = getTouchViewPager(mViewPagers, ev);

		// A pager past its first page keeps the gesture for its own paging. On page 0, a rightward
		// swipe can still close the screen.
		if (touchedPager != null && touchedPager.getCurrentItem() != 0) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = ev.getX();
			// downXValue is later read by onTouchEvent on ACTION_UP to measure total travel from
			// the press.
			downXValue = lastTouchX;

			lastTouchY = ev.getY();
			isMoved = false;
			break;
		case MotionEvent.ACTION_UP:

			float curX = ev.getX();
			float distanceX = Math.abs(curX - lastTouchX);
			float distanceY = Math.abs(ev.getY() - lastTouchY);

			// Example: a press at x=50 released at x=200 with 30 px vertical drift travels 150 >
			// 80 to the right. The result stays true only if a move had already set isMoved.
			if (isMoved && downXValue < curX && distanceX > xFingerDistance &&distanceY<100) {
				//横向滑动
				isMoved=true;
			} else {
				isMoved=false;
			}
			break;
		case MotionEvent.ACTION_MOVE:

			float deltaX = Math.abs(ev.getX() - lastTouchX);

			// Movement of more than 100 px in either horizontal direction takes the gesture. The
			// missing break only falls into default, which does nothing.
			if (deltaX > 100) {
				isMoved = true;
			} else{
				isMoved=false;
			}
		default:
			break;
		}
		// Returning true sends the rest of the gesture to this layout's onTouchEvent instead of
		// the children.
		return isMoved;

	}

	long downTime;

	float downXValue;
	float touchDownX;

	float touchLastX, touchLastY;

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		super.onTouchEvent(evt);
		boolean processed = false;

		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchLastX = evt.getX();

			touchLastY = evt.getY();

			touchDownX = evt.getX();

			touchMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:

			touchMoved = isMoved;
			break;
		case MotionEvent.ACTION_UP:


			float upX = evt.getX();
			// Travel is measured from downXValue, set in the intercept handler, and not from
			// touchDownX. Example: a press at 40 released at 160 gives 120 > 80 moving right,
			// which finishes the Activity when vertical drift is under 100.
			float distance = Math.abs(downXValue - upX);
			float distanceY = Math.abs(lastTouchY - evt.getY());
			if (downXValue < upX && distance > xFingerDistance && distanceY<100) {
				//横向滑动
				processed=true;
			}
			// An Activity must have been attached through attachToActivity or setActivity;
			// otherwise the swipe does nothing.
			if (processed && !isObjectDataNull(getActivity())) {
				if (!isObjectDataNull(getEditText())) {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getEditText()
							.getWindowToken(), 0);
				}
				getActivity().finish();
				// Mode 1 pairs base_slide_left_in with base_slide_right_out for the closing
				// transition.
				setAcitiityAnimation(getActivity(), 1);

			}
			break;
		}

		return false;

	}

	/**
	 * Returns true for null or for an object equal to the empty String; any other object,
	 * including a blank EditText, counts as present.
	 */
	public static boolean isObjectDataNull(Object checkData) {
		if ("".equals(checkData) || checkData == null) {
			return true;
		}
		return false;
	}

	/**
	 * Modes 0 to 3 choose an enter and exit animation pair; any other mode leaves the default
	 * transition.
	 */
	public static void setAcitiityAnimation(Activity activity, int mode) {
		switch (mode) {

		case 0:
			activity.overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_left_out);
			break;
		case 1:
			activity.overridePendingTransition(R.anim.base_slide_left_in,
					R.anim.base_slide_right_out);
			break;
		case 2:
			activity.overridePendingTransition(R.anim.base_slide_left_in,
					R.anim.base_slide_left_out);
			break;
		case 3:
			activity.overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_right_out);
			break;
		default:
			break;
		}
	}


}
