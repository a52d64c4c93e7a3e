/*
 * Holds one process-wide set of picker settings, created on first getInstance and shared by every
 * caller, so a value set before the grid opens is the value the grid reads. The setters take any
 * value without checks. ImageGridActivity reads imageLoader to draw thumbnails and selectLimit to
 * cap and label the selection.
 */
package com.smart.android.imagepickerlib;

import com.smart.android.imagepickerlib.loader.ImageLoader;
import com.smart.android.imagepickerlib.view.CropImageView;

/**
 * Settings of the image picker, shared by every ImageGridActivity: how pictures are shown, how
 * many may be chosen, and the crop settings. The grid returns its choice with
 * RESULT_CODE_ITEMS and the ArrayList of ImageItem under EXTRA_RESULT_ITEMS.
 */
public class ImagePicker {

    /**
     * The grid stores an ArrayList of ImageItem under this key. ImageItem is Serializable, so the
     * list can travel in the result Intent.
     */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    public static final int RESULT_CODE_ITEMS = 1004;

    /**
     * Set once by getInstance and never cleared, so settings last for the life of the process.
     */
    private static ImagePicker instance;

    /**
     * Null until the app sets it. While it is null, the grid requests no thumbnails.
     */
    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean cropAfterSelect = true;
    /**
     * The grid treats 0 or less as no cap. With 9, a tenth pick is refused with a toast.
     */
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * The focus and output sizes are pixel values and are stored without range checks.
     */
    private int focusWidth = 280;
    private int focusHeight = 280;
    private int outPutX = 800;
    private int outPutY = 800;

    private ImagePicker() {
    }

    /**
     * Synchronized so two threads calling it for the first time can't create two instances.
     */
    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCropAfterSelect() {
        return cropAfterSelect;
    }

    public void setCropAfterSelect(boolean cropAfterSelect) {
        this.cropAfterSelect = cropAfterSelect;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /**
     * Not validated. With 0 the grid has no cap, but its button then reads like "完成(3/0)".
     */
    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
