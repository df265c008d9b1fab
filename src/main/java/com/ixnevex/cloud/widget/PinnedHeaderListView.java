/*
 * Extends ListView to draw the header of the section that holds the first visible row on top of
 * the rows. The list listens to its own scrolling, and on each onScroll it fetches that header
 * from the SectionedBaseAdapter. It then measures the header and works out how far the next
 * section's header pushes it up. dispatchDraw paints it afterwards at that offset. The nested
 * OnItemClickListener turns flat list positions into section and in-section positions through the
 * same adapter.
 */
package com.ixnevex.cloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of a SectionedBaseAdapter whose current section's header stays pinned at the top while
 * its items scroll under it, pushed up by the next section's header. Item clicks are reported by
 * section and position in the section.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {
	private SectionedBaseAdapter mAdapter;
	private View mCurrentHeader;
	private int mCurrentSection = -1;
	private float mHeaderOffset;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list registers itself through super, so onScroll runs on every scroll and keeps the
		// pinned header current.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cast means only a SectionedBaseAdapter is accepted. Clearing the header and section
		// keeps a view from the previous adapter from being drawn or reused.
		mAdapter = (SectionedBaseAdapter) adapter;
		mCurrentHeader = null;
		mCurrentSection = -1;
		super.setAdapter(adapter);
	}

	public void setOnItemClickListener(PinnedHeaderListView.OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With no rows the header is dropped, so dispatchDraw draws nothing.
		if (mAdapter == null || mAdapter.getCount() == 0 || visibleItemCount == 0) {
			mCurrentHeader = null;
			return;
		}
		int section = mAdapter.getSectionForPosition(firstVisibleItem);
		// A new header view is built only when the section changes, and the old one is passed as
		// convertView so the adapter can reuse it.
		if (section != mCurrentSection || mCurrentHeader == null) {
			mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentHeader, this);
			// The header is measured at the list's exact width and its own natural height. It is
			// laid out at the origin because dispatchDraw positions it with a translation.
			mCurrentHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mCurrentHeader.layout(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
			mCurrentSection = section;
		}
		mHeaderOffset = 0;
		// Row 0 sits under the pinned header, so the search starts at row 1 and stops at the first
		// section header it finds.
		for (int i = 1; i < visibleItemCount; i++) {
			if (mAdapter.isSectionHeader(firstVisibleItem + i)) {
				float top = getChildAt(i).getTop();
				if (top < mCurrentHeader.getHeight()) {
					// With a 40 px header and the next header's top at 25 px, the offset is -15,
					// so the pinned header is drawn 15 px higher and looks pushed up.
					mHeaderOffset = top - mCurrentHeader.getHeight();
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The header is drawn after the rows so it covers them, and the clip keeps it to its own
		// height.
		super.dispatchDraw(canvas);
		if (mCurrentHeader != null) {
			int saved = canvas.save();
			canvas.translate(0, mHeaderOffset);
			canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
			mCurrentHeader.draw(canvas);
			canvas.restoreToCount(saved);
		}
	}

	/** A click on an item (section, position in the section) or on a section's header. */
	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int rawPosition, long id) {
			// The parent must be a PinnedHeaderListView, whose adapter maps the flat position. A
			// header row goes to onSectionClick, and any other row gets its position within the
			// section.
			SectionedBaseAdapter adapter = ((PinnedHeaderListView) parent).mAdapter;
			int section = adapter.getSectionForPosition(rawPosition);
			if (adapter.isSectionHeader(rawPosition)) {
				onSectionClick(parent, view, section, id);
			} else {
				onItemClick(parent, view, section, adapter.getPositionInSectionForPosition(rawPosition), id);
			}
		}

		public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);
	}
}
