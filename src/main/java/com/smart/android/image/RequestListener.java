package com.smart.android.image;

import android.graphics.drawable.Drawable;

/**
 * Outcome of an image load started by ImageLoader.loadWithListener. Return true when the
 * listener has handled the result itself.
 */
public interface RequestListener {

    boolean onLoadFailed(boolean isFirstResource);

    boolean onResourceReady(Drawable resource, boolean isFirstResource);
}
