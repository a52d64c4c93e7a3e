package com.smart.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * A RequestManager whose builders are GlideRequest, so chains started from GlideApp get the typed
 * GlideRequest methods.
 */
public class GlideRequests extends RequestManager {

  @Override
  public RequestBuilder a(Class p0) {
    return c(p0);
  }

  @Override
  public RequestBuilder a(Integer p0) {
    return b(p0);
  }

  @Override
  public RequestBuilder a(String p0) {
    return b(p0);
  }

  @Override
  public RequestBuilder f() {
    return j();
  }

  @Override
  public RequestBuilder g() {
    return k();
  }

  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  public <ResourceType> GlideRequest<ResourceType> c(Class<ResourceType> p0) {
    return new GlideRequest<>(a, /*requestManager=*/ this, p0, b);
  }

  @Override
  protected void a(RequestOptions options) {
    if (options instanceof GlideOptions) {
      super.a(options);
    } else {
      super.a((new GlideOptions()).a(options));
    }
  }

  /**
   * j(), k() and both b() overloads cast the superclass builders to GlideRequest; the overrides
   * above route f(), g(), a(String) and a(Integer) here.
   */
  public GlideRequest<Bitmap> j() {
    return (GlideRequest) super.f();
  }

  public GlideRequest<Drawable> k() {
    return (GlideRequest) super.g();
  }

  public GlideRequest<Drawable> b(String p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<Drawable> b(Integer p0) {
    return (GlideRequest) super.a(p0);
  }}
