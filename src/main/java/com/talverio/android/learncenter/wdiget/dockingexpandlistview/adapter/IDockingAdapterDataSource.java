/*
 * Defines what a data source must give the expandable list adapter: group and child counts, item
 * objects, a child view type and the row views themselves, which the adapter returns unchanged.
 */
package com.talverio.android.learncenter.wdiget.dockingexpandlistview.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface IDockingAdapterDataSource {

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

    public int getGroupCount();

    public int getChildrenCount(int groupPosition);

    public int getChildType(int groupPosition, int childPosition);

    public Object getGroup(int groupPosition);

    public Object getChild(int groupPosition, int childPosition);

}
