// Stand-in for GSYVideoPlayer's GSYVideoProgressListener: playback progress reports.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /**
     * @param progress        played part in percent (0..100)
     * @param secProgress     buffered part in percent
     * @param currentPosition position in ms
     * @param duration        length in ms (0 while unknown)
     */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
