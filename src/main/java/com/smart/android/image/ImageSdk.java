package com.smart.android.image;

/**
 * Settings of image loading, given once by the app (ImageSdk.init) before Glide first starts:
 * GlideModule reads the disk cache folder and size from here.
 */
public final class ImageSdk {

    /** Disk cache cap, 250 MB. */
    private static final long DEFAULT_IMAGE_CACHE_SIZE = 250L * 1024 * 1024;

    private static final ImageSdk INSTANCE = new ImageSdk();

    private Config config;

    private ImageSdk() {
    }

    public static ImageSdk getInstance() {
        return INSTANCE;
    }

    public static void init(Config config) {
        INSTANCE.config = config;
    }

    /** The folder the image disk cache goes in, or null when the app has set none. */
    public String getImageCacheFolder() {
        return config == null ? null : config.getCacheDir();
    }

    public long getImageCacheSize() {
        return DEFAULT_IMAGE_CACHE_SIZE;
    }

    public interface Config {
        String getCacheDir();
    }
}
