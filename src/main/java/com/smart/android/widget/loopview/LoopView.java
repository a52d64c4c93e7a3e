/*
 * Draws a column of items centred on a scroll position in pixels and turns touches into changes of
 * that position. A drag moves it directly, and a fling starts a decaying scroll task on a
 * single-thread scheduler shared by all wheels. A release with no live task starts a snap task.
 * One task at a time is held in future, and it is swapped under the view's lock. Without looping
 * the scroll is clamped between the first and last item; with looping, indices wrap around the
 * list.
 */
package com.smart.android.widget.loopview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Wheel picker: a column of text items scrolled by drag and fling; when the wheel stops it snaps
 * the nearest item to the centre line (SmoothScrollTimerTask) and reports it to the
 * OnItemSelectedListener. totalScrollY is the scroll in pixels from the initial item; the timer
 * tasks change it off the main thread and redraw through the MessageHandler.
 */
public class LoopView extends View {

    /**
     * smoothScroll takes one of these, but it computes the same snap whatever the value.
     */
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    /**
     * onMeasure sizes the view for 7 rows. onDraw draws one extra row above and below, 9 in all,
     * so partly scrolled rows fill the edges.
     */
    private static final int VISIBLE_COUNT = 7;

    /**
     * Row height is textSize times this factor; see itemHeight.
     */
    private static final float LINE_SPACING = 2.0f;

    /**
     * Receives the message codes that the inertia task sends while it runs and when it ends.
     */
    final MessageHandler handler;

    OnItemSelectedListener onItemSelectedListener;

    /** Scroll from the initial item in pixels, positive downwards through the list. */
    volatile int totalScrollY;

    /**
     * Static, so every LoopView shares one scheduler thread, and tasks of different wheels run one
     * after another on it.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * Written under the view's lock but read without it in onTouchEvent, hence volatile.
     */
    private volatile ScheduledFuture<?> future;

    private final GestureDetector gestureDetector;

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint linePaint = new Paint();

    /**
     * A copy made in setItems, so later changes to the caller's list don't show here.
     */
    private List<String> items = new ArrayList<>();

    private int initPosition;

    private boolean loop = true;

