/*
 * Controls overlay for a live room: it shows the streamer's name and avatar, mute and camera
 * toggles, a camera switch, a user-list button with a count badge, and a hang-up button. Clicks go
 * to the host activity through OnCallEvents, which onAttach takes from the activity, and the mic
 * and camera toggles show the booleans it returns as the new state. Ban flags set by
 * setAudioBanned, setVideoBanned or bindLiveData block those two toggles and select the disabled
 * icons. updateMicLevel redraws the mic icon from audio data on the UI thread, and several setters
 * return early while the views are unbound.
 */
package com.android.smart.qndroid.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.net.model.LiveUserModel;
import com.android.smart.qndroid.net.model.MyLiveData;
import com.android.smart.qndroid.utils.AudioDataUtil;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;

import java.nio.ByteBuffer;

import q.rorbin.badgeview.QBadgeView;

/**
 * Fragment for call control.
 */
public class ControlFragment extends BaseFragment {
    @BindView(R.id.camera_switch_button)
    ImageButton mCameraSwitchButton;
    @BindView(R.id.user_button)
    ImageView user_button;
    @BindView(R.id.microphone_button)
    ImageView mToggleMuteButton;
    @BindView(R.id.camera_button)
    ImageView mToggleVideoButton;
    @BindView(R.id.ivlogo)
    ImageView ivlogo;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.lltop)
    RelativeLayout lltop;
    @BindView(R.id.bottom_button_layout)
    TableLayout llbottom;
    private OnCallEvents callEvents;
    /**
     * Mic and camera both start on; the ban setters turn them off, and toggle clicks replace them
     * with the value the host returns.
     */
    private boolean cameraOn = true;
    private boolean micOn = true;
    private boolean audioBanned;
    private boolean videoBanned;
    /**
     * Set by bindLiveData; the camera switch is shown only for the user's own stream and only
     * while the camera is on.
     */
    private boolean isMine;

    /**
     * The ban flag is stored even before the views are bound, but micOn drops only once the button
     * exists. Either way the mic ends up off, with the disabled icon when banned and the closed
     * icon otherwise.
     */
    public void setAudioBanned(boolean userIsBanAudio) {
        this.audioBanned = userIsBanAudio;
        if (mToggleMuteButton == null) return;
        this.micOn = false;
        if (userIsBanAudio) {
            mToggleMuteButton.setImageResource(R.drawable.ic_live_large_microphone_disable);
        } else {
            mToggleMuteButton.setImageResource(R.drawable.ic_live_large_microphone_close);
        }
    }

    /**
     * Works like setAudioBanned for the camera: cameraOn drops only once the view is bound.
     */
    public void setVideoBanned(boolean userIsBanVideo) {
        this.videoBanned = userIsBanVideo;
        if (mToggleVideoButton == null) return;
        cameraOn = false;
        if (userIsBanVideo) {
            mToggleVideoButton.setImageResource(R.drawable.ic_live_large_video_disable);
        } else {
            mToggleVideoButton.setImageResource(R.drawable.ic_live_large_video_close);
        }
    }

    /**
     * This may be called off the main thread, so the icon update is posted to the UI thread. A ban
     * takes priority over the mic state, and only an open mic gets a level icon, which
     * AudioDataUtil picks from the buffer and readSize.
     */
    public void updateMicLevel(final ByteBuffer byteBuffer, final int readSize) {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToggleMuteButton == null) return;
                if (audioBanned) {
                    mToggleMuteButton.setImageResource(R.drawable.ic_live_large_microphone_disable);
                } else if (micOn) {
                    int icon = AudioDataUtil.getLargeMicIcon(byteBuffer, readSize);
                    mToggleMuteButton.setImageResource(icon);
                } else {
                    mToggleMuteButton.setImageResource(R.drawable.ic_live_large_microphone_close);
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room;
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        // The badge starts at 1 and is bound to user_button, so this call has to come after the
        // views are bound.
        updateBadge(1);
    }

    private QBadgeView badgeView;
    /**
     * Starts false, so the first toggleControls call shows both bars and the next call hides them.
     */
    private boolean controlsShown;

    public void toggleControls() {
        if (controlsShown){
            llbottom.setVisibility(View.GONE);
            lltop.setVisibility(View.GONE);
        }else{
            llbottom.setVisibility(View.VISIBLE);
            lltop.setVisibility(View.VISIBLE);
        }
        controlsShown = !controlsShown;
    }

    @OnClick({R.id.disconnect_button, R.id.camera_switch_button, R.id.user_button, R.id.microphone_button, R.id.camera_button})
    public void onControlClick(View view) {
        if (view.getId() == R.id.disconnect_button) {
            callEvents.onDisconnect();
        } else if (view.getId() == R.id.camera_switch_button) {
            callEvents.onSwitchCamera();
        } else if (view.getId() == R.id.user_button) {
            callEvents.onShowUsers();
        } else if (view.getId() == R.id.microphone_button) {
            // A tap on a banned toggle is ignored and leaves both the icon and the state as they
            // are.
            if (audioBanned) {
                return;
            }
            // The host returns the new mic state, and the icon follows that value rather than a
            // local flip.
            this.micOn = callEvents.onToggleMic();
            mToggleMuteButton.setImageResource(micOn ? R.drawable.ic_live_large_microphone : R.drawable.ic_live_large_microphone_close);
        } else if (view.getId() == R.id.camera_button) {
            if (videoBanned) {
                return;
            }
            this.cameraOn = callEvents.onToggleCamera();
            mToggleVideoButton.setImageResource(cameraOn ? R.drawable.ic_live_large_video : R.drawable.ic_live_large_video_close);

            // Turning the camera off hides the switch button; for someone else's stream the switch
            // stays hidden.
            if (isMine) {
                mCameraSwitchButton.setVisibility(cameraOn ? View.VISIBLE : View.GONE);
            } else {
                mCameraSwitchButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first call creates the badge on user_button with its styling; later calls only change
     * the number.
     */
    public void updateBadge(int count) {
        if (badgeView == null) {
            badgeView = new QBadgeView(getActivity());
            badgeView.bindTarget(user_button)
                    .setBadgeTextSize(11, true)
                    .setGravityOffset(-2, -2, true)
                    .setBadgeTextColor(getResources().getColor(R.color.buttonTextColor))
                    .setBadgeBackgroundColor(getResources().getColor(R.color.appColorPrimary))
                    .setBadgeNumber(count);
        } else {
            badgeView.setBadgeNumber(count);
        }
    }

    public void bindLiveData(MyLiveData mLiveData) {
        // Does nothing for an empty user id or before the views are bound, so a call made too
        // early is lost.
        if (TextUtils.isEmpty(mLiveData.getUserId())) return;
        if (mCameraSwitchButton == null) return;
        this.isMine = mLiveData.isMine();
        if (mLiveData.isMine()) {
            mCameraSwitchButton.setVisibility(cameraOn ? View.VISIBLE : View.GONE);
        } else {
            mCameraSwitchButton.setVisibility(View.GONE);
        }
        if (mLiveData.getUserInfo() != null) {
            LiveUserModel user = mLiveData.getUserInfo();
            // The user's own stream gets a fixed title; any other stream gets the user's name
            // followed by a fixed suffix.
            tvname.setText(mLiveData.isMine() ? "我的直播" : (user.getName() + "的直播"));
            if (TextUtils.isEmpty(user.getAvatar())) {
                // Without an avatar URL, an avatar is generated from the name at 25 dp converted
                // to pixels; otherwise the URL is loaded as a circular image.
                ivlogo.setImageBitmap(RongGenerate.generateAvatar(user.getName(),
                        DisplayUtil.dpToPx(ivlogo.getContext(), 25), 10));
            } else {
                ImageLoader.loadCircle(getActivity(), user.getAvatar(), ivlogo);
            }
            if (mLiveData.isMine()) {
                // Ban flags come from the user record, where 1 means banned, and they apply only
                // to the user's own stream. Only a ban changes the icons, so a lifted ban leaves
                // the current icons in place.
                audioBanned = user.getIsBanAudio() == 1;
                videoBanned = user.getIsBanVideo() == 1;
                if (audioBanned) {
                    mToggleMuteButton.setImageResource(R.drawable.ic_live_large_microphone_disable);
                }
                if (videoBanned) {
                    mToggleVideoButton.setImageResource(R.drawable.ic_live_large_video_disable);
                }
            }
        } else {
            // Without user info the name is cleared and the default avatar is shown.
            tvname.setText("");
            ivlogo.setImageResource(R.drawable.image_avatar_default_teacher_man);
        }
    }

    /**
     * Implemented by the host activity; the two toggle methods return the state after the toggle,
     * and the fragment displays that state.
     */
    public interface OnCallEvents {
        void onDisconnect();

        void onSwitchCamera();

        boolean onToggleMic();

        boolean onToggleCamera();

        boolean onShowUsers();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnCallEvents; otherwise this cast throws
        // ClassCastException on attach.
        callEvents = (OnCallEvents) activity;
    }
}
