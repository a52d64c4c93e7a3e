/*
 * Draws a round group avatar for up to four HeaderInfo entries, splitting the circle into one
 * disk, two halves, a half and two quarters, or four quarters, depending on how many entries there
 * are. setList stores the list and its size. Once the view has a size, loadBitmaps asks Glide for
 * the first four entries' images at the view's dimensions, and each callback stores its bitmap on
 * the entry and repaints. onDraw picks a layout from count; each segment shows its bitmap clipped
 * to the circle, or a colored sector with the last one or two characters of presentName. Nothing
 * is drawn until the text size setter for the current layout has been called.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.android.image.GlideApp;

import java.util.List;

public class HeaderImageView extends View {
    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    private TextPaint textPaint;
    private float singleTextSize;
    /**
     * Both sizes are in pixels after spToPixels. singleTextSize serves the one-entry layout and
     * textSize every larger one; a zero value stops onDraw.
     */
    private float textSize;
    private List<HeaderInfo> headerInfos;
    /**
     * Size of headerInfos, or 0 for a null list. It decides both which images load and which
     * layout onDraw uses.
     */
    private int count;
    /**
     * Applied to textPaint only when nonzero; at zero the text keeps the white set in initPaints.
     */
    private int textColor;
    /**
     * borderWidth is the transparent gap between segments. offsetX and offsetY nudge placeholder
     * text toward the center by the same amount.
     */
    private float borderWidth, offsetX, offsetY;

    public HeaderImageView(Context context) {
        this(context, null);
    }

    public HeaderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // 2dp in pixels, for example 6px at density 3.
        borderWidth = toPixels(2);

        offsetX = borderWidth;
        offsetY = borderWidth;
        Log.e("xyDelta", offsetX + ":x");
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Images are requested only once width and height are known, because loadBitmap passes
        // them to Glide as the target size.
        loadBitmaps();
        Log.e("xyDelta", offsetY + ":y");
    }

    public HeaderImageView setSingleTextSize(float textSize) {
        // Converting from sp makes the text follow the user's font scale; 14sp at a scale of 3
        // gives 42px. Returns this so it can be chained with setTextSize.
        singleTextSize = spToPixels(textSize);
        return this;
    }

    public HeaderImageView setTextSize(float textSize) {
        this.textSize = spToPixels(textSize);
        return this;
    }


    public void setList(List<HeaderInfo> headerInfos) {
        this.headerInfos = headerInfos;
        count = null != this.headerInfos ? this.headerInfos.size() : 0;
        // Before layout, the list is only stored; loading waits for onSizeChanged.
        invalidate();
        if (viewWidth > 0 && viewHeight > 0)
            loadBitmaps();
    }

    public void loadBitmaps() {
        // Only the first four entries are loaded, matching the most segments any layout draws;
        // further entries are ignored, and a count of 0 loads nothing.
        if (count == 1) {
            loadBitmap(0);
        } else if (count == 2) {
            loadBitmap(0);
            loadBitmap(1);
        } else if (count == 3) {
            loadBitmap(0);
            loadBitmap(1);
            loadBitmap(2);
        } else if (count >= 4) {
            loadBitmap(0);
            loadBitmap(1);
            loadBitmap(2);
            loadBitmap(3);
        }
    }

    /**
     * The callback stores the bitmap on the entry at this index and repaints; postInvalidate may
     * be called off the UI thread. With an empty uri, any earlier bitmap is dropped, so
     * isBitmapValid fails and the placeholder sector is drawn instead.
     */
    private void loadBitmap(final int index) {
        final HeaderInfo info = headerInfos.get(index);
        if (!TextUtils.isEmpty(headerInfos.get(index).uri)) {
            // The image is requested at the view's full size with center crop. drawSingle and
            // drawLeftHalfImage depend on this, because they address the bitmap in view pixels.
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(headerInfos.get(index).uri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(viewWidth, viewHeight)
                    .centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // Writes to the captured entry rather than indexing headerInfos again, so a
                    // late result lands on the entry that asked for it, even if setList has
                    // replaced the list since.
                    info.bitmap = resource;
                    postInvalidate();
                }
            });
        } else {
            info.bitmap = null;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
        }
        // An empty or null list draws nothing.
        if (count == 0) return;

        // One entry needs singleTextSize and any larger count needs textSize. Until the matching
        // setter has run, onDraw returns here even if the bitmaps are ready.
        if (count == 1) {
            if (singleTextSize == 0) return;
        } else if (textSize == 0) {
            return;
        }


        if (count == 1) {//单张头像
            drawSingle(canvas);
        } else if (count == 2) {
            drawTwo(canvas);
        } else if (count == 3) {
            drawThree(canvas);
        } else {
            // Any count of four or more uses the four-quarter layout with the first four entries.
            drawFour(canvas);
        }
    }

    private void drawFour(Canvas canvas) {
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // (viewHeight/2 - borderWidth/2)/2 is the middle of the top half, and (bottom - top)/2 -
        // bottom moves from that middle down to the baseline. With viewHeight 100, borderWidth 6,
        // top -20 and bottom 5, this gives 23.5 + 7.5 = 31.
        float textBaseline = (viewHeight / 2.f - borderWidth / 2.f) / 2 + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        if (isBitmapValid(headerInfos.get(0).bitmap)) {
            drawTopLeftImage(canvas, 0);
        } else {
            paint.setColor(colorForIndex(headerInfos.get(0).id));
            // A pie slice from 180 to 270 degrees, measured clockwise from 3 o'clock, fills the
            // top-left quarter. Shrinking the box by borderWidth/2 moves the slice's corner up and
            // left by borderWidth/4, away from its neighbours.
            canvas.drawArc(new RectF(0, 0, viewWidth - borderWidth / 2.f, viewHeight - borderWidth / 2.f), 180, 90, true, paint);
            String text = headerInfos.get(0).presentName;
            // A quarter only has room for the last character, so "abc" is drawn as "c".
            if (text.length() > 1)
                text = text.substring(text.length() - 1);
            if (textColor != 0)
                textPaint.setColor(textColor);
            // Centers the text within the left half's width, then offsetX shifts it toward the
            // middle.
            canvas.drawText(text,
                    offsetX + (viewWidth / 2.f - borderWidth / 2.f - textPaint.measureText(text)) / 2,
                    textBaseline + offsetY,
                    textPaint);
        }

        if (isBitmapValid(headerInfos.get(1).bitmap)) {
            drawTopRightImage(canvas, 1);
        } else {
            paint.setColor(colorForIndex(headerInfos.get(1).id));

            canvas.drawArc(new RectF(borderWidth / 2.f, 0, viewWidth, viewHeight - borderWidth / 2.f), 270, 90, true, paint);
            String text = headerInfos.get(1).presentName;
            if (text.length() > 1)
                text = text.substring(text.length() - 1);
            canvas.drawText(text,
                    viewWidth / 2.f + borderWidth / 2
                            + (viewWidth / 2.f - borderWidth / 2.f - textPaint.measureText(text)) / 2 - offsetX,
                    textBaseline + offsetY,
                    textPaint);
        }

        // Puts the bottom row's baseline around three quarters of the height, raised by
        // borderWidth/4: 75 - 1.5 = 73.5 before the font term, for viewHeight 100 and borderWidth
        // 6.
        float textYPosition = viewHeight * .75f - borderWidth * .25f + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        if (isBitmapValid(headerInfos.get(2).bitmap)) {
            drawBottomLeftImage(canvas, 2);
        } else {
            paint.setColor(colorForIndex(headerInfos.get(2).id));
            canvas.drawArc(new RectF(0, borderWidth / 2.f, viewWidth - borderWidth / 2.f, viewHeight), 90, 90, true, paint);
            String text = headerInfos.get(2).presentName;
            if (text.length() > 1)
                text = text.substring(text.length() - 1);
            canvas.drawText(text
                    , (viewWidth / 2.f - borderWidth / 2.f - textPaint.measureText(text)) / 2 + offsetX
                    , textYPosition - offsetY
                    , textPaint);
        }
        if (isBitmapValid(headerInfos.get(3).bitmap)) {
            drawBottomRightImage(canvas, 3);
        } else {
            paint.setColor(colorForIndex(headerInfos.get(3).id));
            canvas.drawArc(new RectF(borderWidth / 2.f, borderWidth / 2.f, viewWidth, viewHeight), 0, 90, true, paint);
            String text = headerInfos.get(3).presentName;
            if (text.length() > 1)
                text = text.substring(text.length() - 1);
            canvas.drawText(text
                    , viewWidth / 2.f + borderWidth / 2.f
                            + (viewWidth / 2.f - borderWidth / 2.f - textPaint.measureText(text)) / 2 - offsetX
                    , textYPosition - offsetY
                    , textPaint);
        }

    }

    private void drawTopRightImage(Canvas canvas, int index) {//右上
        // The image gets its own layer so that the DST_IN pass below trims only this image and not
        // what the canvas already holds. restoreToCount then composites the trimmed result back.
        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        // The top-right quarter, minus half the gap on its inner edges. For a 100px view with
        // borderWidth 6 this is x 53..100 and y 0..47.
        RectF dest = new RectF((viewWidth + borderWidth) / 2.f, 0,
                viewWidth, (viewHeight - borderWidth) / 2.f);
        // The bitmap is first shrunk to half the view's size, then stretched onto dest, which is
        // slightly smaller again.
        canvas.drawBitmap(Bitmap.createScaledBitmap(headerInfos.get(index).bitmap,
                viewWidth / 2, viewHeight / 2, false), null,
                dest, paint);

        // The mask holds one circle of radius viewWidth/2. Under DST_IN only layer pixels covered
        // by it survive, which rounds the quarter's outer corner. Only the circle's alpha matters,
        // not paint's current color.
        Bitmap mask = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.drawCircle(viewWidth / 2.f, viewHeight / 2.f, viewWidth / 2.f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        // Resetting the xfermode stops it from affecting later fills that share paint.
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    private void drawTopLeftImage(Canvas canvas, int index) {

        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        // Same layer and circle mask as drawTopRightImage, with dest in the top-left quarter.
        RectF dest = new RectF(0, 0,
                (viewWidth - borderWidth) / 2.f, (viewHeight - borderWidth) / 2.f);
        canvas.drawBitmap(Bitmap.createScaledBitmap(headerInfos.get(index).bitmap,
                viewWidth / 2, viewHeight / 2, false), null,
                dest, paint);

        Bitmap mask = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.drawCircle(viewWidth / 2.f, viewHeight / 2.f, viewWidth / 2.f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }

    /**
     * Entry 0 takes the left half, and entries 1 and 2 take the top-right and bottom-right
     * quarters.
     */
    private void drawThree(Canvas canvas) {

        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();


        if (isBitmapValid(headerInfos.get(0).bitmap)) {
            // drawLeftHalfImage always reads entry 0 and takes no index.
            drawLeftHalfImage(canvas);
        } else {
            paint.setColor(colorForIndex(headerInfos.get(0).id));

            // A 180-degree sweep from 90 with useCenter false fills the left half-disk, closed by
            // its chord. The box's right edge is pulled in by borderWidth/2.
            canvas.drawArc(new RectF(0, 0, viewWidth - borderWidth / 2.f, viewHeight), 90, 180, false, paint);
            String text = headerInfos.get(0).presentName;
            // A half has room for the last two characters, so "abcd" is drawn as "cd".
            if (text.length() > 2)
                text = text.substring(text.length() - 2);
            if (textColor != 0)
                textPaint.setColor(textColor);
            float textYPosition = viewHeight / 2.f + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            canvas.drawText(text
                    , (viewWidth / 2 - textPaint.measureText(text) - borderWidth / 2.f) / 2 + offsetX
                    , textYPosition
                    , textPaint);
        }

        if (isBitmapValid(headerInfos.get(1).bitmap)) {
            drawTopRightImage(canvas, 1);
        } else {
            paint.setColor(colorForIndex(headerInfos.get(1).id));

            canvas.drawArc(new RectF(borderWidth / 2.f, 0, viewWidth, viewHeight - borderWidth / 2.f), 270, 90, true, paint);
            String text = headerInfos.get(1).presentName;
            if (text.length() > 1)
                text = text.substring(text.length() - 1);
            float textXPosition = viewWidth / 2.f + (viewWidth / 2.f - borderWidth / 2.f - textPaint.measureText(text)) / 2;
            float textYPosition = viewHeight * .25f - borderWidth * .25f + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            canvas.drawText(text
                    , textXPosition - offsetX
                    , textYPosition + offsetY
                    , textPaint);
        }

        if (isBitmapValid(headerInfos.get(2).bitmap)) {
            drawBottomRightImage(canvas, 2);
        } else {
            paint.setColor(colorForIndex(headerInfos.get(2).id));
            canvas.drawArc(new RectF(borderWidth / 2.f, borderWidth / 2.f, viewWidth, viewHeight), 0, 90, true, paint);
            String text = headerInfos.get(2).presentName;
            if (text.length() > 1)
                text = text.substring(text.length() - 1);
            float textXPosition = viewWidth / 2.f + borderWidth / 2.f + (viewWidth / 2.f - borderWidth / 2.f - textPaint.measureText(text)) / 2;
            float textYPosition = viewHeight * .75f - borderWidth * .25f + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            canvas.drawText(
                    text
                    , textXPosition - offsetX
                    , textYPosition - offsetY
                    , textPaint);
        }

    }

    private void drawLeftHalfImage(Canvas canvas) {// 左半

        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        // Takes the middle half of the bitmap's width, which fits the narrow dest without
        // squeezing it. For a 100px view with borderWidth 6, the source spans x 23..70 and the
        // dest spans 0..47.
        Rect source = new Rect((int) ((viewWidth - borderWidth) / 4.f), 0, (int) ((viewWidth - borderWidth) * 3.f / 4.f), viewHeight);

        RectF dest = new RectF(0, 0,
                (viewWidth - borderWidth) / 2.f, viewHeight);
        canvas.drawBitmap(headerInfos.get(0).bitmap, source, dest, paint);

        Bitmap mask = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.drawCircle(viewWidth / 2.f, viewHeight / 2.f, viewWidth / 2.f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }

    private void drawBottomLeftImage(Canvas canvas, int index) {//左下

        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        RectF dest = new RectF(0, (viewHeight + borderWidth) / 2.f,
                (viewWidth - borderWidth) / 2.f, viewHeight);
        canvas.drawBitmap(Bitmap.createScaledBitmap(headerInfos.get(index).bitmap,
                viewWidth / 2, viewHeight / 2, false), null,
                dest, paint);

        Bitmap mask = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.drawCircle(viewWidth / 2.f, viewHeight / 2.f, viewWidth / 2.f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);

        canvas.restoreToCount(saveCount);
    }

    private void drawBottomRightImage(Canvas canvas, int index) {//右下

        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        RectF dest = new RectF((viewWidth + borderWidth) / 2.f, (viewHeight + borderWidth) / 2.f,
                viewWidth, viewHeight);
        canvas.drawBitmap(Bitmap.createScaledBitmap(headerInfos.get(index).bitmap,
                viewWidth / 2, viewHeight / 2, false), null,
                dest, paint);

        Bitmap mask = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.drawCircle(viewWidth / 2.f, viewHeight / 2.f, viewWidth / 2.f, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);

    }

    /**
     * Entry 0 takes the left half and entry 1 the right half. The right image repeats
     * drawLeftHalfImage's middle crop and mask inline.
     */
    private void drawTwo(Canvas canvas) {

        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        if (isBitmapValid(headerInfos.get(0).bitmap)) {
            drawLeftHalfImage(canvas);
        } else {
            paint.setColor(colorForIndex(headerInfos.get(0).id));
            canvas.drawArc(new RectF(0, 0, viewWidth - borderWidth / 2.f, viewHeight), 90, 180, false, paint);
            String text = headerInfos.get(0).presentName;
            if (text.length() > 2)
                text = text.substring(text.length() - 2);
            if (textColor != 0)
                textPaint.setColor(textColor);
            float textYPosition = viewHeight / 2.f + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            canvas.drawText(text
                    , (viewWidth / 2 - textPaint.measureText(text) - borderWidth / 2.f) / 2 + offsetX
                    , textYPosition
                    , textPaint);
        }

        if (isBitmapValid(headerInfos.get(1).bitmap)) {
            int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
            Rect source = new Rect((int) ((viewWidth - borderWidth) / 4.f), 0, (int) ((viewWidth - borderWidth) * 3.f / 4.f), viewHeight);
            RectF dest = new RectF((viewWidth + borderWidth) / 2.f, 0,
                    viewWidth, viewHeight);
            canvas.drawBitmap(headerInfos.get(1).bitmap, source, dest, paint);

            Bitmap mask = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(mask);
            maskCanvas.drawCircle(viewWidth / 2.f, viewHeight / 2.f, viewWidth / 2.f, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);

            canvas.restoreToCount(saveCount);
        } else {
            paint.setColor(colorForIndex(headerInfos.get(1).id));
            // A 180-degree sweep from 270 fills the right half-disk, with the box's left edge
            // moved in by borderWidth/2.
            canvas.drawArc(new RectF(borderWidth / 2.f, 0, viewWidth, viewHeight), 270, 180, false, paint);
            String text = headerInfos.get(1).presentName;
            if (text.length() > 2)
                text = text.substring(text.length() - 2);
            float textYPosition = viewHeight / 2.f + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            // Centers the string on three quarters of the width, then moves it left by
            // borderWidth/4 and offsetX.
            canvas.drawText(text
                    , viewWidth * .75f - textPaint.measureText(text) / 2.f - borderWidth / 4.f - offsetX
                    , textYPosition
                    , textPaint);
        }
    }

    private void drawSingle(Canvas canvas) {

        // A single entry fills the whole view: either its bitmap clipped to the view's inscribed
        // oval, or a full colored disk with up to two characters at singleTextSize.
        if (isBitmapValid(headerInfos.get(0).bitmap)) {
            int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
            // Drawn at the origin without scaling, relying on the view-sized bitmap that
            // loadBitmap requests.
            canvas.drawBitmap(headerInfos.get(0).bitmap, 0, 0, paint);

            Bitmap mask = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas maskCanvas = new Canvas(mask);
            maskCanvas.drawOval(new RectF(0, 0, viewWidth, viewHeight), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);

            canvas.restoreToCount(saveCount);
        } else {
            paint.setColor(colorForIndex(headerInfos.get(0).id));
            canvas.drawCircle(viewWidth / 2.f, viewHeight / 2.f, viewWidth / 2.f, paint);
            textPaint.setTextSize(singleTextSize);
            String text = headerInfos.get(0).presentName;
            if (text.length() > 2)
                text = text.substring(text.length() - 2);
            if (textColor != 0)
                textPaint.setColor(textColor);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Centers the baseline vertically. With viewHeight 100, top -20 and bottom 5, it lands
            // at 50 + 7.5 = 57.5.
            float textYPosition = viewHeight / 2.f + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
            canvas.drawText(text
                    , (viewWidth - textPaint.measureText(text)) / 2.f
                    , textYPosition
                    , textPaint);
        }
    }


    /**
     * Takes an entry's id, not its list position. Ids 0 to 3 each get their own color; any other
     * id gets the same color as id 0.
     */
    private int colorForIndex(int index) {
        int color = Color.parseColor("#EEC314");
        switch (index) {
            case 0:
                color = Color.parseColor("#EEC314");
                break;
            case 1:
                color = Color.parseColor("#C386DE");
                break;
            case 2:
                color = Color.parseColor("#85CCBC");
                break;
            case 3:
                color = Color.parseColor("#98AEEE");
                break;
        }
        return color;
    }

    private float toPixels(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float spToPixels(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A recycled bitmap cannot be drawn, so it counts as missing and the placeholder is shown
     * instead.
     */
    private boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }
}
