/*
 * Creates a ProgressBar that takes its look from the theme's horizontal progress bar style, so the
 * score bar gets that style without a layout naming one.
 */
package com.peltevo.carpooltaxi.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar showing the service score (0..max, 100 by default).
 */
public class ServiceScoreProgressBar extends ProgressBar {

    public ServiceScoreProgressBar(Context context) {
        // Code-built bars go through the two-argument constructor and get the same style.
        this(context, null);
    }

    public ServiceScoreProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
