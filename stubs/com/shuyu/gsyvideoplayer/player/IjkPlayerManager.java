// Stand-in for GSYVideoPlayer's IjkPlayerManager: no decoding here. It reads the media's duration from
// its metadata (when the source can be read), then keeps a playback clock (start, pause, seek, complete)
// and reports prepared/completion/error on the main thread.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Decodes nothing, unlike the library's manager, which plays through ijkplayer. prepare only reads
 * the duration from metadata on a background thread. The position is a clock from uptimeMillis
 * that advances while playing, and completion is found by polling every 200 ms. A source that
 * cannot be read gives duration 0 and is still reported as prepared, so its playback never
 * completes; only an empty url reports an error.
 */
public class IjkPlayerManager implements IPlayerManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private long duration;
    private long basePosition;
    private long startedAt;
    private boolean playing;
    private boolean released = true;
    private int generation;

    private final Runnable completionCheck = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            if (duration > 0 && getCurrentPosition() >= duration) {
                basePosition = duration;
                playing = false;
                if (listener != null) listener.onCompletion();
            } else {
                handler.postDelayed(this, 200);
            }
        }
    };

    @Override
    public void prepare(Context context, final String url, final Map<String, String> headers, Listener listener) {
        release();
        this.listener = listener;
        this.released = false;
        this.duration = 0;
        this.basePosition = 0;
        final int token = ++generation;
        if (TextUtils.isEmpty(url)) {
            handler.post(() -> {
                if (token == generation && this.listener != null) this.listener.onError(-1, 0);
            });
            return;
        }
        Thread reader = new Thread(() -> {
            final long length = readDuration(url, headers);
            handler.post(() -> {
                if (token != generation || released) return;
                duration = length;
                if (IjkPlayerManager.this.listener != null) IjkPlayerManager.this.listener.onPrepared();
            });
        }, "gsy-prepare");
        reader.setDaemon(true);
        reader.start();
    }

    private static long readDuration(String url, Map<String, String> headers) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("file://")) {
                retriever.setDataSource(url.substring("file://".length()));
            } else if (url.startsWith("/")) {
                retriever.setDataSource(url);
            } else {
                retriever.setDataSource(url, headers == null ? new HashMap<String, String>() : headers);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void start() {
        if (released || playing) return;
        if (duration > 0 && basePosition >= duration) basePosition = 0;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        handler.removeCallbacks(completionCheck);
        handler.postDelayed(completionCheck, 200);
    }

    @Override
    public void pause() {
        if (!playing) return;
        basePosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completionCheck);
    }

    @Override
    public void seekTo(long positionMs) {
        long target = Math.max(0, positionMs);
        if (duration > 0) target = Math.min(target, duration);
        basePosition = target;
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public long getCurrentPosition() {
        long position = playing ? basePosition + (SystemClock.uptimeMillis() - startedAt) : basePosition;
        return duration > 0 ? Math.min(position, duration) : position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void release() {
        generation++;
        playing = false;
        released = true;
        basePosition = 0;
        handler.removeCallbacks(completionCheck);
        listener = null;
    }
}
