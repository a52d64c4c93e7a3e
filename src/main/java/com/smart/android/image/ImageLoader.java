/*
 * Static helpers that load an image URL into an ImageView through the GlideApp request manager for
 * the given context. Variants add a placeholder, rounded corners, a circle crop or a load
 * listener. Every helper except loadWithListener first checks the context and skips the load when
 * it is null or is a finishing or destroyed Activity.
 */
package com.smart.android.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载入口
 */
public final class ImageLoader {
    public static void load(Context context, String url, ImageView target) {
        if (isContextValid(context))
            GlideApp.with(context).load(url).into(target);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView target, @DrawableRes int drawableId) {
        if (isContextValid(context))
            GlideApp.with(context).load(url).placeholder(drawableId).error(drawableId).into(target);
    }

    public static void loadRounded(Context context, String url, ImageView target, int placeholderId) {
        if (isContextValid(context))
            loadRoundedCorners(context, url, target, dpToPx(context, 5), placeholderId);
    }

    public static void loadRoundedCorners(Context context, String url, ImageView target, int radius, int placeholderId) {
        if (isContextValid(context))
            GlideApp.with(context).load(url)
                    .transform(new RoundedCorners(radius))
                    .error(placeholderId)
                    .placeholder(placeholderId)
                    .into(target);
    }

    /**
     * 加载圆形图片
     *
     * @param target 需要显示的View
     */
    public static void loadCircle(Context context, String url, ImageView target) {
        if (isContextValid(context))
            loadCirclePlaceholder(context, url, target, 0);
    }

    public static void loadCirclePlaceholder(Context context, String url, ImageView target, @DrawableRes int drawableResId) {
        if (isContextValid(context)) {
            GlideApp.with(context).load(url)
                    .transform(new CircleCrop())
                    .placeholder(drawableResId)
                    .error(drawableResId)
                    .into(target)
            ;
        }
    }


    public static void loadWithListener(Context context, final String url, final RequestListener listener, int placeholderId, ImageView target) {
        // The wrapped listener forwards only the resource and the isFirstResource flag. The
        // exception and the model are not passed on.
        getRequests(context)
                .load(url)
                .thumbnail(0.2f)
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadFailed(isFirstResource);
                        }
                        // Returning false lets Glide carry on with its normal failure handling on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onResourceReady(resource, isFirstResource);
                        }
                        // Returning false lets Glide still set the drawable on the target, so the
                        // listener only observes.
                        return false;
                    }
                })
                .placeholder(placeholderId)
                .into(target);
    }

    public static GlideRequests getRequests(Context context) {
        return GlideApp.with(context);
    }

    public static Glide getGlide(Context context) {
        return GlideApp.get(context);
    }

    private static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        // Only an Activity is checked for finishing or destroyed, because Glide will not start a
        // load for a destroyed activity. Any other non-null Context passes.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5 dp at density
        // 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
