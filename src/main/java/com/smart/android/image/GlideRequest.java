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
 * Extends the raw RequestBuilder type, so overrides return raw types. Every typed method does an
 * unchecked cast to GlideRequest<TranscodeType>.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder implements Cloneable {

  @Override
  public RequestBuilder a() {
    // a(), b() and clone() all end in M(), which casts super.a(). Changing M() changes all three.
    return M();
  }

  @Override
  public RequestBuilder a(float p0) {
    return d(p0);
  }

  @Override
  public RequestBuilder a(BaseRequestOptions p0) {
    return c(p0);
  }

  @Override
  public RequestBuilder a(com.bumptech.glide.request.RequestListener p0) {
    // The two listener entry points stay separate. a(RequestListener) goes to c and then super.a;
    // b(RequestListener) goes to d and then super.b.
    return c(p0);
  }

  @Override
  public RequestBuilder a(Integer p0) {
    return b(p0);
  }

  @Override
  public RequestBuilder a(Object p0) {
    return b(p0);
  }

  @Override
  public RequestBuilder a(String p0) {
    return b(p0);
  }

  @Override
  public BaseRequestOptions a(int p0) {
    return c(p0);
  }

  @Override
  public BaseRequestOptions a(int p0, int p1) {
    return b(p0, p1);
  }

  @Override
  public BaseRequestOptions a(Priority p0) {
    return b(p0);
  }

  @Override
  public BaseRequestOptions a(Key p0) {
    return b(p0);
  }

  @Override
  public BaseRequestOptions a(Option p0, Object p1) {
    return b(p0, p1);
  }

  @Override
  public BaseRequestOptions a(Transformation p0) {
    return b(p0);
  }

  @Override
  public BaseRequestOptions a(DiskCacheStrategy p0) {
    return b(p0);
  }

  @Override
  public BaseRequestOptions a(DownsampleStrategy p0) {
    return b(p0);
  }

  @Override
  public BaseRequestOptions a(Class p0) {
    return b(p0);
  }

  @Override
  public BaseRequestOptions a(boolean p0) {
    return c(p0);
  }

  @Override
  @Deprecated
  public BaseRequestOptions a(Transformation[] p0) {
    return b(p0);
  }

  @Override
  public RequestBuilder b(com.bumptech.glide.request.RequestListener p0) {
    return d(p0);
  }

  @Override
  public BaseRequestOptions b() {
    return M();
  }

  @Override
  public BaseRequestOptions b(float p0) {
    return c(p0);
  }

  @Override
  public BaseRequestOptions b(int p0) {
    return d(p0);
  }

  @Override
  public BaseRequestOptions b(BaseRequestOptions p0) {
    return c(p0);
  }

  @Override
  public BaseRequestOptions b(boolean p0) {
    return d(p0);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return M();
  }

  @Override
  public BaseRequestOptions e() {
    return I();
  }

  @Override
  public BaseRequestOptions f() {
    return J();
  }

  @Override
  public BaseRequestOptions g() {
    return K();
  }

  @Override
  public BaseRequestOptions h() {
    return L();
  }

  /**
   * Package-private, so only code in this package builds instances, such as
   * GlideRequests.c(Class).
   */
  GlideRequest(Glide p0, RequestManager p1, Class<TranscodeType> p2, Context p3) {
    super(p0, p1, p2, p3);
  }

  /**
   * Float routes cross over: b(float) goes to c(float) and then super.b, while a(float) goes to
   * d(float) and then super.a. Mixing up c and d swaps which superclass method runs.
   */
  public GlideRequest<TranscodeType> c(float p0) {
    return (GlideRequest) super.b(p0);
  }

  public GlideRequest<TranscodeType> c(boolean p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<TranscodeType> b(DiskCacheStrategy p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<TranscodeType> b(Priority p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<TranscodeType> c(int p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<TranscodeType> d(int p0) {
    return (GlideRequest) super.b(p0);
  }

  public GlideRequest<TranscodeType> d(boolean p0) {
    return (GlideRequest) super.b(p0);
  }

  public GlideRequest<TranscodeType> b(int p0, int p1) {
    return (GlideRequest) super.a(p0, p1);
  }

  /**
   * Unlike GlideOptions, a(Key) here goes to b(Key) and a(DiskCacheStrategy) goes to
   * b(DiskCacheStrategy), so equal names do not mean equal routes between the two classes.
   */
  public GlideRequest<TranscodeType> b(Key p0) {
    return (GlideRequest) super.a(p0);
  }

  public <Y> GlideRequest<TranscodeType> b(Option<Y> p0, Y p1) {
    return (GlideRequest) super.a(p0, p1);
  }

  public GlideRequest<TranscodeType> b(Class<?> p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<TranscodeType> b(DownsampleStrategy p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<TranscodeType> I() {
    return (GlideRequest) super.e();
  }

  public GlideRequest<TranscodeType> J() {
    return (GlideRequest) super.f();
  }

  public GlideRequest<TranscodeType> K() {
    return (GlideRequest) super.g();
  }

  public GlideRequest<TranscodeType> L() {
    return (GlideRequest) super.h();
  }

  public GlideRequest<TranscodeType> b(Transformation<Bitmap> p0) {
    return (GlideRequest) super.a(p0);
  }

  @Deprecated
  public GlideRequest<TranscodeType> b(Transformation<Bitmap>... p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<TranscodeType> c(BaseRequestOptions<?> p0) {
    return (GlideRequest) super.a(p0);
  }

  /**
   * ImageLoader.loadWithListener attaches its listener through this method, reaching
   * super.a(listener).
   */
  public GlideRequest<TranscodeType> c(com.bumptech.glide.request.RequestListener<TranscodeType> p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<TranscodeType> d(com.bumptech.glide.request.RequestListener<TranscodeType> p0) {
    return (GlideRequest) super.b(p0);
  }

  public GlideRequest<TranscodeType> d(float p0) {
    return (GlideRequest) super.a(p0);
  }

  /**
   * The model overloads for Object, String and Integer all end in super.a with the same argument.
   * ImageLoader passes URLs through b(String).
   */
  public GlideRequest<TranscodeType> b(Object p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<TranscodeType> b(String p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<TranscodeType> b(Integer p0) {
    return (GlideRequest) super.a(p0);
  }

  public GlideRequest<TranscodeType> M() {
    return (GlideRequest) super.a();
  }}
