/*
 * Hosts the notification list screen. initView places a MessageNotifyListFragment in the
 * content_addf container. Leaving by the back button reports RESULT_OK to the activity that called
 * start.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.app.Activity;
import android.content.Intent;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;

public class MessageNotifyActivity extends BaseActivity {

    /**
     * Opens the screen for a result, so the caller's onActivityResult runs with requestCode once
     * the user backs out.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MessageNotifyActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        super.initView();
        MessageNotifyListFragment fragment = MessageNotifyListFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_addf, fragment, "msg_notify").commit();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notify;
    }
}
