package com.ixnevex.assembly.turnpagedrag;

import android.view.View;

/**
 * Supplies pages of items to the grid and applies the grid's drag results. Positions are indexes
 * within one page, not across pages. A 4-column, 3-row grid has 12 cells per page.
 */
public interface PagedDragDropGridAdapter {
	
	/**
	 * The location in which the user should drop in order to delete an item
	 */
	public static final int TOP = 1, BOTTOM = 2, AUTOMATIC = -1;
	
	/**
	 * @return the number of columns in the grid
	 */
	int columnCount();
	
	/**
	 * @return the number of rows in the grid
	 */
	int rowCount();
	
	/**
	 * @return number of pages in the adapter
	 */
	int pageCount();
	
	/**
	 * @param page 
	 * @return number of items in specific page of the grid
	 */
	int itemCountInPage(int page);
	
	/**
	 * @return the location describing the position in which the user should drop in order to delete an item (one of TOP, BOTTOM or AUTOMATIC)
	 */
	int deleteDropZoneLocation();
	
	/**
	 * @return true for showing the 'delete item drop zone', false for hiding it
	 */
	boolean showRemoveDropZone();
	
	/**
	 * @param page current page index
	 * @param position item index
	 * @return the view in the page and position provided. The view will be inserted in a pool of views observed by the grid, so it's preferred that
	 * a view of the same type is returned (in order to save memory resources)
	 */
	View view(int page, int position);
	
	/**
	 * Swaps two items within the same page
	 * @param page the page in which the items are located
	 * @param position1 position of first item
	 * @param position2 position of second item
	 */
	void swapItems(int page, int position1, int position2);
	
	/**
	 * Move the item from one page to the next page
	 * @param presentPage the present items' page
	 * @param position present position in page
	 */
	void moveItemToNextPage(int presentPage, int position);
	
	/**
	 * Move the item from one page to the previous page
	 * @param presentPage the present items' page
	 * @param position present position in page
	 */
	void moveItemToPreviousPage(int presentPage, int position);
	
	/**
	 * Deletes the item located in the page index and the position supplied
	 * @param page present page index
	 * @param position item index
	 */
	void deleteItem(int page, int position);
	
	void printLayout();
}
