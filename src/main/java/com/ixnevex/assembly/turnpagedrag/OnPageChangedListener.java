/*
 * A callback that receives the grid whose page changed and the new page index.
 */
package com.ixnevex.assembly.turnpagedrag;

public interface OnPageChangedListener {
	void onPageChanged(PagedDragDropGrid pagedDragDropGrid, int page);
}
