/*
 * Digests the UTF-8 bytes of the text with MessageDigest and writes each of the 16 digest bytes as
 * two hex digits. The digits come from the table passed in, which decides upper or lower case.
 */
package com.smart.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of UTF-8 text as 32 hex digits.
 */
public final class MD5 {

    private MD5() {
    }

    /** Upper-case hex digest. */
    public static String encode(String text) {
        return hex(text, "0123456789ABCDEF");
    }

    /** Lower-case hex digest. */
    public static String hash(String text) {
        return hex(text, "0123456789abcdef");
    }

    /** Lower-case hex digest. */
    public static String getMD5(String text) {
        return hash(text);
    }

    private static String hex(String text, String digits) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0x0f after the shift drops the sign bits a negative byte brings:
                // byte -1 gives indices 15 and 15, so "ff".
                sb.append(digits.charAt((b >> 4) & 0x0f)).append(digits.charAt(b & 0x0f));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
