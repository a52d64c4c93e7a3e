/*
 * Defines the playback contract: play, pause, seek and song-change calls report success as
 * booleans, and registered Callback objects hear about play-state changes, track steps and song
 * completion.
 */
package com.talverio.android.learncenter.player;

/**
 * 播放控制器
 */

public interface IPlayback {

    boolean play();

    boolean playSong(Song song);

    boolean pause();

    boolean isPlaying();

    int getCurrentPosition();

    Song getCurrentSong();

    /**
     * 跳转到指定的时间位置
     * @param position 时间(毫秒)
     */
    boolean seekTo(int position);

    // 设置循环模式
    void setPlayMode(PlayMode mode);

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    /**
     * Implementations call these listeners synchronously; Player passes a null Song to
     * onSongComplete when playback stops instead of moving on.
     */
    interface Callback {
        /**
         * 开始和暂停
         * @param isPlaying 是否正在播放
         */
        void onPlayStateChanged(boolean isPlaying);
        /**
         * 上一曲
         */
        void onPrevious(Song song);
        /**
         * 下一曲
         */
        void onNext(Song song);
        /**
         * 播放完成
         */
        void onSongComplete(Song song);
    }
}
