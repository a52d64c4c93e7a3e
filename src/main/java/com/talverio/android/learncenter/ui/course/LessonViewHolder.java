/*
 * Shows one lesson row: it puts the lesson's name in a text view and picks the type icon from the
 * lesson type. It also stores the item in the icon's tag, so a tap on the icon can pass that item
 * to the listener.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.CourseSubItem;

public class LessonViewHolder extends MyNiuBAdapter.MyViewHolder<CourseSubItem> {
    /**
     * Receives taps on a row's type icon; in this holder the position and type arguments always
     * arrive as 0.
     */
    public interface OnTypeClickListener {
        void onTypeClick(int position, int type, CourseSubItem item);
    }

    @BindView(R.id.tv_lesson_name)
    TextView lessonName;

    @BindView(R.id.tv_status)
    TextView mStatus;

    @BindView(R.id.iv_one)
    ImageView mType;

    @BindView(R.id.ll_lesson)
    View LessonRoot;

    @BindView(R.id.line)
    View line;

    /**
     * click forwards a tap only while this is non-null; otherwise the tap is dropped.
     */
    private OnTypeClickListener onTypeClickListener;

    public LessonViewHolder(View itemView) {
        super(itemView);
    }

    int[] backgroundResIds = new int[]{
            R.drawable.bg_lesson_cell_top,
            R.drawable.bg_lesson_cell_middle,
            R.drawable.bg_lesson_cell_bottom,
            R.drawable.bg_lesson_cell_single
    };

    @Override
    public void bindData(int position, CourseSubItem item) {
        lessonName.setText(item.getName());

        // The holder is reused for different rows, so each bind overwrites the tag; click reads
        // the item back from the tapped view instead of from a field.
        mType.setTag(item);
        // Only types 100, 101 and 102 set an icon. Any other type clears the image the view
        // last showed.
        switch (item.getLessonType()) {

            case 100:
                mType.setImageResource(R.drawable.image_type_word);
                break;
            case 101:
                mType.setImageResource(R.drawable.image_video);
                break;
            case 102:
                mType.setImageResource(R.drawable.ic_vr_big_on);
                break;
            default:
                mType.setImageDrawable(null);
                break;
        }

    }

    @OnClick({R.id.iv_one})
    void click(View view) {
        if (onTypeClickListener != null) {
            CourseSubItem item = (CourseSubItem) view.getTag();
            // Only the item carries data here; the position and type are fixed at 0 whatever row
            // was tapped.
            onTypeClickListener.onTypeClick(0, 0, item);
        }
    }

}
