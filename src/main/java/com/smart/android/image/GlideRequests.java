/*
 * Request manager that hands out GlideRequest builders in place of plain RequestBuilders and keeps
 * its default options as GlideOptions. as(Class) creates the builders, so the casts in asBitmap,
 * asDrawable and the load overloads hold. setRequestOptions converts plain options on the way in.
 */
package com.smart.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {

  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> p0) {
    return new GlideRequest<>(glide, /*requestManager=*/ this, p0, context);
  }

  @Override
  protected void setRequestOptions(RequestOptions options) {
    // Options that are not already GlideOptions are copied into a new GlideOptions with apply. For
    // example, plain RequestOptions with centerCrop become GlideOptions with centerCrop.
    if (options instanceof GlideOptions) {
      super.setRequestOptions(options);
    } else {
      super.setRequestOptions((new GlideOptions()).apply(options));
    }
  }

  /**
   * asBitmap(), asDrawable() and both load() overloads cast the superclass builders, which come
   * from as(Class) above, to GlideRequest.
   */
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  public GlideRequest<Drawable> load(String p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }

  @Override
  public GlideRequest<Drawable> load(Integer p0) {
    return (GlideRequest<Drawable>) super.load(p0);
  }}
