/*
 * Shows one live participant's RTC tracks in an inflated card: a surface for one video track, a
 * no-video placeholder, a name and avatar, and microphone and camera icons. applyUserTrackInfo
 * stores the engine and user data, clears earlier tracks and fills the info bar. It then passes
 * the tracks to addTrackInfos, which splits audio from video and picks one video track to render.
 * For remote users, an engine audio callback posts throttled microphone-level icon updates to the
 * UI thread. Clicking the state icons flips the model's ban flags and reports the new value
 * through OnMuteListener.
 */
package com.android.smart.qndroid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.net.model.LiveUserModel;
import com.android.smart.qndroid.net.model.MyLiveData;
import com.android.smart.qndroid.utils.AudioDataUtil;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNSurfaceView;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.QNTrackKind;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.Logger;
import com.smart.android.utils.RongGenerate;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.webrtc.RendererCommon;

public class UserTrackView extends FrameLayout {
    /**
     * Guards initView so the layout is inflated only once.
     */
    private boolean initialized = false;
    private QNRTCEngine engine;

    private TextView audioView;

    private String userId;
    /**
     * Holds at most one audio track, and a later audio track replaces it. Video tracks collect in
     * trackInfos in the order they arrive.
     */
    private QNTrackInfo audioTrackInfo;
    private List<QNTrackInfo> trackInfos = new ArrayList<>();

    /**
     * The video track currently bound to surfaceView, or null. setVisibility reads it to decide
     * whether the surface may be shown.
     */
    private QNTrackInfo renderedTrackInfo = null;
    private int previousIndex = -1;
    private int currentIndex = -1;

    private QNSurfaceView surfaceView;
    private ImageView microphoneStateView;
    private ImageView videoStateView;

    private ViewGroup largeParent;

    private RelativeLayout noVideoLayout;

    private TextView nameView;
    private ImageView logoView;

    /**
     * The user data last applied, or null after reset. The ban flags in its model decide which
     * icons are shown.
     */
    private MyLiveData liveData;

    public UserTrackView(Context context) {
        super(context);
        initView();
    }

