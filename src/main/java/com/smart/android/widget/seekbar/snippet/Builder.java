/*
 * Holds default settings for a SnippetSeekBar: tick count, range, progress, sizes, colors, thumb
 * styling and precision. The fields and constructor are package-private, so only same-package code
 * creates and reads it.
 */
package com.smart.android.widget.seekbar.snippet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class Builder {

    int tickCount = 5;//刻度数量
    int max = 100;
    int min = 0;
    int defaultProgress = 0;
    int trackHeight = 0;//未选中的seekBar大小
    int trackColor = Color.parseColor("#D7D7D7");//未选中的seekBar颜色
    int progressHeight = 0;//已选择的seekBar大小
    int textSize = 0;
    int progressColor = Color.parseColor("#FF4081");//已选择的seekBar颜色
    ColorStateList thumbTint = null;//拖动游标颜色
    Drawable thumbDrawable = null;//拖动游标样式
    int thumbPadding = 0;//游标偏移量
    int thumbSize = 0;//游标大小
    Drawable progressDrawable = null;
    int precision = 1;//SeekBar精度

    final Context context;

    Builder(Context context) {
        this.context = context;

        // Replaces the zero size defaults with SizeUtils.dp2px results for 2, 2, 10 and 14, which
        // need the context.
        trackHeight = SizeUtils.dp2px(context, 2);
        progressHeight = SizeUtils.dp2px(context, 2);
        thumbSize = SizeUtils.dp2px(context, 10);
        textSize = SizeUtils.dp2px(context, 14);
    }

}
