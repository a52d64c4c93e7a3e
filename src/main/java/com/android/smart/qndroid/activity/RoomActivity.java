/*
 * Runs a live room: onCreate reads the room from the "obj" extra, adds ControlFragment, checks
 * permissions, then builds the engine and local tracks, and onResume joins with the room token
 * until the CONNECTED state publishes those tracks. The activity is its own engine listener and
 * keeps remoteTracks, a per-user map of track lists filled by the local publish and subscribe
 * callbacks and pruned on unpublish, which it hands to LiveUserListFragment when the user list
 * opens. The engine lives in the static rtcEngine, which LiveUserListActivity also reads;
 * onDestroy destroys and clears it. ControlFragment callbacks toggle mic and camera, switch camera
 * and disconnect.
 */
package com.android.smart.qndroid.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.fragment.ControlFragment;
import com.android.smart.qndroid.fragment.LiveUserListFragment;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.android.smart.qndroid.ui.UserTrackView;
import com.android.smart.qndroid.utils.Config;
import com.android.smart.qndroid.utils.MyHashMap;
import com.qiniu.droid.rtc.QNCameraSwitchResultCallback;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNRoomState;
import com.qiniu.droid.rtc.QNSourceType;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNTrackKind;
import com.qiniu.droid.rtc.QNVideoFormat;
import com.qiniu.droid.rtc.model.QNAudioDevice;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.user.GlobalInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 直播 主界面
 */
@Deprecated
public class RoomActivity extends BaseActivity implements ControlFragment.OnCallEvents, QNRTCEngineEventListener {

    /**
     * onCreate checks these in order and finishes with RESULT_CANCELED at the first one not
     * granted; camera permission is not in the list.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.INTERNET
    };

    /**
     * Which of cameraTrack and screenTrack exist depends on mode in createTracks; the toggle
     * methods check for null before using them.
     */
    private QNTrackInfo cameraTrack;
    private QNTrackInfo audioTrack;
    private QNTrackInfo screenTrack;
    private List<QNTrackInfo> localTracks;
    private Toast toast;
    private ControlFragment controlFragment;


    private LiveRoomModel liveRoom;

    private FrameLayout addUserContainer;

    private UserTrackView fullScreenTrackView;


    private String roomToken;
    private String roomName;
    private String userId;
    /**
     * Filled from the hw_black_list resource in createEngine and compared against the device
     * model.
     */
    private List<String> hwBlackList = new ArrayList<>();

    private boolean autoPublish = true;
    private boolean muted = false;
    /**
     * Current on/off state returned to ControlFragment; each starts true and flips on every
     * successful toggle.
     */
    private boolean cameraEnabled = true;
    private boolean microphoneEnabled = true;
    /**
     * Limits the error dialog to one per activity instance.
     */
    private boolean errorShown = false;
    private boolean isAdmin = false;

    /**
     * Set to the local userId on local publish and replaced by the id chosen in the user list.
     */
    private String localUserId;
    /**
     * Stays false until CONNECTED; while false, onResume joins again and onKickedOut does nothing.
     */
    private boolean joined = false;

    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Selects the local track set in createTracks; it is not reassigned in this class, so case 0,
     * audio plus camera, applies.
     */
    private int mode = 0;

    /**
     * Track lists keyed by user id, including this user's own published tracks under userId.
     */
    private MyHashMap<String, List<QNTrackInfo>> remoteTracks = new MyHashMap<>();

    private LiveUserListFragment liveUserListFragment;
    /**
     * Static so other screens can reach the engine; null before createEngine and after onDestroy.
     */
    public static QNRTCEngine rtcEngine;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen size must be read before createTracks, which halves it for the screen-share
        // format.
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        liveRoom = (LiveRoomModel) getIntent().getSerializableExtra("obj");

        if (liveRoom == null) {
            showToast("进入直播间出错");
            finish();
            return;
        }
        roomToken = liveRoom.getLiveToken();
        roomName = liveRoom.getRoomName();


        // The "live_" prefix forms this user's id in the room and the key for its own tracks in
        // remoteTracks.
        userId = "live_" + GlobalInfo.getInstance().getUserId();
        isAdmin = liveRoom.getIsAdmin() == 1;

        addUserContainer = (FrameLayout) findViewById(R.id.lladduser);

        fullScreenTrackView = (UserTrackView) findViewById(R.id.track_window_full_screen);

        // create fragment
        controlFragment = new ControlFragment();

