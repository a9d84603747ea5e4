package com.peltevo.carpooltaxi.driver.bean;

import java.io.Serializable;

/**
 * One common question and its answer; is_html marks an HTML answer shown on the detail screen.
 */
public class CommonProblemBean implements Serializable {
    private String question;
    private String answer;
    private boolean is_html;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean is_html() {
        return is_html;
    }
}
