package com.smart.android.utils;

import java.util.regex.Pattern;

public final class RegexUtils {

    private static final Pattern NUMERIC = Pattern.compile("-?\\d+");

    private RegexUtils() {
    }

    /** True for an optionally signed run of decimal digits; false for null or anything else. */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }
}
