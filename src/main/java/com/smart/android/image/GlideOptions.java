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
 * Every override here only forwards to a same-argument method, which calls the superclass and
 * casts the result. Chains therefore keep returning GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  @Override
  public BaseRequestOptions a(int p0) {
    // Route example: a(int) goes to c(int), which calls super.a(int). Each typed method must call
    // super, never this, or the pair recurses forever.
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
    return c(p0);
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
    return c(p0);
  }

  @Override
  public BaseRequestOptions a(DownsampleStrategy p0) {
    return b(p0);
  }

  @Override
  public BaseRequestOptions a(Class p0) {
    return c(p0);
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
  public BaseRequestOptions b() {
    return a();
  }

  /**
   * b(float) goes to a(float), which calls super.b(float). The names swap between the override and
   * the superclass call.
   */
  @Override
  public BaseRequestOptions b(float p0) {
    return a(p0);
  }

  @Override
  public BaseRequestOptions b(int p0) {
    return d(p0);
  }

  @Override
  public BaseRequestOptions b(BaseRequestOptions p0) {
    return a(p0);
  }

  @Override
  public BaseRequestOptions b(boolean p0) {
    return d(p0);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Returns whatever a() returns, a cast of super.b(). Nothing here throws
    // CloneNotSupportedException.
    return a();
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

  @Override
  public BaseRequestOptions i() {
    return M();
  }

  @Override
  public BaseRequestOptions j() {
    return N();
  }

  /**
   * Each cast throws ClassCastException if the superclass returns an object that is not a
   * GlideOptions.
   */
  public GlideOptions a(float p0) {
    return (GlideOptions) super.b(p0);
  }

  public GlideOptions c(boolean p0) {
    return (GlideOptions) super.a(p0);
  }

  public GlideOptions c(DiskCacheStrategy p0) {
    return (GlideOptions) super.a(p0);
  }

  public GlideOptions b(Priority p0) {
    return (GlideOptions) super.a(p0);
  }

  public GlideOptions c(int p0) {
    return (GlideOptions) super.a(p0);
  }

  public GlideOptions d(int p0) {
    return (GlideOptions) super.b(p0);
  }

  public GlideOptions d(boolean p0) {
    return (GlideOptions) super.b(p0);
  }

  public GlideOptions b(int p0, int p1) {
    return (GlideOptions) super.a(p0, p1);
  }

  public GlideOptions c(Key p0) {
    return (GlideOptions) super.a(p0);
  }

  public GlideOptions a() {
    return (GlideOptions) super.b();
  }

  public <Y> GlideOptions b(Option<Y> p0, Y p1) {
    return (GlideOptions) super.a(p0, p1);
  }

  public GlideOptions c(Class<?> p0) {
    return (GlideOptions) super.a(p0);
  }

  public GlideOptions b(DownsampleStrategy p0) {
    return (GlideOptions) super.a(p0);
  }

  public GlideOptions I() {
    return (GlideOptions) super.e();
  }

  public GlideOptions J() {
    return (GlideOptions) super.f();
  }

  public GlideOptions K() {
    return (GlideOptions) super.g();
  }

  public GlideOptions L() {
    return (GlideOptions) super.h();
  }

  public GlideOptions b(Transformation<Bitmap> p0) {
    return (GlideOptions) super.a(p0);
  }

  @Deprecated
  @SafeVarargs
  public final GlideOptions b(Transformation<Bitmap>... p0) {
    return (GlideOptions) super.a(p0);
  }

  /**
   * GlideRequests uses this to wrap plain RequestOptions in a GlideOptions.
   */
  public GlideOptions a(BaseRequestOptions<?> p0) {
    return (GlideOptions) super.b(p0);
  }

  public GlideOptions M() {
    return (GlideOptions) super.i();
  }

  public GlideOptions N() {
    return (GlideOptions) super.j();
  }}
