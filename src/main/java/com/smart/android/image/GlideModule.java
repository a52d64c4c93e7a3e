/*
 * Configures Glide when it starts. It sets a memory cache sized for three screens of images. When
 * the image SDK supplies a cache folder, it also sets a disk LRU cache in an image-cache subfolder
 * of it, capped at the SDK's cache size.
 */
package com.smart.android.image;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;

public class GlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).setMemoryCacheScreens(3f).build();
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));

        String imageCacheFolder = ImageSdk.getInstance().getImageCacheFolder();
        // With a null or empty folder, the disk cache stays at Glide's default.
        if (!TextUtils.isEmpty(imageCacheFolder)){
            DiskLruCacheFactory cacheFactory = new DiskLruCacheFactory(imageCacheFolder, "image-cache", ImageSdk.getInstance().getImageCacheSize());
            builder.setDiskCache(cacheFactory);
        }
    }
}
