/*
 * Drives one shared MediaPlayer from a PlayList: play starts or resumes the current song,
 * playPrevious and playNext move the list cursor and then play, and completion picks the next song
 * by play mode. The paused flag separates resuming a paused track from loading a new one, so the
 * song-changing calls clear it before playing. Listeners are notified on the calling thread after
 * each change, and release clears the singleton so getInstance builds a fresh Player.
 */
package com.talverio.android.learncenter.player;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放器控制
 */

public class Player implements MediaPlayer.OnCompletionListener, IPlayback {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built Player to
     * other threads.
     */
    private static volatile Player instance;
    private MediaPlayer mediaPlayer;
    private List<IPlayback.Callback> callbacks = new ArrayList<>(2);
    private PlayList playList;
    private boolean paused;

    private Player() {
        mediaPlayer = new MediaPlayer();
        // Routes end-of-song events from the MediaPlayer to onCompletion on this object.
        mediaPlayer.setOnCompletionListener(this);
        playList = new PlayList();
    }

    public static Player getInstance() {
        if (instance == null) {
            synchronized (Player.class) {
                if (instance == null) {
                    instance = new Player();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean play() {
        // Resume path: restarts the paused MediaPlayer without reset, so playback continues from
        // the paused position.
        if (paused) {
            paused = false;
            mediaPlayer.start();
            notifyPlayStateChanged(true);
            return true;
        }
        if (playList.selectFirstIfUnset()) {
            Song song = playList.getCurrentSong();
            try {
                // reset clears any earlier source before setDataSource; prepare is synchronous and
                // returns once the file is ready to start.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(song.getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                notifyPlayStateChanged(true);
            } catch (IOException e) {
                // A failed load is logged, listeners are told playback is off, and false is
                // returned.
                Log.e("Player", "play: ", e);
                notifyPlayStateChanged(false);
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * 播放歌曲
     * @param song 歌曲
     * @return true/false
     */
    @Override
    public boolean playSong(Song song) {
        if (song == null) return false;
        paused = false;
        // Replaces the whole queue with this one song before starting it.
        playList.getSongs().clear();
        playList.getSongs().add(song);
        return play();
    }

    /**
     * 播放上一首
     * @return true/false
     */
    public boolean playPrevious() {
        paused = false;
        if (playList.hasSongs()) {
            // The cursor moves first so play loads the new current song; play's result is ignored,
            // so true means the cursor moved.
            Song song = playList.previous();
            play();
            notifyPrevious(song);
            return true;
        }
        return false;
    }

    /**
     * 播放下一首
     * @return true/false
     */
    public boolean playNext() {
        paused = false;
        // hasNext(false) skips the LIST end check, so a manual next wraps to the first song in
        // every mode.
        if (playList.hasNext(false)) {
            Song song = playList.next();
            play();
            notifyNext(song);
            return true;
        }
        return false;
    }

    /**
     * 暂停播放
     * @return true/false
     */
    @Override
    public boolean pause() {
        // Pauses only while actually playing; setting paused makes the next play resume instead of
        // reloading.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            notifyPlayStateChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public Song getCurrentSong() {
        return playList.getCurrentSong();
    }

    @Override
    public boolean seekTo(int position) {
        if (playList.getSongs().isEmpty()) {
            return false;
        }

        Song current = playList.getCurrentSong();
        if (current != null) {
            // A target at or past the duration counts as finishing the song, e.g. seeking to
            // 200000 ms in a 180000 ms song runs onCompletion.
            if (current.getDuration() <= position) {
                onCompletion(mediaPlayer);
            } else {
                mediaPlayer.seekTo(position);
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        playList.setPlayMode(playMode);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // LIST at the last index leaves song null and starts nothing, SINGLE replays the current
        // song, and other cases advance when hasNext allows; listeners get the chosen song or
        // null.
        Song song = null;
        // 列表播放时，播放到最后一首后停止
        if (playList.getPlayMode() == PlayMode.LIST && playList.getCurrentIndex() == playList.getSize() - 1) {
        } else if (playList.getPlayMode() == PlayMode.SINGLE) {
            song = playList.getCurrentSong();
            play();
        } else if (playList.hasNext(true)){
            song = playList.next();
            play();
        }
        notifySongComplete(song);
    }

    public void release() {
        // The fields are nulled, so this instance can't be used again; clearing instance makes
        // getInstance build a new one.
        playList = null;
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        instance = null;
    }

    @Override
    public void registerCallback(IPlayback.Callback callback) {
        // There is no duplicate check, so a callback registered twice gets every event twice.
        callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(IPlayback.Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Callbacks run in registration order; they must not register or unregister during this loop,
     * since the list is iterated directly.
     */
    private void notifyPlayStateChanged(boolean isPlaying) {
        for (IPlayback.Callback callback : callbacks) {
            callback.onPlayStateChanged(isPlaying);
        }
    }

    private void notifyPrevious(Song song) {
        for (IPlayback.Callback callback : callbacks) {
            callback.onPrevious(song);
        }
    }

    private void notifyNext(Song song) {
        for (IPlayback.Callback callback : callbacks) {
            callback.onNext(song);
        }
    }

    private void notifySongComplete(Song song) {
        for (IPlayback.Callback callback : callbacks) {
            callback.onSongComplete(song);
        }
    }

}
