/*
 * Parallel per-index presets: index 1 means 640x480 at 15 frames and bitrate 400000.
 */
package com.android.smart.qndroid.utils;

public class Config {
    public static final int[][] resolutions = new int[][]{{352, 288}, {640, 480},{960, 544}, {1280,720}};
    public static int[] frameRates = new int[]{15, 15, 15, 20};
    public static int[] bitrates = new int[]{300000, 400000, 700000, 1000000};
}
