package com.peltevo.carpooltaxi.driver.bean;

import com.google.gson.annotations.SerializedName;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * The merged-order (hedan) state of the line: the driver holding it, the minutes left, and the
 * prompt the server asks to pop up (popType 1) with its texts, buttons and countdown.
 */
public class HeDanInfo extends BaseBean {
    @SerializedName("driver_id") private String driverId;
    private String name;
    @SerializedName("remain_time_minutes") private int remainTimeMinutes;
    @SerializedName("enable_next") private int enableNext;
    @SerializedName("pop_type") private int popType;
    private String title;
    private String content;
    @SerializedName("left_button") private String leftButton;
    @SerializedName("right_button") private String rightButton;
    @SerializedName("count_down_seconds") private int countDownSeconds;

    public String getDriverId() {
        return driverId;
    }

    public String getName() {
        return name;
    }

    public int getRemainTimeMinutes() {
        return remainTimeMinutes;
    }

    public int getEnableNext() {
        return enableNext;
    }

    public int getPopType() {
        return popType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLeftButton() {
        return leftButton;
    }

    public String getRightButton() {
        return rightButton;
    }

    public int getCountDownSeconds() {
        return countDownSeconds;
    }
}
