/*
 * Shows a course's summary text and, when the user holds a certificate, a card saying the course
 * is passed. Text can arrive through the "str" argument when the views are bound, or later through
 * showCourseInfo once the host has loaded course data. An empty value on either path leaves the
 * text already shown.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;

public class CourseDescFragment extends BaseFragment {

    @BindView(R2.id.tv_desc)
    TextView tv_desc;

    @BindView(R2.id.tvcontent)
    TextView tvcontent;

    @BindView(R2.id.llcard)
    RelativeLayout llcard;

    @Override
    protected int getLayoutId() {
        return R.layout.lc_fragment_coursedesc;
    }

    /**
     * Passing text in the arguments bundle lets afterBindViews read it back after the fragment is
     * recreated.
     */
    public static CourseDescFragment newInstance(String s) {
        Bundle bundle = new Bundle();
        bundle.putString("str", s);

        CourseDescFragment fragment = new CourseDescFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterBindViews(View rootView) {
        super.afterBindViews(rootView);
        String str = getArguments().getString("str", "");
        if (!TextUtils.isEmpty(str)) {
            tv_desc.setText(str);
        }
    }

    /**
     * Any certificateId above zero counts as earned. Zero or a negative value hides the card.
     */
    public void showCourseInfo(long certificateId, String summary) {
        if (!TextUtils.isEmpty(summary) ) {
            tv_desc.setText(summary);
        }
        if (certificateId > 0) {
            llcard.setVisibility(View.VISIBLE);
            tvcontent.setText("恭喜你已通过该课程, 可在我的证书中查看已获得的证书");
        }else {
            llcard.setVisibility(View.GONE);
        }
    }

}
