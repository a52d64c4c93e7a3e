/*
 * Runs a live video room: it reads the room from the intent, checks audio permissions, builds a
 * Qiniu RTC engine with a local audio and camera track, and joins the room on the first resume.
 * Each participant is a MyLiveData page in a view pager, with the local user first and remote
 * users added when their tracks are first subscribed and removed when they leave. liveDataList and
 * currentIndex tie the shown page to the control fragment, while trackMap and userInfoMap are
 * shared with the user list fragment. The order is joinRoom in onResume, then CONNECTED publishes
 * tracks and sets joined, then onLocalPublished joins the chat group and sets the first merge
 * layout. Group chat messages delivered through EventBus carry ban changes that update user info
 * and can mute the local tracks.
 */
package com.android.smart.qndroid.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.fragment.ControlFragment;
import com.android.smart.qndroid.fragment.LiveUserListFragment;
import com.android.smart.qndroid.net.RTCNet;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.android.smart.qndroid.net.model.LiveUserModel;
import com.android.smart.qndroid.net.model.MyLiveData;
import com.android.smart.qndroid.utils.Config;
import com.android.smart.qndroid.utils.LiveLocalData;
import com.android.smart.qndroid.utils.MyHashMap;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lancewu.graceviewpager.GraceViewPager;
import com.qiniu.droid.rtc.QNAudioSourceCallback;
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
import com.qiniu.droid.rtc.model.QNMergeTrackOption;
import com.smart.android.socketlib.SmackConfigManager;
import com.smart.android.socketlib.SmackMessage;
import com.smart.android.socketlib.SmackReLinkGroupEvent;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Logger;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播间页面
 */
public class LiveRoomActivity extends BaseActivity implements ControlFragment.OnCallEvents, QNRTCEngineEventListener {
  /**
   * Checked in initView; if any one is not granted the activity returns RESULT_CANCELED and closes
   * before the engine is created.
   */
  private static final String[] permissions = new String[]{
      Manifest.permission.MODIFY_AUDIO_SETTINGS,
      Manifest.permission.RECORD_AUDIO,
      Manifest.permission.INTERNET,
  };

  /**
   * Static, so it is shared by every instance; it is created in initEngine, handed to the adapter
   * and the user list fragment, and destroyed and nulled in onDestroy.
   */
  public static QNRTCEngine engine;

  @BindView(R.id.mViewPager)
  GraceViewPager mViewPager;

  @BindView(R.id.lltip)
  LinearLayout lltip;

  @BindView(R.id.lladduser)
  FrameLayout lladduser;

  /**
   * Filled from the hw_black_list resource; when Build.MODEL is in it, hardware encoding is turned
   * off.
   */
  private List<String> blockedModels = new ArrayList<>();
  private boolean audioEnabled = true;
  private boolean videoEnabled = true;
  /**
   * Set by the first error so that later engine errors show no further dialog.
   */
  private boolean errorShown = false;
  /**
   * Becomes true only on the CONNECTED room state; it gates the mic and camera toggles and the
   * user list, and decides whether onResume joins the room or only restarts capture.
   */
  private boolean joined = false;
  /**
   * Holds the video layout now in the merged stream, so it can be removed before another user's
   * video replaces it.
   */
  private QNMergeTrackOption mergeOption;
  private boolean isAdmin = false;
  private List<MyLiveData> liveDataList;
  private QNTrackInfo videoTrack;
  private QNTrackInfo audioTrack;
  private List<QNTrackInfo> trackInfoList;
  private ControlFragment controlFragment;
  private LiveUserListFragment userListFragment;
  /**
   * Time of the last mic level update, used to throttle updates to one per 400 ms.
   */
  private long lastAudioTime;
  private LiveRoomModel roomModel;
  private LiveRoomAdapter2 adapter;

  /**
   * Key of the local user in trackMap, userInfoMap and liveDataList; chat messages are matched
   * against it to detect bans aimed at this user.
   */
  private String selfKey;
  private MyLiveData selfLiveData;
  private String roomToken;

