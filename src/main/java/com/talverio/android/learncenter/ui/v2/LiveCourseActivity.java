/*
 * Shows one live lesson and controls entry to its live room. initData takes the lesson passed
 * under "obj" and fetches its current details by lesson id. showLessonPhase fills the name,
 * description, time range and attachment list, then sets the entry button by comparing server time
 * with the live start and end. A button click goes through LiveCourseActivityPermissionsDispatcher
 * for camera and microphone access. startLiveRoom then requests a room token, makes the learning
 * call, and opens LiveRoomActivity only after both succeed.
 */
package com.talverio.android.learncenter.ui.v2;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.smart.qndroid.activity.LiveRoomActivity;
import com.android.smart.qndroid.net.RTCNet;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Accessory;
import com.talverio.android.learncenter.bean.LessonPhase;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class LiveCourseActivity extends BaseActivity {
    @BindView(R2.id.btngo)
    Button btngo;
    @BindView(R2.id.tvname)
    TextView tvname;
    @BindView(R2.id.tvtime)
    TextView tvtime;
    @BindView(R2.id.tvcontent)
    TextView tvcontent;
    @BindView(R2.id.listview)
    RecyclerView listview;
    @BindView(R2.id.llfile)
    LinearLayout llfile;
    /**
     * The adapter was built on this same list object, so it must be updated in place with clear
     * and addAll and never reassigned, or the adapter would keep showing the old list.
     */
    private List<Accessory> accessories;
    private LessonFileAdapter adapter;
    private LessonPhase lessonPhase;
    /**
     * Created only when the live starts later today; cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_course;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("直播课时");
        accessories = new ArrayList<>();
        // The cast holds because accessories was built as an ArrayList on the line above.
        adapter = new LessonFileAdapter((ArrayList<Accessory>) accessories);
        listview.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        listview.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Lesson passed by the caller; only its lesson id is used, both to fetch fresh details and
        // later to request the room.
        lessonPhase = (LessonPhase) getIntent().getSerializableExtra("obj");
        loadLessonPhase();
    }

    @OnClick(R2.id.btngo)
    public void onmclick(View v) {
        LiveCourseActivityPermissionsDispatcher.requestPermissions(this);
    }

    private void loadLessonPhase() {
        LCRemote.getLessonInfo(getHostActivity(), lessonPhase.getEducationLessonId(), new INetCallBack<LessonPhase>() {
            @Override
            public void onFinish(ResponseData responseData, LessonPhase obj) {
                handleLessonPhase(responseData, obj);
            }

            public void handleLessonPhase(ResponseData responseData, LessonPhase lessonPhase) {
                // A failed response changes nothing; a success with no body means the lesson is
                // gone, so a toast is shown and the screen closes instead of rendering empty
                // fields.
                if (responseData.isSuccess()) {
                    if (lessonPhase == null) {
                        showToast("访问的资源不存在或已被删除");
                        finish();
                        return;
                    }
                    showLessonPhase(lessonPhase);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showLessonPhase(LessonPhase lessonPhase) {
        tvname.setText(lessonPhase.getName());
        tvcontent.setText(lessonPhase.getDescription());
        tvtime.setText("直播时间:" + DateTime.formatDateTime(lessonPhase.getLiveStartTime()) + "-" +
                DateTime.formatTime(lessonPhase.getLiveEndTime()));
        List<Accessory> data = lessonPhase.getAccessory();
        // The file section appears only when the lesson has at least one attachment; a null list
        // and an empty list both hide it.
        if (data != null && !data.isEmpty()) {
            llfile.setVisibility(View.VISIBLE);
            accessories.clear();
            accessories.addAll(data);
            adapter.notifyDataSetChanged();
        } else {
            llfile.setVisibility(View.GONE);
        }

        btngo.setVisibility(View.VISIBLE);
        btngo.setEnabled(true);
        // Times are handled in milliseconds, the unit CountDownTimer takes below. The end check
        // comes first and uses a strict greater-than, so the button is enabled from the start time
        // through the end time itself and disabled after that.
        if (ServerData.instance.getServerTime() > lessonPhase.getLiveEndTime()) {
            btngo.setEnabled(false);
            btngo.setText("直播已结束");
        } else if (ServerData.instance.getServerTime() >= lessonPhase.getLiveStartTime()) {
            btngo.setEnabled(true);
            btngo.setText("进入直播");
        } else {
            btngo.setEnabled(false);
            long remainingTime = lessonPhase.getLiveStartTime() - ServerData.instance.getServerTime();
            if (DateTime.isToday(lessonPhase.getLiveStartTime())) {
                // Ticks once a second and shows the time left as HH:MM:SS; on finish the button
                // becomes the enabled entry button without reloading the lesson.
                countDownTimer = new CountDownTimer(remainingTime, 1000) {
                    public void onTick(long millisUntilFinished) {
                        btngo.setText("倒计时  " + formatDuration(millisUntilFinished / 1000));
                    }

                    public void onFinish() {
                        btngo.setEnabled(true);
                        btngo.setText("进入直播");
                    }
                }.start();
            } else {
                // Whole hours left, truncated; 90,000,000 ms gives 25 hours, shown as "1T  1H",
                // while 18,000,000 ms gives "5H".
                long hours = remainingTime / 1000 / 3600;
                String time = "";
                if (hours >= 24) {
                    time = hours / 24 + "T  " + hours % 24 + "H";
                } else {
                    time = hours + "H";
                }
                btngo.setText("倒计时  " + time);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks no longer write to the button after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 时间格式化
     * 　* @param time　时间戳差值
     * 　* @return HH:MM:SS
     * 　
     */
    public String formatDuration(long time) {
        // Takes seconds, not milliseconds, and pads each part to two digits, so 3725 gives
        // "01:02:05"; hours above 99 print in full, so 360000 gives "100:00:00".
        String HHStr, mmStr, ssStr, timeStr;
        long hours = time / 3600;
        if (hours > 9) {
            HHStr = hours + "";
        } else {
            HHStr = "0" + hours;
        }
        long minutes = (time % 3600) / 60;
        if (minutes > 9) {
            mmStr = minutes + "";
        } else {
            mmStr = "0" + minutes;
        }
        long seconds = (time % 3600) % 60;
        if (seconds > 9) {
            ssStr = seconds + "";
        } else {
            ssStr = "0" + seconds;
        }
        timeStr = HHStr + ":" + mmStr
                + ":" + ssStr;
        return timeStr;
    }

    private void requestLiveRoom() {
        // getSerializableExtra returns null when the "obj" extra is absent, and the lesson id is
        // needed below.
        if (lessonPhase == null) {
            return;
        }
        // A successful token response moves on to enterLiveRoom; a failed one stops here and
        // leaves the screen unchanged.
        RTCNet.getLiveRoomToken(getHostActivity(), 101, lessonPhase.getEducationLessonId(), new INetCallBack<LiveRoomModel>() {
            @Override
            public void onFinish(ResponseData responseData, LiveRoomModel obj) {
                handleLiveRoom(responseData, obj);
            }

            public void handleLiveRoom(ResponseData responseData, LiveRoomModel liveRoomModel) {
                if (responseData.isSuccess()) {
                    enterLiveRoom(liveRoomModel);
                }
            }
        });
    }

    private void enterLiveRoom(final LiveRoomModel model) {
        // The learning call must succeed before the room opens; the token model captured from the
        // previous step is passed on under "obj".
        LCRemote.learnEducation(getHostActivity(), lessonPhase.getEducationLessonId(), new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData, Object obj) {
                if (responseData.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", model);
                    openActivityWithExtras(LiveRoomActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Called by the permission dispatcher once camera and microphone access are both granted.
     */
    void startLiveRoom() {
        requestLiveRoom();
    }

    /**
     * 检查权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //委托当前请求代码的权限请求码处理
        LiveCourseActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * 用户拒绝了允许权限的请求
     */
    void showRationale(PermissionRequest request) {
        // Goes straight on to the system permission request without showing any explanation first.
        request.proceed();
    }

    /**
     * 用户拒绝了请求
     */
    void onPermissionDenied() {
    }

    /**
     * 用户拒绝并选择不再问
     */
    void onPermissionNeverAskAgain() {
    }
}
