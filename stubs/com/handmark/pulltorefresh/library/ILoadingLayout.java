/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), written for this project: the texts of the pull header that callers may set. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	/** Shown under the pull text, e.g. the time of the last refresh. */
	void setLastUpdatedLabel(CharSequence label);
}
