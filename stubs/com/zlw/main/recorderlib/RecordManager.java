// Stand-in for ZlwAudioRecorder's RecordManager: the recorder's state machine (start, pause, resume,
// stop), the output file in the chosen directory and format, and the listener calls. No microphone
// is read: while "recording" it reports silence (sound size 0, flat spectrum), and on stop it writes a
// silent file as long as the time spent recording (pauses excluded), then hands it to the result listener.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final String TAG = "RecordManager";
    private static final long METER_INTERVAL_MS = 100;
    private static volatile RecordManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RecordConfig config = new RecordConfig();
    private Application context;
    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordFftDataListener fftDataListener;
    private File outputFile;
    private long recordedMs;
    private long segmentStart;

    private final Runnable meter = new Runnable() {
        @Override
        public void run() {
            if (state != RecordHelper.RecordState.RECORDING) return;
            if (soundSizeListener != null) soundSizeListener.onSoundSize(0);
            if (fftDataListener != null) fftDataListener.onFftData(new byte[128]);
            handler.postDelayed(this, METER_INTERVAL_MS);
        }
    };

    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {
                    instance = new RecordManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, boolean showLog) {
        this.context = application;
        Logger.IsDebug = showLog;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void changeRecordDir(String recordDir) {
        config.setRecordDir(recordDir);
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.resultListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        this.soundSizeListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        this.fftDataListener = listener;
    }

    public void start() {
        if (state != RecordHelper.RecordState.IDLE && state != RecordHelper.RecordState.FINISH) {
            Logger.e(TAG, "start: recorder is %s", state.name());
            return;
        }
        File dir = recordDir();
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            notifyError("录音文件夹不可用");
            return;
        }
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.SIMPLIFIED_CHINESE).format(new Date())
                + config.getFormat().getExtension();
        outputFile = new File(dir, name);
        recordedMs = 0;
        segmentStart = SystemClock.elapsedRealtime();
        setState(RecordHelper.RecordState.RECORDING);
        handler.removeCallbacks(meter);
        handler.post(meter);
    }

    public void pause() {
        if (state != RecordHelper.RecordState.RECORDING) return;
        recordedMs += SystemClock.elapsedRealtime() - segmentStart;
        handler.removeCallbacks(meter);
        setState(RecordHelper.RecordState.PAUSE);
    }

    public void resume() {
        if (state != RecordHelper.RecordState.PAUSE) return;
        segmentStart = SystemClock.elapsedRealtime();
        setState(RecordHelper.RecordState.RECORDING);
        handler.post(meter);
    }

    public void stop() {
        if (state != RecordHelper.RecordState.RECORDING && state != RecordHelper.RecordState.PAUSE) return;
        if (state == RecordHelper.RecordState.RECORDING) {
            recordedMs += SystemClock.elapsedRealtime() - segmentStart;
        }
        handler.removeCallbacks(meter);
        setState(RecordHelper.RecordState.STOP);
        final File file = outputFile;
        final long duration = recordedMs;
        final RecordConfig.RecordFormat format = config.getFormat();
        Thread writer = new Thread(() -> {
            final boolean written = writeSilence(file, duration, format, config.getSampleRate());
            handler.post(() -> {
                if (!written) {
                    setState(RecordHelper.RecordState.IDLE);
                    notifyError("录音文件写入失败");
                    return;
                }
                if (resultListener != null) resultListener.onResult(file);
                setState(RecordHelper.RecordState.FINISH);
                setState(RecordHelper.RecordState.IDLE);
            });
        }, "record-writer");
        writer.start();
    }

    private File recordDir() {
        // With no directory set, this stub falls back to a Record folder in the app's external
        // files directory, or in its internal one when that is unavailable, and without init it
        // gets no directory, so start reports an error; the library's RecordConfig starts with a
        // Record folder at the root of external storage instead.
        if (config.getRecordDir() != null) {
            return new File(config.getRecordDir());
        }
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "Record");
    }

    private void setState(RecordHelper.RecordState newState) {
        state = newState;
        Logger.i(TAG, "state: %s", newState.name());
        if (stateListener != null) stateListener.onStateChange(newState);
    }

    private void notifyError(String error) {
        Logger.e(TAG, error);
        if (stateListener != null) stateListener.onError(error);
    }

    /** Writes durationMs of silence in the given format. */
    private static boolean writeSilence(File file, long durationMs, RecordConfig.RecordFormat format, int sampleRate) {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            if (format == RecordConfig.RecordFormat.MP3) {
                // MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono; all-zero side info decodes as silence.
                byte[] frame = new byte[417];
                frame[0] = (byte) 0xFF;
                frame[1] = (byte) 0xFB;
                frame[2] = (byte) 0x90;
                frame[3] = (byte) 0xC4;
                long frames = (long) Math.ceil(durationMs * 44100.0 / 1152 / 1000);
                for (long i = 0; i < frames; i++) out.write(frame);
            } else {
                // Output here is always mono 16-bit samples, while the library's RecordConfig also
                // lets channels and encoding be set: 1500 ms at 16000 Hz gives 24000 samples and
                // 48000 data bytes.
                long samples = durationMs * sampleRate / 1000;
                long dataBytes = samples * 2;
                if (format == RecordConfig.RecordFormat.WAV) {
                    out.write(wavHeader(dataBytes, sampleRate));
                }
                byte[] block = new byte[4096];
                for (long left = dataBytes; left > 0; left -= block.length) {
                    out.write(block, 0, (int) Math.min(block.length, left));
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static byte[] wavHeader(long dataBytes, int sampleRate) {
        byte[] h = new byte[44];
        putAscii(h, 0, "RIFF");
        putInt(h, 4, (int) (36 + dataBytes));
        putAscii(h, 8, "WAVE");
        putAscii(h, 12, "fmt ");
        putInt(h, 16, 16);
        h[20] = 1; // PCM
        h[22] = 1; // mono
        putInt(h, 24, sampleRate);
        putInt(h, 28, sampleRate * 2);
        h[32] = 2; // block align
        h[34] = 16; // bits per sample
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataBytes);
        return h;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }
}
