/*
 * Has only getters, so all values come from the Gson-converted response; getRule and getOrderList
 * return null when the response omits those fields.
 */
package net.calronix.lazy.repository.net.dto;

import java.util.List;

/**
 * Amounts are in cents; unlike BasePromotionOrderBean2 the rules come as a list and the orders under orderList.
 */
public class BasePromotionOrderBean extends BaseBean {
    private long todayCount;
    private long todayAmount;
    private long totalCount;
    private long totalAmount;
    /**
     * Each string is one rule line, kept in the order the server sent them.
     */
    private List<String> rule;
    private String invitationCodeHorizontal;
    private List<PromotionOrderBean> orderList;

    public long getTodayCount() {
        return todayCount;
    }

    public long getTodayAmount() {
        return todayAmount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public long getTotalAmount() {
        return totalAmount;
    }

    public List<String> getRule() {
        return rule;
    }

    public String getInvitationCodeHorizontal() {
        return invitationCodeHorizontal;
    }

    public List<PromotionOrderBean> getOrderList() {
        return orderList;
    }
}
