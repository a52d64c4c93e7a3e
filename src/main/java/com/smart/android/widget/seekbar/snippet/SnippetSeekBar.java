/*
 * Keeps an integer progress that clamp forces onto the grid min, min + precision, and so on,
 * within max. The progress maps linearly to an x between left() and right(), which inset the track
 * by half the thumb plus the thumb padding. Touches pass through moveTo, which turns x back into a
 * value and reports changes between the start and stop callbacks. Drawing is a track line, a
 * progress line up to the thumb, evenly spread tick dots, and the thumb drawable or a circle.
 */
package com.smart.android.widget.seekbar.snippet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar cut into tickCount - 1 snippets: a track with a tick at each snippet end, the
 * progress part in progressColor and a round thumb. Dragging moves the progress between min and
 * max in steps of precision, reported to the OnSeekChangeListener; the settings come from a
 * Builder.
 */
public class SnippetSeekBar extends View {

    /**
     * Read on every measure, draw and touch; this view only reads it.
     */
    private final Builder builder;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Every assignment goes through clamp, so the progress stays within min..max on the precision
     * grid.
     */
    private int progress;

    private OnSeekChangeListener listener;

    public SnippetSeekBar(Context context) {
        this(new Builder(context));
    }

    public SnippetSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.builder = new Builder(context);
        // Settings come from a new Builder's defaults; attrs go only to the View constructor.
        this.progress = clamp(builder.defaultProgress);
    }

    SnippetSeekBar(Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.progress = clamp(builder.defaultProgress);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public int getMax() {
        return builder.max;
    }

    public int getMin() {
        return builder.min;
    }

    private int clamp(int value) {
        // A precision below 1 counts as 1, so the rounding never divides by zero.
        int step = Math.max(1, builder.precision);
        int v = Math.max(builder.min, Math.min(builder.max, value));
        // Rounds to the nearest step from min, then caps at max when the range isn't a multiple of
        // the step. With min 0, max 10, precision 4 and value 10, round(2.5) * 4 = 12 is capped to
        // 10.
        return Math.min(builder.max, builder.min + Math.round((v - builder.min) / (float) step) * step);
    }

    private float left() {
        return getPaddingLeft() + builder.thumbSize / 2f + builder.thumbPadding;
    }

    private float right() {
        return getWidth() - getPaddingRight() - builder.thumbSize / 2f - builder.thumbPadding;
    }

    private float thumbX() {
        // A range of 0 counts as 1, which puts the thumb at left().
        int range = Math.max(1, builder.max - builder.min);
        return left() + (right() - left()) * (progress - builder.min) / range;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the tallest of the thumb, track and progress line, plus padding.
        int wanted = getPaddingTop() + getPaddingBottom()
                + Math.max(builder.thumbSize, Math.max(builder.trackHeight, builder.progressHeight));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float l = left();
        float r = right();
        float x = thumbX();

        // One paint is shared by every part, so colour and width are reset before each shape.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(builder.trackColor);
        paint.setStrokeWidth(builder.trackHeight);
        canvas.drawLine(l, cy, r, cy, paint);

        paint.setColor(builder.progressColor);
        paint.setStrokeWidth(builder.progressHeight);
        canvas.drawLine(l, cy, x, cy, paint);

        if (builder.tickCount > 1) {
            // Tick dots take the track height as their radius, at least 2 px.
            float tickRadius = Math.max(builder.trackHeight, 2);
            for (int i = 0; i < builder.tickCount; i++) {
                // Ticks are evenly spaced from l to r: 5 ticks over 0..400 sit at 0, 100, 200, 300
                // and 400.
                float tx = l + (r - l) * i / (builder.tickCount - 1);
                paint.setColor(tx <= x ? builder.progressColor : builder.trackColor);
                canvas.drawCircle(tx, cy, tickRadius, paint);
            }
        }

        if (builder.thumbDrawable != null) {
            int half = builder.thumbSize / 2;
            builder.thumbDrawable.setBounds((int) x - half, (int) cy - half, (int) x + half, (int) cy + half);
            builder.thumbDrawable.draw(canvas);
        } else {
            // The tint list gives the colour for the current drawable state, falling back to
            // progressColor.
            int color = builder.thumbTint != null
                    ? builder.thumbTint.getColorForState(getDrawableState(), builder.progressColor)
                    : builder.progressColor;
            paint.setColor(color);
            canvas.drawCircle(x, cy, builder.thumbSize / 2f, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar pass the touch on.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents from intercepting the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                // Parents may intercept again only after the last move has been applied.
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float touchX) {
        float l = left();
        float r = right();
        // The touch x is held to the track and turned into 0..1; a track with no width gives 0.
        float fraction = r > l ? (Math.max(l, Math.min(r, touchX)) - l) / (r - l) : 0f;
        // With min 0, max 100, precision 5 and fraction 0.43, the raw 43 becomes 45.
        int value = clamp(builder.min + Math.round(fraction * (builder.max - builder.min)));
        // Only real changes redraw and notify, so moves within one step send nothing.
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                SeekParams params = new SeekParams(this);
                params.progress = progress;
                // Nearest tick index: fraction 0.43 with 5 ticks gives round(1.72) = 2; with one
                // tick or none it is 0.
                params.thumbPosition = builder.tickCount > 1
                        ? Math.round(fraction * (builder.tickCount - 1)) : 0;
                params.fromUser = true;
                listener.onProgressChanged(params);
            }
        }
    }
}
