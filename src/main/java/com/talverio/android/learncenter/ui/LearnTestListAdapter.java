/*
 * Shows a list of Paper items in a RecyclerView, one row per paper, each row holding a logo, a
 * name, a status label and a "more" label. createHolder inflates a row and stores the parent's
 * context in a field that bindTestHolder later uses to load images and start activities, so a
 * holder must be created before any bind. A paper with an id above zero shows its image and name;
 * otherwise the row shows only the "more" label. Tapping a row opens TestListActivity for id zero
 * and TestInfoActivity for any other id.
 */
package com.talverio.android.learncenter.ui;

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
import com.smart.android.utils.Utility;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.talverio.android.learncenter.ui.test.TestListActivity;

import java.util.List;

public class LearnTestListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; getItemCount and bindTestHolder read it directly, so the
     * caller's later changes show up after a notify call.
     */
    private List<Paper> papers;
    /**
     * Set again on each createHolder from the parent view; it stays null until the first holder is
     * created.
     */
    private Context context;

    public LearnTestListAdapter(List<Paper> papers) {
        this.papers = papers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindTestHolder((LearnTestListAdapter.TestHoder) holder, position);
    }

    /**
     * The second argument is the view type passed on from onCreateViewHolder, not a position, and
     * it is not used.
     */
    public LearnTestListAdapter.TestHoder createHolder(ViewGroup parent, int position) {
        context = parent.getContext();
        return new LearnTestListAdapter.TestHoder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_learn_test, parent, false));
    }

    /**
     * RecyclerView reuses holders across positions, so each branch resets the views that the other
     * branch changes: the "more" visibility, the name and the image.
     */
    public void bindTestHolder(LearnTestListAdapter.TestHoder hoder, int position) {
        final Paper paper = papers.get(position);
        if (paper.getId() > 0) {
            hoder.more.setVisibility(View.GONE);
            ImageLoader.loadWithPlaceholder(context, Utility.toImageSlimUrl(paper.getImage()), hoder.mImageView, R.drawable.image_default_train);
            hoder.mName.setText(paper.getName());
        } else {
            hoder.more.setVisibility(View.VISIBLE);
            hoder.mName.setText(null);
            hoder.mImageView.setImageDrawable(null);
        }
        // Cleared before the switch so a reused holder does not keep the bordered background on an
        // upcoming test (status 100) or on an unknown status.
        hoder.mStatus.setBackground(null);
        // A status outside 100 to 103 matches no case and leaves the text from the holder's
        // previous use.
        switch (paper.getExamStatusType()) {
            // not started yet
            case 100:
                String date = DateTime.formatDate(paper.getStartTime());
                String time = DateTime.formatTime(paper.getStartTime());
                // The label, the formatted date and the formatted time each go on their own line,
                // giving three lines in total.
                hoder.mStatus.setText("即将开始\n" + date + "\n" + time);
                break;
            // in progress
            case 101:
                hoder.mStatus.setText("开始考试");
                hoder.mStatus.setBackgroundResource(R.drawable.drawable_bg_trans_stroke_white_radius_3);
                break;
            // finished
            case 102:
                hoder.mStatus.setBackgroundResource(R.drawable.drawable_bg_trans_stroke_white_radius_3);
                hoder.mStatus.setText("已结束");
                break;
            // cancelled
            case 103:
                hoder.mStatus.setBackgroundResource(R.drawable.drawable_bg_trans_stroke_white_radius_3);
                hoder.mStatus.setText("已取消");
                break;
        }

        // Each bind sets a new listener that captures this position's paper, replacing the
        // listener from the holder's previous use.
        hoder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paper.getId() == 0) {
                    Intent intent = new Intent(context, TestListActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, TestInfoActivity.class);
                    intent.putExtra("obj", new TestInfoActivity.TestParam(paper.getId(), 101));
                    context.startActivity(intent);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return papers.size();
    }


    /**
     * ButterKnife.bind fills the annotated fields through the generated binding; rootView is the
     * whole row and receives the click listener.
     */
    class TestHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_test_name)
        TextView mName;
        @BindView(R.id.tv_test_status)
        TextView mStatus;
        @BindView(R.id.image_view_logo)
        ImageView mImageView;
        @BindView(R.id.tv_more)
        TextView more;
        View rootView;

        public TestHoder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
