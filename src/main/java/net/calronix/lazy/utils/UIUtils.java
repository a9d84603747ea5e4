/*
 * Converts between screen units and whole pixels using Android's TypedValue.applyDimension. The
 * five x2px helpers read display metrics from the application returned by AppUtils.getApp(), so
 * they need no Context argument. px2dp goes the other way and uses the density of the Context the
 * caller passes in.
 */
package net.calronix.lazy.utils;

import android.content.Context;
import android.util.TypedValue;

public class UIUtils {
    public static int dp2px(final float dp) {
        // Adding 0.5f before the int cast rounds a non-negative result to the nearest pixel. For
        // example, 10.3dp at density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                AppUtils.getApp().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(final float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp,
                AppUtils.getApp().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int pt2px(final float pt) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT,
                pt,
                AppUtils.getApp().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int in2px(final float in) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN,
                in,
                AppUtils.getApp().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int mm2px(final float mm) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,
                mm,
                AppUtils.getApp().getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * This is the reverse of dp2px and divides by density with the same half-up rounding. At
     * density 3.0, 100px gives 33.33 + 0.5, which becomes 33.
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
