/*
 * Turns a block of little-endian 16-bit PCM bytes into a loudness level and picks a large or small
 * microphone drawable for it. Both get*MicIcon methods copy readSize/2 samples out of the buffer
 * and pass them to computeDecibels. The result then goes to the matching ForDb method, which maps
 * it onto six bands: at most 15, then 15–25, 25–35, 35–45, 45–60, and 60 and up.
 */
package com.android.smart.qndroid.utils;

import com.android.smart.qndroid.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class AudioDataUtil {

    public static int getLargeMicIcon(ByteBuffer buffer, int readSize){
        // readSize counts bytes, so it is halved to get samples. order() changes the passed
        // buffer's own byte order, and reading starts at the buffer's current position.
        ShortBuffer sBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        short[] sData = new short[readSize / 2];
        sBuffer.get(sData, 0, readSize/2);
        double db = computeDecibels(sData);
        return getLargeMicIconForDb(db);
    }

    public static int getSmallMicIcon(ByteBuffer buffer, int readSize){
        ShortBuffer sBuffer = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        short[] sData = new short[readSize / 2];
        sBuffer.get(sData, 0, readSize/2);
        double db = computeDecibels(sData);
        return getSmallMicIconForDb(db);
    }

    public static int getLargeMicIconForDb(double db){
        if(db <= 15){
            return R.drawable.ic_live_large_microphone;
        }else if(db > 15 && db < 25){
            return R.drawable.mic_db_1;
        }else if(db >=25 && db < 35){
            return R.drawable.mic_db_2;
        }else if(db >= 35 && db < 45){
            return R.drawable.mic_db_3;
        }else if(db >= 45 && db < 60){
            return R.drawable.mic_db_4;
        }else if(db >= 60){
            return R.drawable.mic_db_5;
        }
        // Reached only when every comparison above is false, as for the NaN that an empty sample
        // array gives.
        return R.drawable.ic_live_large_microphone;
    }

    public static int getSmallMicIconForDb(double db){
        if(db <= 15){
            return R.drawable.ic_live_small_microphone;
        }else if(db > 15 && db < 25){
            return R.drawable.mic_db_small_1;
        }else if(db >=25 && db < 35){
            return R.drawable.mic_db_small_2;
        }else if(db >= 35 && db < 45){
            return R.drawable.mic_db_small_3;
        }else if(db >= 45 && db < 60){
            return R.drawable.mic_db_small_4;
        }else if(db >= 60){
            return R.drawable.mic_db_small_5;
        }
        return R.drawable.ic_live_small_microphone;
    }

    public static double computeDecibels(short[] inputBuffer) {
        if (inputBuffer == null) return 0;
        long sum = 0;
        for (int i = 0; i < inputBuffer.length; i++) {
            sum += inputBuffer[i] * inputBuffer[i];
        }
        // This is the mean square in decibels: samples that are all 100 give 10 * log10(10000) =
        // 40, the mic_db_3 band, while all zeros give negative infinity and the base icon.
        return 10 * Math.log10((double) sum / inputBuffer.length);
    }
}
