/*
 * Lets the user pick one of three regions and returns the choice to the caller with RESULT_OK as
 * the int extra id (0, 1 or 2), then closes. ChangeMobileActivity starts it for a result and maps
 * the index back to a region name and dialling code.
 */
package com.cybelio.android.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;

/**
 * 类描述：地区选择
 */

public class ChangeAreaActivity extends BaseActivity implements View.OnClickListener {





    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.change_area);
        findViewById(R.id.tvchian).setOnClickListener(this);
        findViewById(R.id.tvtw).setOnClickListener(this);
        findViewById(R.id.tvusa).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        // The default is 0, so a click from any other view would return 0; only the three views
        // registered in initView reach this handler.
        int areaIndex = 0;
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tvchian:
                areaIndex = 0;
                break;
            case R.id.tvtw:
                areaIndex = 1;
                break;
            case R.id.tvusa:
                areaIndex = 2;
                break;

        }
        intent.putExtra("id", areaIndex);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_area;
    }
}
