/*
 * Narrows the return type of RequestOptions' chainable setters to GlideOptions, so a chain of
 * option calls can be kept or passed wherever GlideOptions is expected. The casts hold because the
 * superclass returns this object or a copy made by clone, and a clone keeps the runtime class
 * GlideOptions. GlideRequests copies any plain RequestOptions into a new GlideOptions before
 * storing it, so the request manager's default options have this type.
 */
package com.smart.android.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every method here calls the superclass and casts the result, so chains keep returning
 * GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  @Override
  public GlideOptions sizeMultiplier(float p0) {
    return (GlideOptions) super.sizeMultiplier(p0);
  }

  @Override
  public GlideOptions onlyRetrieveFromCache(boolean p0) {
    return (GlideOptions) super.onlyRetrieveFromCache(p0);
  }

  @Override
  public GlideOptions diskCacheStrategy(DiskCacheStrategy p0) {
    return (GlideOptions) super.diskCacheStrategy(p0);
  }

  @Override
  public GlideOptions priority(Priority p0) {
    return (GlideOptions) super.priority(p0);
  }

  @Override
  public GlideOptions error(int p0) {
    return (GlideOptions) super.error(p0);
  }

  @Override
  public GlideOptions placeholder(int p0) {
    return (GlideOptions) super.placeholder(p0);
  }

  @Override
  public GlideOptions skipMemoryCache(boolean p0) {
    return (GlideOptions) super.skipMemoryCache(p0);
  }

  /**
   * Sets the width and height, in pixels, that the resource is decoded to.
   */
  @Override
  public GlideOptions override(int p0, int p1) {
    return (GlideOptions) super.override(p0, p1);
  }

  @Override
  public GlideOptions signature(Key p0) {
    return (GlideOptions) super.signature(p0);
  }

  @Override
  public GlideOptions clone() {
    // The copy is a separate options object, so later setter calls on it leave the original
    // unchanged.
    return (GlideOptions) super.clone();
  }

  @Override
  public <Y> GlideOptions set(Option<Y> p0, Y p1) {
    // Y ties the value's type to the option's declared type at compile time.
    return (GlideOptions) super.set(p0, p1);
  }

  @Override
  public GlideOptions decode(Class<?> p0) {
    return (GlideOptions) super.decode(p0);
  }

  @Override
  public GlideOptions downsample(DownsampleStrategy p0) {
    return (GlideOptions) super.downsample(p0);
  }

  @Override
  public GlideOptions optionalCenterCrop() {
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public GlideOptions transform(Transformation<Bitmap> p0) {
    return (GlideOptions) super.transform(p0);
  }

  @Override
  @Deprecated
  @SafeVarargs
  public final GlideOptions transforms(Transformation<Bitmap>... p0) {
    // Final because Java allows @SafeVarargs on instance methods only when they cannot be
    // overridden.
    return (GlideOptions) super.transforms(p0);
  }

  @Override
  public GlideOptions apply(BaseRequestOptions<?> p0) {
    // Merges the given options into this one. GlideRequests calls it on a fresh GlideOptions to
    // convert plain RequestOptions.
    return (GlideOptions) super.apply(p0);
  }

  @Override
  public GlideOptions lock() {
    // Once locked, setter calls on this object throw, unless autoClone is on, in which case they
    // change a clone.
    return (GlideOptions) super.lock();
  }

  @Override
  public GlideOptions autoClone() {
    return (GlideOptions) super.autoClone();
  }}
