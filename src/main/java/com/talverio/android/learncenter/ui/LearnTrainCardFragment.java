/*
 * Displays one training card built from a NewTrain passed in the fragment arguments under "obj".
 * newInstance packs the train, and afterBindViews unpacks it to fill the card. A train with an
 * education id above zero shows its image, a status badge, its name, its date and an action button
 * whose text and enabled state follow the person's status. Any other train shows only the "more"
 * label. Tapping the card opens the detail for that id or the training list, and getCardView
 * exposes the card so a pager adapter can change its elevation and scale.
 */
package com.talverio.android.learncenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.Utility;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.ui.train.TrainListActivity;
import com.talverio.android.learncenter.ui.v2.NewTrainDetailActivity;

public class LearnTrainCardFragment extends BaseFragment {

    /**
     * Indexed by status % 100, so status 100 picks the not-started image and status 104 the
     * rejected one; the status must lie from 100 to 104 or the array lookup throws.
     */
    private static final int[] statusImages = new int[]{R.drawable.image_train_status_no_start, R.drawable.image_train_status_ing, R.drawable.image_train_status_cancel, R.drawable.image_train_status_pass, R.drawable.image_train_status_reject};

    @BindView(R.id.cardView)
    CardView mCardView;
    @BindView(R.id.image_train_image)
    ImageView mTrainImage;
    @BindView(R.id.image_train_status)
    ImageView mTrainStatus;
    @BindView(R.id.tv_train_name)
    TextView mTrainName;
    @BindView(R.id.tv_train_date)
    TextView mTrainDate;
    @BindView(R.id.tv_more)
    TextView more;
    @BindView(R.id.fl_image)
    FrameLayout flImage;

    @BindView(R.id.tv_operate)
    TextView mOperate;


    public static LearnTrainCardFragment newInstance(NewTrain train) {

        Bundle bundle = new Bundle();
        // putSerializable needs NewTrain to be Serializable; because the train is kept in the
        // arguments, afterBindViews can read it back each time the view is built.
        bundle.putSerializable("obj", train);

        LearnTrainCardFragment fragment = new LearnTrainCardFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_train_card;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);

        // The maximum is set to eight times the starting elevation; ShadowTransformer raises a
        // card's elevation up to eight times the adapter's base elevation.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8);
    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);
        // With no arguments or no train, the views keep their layout defaults and no click
        // listener is set on the card.
        if (getArguments() == null) {
            return;
        }

        NewTrain train = (NewTrain) getArguments().getSerializable("obj");

        if (train == null) {
            return;
        }

        if (train.getEducationId() > 0) {
            flImage.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
            mTrainName.setVisibility(View.VISIBLE);
            mTrainDate.setVisibility(View.VISIBLE);
            ImageLoader.loadWithPlaceholder(getActivity(), Utility.toImageSlimUrl(train.getTrainImage()), mTrainImage, R.drawable.image_default_train);
            // status codes start at 100
            mTrainStatus.setImageResource(statusImages[train.getStatus() % 100]);
            mTrainName.setText(train.getName());
            mTrainDate.setText(train.getUITrainDate());

            // The button starts disabled and only person status 101 enables it, so in every other
            // state taps do nothing. The tag gives start() the train it needs.
            mOperate.setEnabled(false);
            mOperate.setTag(train);
            switch (train.getPersonStatus()) {
                case 101:
                    mOperate.setEnabled(true);
                    mOperate.setBackgroundResource(R.drawable.selector_rectangle_round_solid_deep);
                    // The continue label with the lesson name needs both a last lesson id above
                    // zero and a non-empty lesson name; otherwise the plain start label is used.
                    if (train.getLastEducationLessonId() > 0 && !TextUtils.isEmpty(train.getLastEducationLessonName())) {
                        mOperate.setText(String.format("继续学习%s", train.getLastEducationLessonName()));
                    } else {
                        mOperate.setText("开始学习");
                    }
                    break;
                case 102:
                    // Statuses 102 to 104 and any unlisted code leave the button disabled on a
                    // white background, with text that names the state.
                    mOperate.setBackgroundColor(getColorCompat(R.color.white));
                    mOperate.setText("培训已取消");
                    break;
                case 103:
                    mOperate.setBackgroundColor(getColorCompat(R.color.white));
                    mOperate.setText("培训已通过");
                    break;
                case 104:
                    mOperate.setBackgroundColor(getColorCompat(R.color.white));
                    mOperate.setText("培训未通过");
                    break;
                default:
                    mOperate.setBackgroundColor(getColorCompat(R.color.white));
                    mOperate.setText("培训未开始");
                    break;
            }
        } else {
            more.setVisibility(View.VISIBLE);
            flImage.setVisibility(View.GONE);
            mTrainName.setVisibility(View.GONE);
            mTrainDate.setVisibility(View.GONE);
            mOperate.setVisibility(View.GONE);
        }

        // The card click repeats the education-id test: above zero opens that training's detail,
        // otherwise the training list.
        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (train.getEducationId() > 0) {
                    NewTrainDetailActivity.start(getActivity(), train.getEducationId());
                } else {
                    openActivity(TrainListActivity.class);
                }

            }
        });
    }

    /**
     * Bound by the generated binding; it returns early when afterBindViews never set a tag.
     */
    @OnClick(R.id.tv_operate)
    void start(View view) {
        if (view.getTag() == null) {
            return;
        }
        NewTrain tag = (NewTrain) view.getTag();
        NewTrainDetailActivity.start(getActivity(), tag.getEducationId());
    }

    /**
     * Null until the fragment's views have been bound.
     */
    public CardView getCardView() {
        return mCardView;
    }
}
