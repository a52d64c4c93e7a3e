/*
 * Shows a course's practical tasks as numbered rows in a RecyclerView and hands a tapped task to
 * an optional listener. The adapter reads the list it was given at every bind, so callers change
 * that list and then notify the adapter. Each row's status text, colors and background follow the
 * task's teacher status code. The click listener is set again on every bind.
 */
package com.talverio.android.learncenter.ui.course;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Practical;

import java.util.List;
import java.util.Locale;

public class CoursePracticalAdapter extends RecyclerView.Adapter {

    /**
     * Kept as given, not copied; getItemCount and binding read this list directly.
     */
    private List<Practical> practicals;
    /**
     * May stay null, in which case row taps do nothing.
     */
    private OnOperateClickListener listener;

    CoursePracticalAdapter(List<Practical> practicals) {
        this.practicals = practicals;
    }

    public void setOperateListener(OnOperateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLessonViewHolder(parent, viewType);
    }

    public LessonViewHolder createLessonViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the inflater does not apply layout params from the row's
        // root element.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_lesson_practical, null);
        return new LessonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LessonViewHolders.
        bindLessonViewHolder((LessonViewHolder) holder, position);
    }

    public void bindLessonViewHolder(LessonViewHolder holder, int position) {
        holder.bindPractical(position, practicals.get(position));
    }

    @Override
    public int getItemCount() {
        return practicals.size();
    }

    class LessonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_lesson_name)
        TextView lessonName;
        @BindView(R.id.ll_lesson)
        View LessonRoot;
        @BindView(R.id.image_status)
        TextView mStatus;
        @BindView(R.id.ll_container)
        View content;
        private View itemView;

        LessonViewHolder(View itemView) {
            super(itemView);
            // Binding happens in the constructor, so the view fields are set before any
            // bindPractical call.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public void bindPractical(int position, final Practical practical) {

            // Rows are numbered from 1, so position 0 shows as "1、" followed by the matter name.
            lessonName.setText(String.format(Locale.getDefault(), "%d、%s", position + 1, practical.getRealiaMatterName()));

            // Code 100 gets one status label in green; 101, 103 and 104 share a second label in
            // orange; any other code clears the label. Each branch sets the name color and
            // background, so a recycled row keeps nothing from an earlier task.
            switch (practical.getTeacherRealiaStatus()) {
                case 100:
                    mStatus.setText("已评阅");
                    mStatus.setTextColor(Color.parseColor("#00AF88"));
                    lessonName.setTextColor(Color.parseColor("#999999"));
                    this.content.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                    break;
                case 101:
                case 103:
                case 104:
                    mStatus.setText("等待评阅");
                    mStatus.setTextColor(Color.parseColor("#F5A623"));
                    lessonName.setTextColor(Color.parseColor("#999999"));
                    // Within the shared codes, isLastCommitStatus chooses the pass background over
                    // the plain learned one.
                    if (practical.isLastCommitStatus()) {
                        this.content.setBackgroundResource(R.drawable.bg_lesson_cell_learned_and_pass);
                    } else {
                        this.content.setBackgroundResource(R.drawable.bg_lesson_cell_learned);
                    }
                    break;
                default:
                    mStatus.setText(null);
                    lessonName.setTextColor(Color.parseColor("#333333"));
                    this.content.setBackgroundResource(R.drawable.drawable_bg_white_stroke_e2_radius_5);
            }

            // Each bind replaces the previous listener with one that captures this practical. The
            // listener field is read at click time, so one set after binding still takes effect.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onOperateClick(practical);
                }
            });
        }
    }

    /**
     * Receives the practical of the tapped row.
     */
    public interface OnOperateClickListener {
        void onOperateClick(Practical practical);
    }
}
