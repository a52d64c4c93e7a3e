/*
 * Shows one description string: newInstance stores the text in the arguments Bundle under "str",
 * and bindViews reads it back and puts it in mDesc.
 */
package com.talverio.android.learncenter.ui.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;

public class DescFragment extends BaseFragment {

    @BindView(R2.id.tv_desc)
    TextView mDesc;

    public static DescFragment newInstance(String desc) {
        Bundle args = new Bundle();
        args.putString("str", desc);
        DescFragment fragment = new DescFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.lc_fragment_desc;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // A fragment created without newInstance has no arguments, so the text view keeps its
        // layout default.
        if (getArguments() == null)
            return;
        mDesc.setText(getArguments().getString("str"));
    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);
    }

}
