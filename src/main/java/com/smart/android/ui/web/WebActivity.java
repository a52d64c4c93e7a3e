/*
 * Hosts a WebFragment that shows the URL, title and cookies passed in as intent extras. The
 * fragment gets this screen's progress bar and title view, and the back key moves through the page
 * history before the activity closes.
 */
package com.smart.android.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.R;

public class WebActivity extends BaseActivity {
    ProgressBar progressBar;
    private WebFragment webFragment;


    /**
     * The extra keys "uri", "str" and "cookies" must match the ones read in initView and initData.
     */
    public static void start(Context mContext, String title, String url, String cookies) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("uri", url);
        intent.putExtra("str", title);
        intent.putExtra("cookies", cookies);
        // started from outside an activity (a push's receiver) it needs a task, as the router gives its screens
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public static void start(Context mContext, String url) {
        // The title is empty, so the title view stays blank until the page reports a title.
        start(mContext, "", url, null);
    }
    public static void start(Context mContext, String url, String cookies) {
        start(mContext, "", url, cookies);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uf_activity_web;
    }

    @Override
    public void initView() {
        super.initView();
        progressBar = (ProgressBar) findViewById(R.id.pb);
        setTitleText(getIntent().getStringExtra("str"));
    }

    @Override
    public void initData() {
        super.initData();
        // The progress bar found in initView is handed over here. The fragment checks it for null,
        // so a missing bar only means no progress is shown.
        webFragment = WebFragment.newInstance(getIntent().getStringExtra("uri"), getIntent().getStringExtra("cookies"));
        webFragment.setProgressBar(progressBar);
        webFragment.setTitleView(getTitleView());
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, webFragment, "tag_web").commit();
    }

    @Override
    public void onBackPressed() {
        // getWebViewGlobal is null until the fragment has built its view, so pressing back before
        // then simply closes the activity.
        if (webFragment.getWebViewGlobal() != null) {
            if (webFragment.getWebViewGlobal().canGoBack()) {
                webFragment.getWebViewGlobal().goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
