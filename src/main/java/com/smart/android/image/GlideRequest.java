/*
 * Request builder that ImageLoader chains to load a model into a view. It stays typed as
 * GlideRequest, so placeholders, transforms, listeners and thumbnails can be set in any order.
 * Instances come from GlideRequests.as(Class), which the asBitmap, asDrawable and load entry
 * points reach. Each override delegates to RequestBuilder and only narrows the return type, so all
 * settings live in the superclass state that each call updates.
 */
package com.smart.android.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Every method calls the superclass and does an unchecked cast to GlideRequest<TranscodeType>,
 * so chains keep the typed GlideRequest methods.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Package-private, so only code in this package builds instances, such as
   * GlideRequests.as(Class).
   */
  GlideRequest(Glide p0, RequestManager p1, Class<TranscodeType> p2, Context p3) {
    // p2 is the class the request ends up producing. For example, GlideRequests.load(String) gives
    // a GlideRequest<Drawable>, so p2 is Drawable.
    super(p0, p1, p2, p3);
  }

  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float p0) {
    // Scales the size the resource is loaded at by p0. Glide rejects values outside 0 to 1.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(p0);
  }

  @Override
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean p0) {
    // With true, a resource found in neither the memory nor the disk cache makes the load fail
    // instead of being fetched.
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(p0);
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy p0) {
    // Chooses which forms of the resource, source or transformed, the disk cache keeps for this
    // request.
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(p0);
  }

  @Override
  public GlideRequest<TranscodeType> priority(Priority p0) {
    return (GlideRequest<TranscodeType>) super.priority(p0);
  }

  @Override
  public GlideRequest<TranscodeType> error(int p0) {
    return (GlideRequest<TranscodeType>) super.error(p0);
  }

  @Override
  public GlideRequest<TranscodeType> placeholder(int p0) {
    return (GlideRequest<TranscodeType>) super.placeholder(p0);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean p0) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(p0);
  }

  @Override
  public GlideRequest<TranscodeType> override(int p0, int p1) {
    // The pixel size given here replaces the target view's measured size when decoding.
    return (GlideRequest<TranscodeType>) super.override(p0, p1);
  }

  @Override
  public GlideRequest<TranscodeType> signature(Key p0) {
    // Adds p0 to the cache key, so a changed signature forces a fresh load of the same model.
    return (GlideRequest<TranscodeType>) super.signature(p0);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> set(Option<Y> p0, Y p1) {
    return (GlideRequest<TranscodeType>) super.set(p0, p1);
  }

  @Override
  public GlideRequest<TranscodeType> decode(Class<?> p0) {
    return (GlideRequest<TranscodeType>) super.decode(p0);
  }

  @Override
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy p0) {
    return (GlideRequest<TranscodeType>) super.downsample(p0);
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap> p0) {
    return (GlideRequest<TranscodeType>) super.transform(p0);
  }

  @Override
  @Deprecated
  @SafeVarargs
  public final GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... p0) {
    // Deprecated and final for the same reason as in GlideOptions: @SafeVarargs needs a method
    // that cannot be overridden.
    return (GlideRequest<TranscodeType>) super.transforms(p0);
  }

  @Override
  public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> p0) {
    // Merges the given options into this request's own options.
    return (GlideRequest<TranscodeType>) super.apply(p0);
  }

  /**
   * ImageLoader.loadWithListener attaches its listener through this method. listener replaces
   * any listener set before; addListener adds one more.
   */
  @Override
  public GlideRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> p0) {
    return (GlideRequest<TranscodeType>) super.listener(p0);
  }

  @Override
  public GlideRequest<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> p0) {
    return (GlideRequest<TranscodeType>) super.addListener(p0);
  }

  @Override
  public GlideRequest<TranscodeType> thumbnail(float p0) {
    // With 0.2f, as ImageLoader uses it, a copy at 20% of the full request's size loads alongside
    // it and is shown until the full image is ready.
    return (GlideRequest<TranscodeType>) super.thumbnail(p0);
  }

  /**
   * ImageLoader passes URLs through load(String).
   */
  @Override
  public GlideRequest<TranscodeType> load(Object p0) {
    return (GlideRequest<TranscodeType>) super.load(p0);
  }

  @Override
  public GlideRequest<TranscodeType> load(String p0) {
    return (GlideRequest<TranscodeType>) super.load(p0);
  }

  @Override
  public GlideRequest<TranscodeType> load(Integer p0) {
    // Glide treats an Integer model as an Android resource id.
    return (GlideRequest<TranscodeType>) super.load(p0);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // Copies the builder, so one base request can be varied without changing the original.
    return (GlideRequest<TranscodeType>) super.clone();
  }}