  /**
   * Returned from the pager's touch listener, so while true every touch is consumed and the user
   * cannot swipe during list changes.
   */
  private boolean busy = false;//操作中，屏蔽翻页
  /**
   * Maps a user key to that user's track list; entries made through the three-argument put also
   * carry whether that user is an admin.
   */
  private MyHashMap<String, List<QNTrackInfo>> trackMap = new MyHashMap<>();
  //整个房间内的用户
  private HashMap<String, LiveUserModel> userInfoMap = new HashMap<>();
  /**
   * Index into liveDataList of the page being shown; onRemoteUserLeft shifts it so it keeps
   * pointing at the same user.
   */
  private int currentIndex = 0;
  private String roomName;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_live_room;
  }

  @Override
  public void initView() {
    super.initView();
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    EventBus.getDefault().register(this);
    ImmersionBar.with(this).transparentStatusBar().init();
    // The tip stays visible until it is tapped once; the tap is saved so it is not shown again.
    lltip.setVisibility(LiveLocalData.DEFAULT.isLiveTip() ? View.GONE : View.VISIBLE);
    lltip.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        v.setVisibility(View.GONE);
        LiveLocalData.DEFAULT.setLiveTip(true);
      }
    });
    // Without the room model nothing below can run, so the return is needed to stop the
    // dereferences that follow.
    roomModel = (LiveRoomModel) getIntent().getSerializableExtra("obj");
    if (roomModel == null) {
      showToast("进入直播间出错");
      finish();
      return;
    }
    roomToken = roomModel.getLiveToken();
    roomName = roomModel.getRoomName();
    // For user id 42 the key is "live_42".
    selfKey = "live_" + GlobalInfo.getInstance().getUserId();
    isAdmin = roomModel.getIsAdmin() == 1;

    controlFragment = new ControlFragment();
    // The control fragment receives the same extras this activity was started with.
    controlFragment.setArguments(getIntent().getExtras());
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.add(R.id.control_fragment_container, controlFragment);
    fragmentTransaction.commit();

    for (String str : permissions) {
      if (checkCallingOrSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
        setResult(RESULT_CANCELED);
        finish();
        return;
      }
    }

    // The engine must exist before createTrackInfos, because the track builders come from it.
    initEngine();
    createTrackInfos();

    liveDataList = new ArrayList<>();
    // The local tracks are stored under selfKey with the admin flag, so merge layouts and the user
    // list include them.
    trackMap.put(selfKey, trackInfoList, roomModel.getIsAdmin() == 1);
    User loginUser = GlobalInfo.getInstance().getUser();
    LiveUserModel lum = new LiveUserModel(loginUser.getAvatar(),
        loginUser.getName(),
        roomModel.getIsBanAudio(),
        roomModel.getIsBanVideo());
    userInfoMap.put(selfKey, lum);
    selfLiveData = new MyLiveData(true, selfKey, lum, trackInfoList);
    liveDataList.add(selfLiveData);
    // The local user's page is the only entry at this point, so it starts at index 0.
    adapter = new LiveRoomAdapter2(this.getHostActivity(), liveDataList, engine);

    mViewPager.setAdapter(adapter);
    // Keeps up to five pages on each side alive so video views are not recreated on every swipe.
    mViewPager.setOffscreenPageLimit(5);
    mViewPager.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return busy;
      }
    });
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Rebinds the control fragment to the selected user; only admins go on to rebuild the
        // merged stream.
        currentIndex = position;
        MyLiveData data = liveDataList.get(currentIndex);
        if (controlFragment != null) {
          controlFragment.bindLiveData(data);
        }
        if (!isAdmin) return;
        // The previous video layout is removed first so the merged stream shows only one user's
        // video.
        if (mergeOption != null) {
          List<QNMergeTrackOption> list = new ArrayList<>();
          list.add(mergeOption);
          engine.removeMergeStreamLayouts(list, null);
        }
        List<QNMergeTrackOption> list = new ArrayList<>();
        // Adds every non-video track of every user, but video only for the selected user; with
        // users A, B and C each holding audio and video, selecting B yields A, B and C audio plus
        // B video, four options, and mergeOption becomes B's video.
        for (String key : trackMap.keySet()) {
          List<QNTrackInfo> trackInfos = trackMap.get(key);
          for (QNTrackInfo trackInfo : trackInfos) {
            if (trackInfo.getTrackKind() == QNTrackKind.VIDEO) {
              if (key.equals(data.getUserId())) {
                mergeOption = createMergeOption(trackInfo);
                list.add(mergeOption);
              }
            } else {
              QNMergeTrackOption option = createMergeOption(trackInfo);
              list.add(option);
            }
          }
        }
        engine.setMergeStreamLayouts(list, null);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    adapter.setOnItemClickListener(new LiveRoomAdapter2.OnItemClickListner() {
      @Override
      public void onItemClick(MyLiveData liveData) {
        // Tapping a page shows or hides the controls.
        if (controlFragment != null)
          controlFragment.toggleControls();
      }
    });

  }

  @Override
  public void initData() {
    super.initData();
    loadOnlineUsers();
  }

  /**
   * Places every track at x 600, y 0, sized from the same resolution entry as the encode format in
   * initEngine, with its two values taken in the opposite order.
   */
  private QNMergeTrackOption createMergeOption(QNTrackInfo trackInfo) {
    QNMergeTrackOption option = new QNMergeTrackOption();
    option.setTrackId(trackInfo.getTrackId());
    option.setX(600);
    option.setY(0);
    option.setWidth(Config.resolutions[3][1]);
    option.setHeight(Config.resolutions[3][0]);
    return option;
  }

  /**
   * 加载房间内全部用户
   */
  private void loadOnlineUsers() {
    if (roomModel == null) {
      return;
    }

    // Runs asynchronously; on success each user is stored by person id, replacing any earlier
    // entry, and on failure the map is left as it was.
    RTCNet.getLiveUserList(getHostActivity(), roomModel.getRoomName(), new INetCallBack<List<LiveUserModel>>() {
      @Override
      public void onFinish(ResponseData resD, List<LiveUserModel> o) {
        onLiveUsersLoaded(resD, o);
      }

      public void onLiveUsersLoaded(ResponseData resD, List<LiveUserModel> list) {
        if (resD.isSuccess()) {
          for (LiveUserModel dto : list) {
            userInfoMap.put(dto.getPersonId(), dto);
          }
        }
      }
    });
  }

  private void initEngine() {
    String[] denyList = getResources().getStringArray(R.array.hw_black_list);
    blockedModels.addAll(Arrays.asList(denyList));
    // True unless the device model is in the deny list.
    boolean enableHwCodec = !blockedModels.contains(Build.MODEL);

    // Encode and preview share one format from resolution entry 3 at 20 frames per second.
    QNVideoFormat format = new QNVideoFormat(Config.resolutions[3][0], Config.resolutions[3][1], 20);
    QNRTCSetting setting = new QNRTCSetting();
    setting.setCameraID(QNRTCSetting.CAMERA_FACING_ID.FRONT)
        .setHWCodecEnabled(enableHwCodec)
        .setMaintainResolution(true)
        .setVideoBitrate(0)
        .setVideoEncodeFormat(format)
        .setVideoPreviewFormat(format);
    engine = QNRTCEngine.createEngine(getApplicationContext(), setting, this);
    engine.setAudioSourceCallback(new QNAudioSourceCallback() {
      @Override
      public void onAudioSourceAvailable(ByteBuffer byteBuffer, int size, long presentationTimeUs) {
        // lastAudioTime starts at 0, so the first callback always updates; after that callbacks at
        // 100 ms intervals update the level only about every fifth time.
        if (System.currentTimeMillis() - lastAudioTime > 400) {
          lastAudioTime = System.currentTimeMillis();
          if (controlFragment != null)
            controlFragment.updateMicLevel(byteBuffer, size);
        }
      }
    });
  }

  private void createTrackInfos() {
    trackInfoList = new ArrayList<>();
    // The audio track starts muted when the room bans this user's audio (isBanAudio is 1).
    audioTrack = engine.createTrackInfoBuilder()
        .setSourceType(QNSourceType.AUDIO)
        .setMaster(true)
        .create();
    audioEnabled = roomModel.getIsBanAudio() != 1;
    audioTrack.setMuted(!audioEnabled);
    // The camera track is built the same way, at bitrate 800 with the tag camera, muted when video
    // is banned.
    videoTrack = engine.createTrackInfoBuilder()
        .setSourceType(QNSourceType.VIDEO_CAMERA)
        .setMaster(true)
        .setBitrate(800)
        .setTag("camera")
        .create();
    videoEnabled = roomModel.getIsBanVideo() != 1;
    videoTrack.setMuted(!videoEnabled);
    // Audio and video are published together from this list when the room reaches CONNECTED.
    trackInfoList.add(audioTrack);
    trackInfoList.add(videoTrack);
  }

  //监听群组重连事件
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReLineThread(final SmackReLinkGroupEvent event) {
    // After the chat connection is re-established the room's group must be joined again to keep
    // receiving ban messages.
    joinGroupChat();
  }

  //收听聊天/禁音/禁视事件
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGroupMsgThread(final SmackMessage message) {
    // The message content is JSON for a LiveUserModel and the message type is used as the action
    // code; empty content or a missing person id is ignored.
    if (message == null) return;
    String dataStr = message.getContent();
    if (TextUtils.isEmpty(dataStr)) {
      return;
    }
    Gson gson = new Gson();
    LiveUserModel dto = gson.fromJson(dataStr, LiveUserModel.class);
    if (dto != null && !TextUtils.isEmpty(dto.getPersonId())) {
      handleUserStateChange(message.getType(), dto);
    }
  }

  private void joinGroupChat() {
    if (roomModel == null) return;
    // Joins the group named after the room, using the user's SSO id.
    SmackConfigManager.getInstance().joinGroup(roomModel.getRoomName(), String.valueOf(GlobalInfo.getInstance().getUser().getSsoId()));
  }

  /**
   * 执行会议人禁音禁视事件
   */
  private void handleUserStateChange(int action, LiveUserModel userModel) {
    // Action 501 changes a video ban and 502 an audio ban; 503 replaces the stored user info;
    // other codes do nothing.
    final boolean banState = userModel.getIsBan() == 1;
    final String personId = userModel.getPersonId();
    if (action == 501 || action == 502) {
      // Bans are applied only to users that already have tracks and stored info.
      if (personId == null || !trackMap.containsKey(personId)) return;
      LiveUserModel luModel = userInfoMap.get(personId);
      if (luModel == null) return;
      if (action == 501) {
        luModel.setIsBanVideo(userModel.getIsBan());
      } else {
        luModel.setIsBanAudio(userModel.getIsBan());
      }
      // For the local user a ban forces the track off through the toggle: in that branch the flag
      // is already true, so the toggle flips it to false and mutes the track. Lifting a ban does
      // not turn the track back on; it only updates the control fragment, and before joining the
      // toggle changes nothing.
      if (personId.equals(selfKey)) {
        selfLiveData.setUserInfo(luModel);
        //处理自己的禁音
        getHostActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (action == 501) {
              if (banState && videoEnabled) {
                videoEnabled = true;
                LiveRoomActivity.this.onToggleCamera();
              }
              if (controlFragment != null) {
                controlFragment.setVideoBanned(banState);
              }
            } else {
              if (banState && audioEnabled) {
                audioEnabled = true;
                LiveRoomActivity.this.onToggleMic();
              }
              if (controlFragment != null) {
                controlFragment.setAudioBanned(banState);
              }
            }
          }
        });
      }
      // The user list is updated only while visible; -1 marks the ban field that this message does
      // not change.
      getHostActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (userListFragment != null && !userListFragment.isHidden()) {
            if (action == 501) {
              userListFragment.setUserBanState(personId, userModel.getIsBan(), -1);
            } else {
              userListFragment.setUserBanState(personId, -1, userModel.getIsBan());
            }
          }
        }
      });
    } else if (action == 503) {
      //房间信息修改
      userInfoMap.put(personId, userModel);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The first resume joins the room; later resumes restart the capture that onPause stopped.
    if (!joined) {
      engine.joinRoom(roomToken);
      if (controlFragment != null) {
        controlFragment.bindLiveData(selfLiveData);
      }
    } else {
      if (engine != null) {
        engine.startCapture();
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (engine != null) {
      engine.stopCapture();
    }
  }

  @Override
  public void onBackPressed() {
    // While the user list is shown, back closes it and returns to the current page instead of
    // leaving; an out-of-range index falls back to the first page.
    if (userListFragment != null && !userListFragment.isHidden()) {
      if (currentIndex >= liveDataList.size()) currentIndex = 0;
      MyLiveData data = liveDataList.get(currentIndex);
      switchToUser(data.getUserId());
    } else {
      if (engine != null) {
        if (isAdmin) {
          // An admin stops the merged stream before leaving the room.
          engine.stopMergeStream(null);
        }
        engine.leaveRoom();
      }
      SmackConfigManager.getInstance().leaveGroup(roomName);
      super.onBackPressed();
      finish();
    }
  }

  private void disposeData() {
    if (liveDataList == null || adapter == null) return;
    for (MyLiveData lData : liveDataList) {
      // Marks every page as disposed and refreshes the adapter, before the engine is destroyed in
      // onDestroy.
      lData.setDispose(1);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    disposeData();
    if (engine != null) {
      engine.destroy();
      engine = null;
    }

    if (userInfoMap != null) {
      userInfoMap.clear();
      userInfoMap = null;
    }

    if (trackMap != null) {
      trackMap.clear();
      trackMap = null;
    }

    ImmersionBar.with(this).destroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDisconnect() {
    if (engine != null) {
      if (isAdmin) {
        engine.stopMergeStream(null);
      }
      engine.leaveRoom();
    }
    SmackConfigManager.getInstance().leaveGroup(roomName);
    finish();
  }

  @Override
  public void onSwitchCamera() {
    // The result of the switch is ignored.
    if (engine != null)
      engine.switchCamera(new QNCameraSwitchResultCallback() {
        @Override
        public void onCameraSwitchDone(boolean b) {

        }

        @Override
        public void onCameraSwitchError(String s) {

        }
      });
  }

  @Override
  public boolean onToggleMic() {
    // Before joining the state is returned unchanged; afterwards the flag flips, the track's muted
    // state follows it and is sent to the room, so true becomes false with the track muted.
    if (!joined) return audioEnabled;
    if (engine != null && audioTrack != null) {
      audioEnabled = !audioEnabled;
      audioTrack.setMuted(!audioEnabled);
      engine.muteTracks(Collections.singletonList(audioTrack));
    }
    return audioEnabled;
  }

  @Override
  public boolean onToggleCamera() {
    if (!joined) return videoEnabled;
    if (engine != null && videoTrack != null) {
      videoEnabled = !videoEnabled;
      videoTrack.setMuted(!videoEnabled);
      engine.muteTracks(Collections.singletonList(videoTrack));
      // The adapter is refreshed as well so the local page reflects the camera state.
      adapter.notifyDataSetChanged();
    }
    return videoEnabled;
  }

  /**
   * 显示房间内用户列表
   */
  @Override
  public boolean onShowUsers() {
    // Sets isRest to 1 on every page, shows the list container and returns false in every case;
    // the fragment is created once and gets the same trackMap and userInfoMap instances this
    // activity keeps updating.
    if (!joined) return false;
    for (MyLiveData data : liveDataList) {
      data.setIsRest(1);
    }
    adapter.notifyDataSetChanged();
    MyLiveData data = liveDataList.get(currentIndex);
    lladduser.setVisibility(View.VISIBLE);
    if (userListFragment == null) {
      userListFragment = new LiveUserListFragment(engine, isAdmin, roomName, data.getUserId(), userInfoMap, trackMap);
      userListFragment.setOnFragmentClickListener(userId -> switchToUser(userId));
    }
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // The fragment is added on its first showing and only shown after that.
    if (!userListFragment.isAdded()) {
      fragmentTransaction.add(R.id.lladduser, userListFragment).show(userListFragment).commit();
    } else {
      fragmentTransaction.show(userListFragment).commit();
    }
    // Uses a dark status bar font while the list is visible; switchToUser restores the transparent
    // style.
    ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).statusBarColor(R.color.colorPrimary).init();
    return false;
  }

  /**
   * Clears isRest on every page, hides the list, then moves the pager to the page of the given
   * user and rebinds the controls; an unknown id leaves the page unchanged.
   */
  private void switchToUser(String userId) {
    for (MyLiveData data : liveDataList) {
      data.setIsRest(0);
    }
    adapter.notifyDataSetChanged();

    if (userListFragment != null) {
      ImmersionBar.with(this).transparentStatusBar().init();
      getSupportFragmentManager().beginTransaction().hide(userListFragment).commit();
      lladduser.setVisibility(View.GONE);
    }
    for (int i = 0; i < liveDataList.size(); i++) {
      if (!userId.equals(liveDataList.get(i).getUserId())) continue;
      currentIndex = i;
      mViewPager.setCurrentItem(currentIndex, true);
      if (controlFragment != null)
        controlFragment.bindLiveData(liveDataList.get(i));
      break;
    }
  }

  /**
   * 房间状态监听回调
   *
   * @param state 状态信息
   */
  @Override
  public void onRoomStateChanged(QNRoomState state) {
    Logger.debug("onRoomStateChanged:" + state.name());
    // Tracks are published and joined set only on the first connection; a reconnection just
    // refreshes the pages.
    switch (state) {
      case RECONNECTING:
        showToast(getString(R.string.reconnecting_to_room));
        break;
      case CONNECTED:
        engine.publishTracks(trackInfoList);
        joined = true;
        showToast(getString(R.string.connected_to_room));
        break;
      case RECONNECTED:
        showToast(getString(R.string.connected_to_room));
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        break;
      case CONNECTING:
        // The connecting text is formatted with an empty argument.
        showToast(getString(R.string.connecting_to, ""));
        break;
      default:
        break;
    }
  }

  /**
   * 远端用户加入房间
   *
   * @param remoteUserID 远端用户加入房间的 ID
   */
  @Override
  public void onRemoteUserJoined(String remoteUserID, String userData) {
    Log.e("远端加入直播", remoteUserID + "," + userData);
  }

  @Override
  public void onLocalPublished(List<QNTrackInfo> list) {
    // Joining the chat group waits until publishing has succeeded.
    joinGroupChat();

    // Sends the muted states set in createTrackInfos from the room's ban flags.
    engine.muteTracks(trackInfoList);
    engine.enableStatistics();
    // An admin starts the merged stream with its own audio and video, and the video option is kept
    // in mergeOption.
    if (isAdmin) {
      if (audioTrack != null && videoTrack != null) {
        List<QNMergeTrackOption> list1 = new ArrayList<>();
        list1.add(createMergeOption(audioTrack));
        mergeOption = createMergeOption(videoTrack);
        list1.add(mergeOption);
        engine.setMergeStreamLayouts(list1, null);
      }
    }
  }

  /**
   * 远端用户发布了新的 Track
   *
   * @param remoteUserID 远端用户加入房间的 ID
   * @param list         远端用户发布的 Track 列表
   */
  @Override
  public void onRemotePublished(String remoteUserID, List<QNTrackInfo> list) {
    // The reported list replaces the user's stored tracks in this activity and in the user list.
    updateTrackList(remoteUserID, list);
    if (userListFragment != null) {
      userListFragment.updateTrackList(remoteUserID, list);
    }
  }

  @Override
  public void onRemoteUnpublished(String remoteUserID, List<QNTrackInfo> list) {
    // Handled like publishing: the reported list replaces the stored tracks.
    updateTrackList(remoteUserID, list);
    if (userListFragment != null) {
      userListFragment.updateTrackList(remoteUserID, list);
    }
  }

  /**
   * Only users that already have a page are updated; trackMap gets the new list only then.
   */
  private void updateTrackList(String remoteUserID, List<QNTrackInfo> list) {
    for (int i = 0; i < liveDataList.size(); i++) {
      MyLiveData data = liveDataList.get(i);
      if (data != null && data.getUserId().equals(remoteUserID)) {
        trackMap.put(remoteUserID, list);
        data.setTrackList(list);
        adapter.notifyDataSetChanged();
        break;
      }
    }
  }

  @Override
  public void onStatisticsUpdated(QNStatisticsReport qnStatisticsReport) {

  }

  /**
   * 远端用户更新了 Track 状态
   *
   * @param userID     远端用户加入房间的 ID
   * @param trackInfos 更新状态后的 Track 列表
   */
  @Override
  public void onRemoteUserMuted(String userID, List<QNTrackInfo> trackInfos) {
    // Copies the muted flag of the first reported video and audio tracks onto the stored tracks of
    // the same kind, then refreshes that user's page and the visible user list.
    if (TextUtils.isEmpty(userID) || !trackMap.containsKey(userID)) return;
    List<QNTrackInfo> list = trackMap.get(userID);
    for (QNTrackInfo trackInfo : list) {
      if (trackInfo.isVideo()) {
        for (QNTrackInfo trackInfo2 : trackInfos) {
          if (trackInfo2.isVideo()) {
            trackInfo.setMuted(trackInfo2.isMuted());
            break;
          }
        }
      } else if (trackInfo.isAudio()) {
        for (QNTrackInfo trackInfo2 : trackInfos) {
          if (trackInfo2.isAudio()) {
            trackInfo.setMuted(trackInfo2.isMuted());
            break;
          }
        }
      }
    }
    for (int i = 0; i < liveDataList.size(); i++) {
      MyLiveData data = liveDataList.get(i);
      if (data.getUserId().equals(userID)) {
        data.setTrackList(list);
        adapter.notifyDataSetChanged();
        break;
      }
    }
    if (userListFragment != null && !userListFragment.isHidden()) {
      userListFragment.updateMutedState(userID);
    }
  }

  /**
   * Track 被添加时触发的回调。
   *
   * @param remoteUserID 远端用户加入房间的 ID
   * @param list         已添加的远端 Track 列表
   */
  @Override
  public void onSubscribed(String remoteUserID, List<QNTrackInfo> list) {
    Logger.info("smack---->" + SmackConfigManager.getInstance().isEnabled());
    // Paging stays blocked until the page list and badge are updated.
    busy = true;
    boolean newData = false;
    // Only the first subscription for a user creates a page; later ones for a known user just
    // refresh the badge.
    if (!trackMap.containsKey(remoteUserID)) {
      newData = true;
      LiveUserModel userModel = new LiveUserModel();
      if (userInfoMap.containsKey(remoteUserID)) {
        userModel = userInfoMap.get(remoteUserID);
      }
      // Users whose info marks them admin are inserted at the front and selected; everyone else is
      // appended. Users not yet in userInfoMap get an empty model.
      if (userModel.isMadmin()) {
        MyLiveData data = new MyLiveData(remoteUserID, userModel, list);
        liveDataList.add(0, data);
        adapter.notifyDataSetChanged();
        currentIndex = 0;
        mViewPager.setCurrentItem(currentIndex, true);
        if (controlFragment != null) {
          controlFragment.bindLiveData(data);
        }
      } else {
        liveDataList.add(new MyLiveData(remoteUserID, userModel, list));
        adapter.notifyDataSetChanged();
      }
      trackMap.put(remoteUserID, list, userModel.isMadmin());
      // When the local user is admin, the new user's first audio track joins the merged stream;
      // their video joins only when their page is selected.
      if (isAdmin) {
        for (QNTrackInfo trackInfo : list) {
          if (trackInfo.isAudio()) {
            List<QNMergeTrackOption> list1 = new ArrayList<>();
            QNMergeTrackOption option = createMergeOption(trackInfo);
            list1.add(option);
            engine.setMergeStreamLayouts(list1, null);
            break;
          }
        }
      }
    }
    if (controlFragment != null) {
      // The badge counts every entry in trackMap including the local user, so the local user plus
      // two remote users shows 3.
      controlFragment.updateBadge(trackMap.size());
    }
    // The user list gets an entry only when a new page was created.
    if (userListFragment != null && newData) {
      LiveUserModel userModel = new LiveUserModel();
      if (userInfoMap.containsKey(remoteUserID)) {
        userModel = userInfoMap.get(remoteUserID);
      }
      userListFragment.addUser(new MyLiveData(remoteUserID, userModel, list));
    }
    busy = false;
  }

  @Override
  public void onRemoteUserLeft(String remoteUserID) {
    if (TextUtils.isEmpty(remoteUserID)) return;
    busy = true;
    // With pages self, A and B and B shown at index 2, A leaving at position 1 moves the index to
    // 1, still B; if the shown user leaves, the previous page is selected.
    int position = -1;
    for (int i = 0; i < liveDataList.size(); i++) {
      if (liveDataList.get(i).getUserId().equals(remoteUserID)) {
        position = i;
        break;
      }
    }
    if (position >= 0 && trackMap.containsKey(remoteUserID)) {
      if (userListFragment != null && position < liveDataList.size()) {
        userListFragment.removeUser(liveDataList.get(position));
      }
      liveDataList.remove(position);
      trackMap.remove(remoteUserID);
    }
    if (position >= 0 && currentIndex >= position) {
      currentIndex--;
      if (currentIndex < 0) currentIndex = 0;
    }
    adapter.notifyDataSetChanged();
    if (controlFragment != null && liveDataList != null) {
      if (currentIndex < liveDataList.size())
        controlFragment.bindLiveData(liveDataList.get(currentIndex));
      controlFragment.updateBadge(trackMap.size());
    }
    busy = false;
  }

  @Override
  public void onKickedOut(String userID) {
    // A kick is acted on only after the room was joined.
    if (joined) {
      showToast(getString(R.string.kicked_by_admin));
      finish();
    }
  }

  /**
   * 回调错误信息
   *
   * @param errorCode 错误码
   * @param msg       错误描述
   */
  @Override
  public void onError(int errorCode, String msg) {
    Logger.info(errorCode + "--" + msg);
    // Token-related codes share one message, 20500 means publishing failed and 20110 a server
    // failure; any other code gets a generic message, and only the first error is shown.
    if (errorCode == 10001 ||
        errorCode == 10002 ||
        errorCode == 20111 ||
        errorCode == 10004 ||
        errorCode == 20100 ||
        errorCode == 20103) {
      showErrorOnce("roomToken 错误，请重新加入房间");
    } else if (errorCode == 20500) {
      showErrorOnce("发布失败，请重新加入房间发布");
    } else if (errorCode == 20110) {
      showErrorOnce("服务端发生了一些问题，加入房间失败，请重试");
    } else {
      showErrorOnce("发生错误 请查看");
    }
  }

  @Override
  public void onAudioRouteChanged(QNAudioDevice qnAudioDevice) {

  }

  @Override
  public void onCreateMergeJobSuccess(String s) {

  }

  /**
   * The dialog cannot be dismissed without its button, which closes the activity.
   */
  private void showErrorDialog(String errorMessage) {
    new AlertDialog.Builder(this)
        .setTitle(getText(R.string.channel_error_title))
        .setMessage(errorMessage)
        .setCancelable(false)
        .setNeutralButton(
            R.string.ok,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int i) {
                dialog.cancel();
                finish();
              }
            })
        .create()
        .show();
  }

  private void showErrorOnce(String errorMessage) {
    if (!errorShown) {
      errorShown = true;
      showErrorDialog(errorMessage);
    }
  }
}
