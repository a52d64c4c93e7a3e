package com.smart.android.imagepickerlib.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * How the picker shows a picture (the app plugs in its own image loading): path is a local file
 * path, width and height the size wanted in pixels.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
