/*
 * Returns the current screen width in pixels from the activity's resources.
 */
package com.peltevo.carpooltaxi.driver.util;

import android.app.Activity;

public class DisplayUtil {

    public static int getDisplayWidthPixels(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
