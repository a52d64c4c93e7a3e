package com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller;

/**
 * Implemented by the adapter of a DockingExpandableListView: tells the list how to show the
 * docked group header for the row at the top.
 */
public interface IDockingController {

    /**
     * Docking state for a row: 1 header gone (a collapsed group row, childPosition -1), 2 header
     * pushed up (the last child of a group), 3 header fully visible.
     */
    int getItemViewType(int groupPosition, int childPosition);
}
