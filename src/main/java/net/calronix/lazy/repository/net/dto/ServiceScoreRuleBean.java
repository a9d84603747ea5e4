/*
 * Holds a desc string and a list of RuleBean rows, each row carrying rest_score and most_score as
 * Strings and same as an int, in the shape of the sample JSON in the field comment below.
 */
package net.calronix.lazy.repository.net.dto;

import java.util.List;

public class ServiceScoreRuleBean extends BaseBean {

    /**
     * desc :
     * rule : [{"rest_score":"1","most_score":"1","same":1},{"rest_score":"1","most_score":"1","same":0},{"rest_score":"1","most_score":"1","same":0},{"rest_score":"1","most_score":"1","same":2}]
     */

    private String desc;
    /**
     * rule stays null until set, so check it before iterating.
     */
    private List<RuleBean> rule;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<RuleBean> getRule() {
        return rule;
    }

    public void setRule(List<RuleBean> rule) {
        this.rule = rule;
    }

    /**
     * RuleBean is a non-static inner class, so creating one directly needs an enclosing
     * ServiceScoreRuleBean instance, as in outer.new RuleBean().
     */
    public class RuleBean extends BaseBean{
        /**
         * rest_score : 1
         * most_score : 1
         * same : 1
         */

        private String rest_score;
        /**
         * most_score, like rest_score, is a String even though the sample values are numeric, so
         * arithmetic on either needs parsing first.
         */
        private String most_score;
        private int same;

        public String getMost_score() {
            return most_score;
        }

        public void setMost_score(String most_score) {
            this.most_score = most_score;
        }

        public String getRest_score() {
            return rest_score;
        }

        public void setRest_score(String rest_score) {
            this.rest_score = rest_score;
        }

        public int getSame() {
            return same;
        }

        public void setSame(int same) {
            this.same = same;
        }
    }
}