    public UserTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (initialized) {
            return;
        }
        initialized = true;
        // With attachToRoot set to true, the layout's views become children of this frame.
        LayoutInflater.from(getContext()).inflate(getLayout(), this, true);
    }

    /**
     * Subclasses override this to use another layout. That layout must contain every view id that
     * onFinishInflate looks up.
     */
    protected int getLayout() {
        return R.layout.user_tracks_view;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns a new list with the audio track first when there is one, then the video tracks in
     * the order they were added. Changing the returned list does not change this view.
     */
    public List<QNTrackInfo> getTrackInfos() {
        List<QNTrackInfo> trackInfos = new ArrayList<>();
        if (audioTrackInfo != null) {
            trackInfos.add(audioTrackInfo);
        }
        trackInfos.addAll(this.trackInfos);
        return trackInfos;
    }

    /**
     * Same as applyUserTrackInfo with a resHeight of 0.
     */
    public void setUserTrackInfo(QNRTCEngine engine, MyLiveData userId, List<QNTrackInfo> trackInfos) {
        applyUserTrackInfo(engine, userId, trackInfos, 0);
    }

    public void applyUserTrackInfo(QNRTCEngine engine, MyLiveData userInfo,
                                   List<QNTrackInfo> trackInfos, int resHeight) {
        // A null user leaves every field unchanged, including the previous engine and tracks.
        if (userInfo == null) return;
        this.liveData = userInfo;
        // trackInfos must not be null, because its size is read here.
        Logger.info("setUserTrackInfo" + userInfo.getUserId() + "，" + trackInfos.size());
        this.engine = engine;
        this.userId = userInfo.getUserId();
        // Track state is cleared before the userId check. An empty id therefore leaves the view
        // with no stored tracks and nothing re-rendered.
        this.audioTrackInfo = null;
        this.trackInfos.clear();
        this.renderedTrackInfo = null;
        if (TextUtils.isEmpty(userId)) return;
        // Views that hide the info bar skip the name, the avatar and the placeholder text.
        if (isBottomInfoVisible()) {
            LiveUserModel userModel = userInfo.getUserInfo();
            if (userModel != null) {
                // The local user gets a fixed label instead of the model's name.
                nameView.setText(userInfo.isMine() ? "我" : userModel.getName());
                if (!TextUtils.isEmpty(userModel.getAvatar())) {
                    ImageLoader.loadCircle(getContext(), userModel.getAvatar(), logoView);
                } else {
                    // Without an avatar URL, a bitmap is generated from the name at 27 dp,
                    // converted to pixels for this screen.
                    logoView.setImageBitmap(RongGenerate.generateAvatar(userModel.getName(), DisplayUtil.dip2px(logoView.getContext(), 27), 10));
                }
                // The no-video placeholder text is the user's name followed by a fixed suffix.
                audioView.setText(userModel.getName() + "没有开放视频");
            } else {
                nameView.setText("");
            }
        }
        // Adding the tracks also refreshes the mute icons and renders one video track.
        this.addTrackInfos(trackInfos);
        // Only remote users with an audio track get a level callback. The local user's microphone
        // icon follows only the mute and ban state.
        if (!userInfo.isMine() && this.audioTrackInfo != null) {
            this.engine.setRemoteAudioCallback(this.audioTrackInfo,
                    (trackId, buffer, bytesPerSample, channelCount, samplesPerChannel, sampleRate) ->
                            onRemoteAudioData(userInfo, trackId, buffer, bytesPerSample, channelCount, samplesPerChannel, sampleRate));
        }
    }

    /**
     * Time of the last level-icon refresh. It is written from the engine's audio callback.
     */
    private long lastAudioUpdateTime;

    /**
     * Frames are dropped when there is no model, audio is banned or the track is muted, so the
     * icon keeps its ban or mute image.
     */
    private void onRemoteAudioData(MyLiveData data, String trackId, ByteBuffer buffer, int bytesPerSample, int channelCount, int samplesPerChannel, int sampleRate) {
        LiveUserModel userModel = data.getUserInfo();
        if (userModel == null) {
            return;
        }
        if (userModel.getIsBanAudio() == 1) {
            return;
        }
        if (audioTrackInfo != null && audioTrackInfo.isMuted()) {
            return;
        }
        // Refresh the microphone level icon at most every 400 ms
        if (System.currentTimeMillis() - lastAudioUpdateTime > 400) {
            // With callbacks every 10 ms and a refresh at 1000 ms, frames up to 1400 ms are
            // dropped and the frame at 1410 ms triggers the next refresh.
            lastAudioUpdateTime = System.currentTimeMillis();
            // The view's context must be an Activity, or this cast throws inside the audio
            // callback.
            Activity activity = (Activity) getContext();
            activity.runOnUiThread(
                    () -> updateAudioLevel(buffer,bytesPerSample));
        }
    }

    private void updateAudioLevel(ByteBuffer buffer, int bytesPerSample) {
        // AudioDataUtil picks the icon resource from the sample buffer and the sample width.
        microphoneStateView.setImageResource(AudioDataUtil.getSmallMicIcon(buffer,bytesPerSample));
    }

    /**
     * This clears state and hides the video but keeps the surface for reuse. dispose releases the
     * surface.
     */
    public void reset() {
        logDebug("UserTrackView", "reset()");
        this.engine = null;
        this.userId = null;
        this.audioTrackInfo = null;
        trackInfos.clear();
        this.currentIndex = -1;
        surfaceView.setVisibility(GONE);
        largeParent.setVisibility(GONE);
        this.renderedTrackInfo = null;
        noVideoLayout.setVisibility(GONE);
        nameView.setText("");
        this.liveData = null;
    }

    public void dispose() {
        logDebug("UserTrackView", "dispose()");
        this.surfaceView.release();
    }

    /**
     * Each track is stored without rendering, then one updateRenderTrack call picks the track to
     * show. Passing the same video track twice stores it twice.
     */
    public void addTrackInfos(List<QNTrackInfo> trackInfos) {
        logDebug("UserTrackView", "onAddTrackInfo()");
        for (QNTrackInfo trackInfo : trackInfos) {
            addTrackInfo(trackInfo, false);
        }
        updateRenderTrack();
    }


    /**
     * An audio track overwrites the single audio slot. Any other kind of track is treated as
     * video.
     */
    private void addTrackInfo(QNTrackInfo trackInfo, boolean autoRender) {
        if (QNTrackKind.AUDIO.equals(trackInfo.getTrackKind())) {
            this.audioTrackInfo = trackInfo;
        } else {
            this.trackInfos.add(trackInfo);
        }

        if (autoRender) {
            updateRenderTrack();
        }
    }

    /**
     * Sets the microphone icon from the audio track's mute flag. It then shows the no-video layout
     * when there is no video track or the first one is muted: one muted camera track gives
     * VISIBLE, one live track gives GONE.
     */
    public void refreshMuteState() {
        logDebug("UserTrackView", "onTracksMuteChanged()");
        if (audioTrackInfo != null) {
            updateMicrophoneState(audioTrackInfo.isMuted());
        } else {
            setMicrophoneStateVisibilityInner(INVISIBLE);
        }
        int visibility;
        if (trackInfos == null || trackInfos.isEmpty()) {
            visibility = View.VISIBLE;
        } else {
            visibility = trackInfos.get(0).isMuted() ? View.VISIBLE : View.GONE;
        }
        setVudioViewStateVisibility(visibility);
    }

    /**
     * Refreshes the icons, then picks the camera track: the track tagged camera, otherwise the
     * first video track that is not the screen track. A screen track wins when both exist. For
     * example, tracks tagged x and screen give camera = x, and the screen track is rendered.
     */
    private void updateRenderTrack() {
        refreshMuteState();
        QNTrackInfo cameraTrackInfo = findTrackByTag("camera");
        QNTrackInfo screenTrackInfo = findTrackByTag("screen");
        if (cameraTrackInfo == null && !trackInfos.isEmpty()) {
            List<QNTrackInfo> list = new ArrayList<>(trackInfos);
            list.remove(screenTrackInfo);
            if (!list.isEmpty()) {
                cameraTrackInfo = list.get(0);
            }
        }
        QNTrackInfo trackInfo = null;
        if (cameraTrackInfo != null && screenTrackInfo != null) {
            logDebug("UserTrackView", "contains camera and screen track info");
            trackInfo = screenTrackInfo;
        } else if (cameraTrackInfo != null) {
            logDebug("UserTrackView", "just contains camera track info");
            trackInfo = cameraTrackInfo;
        } else if (screenTrackInfo != null) {
            logDebug("UserTrackView", "just contains screen track info");
            trackInfo = screenTrackInfo;
        }
        renderTrack(trackInfo);
    }


    /**
     * Returns the first video track whose tag equals the given text. A null tag never matches.
     */
    private QNTrackInfo findTrackByTag(String tag) {
        for (QNTrackInfo trackInfo : trackInfos) {
            if (tag.equals(trackInfo.getTag())) {
                return trackInfo;
            }
        }
        return null;
    }


    /**
     * Binds the chosen track to the surface and shows it. When the track is null or binding
     * throws, it shows the no-video layout instead. liveData must be set, because its id and
     * isMine flag are read here.
     */
    private void renderTrack(QNTrackInfo trackInfo) {
        Logger.debug("setRenderWindow-----1---"+liveData.getUserId());
        Logger.debug("setRenderWindow---3-----");
        this.renderedTrackInfo = trackInfo;
        if (this.renderedTrackInfo != null) {
            Logger.debug("setRenderWindow-----4---");
            surfaceView.setVisibility(VISIBLE);
            try {
                engine.setRenderWindow(this.renderedTrackInfo, surfaceView);
            }catch (Exception e){
                Log.e("UserTrackView", "setRenderWindow error", e);
                this.renderedTrackInfo = null;
                surfaceView.setVisibility(GONE);
                largeParent.setVisibility(GONE);
                noVideoLayout.setVisibility(VISIBLE);
                return;
            }
            Logger.debug("setRenderWindow---5-----");
            // The local preview fills and crops the surface, while remote video is fitted whole.
            if(liveData.isMine()){
                surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            }else{
                surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            }
            largeParent.setVisibility(VISIBLE);
        } else {
            Logger.debug("setRenderWindow---7-----");
            surfaceView.setVisibility(GONE);
            largeParent.setVisibility(GONE);
            noVideoLayout.setVisibility(VISIBLE);
        }
    }


    public void setMicrophoneStateVisibility(int visibility) {
    }

    private void setMicrophoneStateVisibilityInner(int visibility) {
    }


    /**
     * Sets the placeholder visibility. When the info bar is shown, it also sets the camera icon:
     * disabled while video is banned, closed while the placeholder is visible, open otherwise.
     */
    private void setVudioViewStateVisibility(int visibility) {
        noVideoLayout.setVisibility(visibility);
        if (isBottomInfoVisible()) {
            if (liveData != null) {
                LiveUserModel userModel = liveData.getUserInfo();
                if (userModel != null && userModel.getIsBanVideo() == 1) {
                    videoStateView.setImageResource(R.drawable.ic_live_small_video_diseable);
                } else {
                    videoStateView.setImageResource(visibility == VISIBLE ? R.drawable.ic_live_small_video_close : R.drawable.ic_live_small_video);
                }
            } else {
                videoStateView.setImageResource(visibility == VISIBLE ? R.drawable.ic_live_small_video_close : R.drawable.ic_live_small_video);
            }
        }
    }


    /**
     * Shows the disabled icon while audio is banned, whatever isMuted says. Otherwise it shows the
     * closed or open icon.
     */
    private void updateMicrophoneState(boolean isMuted) {
        if (liveData != null) {
            LiveUserModel userModel = liveData.getUserInfo();
            if (userModel != null && userModel.getIsBanAudio() == 1) {
                microphoneStateView.setImageResource(R.drawable.ic_live_small_microphone_diseable);
            } else {
                microphoneStateView.setImageResource(isMuted ? R.drawable.ic_live_small_microphone_close : R.drawable.ic_live_small_microphone);
            }
        } else {
            microphoneStateView.setImageResource(isMuted ? R.drawable.ic_live_small_microphone_close : R.drawable.ic_live_small_microphone);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binds the child views that every update method uses. The layout from getLayout must
        // contain all of these ids.
        largeParent = findViewById(R.id.qn_surface_view_large_parent);
        surfaceView = findViewById(R.id.qn_surface_view_large);

        microphoneStateView = findViewById(R.id.microphone_state_view);
        videoStateView = findViewById(R.id.video_state_view);
        noVideoLayout = findViewById(R.id.llnovideo);
        audioView = findViewById(R.id.qn_audio_view);
        nameView = findViewById(R.id.tvname);
        logoView = findViewById(R.id.ivlogo);
        findViewById(R.id.llmain).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The listener gets the current liveData, which is null after reset.
                    itemClickListener.onItemClick(liveData);
                }
            }
        });
        microphoneStateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (muteListener != null && liveData != null && liveData.getUserInfo() != null) {
                    LiveUserModel userModel = liveData.getUserInfo();
                    // This flips the ban flag between 1 and 0. Banning shows the disabled icon;
                    // lifting a ban follows the audio track's actual mute state.
                    int isBan = userModel.getIsBanAudio();
                    // The model is changed before the listener call and the icon refresh, so
                    // updateMicrophoneState reads the new flag.
                    userModel.setIsBanAudio(isBan == 1 ? 0 : 1);
                    muteListener.onAudioBanChanged(isBan == 1 ? 0 : 1);
                    updateMicrophoneState(isBan == 1 && (audioTrackInfo == null || audioTrackInfo.isMuted()));
                }
            }
        });
        videoStateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (muteListener != null && liveData != null && liveData.getUserInfo() != null) {
                    LiveUserModel userModel = liveData.getUserInfo();
                    int isBan = userModel.getIsBanVideo();
                    // The flag is written first so that setVudioViewStateVisibility reads the new
                    // value.
                    userModel.setIsBanVideo(isBan == 1 ? 0 : 1);
                    muteListener.onVideoBanChanged(isBan == 1 ? 0 : 1);
                    // Banning forces VISIBLE and shows the disabled icon. Lifting a ban follows the
                    // first video track's actual mute state.
                    setVudioViewStateVisibility(isBan == 1 && !trackInfos.isEmpty()
                            && !trackInfos.get(0).isMuted() ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Hides the whole bottom info bar when isBottomInfoVisible returns false.
        findViewById(R.id.llbottominfo).setVisibility(isBottomInfoVisible() ? VISIBLE : GONE);
    }

    /**
     * Subclasses return false to skip the name, avatar and camera icon updates and to hide the
     * bottom bar.
     */
    protected boolean isBottomInfoVisible() {
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        if(visibility==GONE){
            surfaceView.setVisibility(visibility);
        }else{
            if (renderedTrackInfo != null) {
                surfaceView.setVisibility(visibility);
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * Gives the view id's resource name for log tags, or an empty string when the id has no
     * resource entry.
     */
    public String getResourceName() {
        try {
            return getResources().getResourceEntryName(getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    private void logDebug(String tag, String content) {
        Log.d(tag + " " + getResourceName(), content);
    }

    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnMuteListener(OnMuteListener listener) {
        this.muteListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MyLiveData userId);
    }


    public OnMuteListener muteListener;

    /**
     * Both methods get the new ban flag, 1 for banned and 0 for allowed, after the model has
     * already been changed.
     */
    public interface OnMuteListener {
        void onAudioBanChanged(int mute);

        void onVideoBanChanged(int mute);
    }

}
