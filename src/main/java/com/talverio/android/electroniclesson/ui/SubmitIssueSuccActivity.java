/*
 * Success screen shown after an issue is submitted. It reads the "id" extra in initData, and its
 * two buttons either close the screen or open SubmitIssueActivity again with the same id.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.electroniclesson.R;

public class SubmitIssueSuccActivity extends BaseActivity {

    private long activityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_issue_succ;
    }

    @Override
    public void initView() {
        super.initView();
        setHomeAsUpEnabled(true);
        setNavigationClickListener(null);
        initToolbar();
        setTitleText("成功");
    }

    @Override
    public void initData() {
        super.initData();

        // A missing "id" extra gives 0, and that 0 is passed unchanged to the next submit screen.
        activityId = getIntent().getLongExtra("id",0);
    }

    @OnClick({R.id.btn_back,R.id.btn_submit})
    public void onmclick(View v){
        if(v.getId()== R.id.btn_back){
            finish();
        }
        if(v.getId()== R.id.btn_submit){
            Intent intent = new Intent(getHostActivity(),SubmitIssueActivity.class);
            intent.putExtra("id",activityId);
            startActivity(intent);
            // Finishing after startActivity keeps this success screen off the back stack under the
            // new submit form.
            finish();
        }
    }
}
