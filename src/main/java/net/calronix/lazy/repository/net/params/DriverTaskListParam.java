/*
 * Request body for a task list: an int type and a page number.
 */
package net.calronix.lazy.repository.net.params;

public class DriverTaskListParam extends BaseParam {
    private int type;
    private int page;

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
