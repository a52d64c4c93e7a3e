// Stand-in for GSYVideoPlayer's GSYVideoManager: the one media engine shared by all players and the
// player currently attached to it (with its list tag/position). Starting another player stops the
// previous one; pause/resume/release and leaving full screen act on the attached player.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Map;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private IPlayerManager player;
    private GSYBaseVideoPlayer listener;
    private String playTag = "";
    private int playPosition = -22;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public IPlayerManager getPlayer() {
        if (player == null) {
            player = PlayerFactory.getPlayManager();
        }
        return player;
    }

    /**
     * Loads url into the engine; its events go to whichever player is attached when they arrive.
     */
    public void prepare(Context context, String url, Map<String, String> headers) {
        getPlayer().prepare(context, url, headers, new IPlayerManager.Listener() {
            @Override
            public void onPrepared() {
                if (listener != null) listener.onPrepared();
            }

            @Override
            public void onCompletion() {
                if (listener != null) listener.onAutoCompletion();
            }

            @Override
            public void onError(int what, int extra) {
                if (listener != null) listener.onError(what, extra);
            }
        });
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    /**
     * Attaches a player; a different player attached before is stopped first.
     */
    public void setListener(GSYBaseVideoPlayer newListener) {
        GSYBaseVideoPlayer old = listener;
        listener = newListener;
        if (old != null && old != newListener && !old.isLinkedTo(newListener)) {
            old.onCompletion();
        }
    }

    /**
     * Hands the attached engine over without stopping it (entering/leaving full screen).
     */
    public void switchListener(GSYBaseVideoPlayer newListener) {
        listener = newListener;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public static void onPause() {
        GSYBaseVideoPlayer current = instance().listener;
        if (current != null) {
            current.onVideoPause();
        }
    }

    public static void onResume() {
        GSYBaseVideoPlayer current = instance().listener;
        if (current != null) {
            current.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYBaseVideoPlayer current = manager.listener;
        manager.listener = null;
        if (current != null) {
            current.onCompletion();
        }
        if (manager.player != null) {
            manager.player.release();
        }
        manager.playTag = "";
        manager.playPosition = -22;
    }

    /**
     * @return true when a full-screen player was showing and has been closed
     */
    public static boolean backFromWindowFull(Context context) {
        View full = findFull(CommonUtil.scanForActivity(context));
        if (full instanceof GSYBaseVideoPlayer) {
            ((GSYBaseVideoPlayer) full).backFromFull();
            return true;
        }
        return false;
    }

    public static boolean isFullState(Activity activity) {
        return findFull(activity) != null;
    }

    private static View findFull(Activity activity) {
        if (activity == null) return null;
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        return content == null ? null : content.findViewById(R.id.full_id);
    }
}
