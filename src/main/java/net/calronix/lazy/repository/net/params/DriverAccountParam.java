/*
 * Request body with one int type added to the inherited fields.
 */
package net.calronix.lazy.repository.net.params;

public class DriverAccountParam extends BaseParam {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
