/*
 * Draws a fixed column of index labels evenly down its height and turns touches into label picks.
 * onSizeChanged divides the height by the label count to get a row height, onDraw centers each
 * label in its row, and onTouchEvent maps touch y to a row index. A label is reported only when it
 * differs from the last one reported in the gesture. Lifting the finger resets that memory and
 * calls onLetterRelease, and the background shows a pressed color while the finger is down.
 */
package com.smart.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右边的字母条
 */

public class QuickIndexBar extends View {

    /**
     * The order here is the top-to-bottom drawing order and the touch index; there are 29 labels.
     */
    private static final String[] indexLetters = {"\u2191","\u2606", "A", "B", "C", "D", "E", "F", "G",
                                                  "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
                                                  "V", "W", "X", "Y", "Z","#"};
    private int viewWidth;
    private float letterHeight;
    private Paint paint;
    private OnLetterUpdateListener letterListener;
    /**
     * 14 dp converted to pixels; the field is set before the constructor body gives it to the
     * paint.
     */
    private float textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    getResources().getDisplayMetrics());

    public OnLetterUpdateListener getOnLetterUpdateListener() {
        return letterListener;
    }

    public void setOnLetterUpdateListener(
            OnLetterUpdateListener onLetterUpdateListener) {
        this.letterListener = onLetterUpdateListener;
    }

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.side_bar));
        paint.setTextSize(textSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        // Example: a height of 580 gives 580 / 29 = 20 pixels per row.
        letterHeight = getMeasuredHeight() * 1.0f / indexLetters.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setBackgroundColor(Color.TRANSPARENT);

        for (int i = 0; i < indexLetters.length; i++) {
            // x坐标，等于中间-字符串宽度的一半
            String letter = indexLetters[i];
            // 获取文本字符串的宽度
            int x =
                    (int) (viewWidth / 2f - paint.measureText(letter) / 2f);

            // The bounds give the glyph's ink height. The baseline is the row middle plus half
            // that height, for example row 3 with rows of 20 and a glyph of 10 gives 10 + 5 + 60 =
            // 75.
            Rect bounds = new Rect();
            paint.getTextBounds(letter, 0, letter.length(), bounds);
            // 文本字符串的高度
            int textHeight = bounds.height();
            // y坐标
            int y =
                    (int) (letterHeight / 2f + textHeight / 2f + i
                            * letterHeight);
            // 绘制文本内容
            canvas.drawText(letter, x, y, paint);
        }
    }

    // 记录当前选中的字母
    private int lastIndex = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The row index is y divided by the row height, truncated, so y 45 with rows of 20
                // is row 2. The range check drops touches above or below the labels.
                int downIndex = (int) (event.getY() / letterHeight);
                if (downIndex >= 0 && downIndex < indexLetters.length) {
                    // lastIndex only changes when a listener is present, so a repeated pick is not
                    // reported twice.
                    if (downIndex != lastIndex && letterListener != null) {
                        letterListener.onLetterSelected(indexLetters[downIndex]);
                        lastIndex = downIndex;
                    }
                }
                setBackgroundColor(getResources().getColor(R.color.side_bar_pressed));
                break;
            case MotionEvent.ACTION_MOVE:
                int moveIndex = (int) (event.getY() / letterHeight);
                if (moveIndex >= 0 && moveIndex < indexLetters.length) {
                    if (moveIndex != lastIndex && letterListener != null) {
                        letterListener.onLetterSelected(indexLetters[moveIndex]);
                        lastIndex = moveIndex;
                    }
                }
                setBackgroundColor(getResources().getColor(R.color.side_bar_pressed));
                break;
            case MotionEvent.ACTION_UP:
                // Forgotten on release so the next gesture reports even the same label again.
                lastIndex = -1;
                if (null != letterListener) {
                    letterListener.onLetterRelease();
                }
                setBackgroundColor(Color.TRANSPARENT);
                break;

            default:
                break;
        }
        // Claims every event so the view keeps getting the move and up events of the gesture.
        return true;
    }

    public interface OnLetterUpdateListener {
        void onLetterSelected(String letter);

        void onLetterRelease();
    }
}
