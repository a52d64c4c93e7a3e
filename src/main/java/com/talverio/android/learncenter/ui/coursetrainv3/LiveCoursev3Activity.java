/*
 * Shows a single live class hour and lets the user enter its live room. initData reads a ClassHour
 * from the "obj" extra and refetches it by id. showClassHour fills in the text, the attachment
 * list and the state of the enter button based on server time. A click on the button goes through
 * the permission dispatcher, which calls startLiveRoom back only once camera and audio are
 * granted. From there, two requests run in sequence: a room token is fetched, the class hour is
 * recorded as learned, and only then does LiveRoomActivity open, carrying the room model as "obj".
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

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
import com.talverio.android.learncenter.bean.ClassHour;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.v2.LessonFileAdapter;
import com.talverio.android.user.storage.ServerData;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class LiveCoursev3Activity extends BaseActivity {
	private ClassHour classHour;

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

	private List<Accessory> accessories;
	private LessonFileAdapter adapter;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_live_coursev3;
	}

	@Override
	public void initView() {
		super.initView();
		setTitleText("直播课时");
		accessories = new ArrayList<>();
		// The cast succeeds because accessories was just created as an ArrayList, and the adapter
		// keeps this same list, so showClassHour refills it in place and then notifies the
		// adapter.
		adapter = new LessonFileAdapter((ArrayList<Accessory>) accessories);
		listview.setLayoutManager(new LinearLayoutManager(getHostActivity()));
		listview.setAdapter(adapter);
	}

	@Override
	public void initData() {
		super.initData();
		// The activity must be started with a ClassHour under "obj". Only its id is used, and the
		// displayed data comes from the refetch.
		classHour = (ClassHour) getIntent().getSerializableExtra("obj");
		requestClassHour();
	}

	@OnClick(R2.id.btngo)
	public void onmclick(View view) {
		LiveCoursev3ActivityPermissionsDispatcher.requestLiveRoomPermissions(this);
	}

	private void requestClassHour() {
		LCRemote.getClassHourInfo(getHostActivity(), classHour.getClassHourId(), this::onClassHourLoaded);
	}

	/**
	 * A failed response leaves the screen as it is. A successful response with no model means the
	 * class hour is gone, so the activity closes.
	 */
	private void onClassHourLoaded(ResponseData response, ClassHour model) {
		if (response.isSuccess()) {
			if (model == null) {
				showToast("访问的资源不存在或已被删除");
				finish();
			} else {
				showClassHour(model);
			}
		}
	}

	/**
	 * Stays null unless the start time is later today, so onDestroy has to null-check it before
	 * cancelling.
	 */
	private CountDownTimer countDownTimer;

	@SuppressLint("SetTextI18n")
	private void showClassHour(ClassHour model) {
		tvname.setText(model.getName());
		tvcontent.setText(model.getDescription());
		tvtime.setText("直播时间:" + DateTime.formatDateTime(model.getStartTime()) + "-" + DateTime.formatTime(model.getEndTime()));
		List<Accessory> files = model.getAccessory();
		if (files != null && !files.isEmpty()) {
			llfile.setVisibility(View.VISIBLE);
			accessories.clear();
			accessories.addAll(files);
			adapter.notifyDataSetChanged();
		} else {
			llfile.setVisibility(View.GONE);
		}

		//判断时间
		btngo.setVisibility(View.VISIBLE);
		btngo.setEnabled(true);
		// The three branches run in order: past the end, then started, then not yet started. With
		// a start of 10:00, an end of 11:00 and a server time of 11:00 exactly, the first test
		// (greater than) fails and the second (at or after the start) passes, so the live room can
		// still be entered at the end instant.
		if (ServerData.instance.getServerTime() > model.getEndTime()) {
			btngo.setEnabled(false);
			btngo.setText("直播已结束");
		} else if (ServerData.instance.getServerTime() >= model.getStartTime()) {
			btngo.setEnabled(true);
			btngo.setText("进入直播");
		} else {
			btngo.setEnabled(false);
			//倒计时
			long time = model.getStartTime() - ServerData.instance.getServerTime();
			// A start later today gets a live countdown that updates every second and enables the
			// button when it finishes. A later day gets a fixed label that never updates while the
			// screen is open.
			if (DateTime.isToday(model.getStartTime())) {
				countDownTimer = new CountDownTimer(time, 1000L) {
					@Override
					public void onTick(long millisUntilFinished) {
						btngo.setText("倒计时  " + formatCountdown(millisUntilFinished / 1000L));
					}

					@Override
					public void onFinish() {
						btngo.setEnabled(true);
						btngo.setText("进入直播");
					}
				}.start();
			} else {
				// Whole hours, rounded down. For example, 90,000,000 ms gives 25 hours and the
				// label "1T  1H", while anything under an hour gives "0H".
				long hours = time / 1000L / 3600L;
				String str = hours + "H";
				if (hours >= 24L) {
					str = hours / 24L + "T  " + hours % 24L + "H";
				}
				btngo.setText("倒计时  " + str);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			// Cancelling stops onTick and onFinish from touching the button after the activity is
			// destroyed.
			countDownTimer.cancel();
		}
	}

	/**
	 * Pads hours, minutes and seconds to at least two digits. For example, 3725 seconds gives
	 * "01:02:05", and an hour count above 99 is shown with all its digits.
	 */
	public String formatCountdown(long seconds) {
		String h = seconds / 3600L > 9L ? seconds / 3600L + "" : "0" + seconds / 3600L;
		String m = seconds % 3600L / 60L > 9L ? seconds % 3600L / 60L + "" : "0" + seconds % 3600L / 60L;
		String s = seconds % 3600L % 60L > 9L ? seconds % 3600L % 60L + "" : "0" + seconds % 3600L % 60L;
		return h + ":" + m + ":" + s;
	}

	private void requestLiveRoom() {
		if (classHour == null) return;
		// The room model from this call is held until the learn request succeeds, and a failure at
		// either step leaves the user on this screen.
		RTCNet.getLiveRoomToken(getHostActivity(), 101, classHour.getClassHourId(), this::onLiveRoomRequested);
	}

	private void onLiveRoomRequested(ResponseData response, LiveRoomModel model) {
		if (response.isSuccess()) {
			requestEnterLiveRoom(model);
		}
	}

	private void requestEnterLiveRoom(LiveRoomModel model) {
		LCRemote.learnClassHour(getHostActivity(), classHour.getClassHourId(), (data, o) -> onEnterRoomResult(model, data, o));
	}

	private void onEnterRoomResult(LiveRoomModel model, ResponseData data, Object o) {
		if (data.isSuccess()) {
			//启动activity
			Bundle bundle = new Bundle();
			bundle.putSerializable("obj", model);
			openActivityWithExtras(LiveRoomActivity.class, bundle);
		}
	}

	// Called by LiveCoursev3ActivityPermissionsDispatcher once camera and audio access is granted
	void startLiveRoom() {
		requestLiveRoom();
	}

	/**
	 * No rationale dialog is shown: the request proceeds at once, which asks for the permissions
	 * again.
	 */
	void onShowRationale(final PermissionRequest request) {
		request.proceed();
	}

	void onPermissionDenied() {

	}

	void onPermissionNeverAskAgain() {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result so the dispatcher can match its request code and call startLiveRoom
		// or one of the denial callbacks.
		LiveCoursev3ActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
	}
}
