/*
 * Shows one toast at a time from any thread, with optional text color, text size, placement and
 * background applied before display. Public calls only post a task to a main-looper Handler. That
 * task cancels the previous toast, builds a new one into the shared static field, styles it and
 * hands it to display. On API 25, display swaps the view's context so that window errors during
 * add are logged instead of thrown. The style fields are static, hold a sentinel meaning unset,
 * and are applied only when changed.
 */
package com.smart.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastUtils {
    /**
     * Bound to the main looper, so toasts are built and shown on the UI thread whatever thread
     * calls show.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The most recent toast; it is replaced on each show and read by cancel.
     */
    private static Toast toast;

    /**
     * -1 in any of these three means unset; setGravity runs once at least one of them differs.
     */
    private static int gravity = -1;
    private static int xOffset = -1;
    private static int yOffset = -1;

    /**
     * 0xFEFFFFFF, here and in textColor, acts as the unset marker, and only another value triggers
     * styling. A backgroundResource other than -1 takes precedence over backgroundColor.
     */
    private static int backgroundColor = 0xFEFFFFFF;
    private static int backgroundResource = -1;
    private static int textColor = 0xFEFFFFFF;
    private static int textSize = -1;

    public static void show(final CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * cancel the toast
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static void show(final CharSequence text, final int duration) {
        handler.post(new Runnable() {
            @SuppressLint("ShowToast")
            @Override
            public void run() {
                // Hides the toast still on screen before the field is overwritten, so a new
                // message replaces the old one instead of queuing behind it.
                cancel();
                toast = Toast.makeText(Utils.getContext(), text, duration);
                // Styling reaches the message TextView inside the toast's default view through its
                // framework id.
                TextView tvMessage = (TextView) toast.getView()
                        .findViewById(android.R.id.message);
                if (textColor != 0xFEFFFFFF) {
                    tvMessage.setTextColor(textColor);
                }
                if (textSize != -1) {
                    tvMessage.setTextSize(textSize);
                }
                // All three values are passed together, so an unset one goes through as -1:
                // gravity -1, xOffset -1 and yOffset 100 call setGravity(-1, -1, 100).
                if (gravity != -1 || xOffset != -1 || yOffset != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                applyBackground(tvMessage);
                display();
            }
        });
    }

    private static void display() {
        // Only on API 25, reflection replaces the toast view's private mContext with
        // ApplicationContextWrapperForApi25. Any reflection failure is printed, and the toast is
        // still shown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field mContextField = View.class.getDeclaredField("mContext");
                mContextField.setAccessible(true);
                mContextField.set(toast.getView(), new ApplicationContextWrapperForApi25());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        toast.show();
    }

    private static void applyBackground(TextView tvMessage) {
        // A resource replaces the whole toast background, and the message background is cleared so
        // it does not draw over it.
        if (backgroundResource != -1) {
            toast.getView().setBackgroundResource(backgroundResource);
            tvMessage.setBackgroundColor(Color.TRANSPARENT);
        } else if (backgroundColor != 0xFEFFFFFF) {
            View toastView = toast.getView();
            Drawable toastDrawable = toastView.getBackground();
            Drawable msgDrawable = tvMessage.getBackground();
            // A color tints existing drawables with SRC_IN, keeping their shape. When both the
            // toast and the message have a drawable, the message background is cleared so only the
            // tinted toast shape shows. With no drawable at all, the view gets a flat color.
            if (toastDrawable != null && msgDrawable != null) {
                toastDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
                tvMessage.setBackgroundColor(Color.TRANSPARENT);
            } else if (toastDrawable != null) {
                toastDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else if (msgDrawable != null) {
                msgDrawable.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
            } else {
                toastView.setBackgroundColor(backgroundColor);
            }
        }
    }

    /**
     * A context installed into the toast view on API 25. It hands out a wrapped WindowManager and
     * returns itself from getApplicationContext, so lookups made through the application context
     * still reach the wrapper.
     */
    private static final class ApplicationContextWrapperForApi25 extends ContextWrapper {

        ApplicationContextWrapperForApi25() {
            super(Utils.getContext());
        }

        @Override
        public Object getSystemService(String name) {
            if (Context.WINDOW_SERVICE.equals(name)) {
                // noinspection ConstantConditions
                return new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }

        @Override
        public Context getApplicationContext() {
            return this;
        }

        /**
         * Delegates every call to the real WindowManager. Only addView differs: it logs a
         * BadTokenException by its message and any other Throwable with its stack, so a failed
         * toast window does not crash the caller.
         */
        private static final class WindowManagerWrapper implements WindowManager {

            private final WindowManager windowManager;

            private WindowManagerWrapper(WindowManager windowManager) {
                this.windowManager = windowManager;
            }

            @Override
            public Display getDefaultDisplay() {
                return windowManager.getDefaultDisplay();
            }

            @Override
            public void removeViewImmediate(View view) {
                windowManager.removeViewImmediate(view);
            }

            @Override
            public void addView(View view, ViewGroup.LayoutParams layoutParams) {
                try {
                    windowManager.addView(view, layoutParams);
                } catch (BadTokenException e) {
                    Log.e("WindowManagerWrapper", e.getMessage());
                } catch (Throwable e) {
                    Log.e("WindowManagerWrapper", "[addView]", e);
                }
            }

            @Override
            public void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
                windowManager.updateViewLayout(view, layoutParams);
            }

            @Override
            public void removeView(View view) {
                windowManager.removeView(view);
            }

            @Override
            public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
                windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            public android.graphics.Region getCurrentImeTouchRegion() {
                return windowManager.getCurrentImeTouchRegion();
            }
        }
    }
}
