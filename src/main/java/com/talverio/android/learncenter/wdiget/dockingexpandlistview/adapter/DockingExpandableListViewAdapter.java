/*
 * Adapts an ExpandableListView to an IDockingAdapterDataSource: counts, items, child types and row
 * views are passed straight through, while the adapter itself supplies ids and computes item view
 * types from the list's expand state. It keeps the list view it was built with so getItemViewType
 * can ask whether a group is expanded.
 */
package com.talverio.android.learncenter.wdiget.dockingexpandlistview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.talverio.android.learncenter.wdiget.dockingexpandlistview.controller.IDockingController;

/**
 * ExpandableListView的数据适配器，数据和视图由IDockingAdapterDataSource提供。
 */
public class DockingExpandableListViewAdapter extends BaseExpandableListAdapter implements IDockingController {

    /**
     * Queried only for a group's expanded state in getItemViewType.
     */
    private ExpandableListView expandableListView;

    private Context context;
    private IDockingAdapterDataSource dataSource;

    public DockingExpandableListViewAdapter(Context context, ExpandableListView expandableListView, IDockingAdapterDataSource dataSource) {
        this.context = context;
        this.expandableListView = expandableListView;
        this.dataSource = dataSource;
    }

    @Override
    public int getGroupCount() {
        return dataSource.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataSource.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataSource.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataSource.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: group ids are group indexes and child ids are indexes within a
        // group, so children of different groups share ids.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return dataSource.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return dataSource.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return dataSource.getChildType(groupPosition, childPosition);
    }

    /**
     * ExpandableListview的item类型。收起的group（childPosition为-1），type = 1;
     * 最后一个ChildItem，type = 2;其他的type = 3
     */
    @Override
    public int getItemViewType(int groupPosition, int childPosition) {
        // Worked through: a collapsed group with childPosition -1 gives 1; in a group of three
        // children, child 2 gives 2 and child 0 gives 3; an expanded group's header with -1 gives
        // 3, or 2 if the group has no children, since -1 equals 0 - 1.
        if (childPosition == -1
                && !expandableListView.isGroupExpanded(groupPosition))
            return 1;
        if (childPosition == getChildrenCount(groupPosition) - 1)
            return 2;
        else
            return 3;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable; lesson rows still decide clicks through their own listener.
        return true;
    }


}
