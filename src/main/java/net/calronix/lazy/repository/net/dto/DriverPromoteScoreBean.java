/*
 * Holds a driver's promotion level and score: the current level, id, name, score and comment, the
 * needed, target and promote counts, a notify value, and levels, a nested list of the same type.
 * Because levels holds DriverPromoteScoreBean entries, each entry also carries the BaseBean status
 * fields, which stay at their defaults when an entry's JSON lacks them.
 */
package net.calronix.lazy.repository.net.dto;

import java.util.List;

public class DriverPromoteScoreBean extends BaseBean {

    private int level;
    private int need_count;
    private int target_count;
    private int notify;
    private String name;
    private int score;
    private int promote_count;
    private int id;
    private String score_comment;
    /**
     * Recursive type: an entry may have its own levels, and Gson builds as many nested layers as
     * the JSON holds. The field is null when the key is absent.
     */
    private List<DriverPromoteScoreBean> levels;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNeed_count() {
        return need_count;
    }

    public void setNeed_count(int need_count) {
        this.need_count = need_count;
    }

    public int getTarget_count() {
        return target_count;
    }

    public void setTarget_count(int target_count) {
        this.target_count = target_count;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPromote_count() {
        return promote_count;
    }

    public void setPromote_count(int promote_count) {
        this.promote_count = promote_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getScore_comment() {
        return score_comment;
    }

    public void setScore_comment(String score_comment) {
        this.score_comment = score_comment;
    }

    public List<DriverPromoteScoreBean> getLevels() {
        return levels;
    }

    public void setLevels(List<DriverPromoteScoreBean> levels) {
        this.levels = levels;
    }

}
