/*
 * Read-only response record for one promoted user: a phone plus the order status, reward status,
 * reward amount and date of their first and second orders. No setter or constructor sets the
 * fields, so they hold whatever a deserializer writes into them, or the Java defaults 0 and null.
 */
package net.calronix.lazy.repository.net.dto;

/**
 * Status 2 means completed (order) or paid out (reward); reward amounts are in cents.
 */
public class PromotionOrderBean2 extends BaseBean {
    private String phone;
    private int firstOrderStatus;
    private int firstRewardStatus;
    /**
     * An int of cents, so 1999 stands for 19.99 in the main currency unit; divide by 100 before
     * display.
     */
    private int firstRewardAmount;
    private String firstDate;
    private int secondOrderStatus;
    private int secondRewardStatus;
    /**
     * Same cent scale as firstRewardAmount.
     */
    private int secondRewardAmount;
    private String secondDate;

    public String getPhone() {
        return phone;
    }

    public int getFirstOrderStatus() {
        return firstOrderStatus;
    }

    public int getFirstRewardStatus() {
        return firstRewardStatus;
    }

    public int getFirstRewardAmount() {
        return firstRewardAmount;
    }

    public String getFirstDate() {
        return firstDate;
    }

    public int getSecondOrderStatus() {
        return secondOrderStatus;
    }

    public int getSecondRewardStatus() {
        return secondRewardStatus;
    }

    public int getSecondRewardAmount() {
        return secondRewardAmount;
    }

    public String getSecondDate() {
        return secondDate;
    }
}
