/*
 * Request body with a single task id, held as a string.
 */
package net.calronix.lazy.repository.net.params;

public class ReceiveDriverTaskParam extends BaseParam {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
