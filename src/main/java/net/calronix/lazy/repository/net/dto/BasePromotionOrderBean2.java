/*
 * Response for the promotion screen. It carries today and all-time counts and amounts,
 * registration counts split into waiting and credited, two commission figures, the invitation rule
 * text and invitation code, and a list of PromotionOrderBean2 entries in data. Every value is
 * filled from JSON and read back through plain getters and setters, so each field name must stay
 * equal to its JSON key.
 */
package net.calronix.lazy.repository.net.dto;

import java.util.List;

public class BasePromotionOrderBean2 extends BaseBean {

    /**
     * todayCount and todayAmount cover the current day, while totalCount and totalAmount cover all
     * time; all four are longs.
     */
    private long todayCount;
    private long todayAmount;
    private long totalCount;
    private long totalAmount;
    /**
     * 等待注册数量
     */
    private int djs;
    /**
     * 已到帐注册数量
     */
    private int ydz;
    /**
     * 今日等待注册数量
     */
    private int todaydjs;
    /**
     * 今日已注册
     */
    private int todayydz;
    /**
     * 首次订单佣金
     */
    private int first_order_price;
    /**
     * 每次订单佣金
     */
    private int first_order_price_js;

    /**
     * 邀请规则
     */
    private String rule;

    private String invitationCodeHorizontal;
    /**
     * Entries come from the JSON key data and stay null when the key is absent, so callers should
     * check before iterating.
     */
    private List<PromotionOrderBean2> data;

    public long getTodayCount() {
        return todayCount;
    }

    public void setTodayCount(long todayCount) {
        this.todayCount = todayCount;
    }

    public long getTodayAmount() {
        return todayAmount;
    }

    public void setTodayAmount(long todayAmount) {
        this.todayAmount = todayAmount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getInvitationCodeHorizontal() {
        return invitationCodeHorizontal;
    }

    public void setInvitationCodeHorizontal(String invitationCodeHorizontal) {
        this.invitationCodeHorizontal = invitationCodeHorizontal;
    }

    public List<PromotionOrderBean2> getData() {
        return data;
    }

    public void setData(List<PromotionOrderBean2> data) {
        this.data = data;
    }

    public int getYdz() {
        return ydz;
    }

    public void setYdz(int ydz) {
        this.ydz = ydz;
    }

    public int getDjs() {
        return djs;
    }

    public void setDjs(int djs) {
        this.djs = djs;
    }

    public int getTodayydz() {
        return todayydz;
    }

    public void setTodayydz(int todayydz) {
        this.todayydz = todayydz;
    }

    public int getTodaydjs() {
        return todaydjs;
    }

    public void setTodaydjs(int todaydjs) {
        this.todaydjs = todaydjs;
    }

    public int getFirst_order_price() {
        return first_order_price;
    }

    public void setFirst_order_price(int first_order_price) {
        this.first_order_price = first_order_price;
    }

    /**
     * rule is null when the server sends no rule text, so a display must handle that case.
     */
    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getFirst_order_price_js() {
        return first_order_price_js;
    }

    public void setFirst_order_price_js(int first_order_price_js) {
        this.first_order_price_js = first_order_price_js;
    }
}
