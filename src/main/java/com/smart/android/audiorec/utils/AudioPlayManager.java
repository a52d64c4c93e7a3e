/*
 * Plays local audio files through one reused MediaPlayer, with play acting as a toggle. The first
 * call prepares asynchronously, later calls for the same path pause or resume, and a different
 * path stops the current one first. The prepared, preparing and paused flags track the player's
 * state, and stop returns the player to idle so it can take a new source. Listener callbacks
 * report start, pause, resume and completion with the current path.
 */
package com.smart.android.audiorec.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

public class AudioPlayManager {
    private MediaPlayer player;
    private String currentPath;
    private int seekPosition;
    private boolean prepared = false;
    private boolean paused = false;
    private boolean preparing = false;
    private IAudioPlayListener playListener;

    public void setPlayListener(IAudioPlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * 播放音频
     */
    public void play(final Context context, final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Switching to another path resets the player, while the same path keeps its state so the
        // call toggles.
        if (!TextUtils.isEmpty(currentPath)) {
            if (!currentPath.equals(path)) {
                stop();
            }
        }
        currentPath = path;
        // prepared is set only in onPrepared. Until then, a call starts preparation unless one is pending.
        if (prepared) { // 准备完成后才暂停或播放
            if (player == null) {
                return;
            }
            if (isPlaying() && !paused) {
                player.pause();
                paused = true;
                if (playListener != null) playListener.onPlayPause(currentPath);
            } else {
                player.start();
                paused = false;
                if (playListener != null) playListener.onPlayResume(currentPath);
            }
        } else if (!preparing) {
            // Calls made while preparing is true are ignored, so taps during async preparation do
            // not start a second prepare.
            startPlayback(context, currentPath);
        }
    }

    private void startPlayback(final Context context, final String currentPath) {
        // The player is created once and reused; stop() resets it to idle so setDataSource can be
        // called again.
        if (player == null) {
            player = new MediaPlayer();
        }
        File file = new File(currentPath);
        if (file.exists()) {
            try {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(file.getAbsolutePath());
                player.prepareAsync();
                // Set only after prepareAsync returns, so a failure before it leaves preparing
                // false and the next play retries.
                preparing = true;
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        // Playback starts at seekPosition, which stop() resets to 0.
                        mp.seekTo(seekPosition);
                        preparing = false;
                        prepared = true;
                    }
                });

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion resets all state, so the next play prepares the file again.
                        // The outer currentPath is named because the parameter shadows it.
                        stop();
                        if (playListener != null) playListener.onPlayComplete(AudioPlayManager.this.currentPath);
                    }
                });
                // Reported when preparation begins, before any audio is heard.
                if (playListener != null) playListener.onPlayStart(this.currentPath);
            } catch (Exception e) {
                Toast.makeText(context, "播放音频出错", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "文件获取出错", Toast.LENGTH_SHORT).show();
        }
    }

    public void pause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying() && !paused) {
            player.pause();
            paused = true;
            if (playListener != null) playListener.onPlayPause(currentPath);
        }
    }

    public boolean isPlaying() {
        return player != null ? player.isPlaying() : false;
    }

    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public void release() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
        player = null;
        playListener = null;
    }

    public void stop() {
        boolean wasPrepared = prepared;
        prepared = false;
        preparing = false;
        paused = false;
        seekPosition = 0;
        if (player != null) {
            // stop() is sent only when the player had reached prepared; reset() then returns it to
            // idle so it can accept a new data source.
            if (wasPrepared) player.stop();
            player.reset();
        }
    }
}
