package com.smart.android.image;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry point of Glide for the app: the same as Glide.with/get, with the request managers typed as
 * GlideRequests (made by com.bumptech.glide.GeneratedRequestManagerFactory).
 */
public final class GlideApp {

  private GlideApp() {
  }

  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static GlideRequests with(Context context) {
    return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) Glide.with(view);
  }
}
