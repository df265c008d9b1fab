package com.ixnevex.cloud.dynamicgrid;

/**
 * Adapter contract for a grid whose items can be dragged into new positions.
 */
public interface DynamicGridAdapterInterface {
	/**
	 * Tells whether the item at the given position can be reordered.
	 * 
	 * @param position
	 *            The position being checked
	 * @return True if the item can be reordered, false otherwise.
	 */
	boolean canReorder(int position);

	/**
	 * This method tells to the adapter that it must exchange the two items.
	 * 
	 * @param originalPosition
	 *            the position of item to move elsewhere
	 * @param newPosition
	 *            the new position of the item
	 */
	void reorderItems(int originalPosition, int newPosition);

	/**
	 * Number of columns the grid lays its items out in.
	 */
	int getColumnCount();
}
