/*
 * Shows the about page in a WebFragment placed in the layout's fragment container.
 */
package com.cybelio.android.ui.me;

import com.cybelio.android.R;
import com.cybelio.android.net.HttpDomain;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.web.WebFragment;

public class AboutActivity extends BaseActivity {


    @Override
    public void initView() {
        super.initView();
        setTitleText("关于我们");
    }

    @Override
    public void initData() {
        super.initData();
        // The URL gets version=v1.0.0 and apptype=109 as query parameters. replace swaps out any
        // fragment already in the container instead of stacking another one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, WebFragment.newInstance(String.format(HttpDomain.aboutUrl+"?version=v%s&apptype=109", "1.0.0")), "tag").commit();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }


}
