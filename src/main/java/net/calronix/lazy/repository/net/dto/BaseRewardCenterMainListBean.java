/*
 * Response for the reward centre list. It holds settled and awaiting-settlement amounts as ints,
 * the completion rate as a string in whatever form the server sends, and task entries as a list of
 * RewardCenterMainListBean filled from the JSON key task.
 */
package net.calronix.lazy.repository.net.dto;

import java.util.List;

public class BaseRewardCenterMainListBean extends BaseBean {
    public List<RewardCenterMainListBean> getTask() {
        return task;
    }

    public void setTask(List<RewardCenterMainListBean> task) {
        this.task = task;
    }

    private int settlementAmount;
    private int waitingSettlementAmount;
    private List<RewardCenterMainListBean> task;
    /**
     * Kept as a String, so no number parsing happens here; any percent sign or decimals arrive
     * unchanged.
     */
    private String order_completion_rate;

    public String getOrder_completion_rate() {
        return order_completion_rate;
    }

    public void setOrder_completion_rate(String order_completion_rate) {
        this.order_completion_rate = order_completion_rate;
    }

    public int getSettlementAmount() {
        return settlementAmount;
    }

    public void setSettlementAmount(int settlementAmount) {
        this.settlementAmount = settlementAmount;
    }

    public int getWaitingSettlementAmount() {
        return waitingSettlementAmount;
    }

    public void setWaitingSettlementAmount(int waitingSettlementAmount) {
        this.waitingSettlementAmount = waitingSettlementAmount;
    }

}
