package com.galterel.android.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The scanner's viewfinder: a dimmed screen with a clear square in the middle, corner marks on the
 * square and a prompt line below it that tells the user what to scan.
 */
public class ViewfinderView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private String textContent = "";

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.parseColor("#1E88E5"));
        framePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Sets the prompt shown under the frame; null shows none.
     */
    public void setTextContent(String text) {
        textContent = text == null ? "" : text;
        invalidate();
    }

    public String getTextContent() {
        return textContent;
    }

    /**
     * The clear square: 5/8 of the shorter side, centred horizontally, a little above the middle.
     */
    public Rect getFramingRect() {
        int w = getWidth();
        int h = getHeight();
        int side = Math.min(w, h) * 5 / 8;
        int left = (w - side) / 2;
        int top = (h - side) / 3;
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect r = getFramingRect();
        int w = getWidth();
        int h = getHeight();
        // Dim everything outside the square.
        canvas.drawRect(0, 0, w, r.top, maskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, maskPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, maskPaint);
        canvas.drawRect(0, r.bottom, w, h, maskPaint);
        // Corner marks.
        int len = r.width() / 8;
        int thick = Math.max(4, len / 6);
        canvas.drawRect(r.left, r.top, r.left + len, r.top + thick, framePaint);
        canvas.drawRect(r.left, r.top, r.left + thick, r.top + len, framePaint);
        canvas.drawRect(r.right - len, r.top, r.right, r.top + thick, framePaint);
        canvas.drawRect(r.right - thick, r.top, r.right, r.top + len, framePaint);
        canvas.drawRect(r.left, r.bottom - thick, r.left + len, r.bottom, framePaint);
        canvas.drawRect(r.left, r.bottom - len, r.left + thick, r.bottom, framePaint);
        canvas.drawRect(r.right - len, r.bottom - thick, r.right, r.bottom, framePaint);
        canvas.drawRect(r.right - thick, r.bottom - len, r.right, r.bottom, framePaint);
        if (!textContent.isEmpty()) {
            canvas.drawText(textContent, w / 2f, r.bottom + textPaint.getTextSize() * 2, textPaint);
        }
    }
}
