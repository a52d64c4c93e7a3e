package com.smart.android.audiorec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Live sound wave of a recording: FFT bytes from the recorder (setWaveData) are drawn as bars, the
 * upper half and the lower half each in its own style.
 */
public class AudioLineView extends View {

    public enum ShowStyle {
        /**
         * Separate rounded bars.
         */
        STYLE_HOLLOW_LUMP,
        /**
         * A connected line through the bar tops.
         */
        STYLE_WAVE,
        /**
         * Nothing drawn in that half.
         */
        STYLE_NOTHING
    }

    private static final int LUMP_COUNT = 64;
    private static final int LUMP_WIDTH = 6;
    private static final int LUMP_SPACE = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] amplitudes;
    private ShowStyle upStyle = ShowStyle.STYLE_HOLLOW_LUMP;
    private ShowStyle downStyle = ShowStyle.STYLE_WAVE;

    public AudioLineView(Context context) {
        super(context);
        init();
    }

    public AudioLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#6de8fd"));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Styles of the upper and the lower half.
     */
    public void setStyle(ShowStyle upStyle, ShowStyle downStyle) {
        this.upStyle = upStyle;
        this.downStyle = downStyle;
        invalidate();
    }

    /**
     * Same as {@link #setStyle(ShowStyle, ShowStyle)}.
     */
    public void setShowStyle(ShowStyle upStyle, ShowStyle downStyle) {
        setStyle(upStyle, downStyle);
    }

    /**
     * Takes the recorder's FFT bytes; their absolute values (0..127) become the bar heights.
     */
    public void setWaveData(byte[] data) {
        if (data == null) {
            amplitudes = null;
        } else {
            byte[] values = new byte[Math.min(LUMP_COUNT, data.length)];
            for (int i = 0; i < values.length; i++) {
                int abs = Math.abs((int) data[i]);
                values[i] = (byte) Math.min(abs, 127);
            }
            amplitudes = values;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        drawHalf(canvas, upStyle, middle, -1);
        drawHalf(canvas, downStyle, middle, 1);
    }

    /**
     * direction -1 draws upwards from the middle line, 1 downwards.
     */
    private void drawHalf(Canvas canvas, ShowStyle style, float middle, int direction) {
        if (style == ShowStyle.STYLE_NOTHING) {
            return;
        }
        float lastX = -1, lastY = middle;
        for (int i = 0; i < LUMP_COUNT; i++) {
            int value = amplitudes != null && i < amplitudes.length ? amplitudes[i] : 0;
            // At least 2 px, so a silent wave still shows a flat row of bars.
            float length = Math.max(2f, value / 127f * middle);
            float left = i * (LUMP_WIDTH + LUMP_SPACE);
            float end = middle + direction * length;
            if (style == ShowStyle.STYLE_HOLLOW_LUMP) {
                canvas.drawRoundRect(left, Math.min(middle, end), left + LUMP_WIDTH, Math.max(middle, end), 3f, 3f, paint);
            } else {
                float x = left + LUMP_WIDTH / 2f;
                if (lastX >= 0) {
                    canvas.drawLine(lastX, lastY, x, end, paint);
                }
                lastX = x;
                lastY = end;
            }
        }
    }
}
