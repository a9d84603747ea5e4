/*
 * Read-only record of one reward task row: texts, dates, units, rewards, target, completed and
 * remaining counts, progress, and a list of TaskProgressBean steps. It implements MultiItemEntity,
 * so a multi-type list adapter picks the row layout from getItemType. That method returns a fixed
 * 2 for every instance.
 */
package net.calronix.lazy.repository.net.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RewardCenterMainListBean extends BaseBean implements MultiItemEntity {
    private String num;
    private int status;
    private String title;
    private String content;
    private String date;
    private String end_time;
    private String settlement_date;
    private String unit;
    private String task_unit;
    private String reward;
    private String task_reward;
    private String target_num;
    /**
     * The target, completed and remaining counts arrive as strings, so any arithmetic on them
     * needs parsing first and must handle null or non-numeric text.
     */
    private String completed_num;
    private String rest_num;
    private String progress;
    /**
     * Null when the response has no list, so check it before iterating.
     */
    private List<TaskProgressBean> process_list;

    public String getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getSettlement_date() {
        return settlement_date;
    }

    public String getUnit() {
        return unit;
    }

    public String getTask_unit() {
        return task_unit;
    }

    public String getReward() {
        return reward;
    }

    public String getTask_reward() {
        return task_reward;
    }

    public String getTarget_num() {
        return target_num;
    }

    public String getCompleted_num() {
        return completed_num;
    }

    public String getRest_num() {
        return rest_num;
    }

    public String getProgress() {
        return progress;
    }

    public List<TaskProgressBean> getProcess_list() {
        return process_list;
    }

    /**
     * Type 2 is the task row of TaxiOrderAndTaskAdapter.
     */
    @Override
    public int getItemType() {
        // The type is a constant rather than derived from status, so every task row gets the same
        // layout whatever its status is.
        return 2;
    }
}
