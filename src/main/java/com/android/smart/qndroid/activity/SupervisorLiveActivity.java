/*
 * Shows one supervision task's live-session details and lets the user join once the session has
 * started. initData fetches the task by the id passed in the intent. bindLiveInfo fills the views
 * and sets the join button by comparing server time with the session's start and end, and starts a
 * CountDownTimer when the start falls today. A click on the button goes through the generated
 * permissions dispatcher for camera and microphone, and only a grant reaches enterLiveRoom, which
 * requests a room token and hands it to LiveRoomActivity. supervisionTaskId is set only after the
 * details load, so joining relies on that load having succeeded.
 */
package com.android.smart.qndroid.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.net.RTCNet;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.android.smart.qndroid.net.model.SupervisionLiveModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.ResponseData;

import permissions.dispatcher.PermissionRequest;

public class SupervisorLiveActivity extends BaseActivity {
    @BindView(R.id.btngo)
    Button btngo;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvdate1)
    TextView tvdate1;
    @BindView(R.id.tvdate2)
    TextView tvdate2;
    @BindView(R.id.tvcontent)
    TextView tvcontent;
    /**
     * Filled from the loaded details and reused by the finish and room-token calls; it stays 0
     * until a load succeeds.
     */
    private long supervisionTaskId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervisor_live;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("课程详情");
    }

    @Override
    public void initData() {
        super.initData();
        RTCNet.getSupervisionInfo(getHostActivity(), getIntent().getStringExtra("supervisionTaskId"),
                (responseData, supervisionLiveModel) -> onLiveInfoLoaded(responseData, supervisionLiveModel));
    }

    private void onLiveInfoLoaded(ResponseData responseData, SupervisionLiveModel supervisionLiveModel) {
        // On a failed response nothing is bound and the join button is not updated.
        if (responseData.isSuccess()) {
            bindLiveInfo(supervisionLiveModel);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindLiveInfo(SupervisionLiveModel response) {
        // All times here are in milliseconds: they are compared with the server clock, passed to
        // CountDownTimer and divided by 1000 to get seconds.
        supervisionTaskId = response.getSupervisionTaskId();
        tvname.setText(response.getSpeakerName());
        tvdate1.setText(DateTime.formatDate(response.getLiveStartTime()));
        tvdate2.setText(DateTime.formatTime(response.getLiveStartTime()) + "-" + DateTime.formatTime(response.getLiveEndTime()));
        tvcontent.setText(response.getContent());
        btngo.setVisibility(View.VISIBLE);
        // Server time, not the device clock, decides the state. The end is checked first, so a
        // time exactly at the end still counts as started, and a time exactly at the start counts
        // as started too.
        if (ServerData.instance.getServerTime() > response.getLiveEndTime()) {
            //直播结束
            btngo.setEnabled(false);
            btngo.setText("直播已结束");
        } else if (ServerData.instance.getServerTime() >= response.getLiveStartTime()) {
            //直播已开始
            btngo.setEnabled(true);
            btngo.setText("进入直播");
        } else {
            //直播未开始
            btngo.setEnabled(false);
            // Milliseconds left until the start; this is positive because this branch only runs
            // when the start is later than server time.
            long time = response.getLiveStartTime() - ServerData.instance.getServerTime();
            // Only a same-day start gets a live countdown; a later day gets a fixed label that is
            // computed once.
            if (DateTime.isToday(response.getLiveStartTime())) {
                // Ticks every second with the remaining time as hh:mm:ss. onFinish enables the
                // button without reloading the details, and the timer is kept so that onDestroy
                // can cancel it.
                countDownTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btngo.setText("倒计时  " + formatDuration(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        btngo.setEnabled(true);
                        btngo.setText("进入直播");
                    }
                }.start();
            } else {
                // Whole hours until the start; from 24 upward they are split into days and
                // leftover hours. For example, 90,000,000 ms is 90,000 s, which is 25 hours, shown
                // as 1T and 1H.
                long times = time / 1000;
                long hour = times / 3600;
                if (hour >= 24) {
                    long d = hour % 24;
                    hour = hour / 24;
                    btngo.setText("倒计时  " + hour + "T" + "  " + d + "H");
                } else {
                    // Below 24 hours the modulo leaves the hour count unchanged, so 5 hours shows
                    // 5H.
                    long d = hour % 24;
                    btngo.setText("倒计时  " + d + "H");
                }
            }
        }
    }

    /**
     * Turns a count of seconds into hh:mm:ss and pads each part below 10 with a leading zero; for
     * example, 3725 gives 01:02:05. Hours are not capped, so 100 hours or more print three digits.
     */
    public String formatDuration(long time) {
        String hour;
        if (time / 3600 > 9) {
            hour = time / 3600 + "";
        } else {
            hour = "0" + time / 3600;
        }
        String minute;
        if ((time % 3600) / 60 > 9) {
            minute = (time % 3600) / 60 + "";
        } else {
            minute = "0" + (time % 3600) / 60;
        }
        String second;
        if (time % 60 > 9) {
            second = time % 60 + "";
        } else {
            second = "0" + time % 60;
        }
        return hour + ":" + minute + ":" + second;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no same-day countdown was started; cancelling it stops ticks from
        // writing to the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private CountDownTimer countDownTimer;

    /**
     * Fires the finish report, whose result ignoreResult drops, and then asks for the room token
     * with the stored task id; the two calls are not chained.
     */
    private void enterLiveRoom() {
        reportLiveFinish();
        RTCNet.getLiveRoomToken(getHostActivity(), 100, supervisionTaskId, (responseData, liveRoomModel) -> onLiveRoomLoaded(responseData, liveRoomModel));
    }

    /**
     * Passes the room model to LiveRoomActivity under the key "obj" and finishes this screen; on
     * failure the user stays here.
     */
    private void onLiveRoomLoaded(ResponseData responseData, LiveRoomModel liveRoomModel) {
        if (responseData.isSuccess()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", liveRoomModel);
            openActivityWithExtras(LiveRoomActivity.class, bundle);
            finish();
        }
    }

    private void reportLiveFinish() {
        RTCNet.finishLive(getHostActivity(), supervisionTaskId,
                (responseData, o) -> ignoreResult(responseData, o));
    }

    private static void ignoreResult(ResponseData responseData, Object o) {
    }

    @OnClick(R.id.btngo)
    public void onEnterClick() {
        // Calls onPermissionGranted at once when camera and microphone are already held; otherwise
        // the request goes through the rationale hook or the system prompt.
        SupervisorLiveActivityPermissionsDispatcher.requestLiveWithPermissionCheck(this);
    }

    void onPermissionGranted() {
        enterLiveRoom();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match request code 0 to the grant, denial or
        // never-ask-again callback.
        SupervisorLiveActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void showRationale(PermissionRequest request) {
        // No explanation is shown; the permission request is issued again straight away.
        request.proceed();
    }

    void onPermissionDenied() {
    }

    void onPermissionNeverAskAgain() {
    }
}
