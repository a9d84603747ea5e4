/*
 * Click listener that passes a click on to onMultiClick only when at least 1000 ms have passed
 * since the last accepted click.
 */
package com.map;

import android.view.View;

/**
 * 忽略间隔不足 MIN_CLICK_DELAY_TIME 毫秒的重复点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {

    /**
     * This is static, so every instance shares the interval, and a click on one button also blocks
     * the others for a second.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;


    public abstract void onMultiClick(View view);

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(view);
        }
    }
}
