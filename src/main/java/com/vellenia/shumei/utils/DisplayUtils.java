/*
 * Converts dp or sp to pixels with the system metrics, rounding to nearest: 10dp at density 2.75
 * gives 28.
 */
package com.vellenia.shumei.utils;

import android.content.res.Resources;

public class DisplayUtils {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
