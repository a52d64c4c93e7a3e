/*
 * Draws a bouncing bar by redrawing itself on a timer. While animating is true, each onDraw
 * schedules a one-shot 300 ms task that picks new random heights on the timer thread and sends
 * message 0x1234 to refreshHandler. The handler's invalidate() brings the next onDraw, so the loop
 * keeps itself going. Drawing depends on onMeasure having already set the column width and a
 * positive maxBarHeight.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class AudioColumnView extends View {
    /**
     * Sets how many slices the width is cut into: onMeasure divides it into 2 * columnCount + 1
     * equal parts.
     */
    private int columnCount = 5;
    private int maxBarHeight;
    private Paint paint;
    private RectF barRect;
    private RectF leftRect;
    private RectF midRect;
    private RectF rightRect;
    private RectF spareRect;
    private Random random;
    private double columnWidth;
    private int viewWidth;
    private int viewHeight;
    private int barHeight0;
    private int barHeight1;
    private int barHeight2;
    private int barHeight3;
    private int barHeight4;
    private boolean animating = true;
    /**
     * Built on the constructing thread, so its looper runs invalidate() there rather than on the
     * timer thread that sends the message.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0x1234 is the only message the timer task sends; anything else is ignored.
            if (msg.what == 0x1234) {
                invalidate();
            }
        }
    };

    public AudioColumnView(Context context) {
        this(context, null);
    }

    public AudioColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AudioColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        random = new Random();
        paint = new Paint();
        paint.setColor(Color.parseColor("#999999"));
        paint.setStyle(Paint.Style.FILL);
        barRect = new RectF();
        leftRect = new RectF();
        midRect = new RectF();
        rightRect = new RectF();
        spareRect = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量视图的宽高
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // columnWidth divides integers before widening to double, so a 230 px wide view gives 230
        // / 11 = 20 and the remainder is dropped. maxBarHeight is clamped to at least 1 because
        // Random.nextInt throws on a zero bound, so a 50 px high view gives 10 and a 3 px one
        // gives 1.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        //假设所有音柱同宽，按视图宽度总份数计算每份宽度
        columnWidth = viewWidth / (2 * columnCount + 1);
        //最大柱长为总高度的1/5
        maxBarHeight = Math.max(1, viewHeight / 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //重绘时，采用定时任务给音柱赋值，即可实现音柱上下跳动的效果
        if (animating) {
            // A new Timer is made per frame, and run() cancels it first, so its thread ends after
            // the single task.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    //音柱高度分别赋一个随机值，范围为[0,maxBarHeight)
                    barHeight0 = random.nextInt(maxBarHeight);
                    barHeight1 = random.nextInt(maxBarHeight);
                    barHeight2 = random.nextInt(maxBarHeight);
                    barHeight3 = random.nextInt(maxBarHeight);
                    barHeight4 = random.nextInt(maxBarHeight);
                    //请求刷新重绘
                    refreshHandler.sendEmptyMessage(0x1234);
                }
            }, 300);
        }

        //设置音柱区域
        barRect.set((float) (columnWidth), (float) barHeight0, (float) (columnWidth * 2), (float) (viewHeight * 0.5));
        //绘制第一个音柱的上下两个部分
        canvas.drawRect((float) (columnWidth), (float) barHeight0, (float) (columnWidth * 2), (float) (viewHeight * 0.2), paint);
        // Starts at -barHeight0, above the top edge, and shares the bottom at 20% of the height
        // with the rectangle before it.
        canvas.drawRect((float) (columnWidth), (float) -barHeight0, (float) (columnWidth * 2), (float) (viewHeight * 0.2), paint);
    }
}
