/*
 * Displays a list of Paper objects as cards in a RecyclerView. Each card shows the paper's image,
 * its name and a status button whose label and background follow the exam status code, and tapping
 * that button opens TestInfoActivity for that paper. The list is held by reference, so the owning
 * fragment mutates it and then calls notifyDataSetChanged. The context is captured when holders
 * are created and reused for image loading and for starting the activity.
 */
package com.talverio.android.learncenter.ui.test;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Paper;

import java.util.List;

public class CourseTestListAdapter extends RecyclerView.Adapter<CourseTestListAdapter.TestViewHolder> {

    private Context context;
    /**
     * Shared with the owning fragment, which clears and refills it; the adapter only reads it.
     */
    private List<Paper> papers;

    public CourseTestListAdapter(List<Paper> papers) {
        this.papers = papers;
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cached so that binding and the click lambda can load images and start activities with
        // the parent's context.
        context = parent.getContext();
        // Inflating with a null parent means the layout params on the item XML root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_test, null);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestViewHolder testViewHolder, int position) {
        Paper paper = papers.get(position);
        ImageLoader.loadWithPlaceholder(context, paper.getImage(), testViewHolder.testBg, R.drawable.image_default_train);
        testViewHolder.testName.setText(paper.getName());
        // Hidden by default and re-shown only for status 100, so a recycled holder that last
        // showed a pending paper does not keep its start time.
        testViewHolder.testTime.setVisibility(View.GONE);
        // A status outside 100–103 matches no case, so the button keeps the text and background
        // from the paper this holder showed before.
        switch (paper.getExamStatusType()) {
            case 100://待开考
                testViewHolder.testTime.setVisibility(View.VISIBLE);
                String dateStr = DateTime.formatDate(paper.getStartTime());
                String timeStr = DateTime.formatTime(paper.getStartTime());
                testViewHolder.testTime.setText(String.format("%s %s", dateStr, timeStr));
                testViewHolder.fighting.setText("即将开始");
                testViewHolder.fighting.setBackgroundResource(R.drawable.drawable_bg_cc_radius_5);
                break;
            case 101://开始考试
                testViewHolder.fighting.setText("开始考试");
                testViewHolder.fighting.setBackgroundResource(R.drawable.lc_drawable_bg_yellow_radius_5);
                break;
            case 102://已结束
                testViewHolder.fighting.setBackgroundResource(R.drawable.drawable_bg_cc_radius_5);
                testViewHolder.fighting.setText("已结束");
                break;
            case 103://已取消
                testViewHolder.fighting.setBackgroundResource(R.drawable.drawable_bg_cc_radius_5);
                testViewHolder.fighting.setText("已取消");
                break;
        }

        // The button opens the detail screen for every status, passing the paper id and the fixed
        // value 101 in a TestParam under the key "obj".
        testViewHolder.fighting.setOnClickListener(view -> {
            //点击事件
            Intent intent = new Intent(context, TestInfoActivity.class);
            intent.putExtra("obj", new TestInfoActivity.TestParam(paper.getId(), 101));
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }

    class TestViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_test_bg)
        ImageView testBg;
        @BindView(R.id.tv_test_name)
        TextView testName;
        @BindView(R.id.tv_test_time)
        TextView testTime;
        @BindView(R.id.tv_fighting)
        TextView fighting;

        public TestViewHolder(View view) {
            super(view);
            // ButterKnife.bind locates the generated
            // CourseTestListAdapter$TestViewHolder_ViewBinding, which fills the four view fields.
            ButterKnife.bind(this, view);
        }
    }
}
