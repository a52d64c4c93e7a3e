/*
 * Static helpers that name cached audio files by the MD5 hex of a URL plus the configured format's
 * extension, and read an audio file's duration in milliseconds.
 */
package com.smart.android.audiorec.utils;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.smart.android.audiorec.AudioRecordManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class AudioFileUtil {
    private static String fileExtension;

    static {
        // Read once when the class loads, so every cache name uses the extension the format had at
        // that moment.
        fileExtension = AudioRecordManager.audioFormat.getExtension();
    }

    public static String getCacheFileName(String url) {
        return md5(url) + fileExtension;
    }

    /**
     * 获取音频的时长
     *
     * @param path    音频路径
     * @param isUrl   是否是网络路径,需要联网用url获取的时候设置为true
     */
    public static long getAudioDuration(String path, boolean isUrl) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String duration = null;
        // Any failure while reading metadata is swallowed and release is attempted in finally, so
        // a bad path yields 0 rather than an exception.
        try {
            if (isUrl) {
                //根据url获取，这种方式需要联网
                mmr.setDataSource(path, new HashMap());
            } else {
                //根据本地文件路径获取
                mmr.setDataSource(path);
            }
            //获得音频时长
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
            }
        }

        if (!TextUtils.isEmpty(duration)) {
            return Long.parseLong(duration);
        } else {
            return 0;
        }
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashes the bytes in the platform default charset; if MD5 is unavailable, the decimal
            // hashCode string is used instead.
            digest.update(string.getBytes());
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(string.hashCode());
        }
        return bytesToHex(hash);
    }

    public static String bytesToHex(byte[] _bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < _bytes.length; i++) {
            // Masking with 0xff turns a negative byte into 0..255, and single digits are padded:
            // byte -1 gives ff and 10 gives 0a. MD5's 16 bytes therefore become 32 characters.
            String idx = Integer.toHexString(0xff & _bytes[i]);
            if (idx.length() == 1) {
                hex.append('0');
            }
            hex.append(idx);
        }
        return hex.toString();
    }
}
