/*
 * Draws lumpsCount bars, each 6 px wide on a 14 px step. With no wave data they are flat 6 px
 * rectangles along the bottom of a 200 px band. Once setWaveData has stored converted amplitudes
 * and invalidated, each bar becomes a rounded rectangle whose length grows with its amplitude,
 * scaled to the measured view height.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.smart.android.audiorec.R;

public class AudioLineSmallView extends View {

    private Paint paint;
    private byte[] waveData;

    //矩形块数量
    private int lumpsCount = 128;
    //刷新范围高度
    private int maxHeight = 200;
    //渲染视图的高
    private int viewHeight;

    //画笔颜色
    private int lumpsColor = Color.parseColor("#6de8fd");

    //系数
    private float scale = maxHeight / lumpsCount;

    public AudioLineSmallView(Context context){
        super(context);
        initAttributes(context,null);
    }

    public AudioLineSmallView(Context context,AttributeSet attrs) {
        super(context,attrs);
        initAttributes(context,attrs);
    }

    public AudioLineSmallView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initAttributes(context,attrs);
    }

    public AudioLineSmallView(Context context,AttributeSet attrs,int defStyleAttr,int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
        initAttributes(context,attrs);
    }

    private  void initAttributes(Context context,AttributeSet attrs){
        //为初始化添加参数,可定制化
        if(attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioLineSmallView);
            lumpsColor = typedArray.getColor(R.styleable.AudioLineSmallView_al_lumpscolor,Color.parseColor("#6de8fd"));
            lumpsCount = typedArray.getInt(R.styleable.AudioLineSmallView_al_lumpscount,128);
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);// 消除锯齿
        paint.setColor(lumpsColor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 接收波形数据
     * @param waveData 语音波形
     */
    public void setWaveData(byte[] waveData) {
        // The stored array holds only magnitudes, one per bar, so onDraw can index it directly by
        // bar number.
        this.waveData = toAmplitudes(waveData);
        invalidate();
    }

    //当View被设置大小时，系统会调用该方法
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取要渲染View的高
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }
    //绘制视图时，系统会调用此方法
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制矩形
        for(int i = 0;i < lumpsCount;i++){
                //没有数据时画普通矩形
            if(waveData == null){
                // With no data the bars ignore the measured height and sit between y 194 and 200.
                canvas.drawRect(i * 14,maxHeight - 6,i * 14 + 6,maxHeight,paint);
            } else {
                //有数据时画圆矩
                //波形图的绘制
                drawLump(canvas,i);
            }
        }
    }

    /**
     * scale was computed once at field initialization as 200 / 128 in integer arithmetic, so it is
     * 1.0, and it is not recomputed when attributes change lumpsCount. With viewHeight 100, an
     * amplitude of 127 gives (200 - 133) * 100 / 200 = 33.5, so the bar spans 33.5 to 66.5,
     * centred vertically.
     */
    private void drawLump(Canvas canvas, int i) {
        //线路长短的计算
        float height = ( maxHeight - (waveData[i] *scale + 6)* 1)* viewHeight /maxHeight;
        //圆矩形
        canvas.drawRoundRect(i * 14,height,i * 14 + 6, viewHeight-height,6.0f,6.0f,paint);
    }
    /**
     * 波形数据转换为振幅数据
     * @param waveData 波形数据
     * @return 振幅数据
     */
    private byte[] toAmplitudes(byte[] waveData){
        // Only the first lumpsCount input bytes are read, so the input must hold at least that
        // many or indexing throws.
        byte[] waveAmplitude  = new byte[lumpsCount];
        for(int i = 0; i < lumpsCount; ++i) {
            // Math.abs(-128) is 128, which wraps back to -128 in the byte cast. That single case
            // is then mapped to 127, so every stored amplitude lies in 0..127.
            byte abs = (byte) Math.abs((int) waveData[i]);
            //防止出现负值从而显示出错
            waveAmplitude[i] = abs <0 ? 127 : abs;
        }
        return waveAmplitude;
    }
}
