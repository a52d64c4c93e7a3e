/*
 * Binds one second-level row of the course list, showing the item's name and a fixed down-arrow
 * icon; the matching binding class fills both view fields from the row layout, and no click
 * handling is declared.
 */
package com.talverio.android.learncenter.ui.course;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.CourseSubItem;

public class ChapterSessionViewHolder extends MyNiuBAdapter.MyViewHolder<CourseSubItem> {

    @BindView(R.id.tv_session_name)
    TextView sessionName;

    @BindView(R.id.image_up_down)
    ImageView mUpDown;

    @Override
    public void bindData(int position, CourseSubItem data) {
        sessionName.setText(data.getName());
        // Every bind sets the same drawable, so the icon does not follow the row's expansion
        // state.
        mUpDown.setImageResource(R.drawable.down);
    }

    protected ChapterSessionViewHolder() {
        super(null);
    }
}
