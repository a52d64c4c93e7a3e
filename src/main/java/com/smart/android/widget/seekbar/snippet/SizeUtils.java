/*
 * Converts dp to whole pixels with the display density, rounding to nearest by adding 0.5.
 */
package com.smart.android.widget.seekbar.snippet;

import android.content.Context;

final class SizeUtils {

    private SizeUtils() {
    }

    static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
