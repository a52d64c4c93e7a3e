/*
 * Renders a train's courses as list rows, each with a cover image, a title, a lesson count line
 * and a progress bar. The adapter supplies the row layout and creates a CourseViewHolder per row.
 * The holder's bindData fills the row's views from one CourseVo each time the row is shown.
 */
package com.talverio.android.learncenter.ui.train;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.CourseVo;

import java.util.List;
import java.util.Locale;

public class TrainCourseListAdapter extends MyNiuBAdapter<CourseVo> {

    public TrainCourseListAdapter(Context context, List<CourseVo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_train_course;
    }

    @Override
    public MyViewHolder<CourseVo> createViewHolder(View view) {
        return new CourseViewHolder(view);
    }

    class CourseViewHolder extends MyViewHolder<CourseVo> {

        @BindView(R.id.image_course_image)
        ImageView courseImage;
        @BindView(R.id.tv_course_name)
        TextView courseName;
        @BindView(R.id.tv_course_info)
        TextView courseInfo;
        @BindView(R.id.banseekbar)
        SeekBar banseekbar;

        public CourseViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, CourseVo item) {
            ImageLoader.loadWithPlaceholder(TrainCourseListAdapter.this.getContext(), item.getImage(), courseImage, R.drawable.image_default_train);
            courseName.setText(item.getTitle());
            // The learned count starts at index 4, right after the four-character prefix 已学课时, and
            // the total count ends the string. For 3 learned of 12, the text is 已学课时3  |  总课时12.
            SpannableString ss = new SpannableString(String.format(Locale.getDefault(), "已学课时%d  |  总课时%d", item.getLearnLessonAmount(), item.getLessonAmount()));
            ForegroundColorSpan span0 = new ForegroundColorSpan(Color.parseColor("#FF9796"));
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. With 3 learned of 12, the first span
            // covers index 4 to 5, which is the digit 3, and the second covers the last two
            // characters, 12.
            ss.setSpan(span0, 4, String.valueOf(item.getLearnLessonAmount()).length() + 4, 33);
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#4ACBAE"));
            ss.setSpan(span1, ss.length() - String.valueOf(item.getLessonAmount()).length(), ss.length(), 33);
            courseInfo.setText(ss);

            try {
                // Progress is learned over total as a truncated percentage: 3 of 12 gives 0.25 *
                // 100 = 25. Any exception here sets the bar to 0.
                banseekbar.setProgress((int) (item.getLearnLessonAmount() / (item.getLessonAmount() * 1.0) * 100));
            } catch (Exception e) {
                banseekbar.setProgress(0);
            }
        }
    }
}
