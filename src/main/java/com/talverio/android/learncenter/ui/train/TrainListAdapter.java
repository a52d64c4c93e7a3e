/*
 * Renders the user's trains as list rows and opens a train's detail screen from a row's operate
 * button. bindData fills each row from a NewTrain. The person status decides the status icon, the
 * button's text and style, and whether the button is enabled. Only status 101 enables the button
 * and stores the train in its tag. start reads that tag to open NewTrainDetailActivity with the
 * train's education id.
 */
package com.talverio.android.learncenter.ui.train;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.ui.v2.NewTrainDetailActivity;

import java.util.List;

public class TrainListAdapter extends MyNiuBAdapter<NewTrain> {

    public TrainListAdapter(Context context, List<NewTrain> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_train;
    }

    @Override
    public MyViewHolder<NewTrain> createViewHolder(View view) {
        return new TrainViewHolder(view);
    }

    // Indexed by personStatus % 100
    private static final int[] statusIcons = new int[]{
            R.drawable.image_train_status_no_start,
            R.drawable.image_train_status_ing,
            R.drawable.image_train_status_cancel,
            R.drawable.image_train_status_pass,
            R.drawable.image_train_status_reject
    };

    class TrainViewHolder extends MyViewHolder<NewTrain> {

        @BindView(R.id.image_bg)
        ImageView imageBg;
        @BindView(R.id.tv_train_name)
        TextView mTrainName;
        @BindView(R.id.tv_train_date)
        TextView mTrainDate;
        @BindView(R.id.image_train_status)
        ImageView mTrainStatus;
        @BindView(R.id.tv_operate)
        TextView mOperate;

        public TrainViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("ResourceType")
        @Override
        public void bindData(int position, NewTrain item) {
            ImageLoader.loadWithPlaceholder(TrainListAdapter.this.getContext(), item.getTrainImage(), imageBg, R.drawable.image_default_train);
            mTrainName.setText(item.getName());
            mTrainDate.setText(item.getUITrainDate());
            // Statuses 100 to 104 map to indices 0 to 4 of statusIcons; for example, 103 % 100 = 3
            // selects the pass icon.
            mTrainStatus.setImageResource(statusIcons[item.getPersonStatus() % 100]);
            // Rows are reused, so the button is disabled on every bind and only the 101 case below
            // enables it again. A disabled view does not deliver clicks.
            mOperate.setEnabled(false);

            // Statuses 100, 102, 103 and 104 each show a white, disabled label with their own
            // text.
            switch (item.getPersonStatus()) {
                case 100:
                    mOperate.setBackgroundColor(ContextCompat.getColor(mOperate.getContext(), R.color.white));
                    mOperate.setText("培训未开始");
                    break;
                case 101:
                    mOperate.setEnabled(true);
                    // The tag carries the bound train, because the click handler receives only the
                    // view.
                    mOperate.setTag(item);
                    mOperate.setBackgroundResource(R.drawable.selector_rectangle_round_solid_deep);
                    // The continue label needs both a positive last lesson id and a non-empty
                    // lesson name; otherwise the plain start label is shown.
                    if (item.getLastEducationLessonId() > 0 && !TextUtils.isEmpty(item.getLastEducationLessonName())) {
                        mOperate.setText(String.format("继续学习%s", item.getLastEducationLessonName()));
                    } else {
                        mOperate.setText("开始学习");
                    }
                    break;
                case 102:
                    mOperate.setBackgroundColor(ContextCompat.getColor(mOperate.getContext(), R.color.white));
                    mOperate.setText("培训已取消");
                    break;
                case 103:
                    mOperate.setBackgroundColor(ContextCompat.getColor(mOperate.getContext(), R.color.white));
                    mOperate.setText("培训已通过");
                    break;
                case 104:
                    mOperate.setBackgroundColor(ContextCompat.getColor(mOperate.getContext(), R.color.white));
                    mOperate.setText("培训未通过");
                    break;
            }
        }

        @OnClick(R.id.tv_operate)
        void start(View view) {
            // A button without a tag has no train to open, so the tap is ignored.
            if (view.getTag() == null) {
                return;
            }
            NewTrain train = (NewTrain) view.getTag();
            NewTrainDetailActivity.start(view.getContext(), train.getEducationId());
        }
    }
}