        // The control fragment receives the same extras this activity was started with.
        controlFragment.setArguments(getIntent().getExtras());
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.control_fragment_container, controlFragment);
        ft.commitAllowingStateLoss();

        // The check runs after the fragment was added but before createEngine, so a missing
        // permission returns before any engine or track is created here.
        for (String permission : requiredPermissions) {
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                logToast(("Permission " + permission + " is not granted"));
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }



        createEngine();
        createTracks();

        List<QNTrackInfo> allTracks = new ArrayList<>(localTracks);
        allTracks.remove(screenTrack);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_muti_track_room;
    }

    private void createEngine() {
        // Row 3 of Config.resolutions sets the maximum encode and preview size.
        int maxVideoWidth = Config.resolutions[3][0];
        int maxVideoHeight = Config.resolutions[3][1];

        String[] hwBlacklistArray = getResources().getStringArray(R.array.hw_black_list);
        hwBlackList.addAll(Arrays.asList(hwBlacklistArray));
        // Hardware codec is turned off when Build.MODEL exactly matches an entry in the blacklist.
        boolean hwCodecEnabled = !hwBlackList.contains(Build.MODEL);

        // One format at 20 fps serves both encoding and preview.
        QNVideoFormat encodeFormat = new QNVideoFormat(maxVideoWidth, maxVideoHeight, 20);

        QNRTCSetting setting = new QNRTCSetting();
        setting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT)
                .setHWCodecEnabled(hwCodecEnabled)
                .setMaintainResolution(true)
                .setVideoBitrate(0)
                .setVideoEncodeFormat(encodeFormat)
                .setVideoPreviewFormat(encodeFormat);
        // The activity registers itself as listener, so all room callbacks below come from this
        // engine.
        rtcEngine = QNRTCEngine.createEngine(getApplicationContext(), setting, this);



    }

    private void createTracks() {
        localTracks = new ArrayList<>();
        // The audio track is created in every mode and is always first in localTracks.
        audioTrack = rtcEngine.createTrackInfoBuilder()
                .setSourceType(QNSourceType.AUDIO)
                .setMaster(true)
                .create();
        localTracks.add(audioTrack);

        // Example: a 1080x2400 screen gives a 540x1200 format at 15 fps; integer division drops a
        // remainder, so a width of 1081 also gives 540.
        QNVideoFormat screenVideoFormat = new QNVideoFormat(screenWidth / 2, screenHeight / 2, 15);
        // Mode 0 adds the camera, 1 the screen, 3 the screen as master plus the camera; any other
        // value leaves audio alone.
        switch (mode) {
            case 0:
                cameraTrack = rtcEngine.createTrackInfoBuilder()
                        .setSourceType(QNSourceType.VIDEO_CAMERA)
                        .setMaster(true)
                        .setTag("camera")
                        .create();
                localTracks.add(cameraTrack);
                break;
            case 1:
                screenTrack = rtcEngine.createTrackInfoBuilder()
                        .setVideoPreviewFormat(screenVideoFormat)
                        .setBitrate(1500000)
                        .setSourceType(QNSourceType.VIDEO_SCREEN)
                        .setMaster(true)
                        .setTag("screen")
                        .create();
                localTracks.add(screenTrack);
                break;
            case 3:
                screenTrack = rtcEngine.createTrackInfoBuilder()
                        .setSourceType(QNSourceType.VIDEO_SCREEN)
                        .setVideoPreviewFormat(screenVideoFormat)
                        .setBitrate(1500000)
                        .setMaster(true)
                        .setTag("screen")
                        .create();
                // In mode 3 the camera is created without setMaster, leaving the screen track as
                // master.
                cameraTrack = rtcEngine.createTrackInfoBuilder()
                        .setSourceType(QNSourceType.VIDEO_CAMERA)
                        .setTag("camera")
                        .create();
                localTracks.add(screenTrack);
                localTracks.add(cameraTrack);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Joining is requested on each resume until CONNECTED sets joined.
        if (!joined) {
            rtcEngine.joinRoom(roomToken);
        }
    }

    @Override
    public void onBackPressed() {
        // While the user list is open, back closes it; only without a list does the activity
        // finish.
        if (liveUserListFragment != null) {
            closeUserList(localUserId);

        } else {
            super.onBackPressed();
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the static field makes later readers such as LiveUserListActivity see null
        // instead of a destroyed engine.
        if (rtcEngine != null) {
            rtcEngine.destroy();
            rtcEngine = null;
        }

        if (fullScreenTrackView != null) {
            fullScreenTrackView.dispose();
        }
    }

    private void logToast(String text) {
        Log.d("RoomActivity", text);
        // Cancelling the previous toast shows only the latest message instead of queueing them.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(RoomActivity.this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void showErrorDialog(String errorMessage) {
        new AlertDialog.Builder(RoomActivity.this)
                .setTitle(getText(R.string.channel_error_title))
                .setMessage(errorMessage)
                .setCancelable(false)
                .setNeutralButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.cancel();
                                RoomActivity.this.finish();
                            }
                        }).create().show();
    }

    private void showErrorOnce(String errorMessage) {
        // After the first dialog, later errors routed here are ignored.
        if (!errorShown) {
            errorShown = true;
            showErrorDialog(errorMessage);
        }
    }

    private void logInfo(String str) {
        Log.i("RoomActivity", str);
    }


    @Override
    public void onRoomStateChanged(QNRoomState state) {
        Log.i("RoomActivity", "onRoomStateChanged:" + state.name());
        switch (state) {
            case RECONNECTING:
                logToast(getString(R.string.reconnecting_to_room));
                break;
            case CONNECTED:
                // Publishes the tracks built in createTracks; the result arrives in
                // onLocalPublished.
                rtcEngine.publishTracks(localTracks);
                logToast(getString(R.string.connected_to_room));
                // Setting joined here stops onResume from calling joinRoom again.
                joined = true;

                break;
            case RECONNECTED:
                logToast(getString(R.string.connected_to_room));
                break;
            case CONNECTING:
                logToast(getString(R.string.connecting_to, roomName));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRemoteUserJoined(String remoteUserId, String userData) {
        logInfo("onRemoteUserJoined:remoteUserId = " + remoteUserId + " ,userData = " + userData);
    }

    @Override
    public void onRemoteUserLeft(String remoteUserId) {
        logInfo("onRemoteUserLeft:remoteUserId = " + remoteUserId);
    }

    @Override
    public void onLocalPublished(List<QNTrackInfo> trackInfoList) {
        logInfo("onLocalPublished");
        rtcEngine.enableStatistics();

        // The local id becomes the selected user, and put replaces any earlier list stored for
        // userId.
        localUserId = userId;
        remoteTracks.put(userId, trackInfoList);

    }

    @Override
    public void onRemotePublished(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        logInfo("onRemotePublished:remoteUserId = " + remoteUserId);

    }

    @Override
    public void onRemoteUnpublished(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        logInfo("onRemoteUnpublished:remoteUserId = " + remoteUserId);
        // The whole entry for the user is removed, whichever tracks the callback lists.
        remoteTracks.remove(remoteUserId);

    }

    @Override
    public void onRemoteUserMuted(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        logInfo("onRemoteUserMuted:remoteUserId = " + remoteUserId);
    }

    @Override
    public void onSubscribed(String remoteUserId, List<QNTrackInfo> trackInfoList) {
        logInfo("onSubscribed:remoteUserId = " + remoteUserId);
        // Only the first subscribed list per user is kept; later ones are ignored until an
        // unpublish removes the entry.
        if (!remoteTracks.containsKey(remoteUserId)) {
            remoteTracks.put(remoteUserId, trackInfoList);
        }
    }

    @Override
    public void onKickedOut(String userId) {
        // A kick before CONNECTED is ignored.
        if (joined) {
            showToast(getString(R.string.kicked_by_admin));
            finish();
        }
    }

    @Override
    public void onStatisticsUpdated(QNStatisticsReport statistics) {
        // Reports for other users are skipped; reports with a null userId pass on to the checks
        // below.
        if (statistics.userId != null && !statistics.userId.equals(userId)) {
            return;
        }
        if (QNTrackKind.AUDIO.equals(statistics.trackKind)) {
            // Bitrates are divided by 1000 to express them in kbps.
            String audioStatistics = "音频码率:" + statistics.audioBitrate / 1000 + "kbps "
                    + "\n音频丢包率:" + statistics.audioPacketLostRate;
        } else if (QNTrackKind.VIDEO.equals(statistics.trackKind)) {
            String videoStatistics = "视频码率:" + statistics.videoBitrate / 1000 + "kbps"
                    + " \n视频丢包率:" + statistics.videoPacketLostRate
                    + " \n视频的宽" + ":" + statistics.width
                    + " \n视频的高" + ":" + statistics.height
                    + " \n视频的帧率:" + statistics.frameRate;
        }

    }

    @Override
    public void onCreateMergeJobSuccess(String streamID) {

    }

    @Override
    public void onAudioRouteChanged(QNAudioDevice routing) {
        logInfo("onAudioRouteChanged: " + routing.name());
    }


    @Override
    public void onError(int errorCode, String reason) {
        // These six codes share one token message; 20500 and 20110 each have their own text, and
        // all three cases finish the activity through the dialog.
        if (errorCode == 10001 || errorCode == 10002 || errorCode == 20111 || errorCode == 10004 || errorCode == 20100 || errorCode == 20103) {
            showErrorOnce("roomToken 错误，请重新加入房间");
        } else if (errorCode == 20500) {
            showErrorOnce("发布失败，请重新加入房间发布");
        } else if (errorCode == 20110) {
            showErrorOnce("服务端发生了一些问题，加入房间失败，请重试");
        } else {
            // Any other code only shows a toast and the activity keeps running.
            logToast("errorCode:" + errorCode + " description:" + reason);
        }
    }

    @Override
    public void onDisconnect() {
        // Leaves the room before finishing; onDestroy then destroys the engine.
        if (rtcEngine != null) {
            rtcEngine.leaveRoom();
        }
        finish();
    }

    @Override
    public boolean onToggleMic() {
        if (rtcEngine != null && audioTrack != null) {
            // The flag flips first and the track is muted to its inverse; with no engine or audio
            // track the unchanged value is returned.
            microphoneEnabled = !microphoneEnabled;
            audioTrack.setMuted(!microphoneEnabled);
            rtcEngine.muteTracks(Collections.singletonList(audioTrack));
        }
        return microphoneEnabled;
    }

    @Override
    public boolean onToggleCamera() {
        // In mode 1 there is no camera track, so this returns cameraEnabled unchanged.
        if (rtcEngine != null && cameraTrack != null) {
            cameraEnabled = !cameraEnabled;
            cameraTrack.setMuted(!cameraEnabled);
            rtcEngine.muteTracks(Collections.singletonList(cameraTrack));
        }
        return cameraEnabled;
    }

    @Override
    public void onSwitchCamera() {
        if (rtcEngine != null) {
            // Both switch results are ignored, so a failed switch gives no feedback.
            rtcEngine.switchCamera(new QNCameraSwitchResultCallback() {
                @Override
                public void onCameraSwitchDone(boolean b) {

                }

                @Override
                public void onCameraSwitchError(String s) {

                }
            });
        }
    }


    @Override
    public boolean onShowUsers() {
        if (fullScreenTrackView != null) {
            // Clears the full-screen view before the list is shown over it.
            fullScreenTrackView.reset();
        }

        addUserContainer.setVisibility(View.VISIBLE);

        // Created once and reused until closeUserList clears the field.
        if (liveUserListFragment == null) {
            // The fragment receives the engine, admin flag, room name, local id, a new empty
            // HashMap and this activity's remoteTracks.
            liveUserListFragment = new LiveUserListFragment(rtcEngine, isAdmin, roomName, userId, new HashMap<>(), remoteTracks);
        }
        // The listener is reset on every call; choosing a user closes the list with that user's
        // id.
        liveUserListFragment.setOnFragmentClickListener(new LiveUserListFragment.OnFragmentCLickListener() {
            @Override
            public void onUserSelected(String selectedUserId) {

                closeUserList(selectedUserId);
            }
        });

        FragmentTransaction ft = RoomActivity.this.getSupportFragmentManager().beginTransaction();
        // Added on every call into the lladduser container made visible above.
        ft.add(R.id.lladduser, liveUserListFragment);
        ft.commit();

        // Always returns false to ControlFragment.
        return false;
    }

    /**
     * Hides and empties the list container. selectedUserId becomes localUserId; onBackPressed passes
     * localUserId itself, so the id stays unchanged there.
     */
    private void closeUserList(String selectedUserId) {
        FragmentTransaction ft = RoomActivity.this.getSupportFragmentManager().beginTransaction();
        ft.remove(liveUserListFragment);
        ft.commit();
        // Clearing the field makes the next back press leave the activity and makes onShowUsers
        // build a fresh fragment.
        liveUserListFragment = null;
        addUserContainer.removeAllViews();
        addUserContainer.setVisibility(View.GONE);

        localUserId = selectedUserId;
    }
}
