/*
 * Binds one top-level row of the course list and shows the item's description in a dialog when the
 * tip icon is tapped. bindData hides the icon for items without a description and stores the item
 * on the icon as its tag. The tap handler reads that tag back, so it shows the item most recently
 * bound to this row.
 */
package com.talverio.android.learncenter.ui.course;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.CourseSubItem;

public class ChapterViewHolder extends MyNiuBAdapter.MyViewHolder<CourseSubItem> {

    @BindView(R.id.tv_chapter_name)
    TextView chapterName;

    @BindView(R.id.image_tip)
    ImageView imageTip;

    @BindView(R.id.image_up)
    ImageView imageUpDown;

    @Override
    public void bindData(int i, CourseSubItem data) {
        if (TextUtils.isEmpty(data.getDescription())){
            imageTip.setVisibility(View.GONE);
        } else {
            imageTip.setVisibility(View.VISIBLE);
        }
        chapterName.setText(data.getName());
        imageTip.setTag(data);
    }

    @OnClick(R.id.image_tip)
    void tip(View view){
        CourseSubItem courseSubItem = (CourseSubItem) view.getTag();
        // Returns without a dialog if the icon was never bound or the description is empty;
        // bindData already hides the icon in the empty case.
        if (courseSubItem == null || TextUtils.isEmpty(courseSubItem.getDescription())){
            return;
        }
        new AlertDialog.Builder(view.getContext())
                .setMessage(courseSubItem.getDescription())
                .setPositiveButton("知道了", null)
                .create().show();
    }

    protected ChapterViewHolder() {
        super(null);
    }
}
