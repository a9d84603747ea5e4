/*
 * Request parameters that name a uid and a target driver id, added to the BaseParam fields. Both
 * are ints that stay 0 unless they are set.
 */
package net.calronix.lazy.repository.net.params;

public class DriverChangeQueueOrderParam extends BaseParam {
    private int uid;
    private int target_driverid;

    public int getTarget_driverid() {
        return target_driverid;
    }

    public void setTarget_driverid(int target_driverid) {
        this.target_driverid = target_driverid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
