/*
 * Holds five String fields for one person record (deiverName, phone, carNum, achievement, motto),
 * each behind a plain getter and setter with no checks; every field stays null until set.
 */
package net.calronix.lazy.repository.net.dto;

public class PromoteTeacherBean extends BaseBean {

    /**
     * The field is spelled deiverName and its accessors use that same spelling, so renaming it
     * also renames the setter and getter that callers use.
     */
    private String deiverName;
    private String phone;
    private String carNum;
    private String achievement;
    private String motto;

    public void setDeiverName(String deiverName) {
        this.deiverName = deiverName;
    }

    public String getDeiverName() {
        return deiverName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setAchievement(String achievement) {
        this.achievement = achievement;
    }

    public String getAchievement() {
        return achievement;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getMotto() {
        return motto;
    }
}
