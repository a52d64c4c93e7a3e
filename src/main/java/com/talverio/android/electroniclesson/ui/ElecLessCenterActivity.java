/*
 * Hosts the lesson-plan centre. It shows the shared toolbar with a back button and a title, puts a
 * filter control at its end edge, and hands that control's text and arrow views to a new
 * ElecLessCenterFragment. The fragment is then placed in the content container.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.electroniclesson.R;

/**
 * <p>
 * describe：教案中心
 * </p>
 */
public class ElecLessCenterActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_elec_less_center;
    }

    @Override
    public void initView() {
        super.initView();
        RelativeLayout toolRL = (RelativeLayout) findViewById(R.id.toolbar);

        ImageButton backIB = (ImageButton) findViewById(R.id.image_toolbar_previous);
        backIB.setVisibility(View.VISIBLE);
        // The back button behaves like the system back key.
        backIB.setOnClickListener(this::onPreviousClick);

        toolRL.setVisibility(View.VISIBLE);

        TextView titleTV = (TextView) findViewById(R.id.tv_toolbar_title);

        titleTV.setText("教案中心");

        // Inflated without a parent, so it has no layout params until it is added.
        View filterView = LayoutInflater.from(this).inflate(R.layout.teachplan_view_filter, null);
        TextView filterTV = filterView.findViewById(R.id.tvfilter);
        ImageView arrowIV = filterView.findViewById(R.id.ivarrow);

        toolRL.addView(filterView);

        // Read only after addView, which gives the view RelativeLayout params. These then pin it
        // to the end edge, centred vertically, at full toolbar height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) filterView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        filterView.setLayoutParams(params);

        ElecLessCenterFragment fragment = ElecLessCenterFragment.newInstance();
        // The fragment receives the filter views here, before the transaction below attaches it.
        fragment.bindFilterViews(filterTV, arrowIV);

        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in the container, so the container holds this one
        // instance.
        transaction.replace(R.id.fragment, fragment, "");
        transaction.commit();
    }

    private void onPreviousClick(View view) {
        onBackPressed();
    }
}
