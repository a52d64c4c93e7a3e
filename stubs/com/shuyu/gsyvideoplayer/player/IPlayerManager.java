// Stand-in for GSYVideoPlayer's IPlayerManager: the media engine a player drives.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;

import java.util.Map;

public interface IPlayerManager {

    interface Listener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);
    }

    void prepare(Context context, String url, Map<String, String> headers, Listener listener);

    void start();

    void pause();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void release();
}
