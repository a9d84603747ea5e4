/*
 * Request parameters that pair a new phone number with an SMS code, beside BaseParam's fields.
 * Both are strings that stay null until set.
 */
package net.calronix.lazy.repository.net.params;

public class UpdateDriverPhoneParam extends BaseParam {
    private String newphone;
    private String smscode;

    public String getNewphone() {
        return newphone;
    }

    public void setNewphone(String newphone) {
        this.newphone = newphone;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }
}
