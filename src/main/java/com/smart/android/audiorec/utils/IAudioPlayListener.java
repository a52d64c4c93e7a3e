package com.smart.android.audiorec.utils;

/**
 * Playback events of AudioPlayManager; each receives the path being played.
 */
public interface IAudioPlayListener {

    void onPlayStart(String path);

    void onPlayPause(String path);

    void onPlayResume(String path);

    void onPlayComplete(String path);
}
