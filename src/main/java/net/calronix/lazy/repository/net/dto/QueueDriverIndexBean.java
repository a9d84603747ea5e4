/*
 * Read-only response holding a driver id and that driver's index; both are 0 when absent.
 */
package net.calronix.lazy.repository.net.dto;

public class QueueDriverIndexBean extends BaseBean {
    private int driverid;
    private int index;

    public int getDriverid() {
        return driverid;
    }

    public int getIndex() {
        return index;
    }
}
