// Stand-in for GSYVideoPlayer's OrientationUtils: ties a player to its activity's screen orientation;
// turning to landscape is answered by the player's onConfigurationChanged (full screen), and
// resolveByClick turns the screen itself.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final GSYBaseVideoPlayer videoPlayer;
    private boolean enable = true;
    private boolean land;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean getIsLand() {
        return land;
    }

    public GSYBaseVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Toggles the activity between landscape and portrait.
     */
    public void resolveByClick() {
        if (!enable || activity == null) return;
        land = !land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Back to portrait, when resolveByClick turned the screen.
     */
    public int backToProtVideo() {
        if (land && activity != null) {
            land = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return 500;
        }
        return 0;
    }

    /**
     * Stops following the device's orientation.
     */
    public void releaseListener() {
        enable = false;
    }
}
