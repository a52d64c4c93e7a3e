/*
 * Lists CoursePerson courses in a RecyclerView and reports taps on the sign-up button to an
 * optional listener. onCreateViewHolder inflates layout_item_coursev3 into a TestViewHolder whose
 * views ButterKnife binds. onBindViewHolder hands each position to bindItem, which fills the
 * title, cover, date range and status text. The button carries its position in its tag, and
 * onButtonClick reads the tag back and passes it to the listener.
 */
package com.talverio.android.learncenter.ui.coursetrainv3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.CoursePerson;

import java.util.List;

public class CourseItemv3Adapter extends RecyclerView.Adapter {
    private Context context;
    private List<CoursePerson> courses;

    public CourseItemv3Adapter(Context context, List<CoursePerson> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is made by inflateViewHolder; viewType is not used,
        // so all rows share one layout.
        bindItem((TestViewHolder) holder, position);
    }

    public TestViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the inflater does not apply the root layout params
        // from layout_item_coursev3.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_coursev3, null);
        return new TestViewHolder(inflate);
    }

    public void bindItem(TestViewHolder holder, int position) {
        CoursePerson coursePerson = courses.get(position);

        holder.tvtitle.setText(coursePerson.getName());

        // Only the first image is shown; a null or empty list falls back to the default drawable,
        // which is also the loader's placeholder.
        if (coursePerson.getImages() != null && !coursePerson.getImages().isEmpty()) {
            ImageLoader.loadWithPlaceholder(context, coursePerson.getImages().get(0),
                    holder.ivlogo,
                    R.drawable.image_default_train);
        } else {
            holder.ivlogo.setImageResource(R.drawable.image_default_train);
        }

        // Start and end are formatted separately and joined with a hyphen, for example
        // "start-end".
        holder.tvdate.setText(DateTime.formatDate(coursePerson.getStartTime()) + "-" + DateTime.formatDate(coursePerson.getEndTime()));

        holder.tvcoursestatus.setText(coursePerson.statusDesc());

        holder.btnlearn.setText("立即报名");
        // The button is shown only for status 100 or 101; any other status uses GONE, so it takes
        // no space. The label above is set either way.
        if (coursePerson.getStatus() == 100 || coursePerson.getStatus() == 101) {
            holder.btnlearn.setVisibility(View.VISIBLE);
        } else {
            holder.btnlearn.setVisibility(View.GONE);
        }
        // The tag is set again on every bind, so a recycled button reports the position it now
        // displays.
        holder.btnlearn.setTag(position);
        holder.btnlearn.setOnClickListener(this::onButtonClick);

    }


    private void onButtonClick(View v) {
        if (listener != null) {
            // Unboxes the Integer tag stored in bindItem; nothing happens when no listener is set.
            listener.onListener((int) v.getTag());
        }
    }


    @Override
    public int getItemCount() {
        return courses.size();
    }

    class TestViewHolder extends RecyclerView.ViewHolder {

        public TestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.ivlogo)
        ImageView ivlogo;

        @BindView(R.id.tvcoursestatus)
        TextView tvcoursestatus;

        @BindView(R.id.tvtitle)
        TextView tvtitle;
        @BindView(R.id.tvdate)
        TextView tvdate;

        @BindView(R.id.tvstatus)
        TextView tvstatus;

        @BindView(R.id.btnlearn)
        Button btnlearn;
    }


    public interface OnSelectListener {
        void onListener(int pos);
    }

    /**
     * Public and possibly null; onButtonClick checks it before each use.
     */
    public OnSelectListener listener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        listener = onSelectListener;
    }
}
