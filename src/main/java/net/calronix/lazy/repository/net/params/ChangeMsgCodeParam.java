/*
 * Request parameters that carry a new phone number, added to the fields BaseParam holds.
 */
package net.calronix.lazy.repository.net.params;

public class ChangeMsgCodeParam extends BaseParam {
    private String newphone;

    public String getNewphone() {
        return newphone;
    }

    public void setNewphone(String newphone) {
        this.newphone = newphone;
    }
}
