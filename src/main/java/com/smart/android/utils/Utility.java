/*
 * Static helpers for null-to-zero unboxing, simple length and prefix checks on input strings,
 * building file and image-processing URLs, and putting a left icon with text on a TextView.
 */
package com.smart.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Locale;

public final class Utility {

  public static long longValueOrZero(Long longValue) {
    return longValue == null ? 0L : longValue;
  }

  public static int intValueOrZero(Integer intValue) {
    return intValue == null ? 0 : intValue;
  }

  /**
   * Only the shape is checked: exactly 11 characters starting with "1". The digits themselves are
   * not verified.
   */
  public static boolean isPhoneNumber(String number) {
    return number != null && number.length() == 11 && number.startsWith("1");
  }

  public static String toFileUrl(String url) {
    if (!url.startsWith("file:")) {
      url = new StringBuffer("file://").append(url).toString();
    }
    return url;
  }

  public static boolean isFourCharacters(String paramStr) {
    // Length is taken after trim, so " abcd " passes and "ab  " does not.
    return (paramStr != null) && (paramStr.trim().length() == 4);
  }

  public static boolean isSixOrMoreCharacters(String password) {
    return !TextUtils.isEmpty(password) && password.length() >= 6;
  }

  @Deprecated
  public static String toImageSlimUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    if (url.startsWith("http://") || url.startsWith("https://")) {
      url = String.format("%s?imageView2/0/format/webp/q/75|imageslim",
          url);
    }
    return url;
  }

  @Deprecated
  public static String toImageUrl200(String url) {
    return toImageUrl(url, 200);
  }

  @Deprecated
  public static String toImageUrl(String url, int side) {
    return toImageUrl(url, side, side);
  }

  @Deprecated
  public static String toImageUrl(String url, int width, int height) {
    // A null or empty url gives "". Otherwise the parameters are appended after '?': width 200 and
    // height 100 on "u" give "u?imageView2/1/w/200/h/100/format/webp/q/75|imageslim".
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    url = String.format(Locale.getDefault(),
        "%s?imageView2/1/w/%d/h/%d/format/webp/q/75|imageslim",
        url, width, height);
    return url;
  }

  public static void setDrawableText(Context context,
                                     TextView view,
                                     int drawable,
                                     String text) {

    // Ids of 0 or below skip the icon. Bounds must be set, because setCompoundDrawables draws
    // nothing without them. The 4dp padding is applied only when text is set.
    if (drawable > 0) {
      Drawable iconDrawable = context.getResources().getDrawable(drawable);
      iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(),
          iconDrawable.getMinimumHeight());
      view.setCompoundDrawables(iconDrawable, null, null, null);
    }
    if (!TextUtils.isEmpty(text)) {
      view.setText(text);
      view.setCompoundDrawablePadding(DisplayUtil.dp2px(context, 4));
    }
  }

  /**
   * Returns 0 whenever RegexUtils.isNumeric rejects the input; otherwise Long.parseLong produces
   * the value.
   */
  public static long parseLongOrZero(String data) {
    return RegexUtils.isNumeric(data)
        ? Long.parseLong(data) : 0L;
  }
}
