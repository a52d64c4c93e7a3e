package com.smart.android.ui.tools;

import androidx.core.content.FileProvider;

/**
 * The "<package>.fileprovider" authority on its own, through which the camera app writes the photo or
 * video asked for (TakeImageActivity, the lessons' video recording). FileProvider reads its paths by
 * the whole authorities attribute, so a provider entry naming several authorities can't be opened.
 */
public class CameraFileProvider extends FileProvider {
}
