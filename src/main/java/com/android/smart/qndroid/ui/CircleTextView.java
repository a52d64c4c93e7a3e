/*
 * Draws a filled circle behind the text of an AppCompat text view. The circle colour comes from
 * the circle_color attribute when the view is built from XML, or a fixed default colour when that
 * attribute is missing. setCircleColor replaces the stored colour, which onDraw reads on the next
 * draw.
 */
package com.android.smart.qndroid.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.smart.qndroid.R;

public class CircleTextView extends AppCompatTextView {
    private Paint paint;
    private RectF rectF;
    private int circleColor;

    public CircleTextView(Context context) {
        super(context);
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute array is read once for the colour and recycled right away. Only this
        // constructor reads attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleTextView);
        //颜色
        circleColor = typedArray.getColor(R.styleable.CircleTextView_circle_color, Color.parseColor("#588CEE"));
        typedArray.recycle();
        init();
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The circle's box is a square sized by the larger dimension and inset by padding. For a
        // 200x100 view with no padding, the oval spans 200x200, so its lower half falls outside
        // the view.
        int cx = width > height ? width : height;
        rectF.set(getPaddingLeft(),getPaddingTop(),cx - getPaddingRight(),cx - getPaddingBottom());
        canvas.drawArc(rectF,0,360,false,paint);
        // The circle is painted before the superclass draws, so the text appears on top of it.
        super.onDraw(canvas);
    }
    private void init(){
        paint = new Paint();
        rectF = new RectF();
    }
    /**
     * The stored colour is used from the next onDraw call onward.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }


}
