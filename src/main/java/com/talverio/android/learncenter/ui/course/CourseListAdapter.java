/*
 * Turns a list of Course beans into rows through the base adapter, which uses the row layout
 * returned here and pairs each row with a CourseViewHolder. Each holder shows the course's image,
 * title and synopsis. The type icon appears only for courses whose organize id is not positive.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.Utility;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Course;

import java.util.List;

public class CourseListAdapter extends MyNiuBAdapter<Course> {

    public CourseListAdapter(Context context, List<Course> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_course;
    }

    @Override
    public MyViewHolder<Course> createViewHolder(View view) {
        return new CourseViewHolder(view);
    }

    class CourseViewHolder extends MyViewHolder<Course> {

        @BindView(R.id.image_course_image)
        ImageView courseImage;
        @BindView(R.id.tv_course_name)
        TextView courseName;
        @BindView(R.id.tv_course_desc)
        TextView courseDesc;
        @BindView(R.id.image_type)
        ImageView courseType;

        public CourseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, Course course) {

            // The image URL passes through toImageSlimUrl before loading, and the default train
            // drawable is given as the placeholder.
            ImageLoader.loadWithPlaceholder(CourseListAdapter.this.getContext(), Utility.toImageSlimUrl(course.getImage()), courseImage, R.drawable.image_default_train);
            courseName.setText(course.getCourseTitle());
            courseDesc.setText(course.getSynopsis());
            // Both branches set visibility, so a recycled row never keeps the icon state of the
            // course it showed before. For example, organize id 5 hides the icon, and 0 or a
            // negative id shows it.
            if (course.getOrganizeId() > 0) {
                courseType.setVisibility(View.GONE);
            } else {
                courseType.setVisibility(View.VISIBLE);
            }

        }


    }
}
