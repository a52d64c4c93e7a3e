/*
 * Every IPlayback call is forwarded unchanged to the Player obtained in onCreate, so the playback
 * state lives in Player.getInstance() rather than in the service. Clients must stop calling the
 * service once onDestroy has run, because player is null after that.
 */
package com.talverio.android.learncenter.player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Local service that plays audio through the shared Player. Bound screens get it from
 * LocalBinder.getService() and use it as their IPlayback.
 */
public class PlaybackService extends Service implements IPlayback {

    private final IBinder binder = new LocalBinder();
    private Player player;

    /**
     * The binder hands back the service object itself, so it only works for clients in the same
     * process.
     */
    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance comes from Player.getInstance(), so the service shares it with other code
        // in the process instead of creating its own.
        player = Player.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the started service, it recreates it later without the intent; the
        // intent is ignored here anyway.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The player is released before the field is dropped; after this line every forwarding
        // method would throw NullPointerException.
        player.release();
        player = null;
        super.onDestroy();
    }

    @Override
    public boolean play() {
        return player.play();
    }

    @Override
    public boolean playSong(Song song) {
        return player.playSong(song);
    }

    @Override
    public boolean pause() {
        return player.pause();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public Song getCurrentSong() {
        return player.getCurrentSong();
    }

    @Override
    public boolean seekTo(int position) {
        return player.seekTo(position);
    }

    @Override
    public void setPlayMode(PlayMode mode) {
        player.setPlayMode(mode);
    }

    @Override
    public void registerCallback(Callback callback) {
        // Callbacks are registered with the Player, so they receive its events no matter which
        // client registered them.
        player.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        player.unregisterCallback(callback);
    }
}
