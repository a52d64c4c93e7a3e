/*
 * Lists the user's MyCourse entries in a RecyclerView and opens CourseDetailv3Activity for some of
 * them. bindItem fills each reused layout_item_coursev3 row and uses allotStatus and status to
 * decide whether the learn button and the pass/fail label show. It then attaches two click
 * handlers: the button always opens the course detail, while a row tap opens it only for status
 * 103 when the server time has not passed the course end time. Both routes go through
 * startCourseDetail.
 */
package com.talverio.android.learncenter.ui.coursetrainv3.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.MyCourse;
import com.talverio.android.learncenter.ui.coursetrainv3.CourseDetailv3Activity;
import com.talverio.android.user.storage.ServerData;

import java.util.List;

public class MyCourseItemv3Adapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyCourse> courses;

    public MyCourseItemv3Adapter(Context context, List<MyCourse> courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because inflateViewHolder creates every holder; viewType is ignored.
        bindItem((TestViewHolder) holder, position);
    }

    public TestViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout params of layout_item_coursev3 are not applied
        // during inflation.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_coursev3, null);
        return new TestViewHolder(inflate);
    }

    public void bindItem(TestViewHolder holder, int position) {
        MyCourse myCourse = courses.get(position);

        holder.tvtitle.setText(myCourse.getName());

        // Uses the first image if there is one; otherwise, or when the list is null, shows the
        // default drawable.
        if (myCourse.getImages() != null && !myCourse.getImages().isEmpty()) {
            ImageLoader.loadWithPlaceholder(context,
                    myCourse.getImages().get(0),
                    holder.ivlogo,
                    R.drawable.image_default_train);
        } else {
            holder.ivlogo.setImageResource(R.drawable.image_default_train);
        }

        holder.tvdate.setText(DateTime.formatDate(myCourse.getStartTime()) + "-" + DateTime.formatDate(myCourse.getEndTime()));

        holder.tvcoursestatus.setText(myCourse.allotStatusDesc());

        // Read once per bind, so the row click lambda keeps this value until the row is bound
        // again.
        int status = myCourse.getStatus();
        // Both checks must pass for the button to show: for example allotStatus 101 with status
        // 100 shows it, but allotStatus 101 with status 103 hides it.
        if (myCourse.getAllotStatus() == 101) {
            if (status == 100 || status == 101) {
                holder.btnlearn.setVisibility(View.VISIBLE);
            } else {
                holder.btnlearn.setVisibility(View.GONE);
            }
        } else {
            holder.btnlearn.setVisibility(View.GONE);
        }

        // Only 103 and 104 show the label, each in its own colour; other statuses use INVISIBLE,
        // which keeps the label's space, unlike the GONE used for the button.
        if (status == 103) {
            holder.tvstatus.setVisibility(View.VISIBLE);
            holder.tvstatus.setText("已通过");
            holder.tvstatus.setTextColor(ContextCompat.getColor(context, R.color.color_course_pass));
        } else if (status == 104) {
            holder.tvstatus.setVisibility(View.VISIBLE);
            holder.tvstatus.setText("未通过");
            holder.tvstatus.setTextColor(ContextCompat.getColor(context, R.color.color_99));
        } else {
            holder.tvstatus.setVisibility(View.INVISIBLE);
        }

        holder.btnlearn.setText("开始学习");
        // The button handler does no status check of its own; it relies on the visibility rules
        // above to show the button only in the allowed cases.
        holder.btnlearn.setOnClickListener(view -> onLearnClick(myCourse, view));

        // Replaced on every bind, so a recycled row never keeps the handler of its previous
        // course.
        holder.itemView.setOnClickListener(view -> onStatusClick(status, myCourse, view));


    }


    private void onLearnClick(MyCourse myCourse, View view) {
        startCourseDetail(context, myCourse);
    }


    /**
     * Equal times still count as not expired. Any status other than 103, including 104, leaves the
     * tap with no effect; the view argument is unused.
     */
    private void onStatusClick(int status, MyCourse myCourse, View view) {
        if (status == 103) {//已通过
            long serverTime = ServerData.instance.getServerTime();
            if (serverTime <= myCourse.getEndTime()) {//没过期可跳课程详情
                startCourseDetail(context, myCourse);
            }
        }
        //未通过不可进入

    }

    /**
     * The receiving activity reads these extras by key, so "id" and "longData" must match on both
     * sides.
     */
    private static void startCourseDetail(Context context, MyCourse myCourse) {
        Intent intent1 = new Intent(context, CourseDetailv3Activity.class);
        intent1.putExtra("id", myCourse.getCoursePersonId());
        intent1.putExtra("longData", myCourse.getLastEducationLessonId());
        context.startActivity(intent1);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }


    class TestViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view that super stores as itemView.
         */
        View rootView;


        public TestViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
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

}
