/*
 * Expandable-list adapter over a list of CourseSubItem, where each item is a group and its
 * getChildren() are the rows under it. Groups of type 101 are drawn with the lesson layout and all
 * other groups with the session-name layout; children always use the lesson layout. Views are
 * recycled through a holder stored in each view's tag.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.CourseSubItem;

import java.util.List;

/**
 * 课程目录adapter
 */
public class CourseSessionAdapter extends BaseExpandableListAdapter {

    /**
     * Held as given; group and child counts are read from it on every call.
     */
    private List<CourseSubItem> items;

    public CourseSessionAdapter(List<CourseSubItem> items) {
        this.items = items;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    public Object getGroup(int groupPosition) {
        return getSubItem(groupPosition);
    }

    public int getGroupCount() {
        return items.size();
    }

    public int getChildrenCount(int groupPosition) {
        // Each group's getChildren() must be non-null, or counting its rows throws.
        return items.get(groupPosition).getChildren().size();
    }

    public CourseSubItem getSubItem(int groupPosition) {
        return items.get(groupPosition);
    }

    public CourseSubItem getChildItem(int groupPosition, int childPosition) {
        return items.get(groupPosition).getChildren().get(childPosition);
    }

    /**
     * Returns only 0 or 1, matching getGroupTypeCount of 2. This lets the list hand back a
     * recycled view of the same layout, so the tag cast below holds.
     */
    public int getGroupType(int groupPosition) {
        CourseSubItem subItem = getSubItem(groupPosition);
        if (subItem.getType() == 101) {
            return 1;
        }
        return 0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CourseSubItem subItem = getSubItem(groupPosition);
        switch (getGroupType(groupPosition)) {
            case 0:
                // A fresh view gets a new holder in its tag; a recycled one reuses it.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_course_session, parent, false);
                    SessionViewHolder viewHolder = new SessionViewHolder(convertView);
                    convertView.setTag(viewHolder);
                }
                SessionViewHolder holder = (SessionViewHolder) convertView.getTag();
                holder.bindData(groupPosition, subItem);
                break;
            case 1:
                convertView = getLessonView(convertView, parent, subItem, R.layout.layout_item_lesson);
                break;
            default:
                break;

        }
        return convertView;
    }

    /**
     * Shared by lesson groups and child rows. The holder always receives position -1, since the
     * row's place isn't needed to bind a lesson.
     */
    private View getLessonView(View convertView, ViewGroup parent, CourseSubItem item, int layout) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            LessonViewHolder viewHolder = new LessonViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        LessonViewHolder holder = (LessonViewHolder) convertView.getTag();
        holder.bindData(-1, item);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        System.out.println("=======");
        return getLessonView(convertView, parent, getChildItem(groupPosition, childPosition), R.layout.layout_item_lesson);
    }

    /**
     * No child row can be selected.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Ids are plain positions, which is why hasStableIds returns false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public int getGroupTypeCount() {
        return 2;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Group header for non-lesson groups; shows the item's name.
     */
    class SessionViewHolder extends MyNiuBAdapter.MyViewHolder<CourseSubItem> {
        @BindView(R.id.tv_session_name)
        TextView mSessionName;

        public SessionViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void bindData(int position, CourseSubItem data) {
            mSessionName.setText(data.getName());
        }
    }
}
