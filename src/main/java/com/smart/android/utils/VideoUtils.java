package com.smart.android.utils;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

public final class VideoUtils {

    private VideoUtils() {
    }

    /**
     * Duration of the media at path (a file path or URL) in microseconds, the longest of its
     * tracks; 0 when it can't be read.
     */
    public static long getDuration(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            long duration = 0L;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    duration = Math.max(duration, format.getLong(MediaFormat.KEY_DURATION));
                }
            }
            return duration;
        } catch (IOException | RuntimeException e) {
            return 0L;
        } finally {
            extractor.release();
        }
    }
}
