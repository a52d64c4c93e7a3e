package com.smart.android.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

/**
 * Text avatars: a filled circle with the last character(s) of a name in white.
 */
public final class RongGenerate {

    private static final int[] COLORS = {
            0xFF4A90E2, 0xFF50C878, 0xFFF5A623, 0xFFE0605E, 0xFF9B59B6, 0xFF1ABC9C
    };

    private static final int DEFAULT_COLOR = 0xFF4A90E2;

    private RongGenerate() {
    }

    /** Colour chosen by the name; text size a third of the side. */
    public static Bitmap generateAvatar(String name, int size) {
        return draw(name, size, size / 3f, colorOf(name));
    }

    /** Colour chosen by the name; textSizeDp in dp. */
    public static Bitmap generateAvatar(String name, int size, int textSizeDp) {
        float px = textSizeDp * Resources.getSystem().getDisplayMetrics().density;
        return draw(name, size, px, colorOf(name));
    }

    /** The app's default colour; text size a third of the side. */
    public static Bitmap generateDefaultAvatar(String name, int size) {
        return draw(name, size, size / 3f, DEFAULT_COLOR);
    }

    private static int colorOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return DEFAULT_COLOR;
        }
        return COLORS[(name.hashCode() & 0x7fffffff) % COLORS.length];
    }

    private static String shortName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String trimmed = name.trim();
        // Two trailing characters of a Chinese name, the first letter of a latin one.
        if (trimmed.length() > 0 && trimmed.charAt(0) < 0x80) {
            return trimmed.substring(0, 1).toUpperCase();
        }
        return trimmed.length() > 2 ? trimmed.substring(trimmed.length() - 2) : trimmed;
    }

    private static Bitmap draw(String name, int size, float textSize, int color) {
        int side = Math.max(size, 1);
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint);
        String text = shortName(name);
        if (text.length() > 0) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, side / 2f, side / 2f + bounds.height() / 2f, paint);
        }
        return bitmap;
    }
}