    private float textSize;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        textSize = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        outerPaint.setColor(0xFFAFAFAF);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        linePaint.setColor(0xFFD5D5D5);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or snap, so the finger takes over from it.
                cancelScrollTask();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so dragging up adds to the
                // scroll and brings later items to the centre.
                totalScrollY = clampScroll(totalScrollY + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startInertia(velocityY);
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        // Resetting the scroll puts initPosition back on the centre line.
        this.items = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        totalScrollY = 0;
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        // Negative positions become 0. A position past the end is left as is; getSelectedItem
        // clamps it or wraps it.
        this.initPosition = Math.max(0, initPosition);
        totalScrollY = 0;
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setTextSize(float sizeSp) {
        // Converts sp to px with scaledDensity. Layout is requested because row height, and so
        // measured height, follow textSize.
        textSize = sizeSp * getResources().getDisplayMetrics().scaledDensity;
        outerPaint.setTextSize(textSize);
        centerPaint.setTextSize(textSize);
        requestLayout();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int itemHeight() {
        // At least 1, so the divisions and modulos by the row height never divide by zero. 16 sp
        // at scaledDensity 3 gives 48 * 2 = 96 px.
        return Math.max(1, (int) (textSize * LINE_SPACING));
    }

    /** Index of the item on the centre line. */
    public int getSelectedItem() {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        // Rounds the scroll to the nearest whole row: with h 96 and totalScrollY 150, 150 / 96 ≈
        // 1.56 rounds to 2, so the item two after initPosition.
        int index = initPosition + Math.round(totalScrollY / (float) itemHeight());
        // The double modulo keeps negative indices in range: -1 in 5 items gives 4. Without
        // looping the index is held within 0..size-1.
        return loop ? ((index % size) + size) % size : Math.max(0, Math.min(size - 1, index));
    }

    private int clampScroll(int scrollY) {
        if (loop || items.isEmpty()) {
            return scrollY;
        }
        int h = itemHeight();
        // Bounds keep initPosition plus whole rows inside the list: with initPosition 2, 5 items
        // and h 96, the range is -192..192.
        int min = -initPosition * h;
        int max = (items.size() - 1 - initPosition) * h;
        return Math.max(min, Math.min(max, scrollY));
    }

    synchronized void cancelScrollTask() {
        ScheduledFuture<?> current = future;
        // cancel(true) also interrupts a task that is mid-run, which the inertia task checks.
        if (current != null && !current.isCancelled()) {
            current.cancel(true);
            future = null;
        }
    }

    /** Snaps the nearest item to the centre line, then reports it. */
    synchronized void smoothScroll(ACTION action) {
        cancelScrollTask();
        int h = itemHeight();
        // Offset into the current row, kept non-negative for negative scrolls: h 96 and
        // totalScrollY -30 give 66.
        int offset = ((totalScrollY % h) + h) % h;
        // Past half a row the wheel snaps forward by the rest, otherwise back by the offset.
        // Offset 66 > 48 gives +30, landing at -30 + 30 = 0.
        int distance = offset > h / 2 ? h - offset : -offset;
        // Runs every 10 ms with no first delay, replacing the task cancelled above.
        future = executor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, distance),
                0, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * Synchronized so that cancelling the old task and storing the new one can't interleave with
     * smoothScroll.
     */
    private synchronized void startInertia(final float velocityY) {
        cancelScrollTask();
        future = executor.scheduleWithFixedDelay(new TimerTask() {
            // pixels per second, slowed on every 10 ms tick
            float velocity = -velocityY;

            @Override
            public void run() {
                // Below 200 px/s the fling ends: the task cancels itself under the lock, then
                // messages the handler.
                if (Math.abs(velocity) < 200f) {
                    synchronized (LoopView.this) {
                        // cancelled from the main thread while running: a newer task may own future
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        cancelScrollTask();
                    }
                    handler.sendEmptyMessage(2000);
                    return;
                }
                // Each 10 ms tick moves velocity / 100 px, so 3000 px/s moves 30 px. Clamping
                // stops a non-looping wheel at its ends.
                int next = clampScroll(totalScrollY + (int) (velocity / 100f));
                // At an end the clamped value stays the same, so velocity drops to 0 and the next
                // tick ends the fling.
                if (next == totalScrollY) {
                    velocity = 0f;
                }
                totalScrollY = next;
                // Velocity decays 8% per tick: from 3000 px/s it falls below 200 after about 33
                // ticks, roughly a third of a second.
                velocity *= 0.92f;
                handler.sendEmptyMessage(1000);
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    void onItemSelected() {
        if (onItemSelectedListener != null) {
            // Nothing is posted without a listener. The view's message queue runs the runnable on
            // the main thread 200 ms later.
            postDelayed(new OnItemSelectedRunnable(this), 200L);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits 7 rows plus padding; the width takes what the parent offers.
        int height = itemHeight() * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = items.size();
        if (size == 0) {
            return;
        }
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // floor rather than truncation, so negative scrolls step to the row above: -30 with h 96
        // gives steps -1 and offset 66.
        int steps = (int) Math.floor(totalScrollY / (float) h);
        int offset = totalScrollY - steps * h;
        int base = initPosition + steps;
        for (int i = -VISIBLE_COUNT / 2 - 1; i <= VISIBLE_COUNT / 2 + 1; i++) {
            int index = base + i;
            if (loop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // Row i sits i rows from the centre, moved up by the offset into the current row.
            float y = centerY + i * h - offset;
            // A row whose centre is within half a row of the centre line gets the dark paint.
            boolean center = Math.abs(y - centerY) < h / 2f;
            Paint paint = center ? centerPaint : outerPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the middle of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(items.get(index), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        ScheduledFuture<?> current = future;
        // Checked after gestureDetector has run, because a fling has already stored its task in
        // future by then. Only a release with no live task snaps.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (current == null || current.isCancelled())) {
            // Released without a fling: snap to the nearest item.
            smoothScroll(ACTION.DAGGLE);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the task so the shared scheduler doesn't keep moving a detached view.
        cancelScrollTask();
        super.onDetachedFromWindow();
    }
}
