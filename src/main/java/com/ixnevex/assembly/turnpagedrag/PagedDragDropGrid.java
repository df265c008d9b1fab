package com.ixnevex.assembly.turnpagedrag;

/**
 * The paged drag-and-drop grid that OnPageChangedListener reports from; only its type is used.
 */
public class PagedDragDropGrid {
}
