/*
 * Converts dp to pixels using the display density of the given context, rounding to the nearest
 * pixel.
 */
package com.game.gamesdk.utils;

import android.content.Context;

/**
 * 界面尺寸工具类
 */
public class UiUtils {

    /**
     * dp转px，四舍五入: 40dp at density 3 gives 120px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 10dp at density 2.625 is 26.25, plus 0.5 is 26.75, and the cast truncates
        // that to 26.
        return (int) (dp * density + 0.5f);
    }
}
