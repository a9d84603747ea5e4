/*
 * Read-only row of a driver list: driver id, index, car number and an int exist_order value, with
 * Java defaults for omitted fields.
 */
package net.calronix.lazy.repository.net.dto;

public class QueueDriverListBean extends BaseBean {
    private int driverid;
    private int index;
    private String carnum;
    private int exist_order;

    public int getDriverid() {
        return driverid;
    }

    public int getIndex() {
        return index;
    }

    public String getCarnum() {
        return carnum;
    }

    public int getExist_order() {
        return exist_order;
    }
}
