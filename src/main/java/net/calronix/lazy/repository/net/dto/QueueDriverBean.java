package net.calronix.lazy.repository.net.dto;

import java.util.List;

/**
 * Wraps a list of QueueDriverIndexBean entries with a name and a new_driverid, through plain
 * getters and setters only.
 */
public class QueueDriverBean extends BaseBean {
    private List<QueueDriverIndexBean> driverlist;
    /**
     * 新晋师傅ID 可能没有
     */
    private int new_driverid;
    private String name;

    public List<QueueDriverIndexBean> getDriverlist() {
        return driverlist;
    }

    public void setDriverlist(List<QueueDriverIndexBean> driverlist) {
        this.driverlist = driverlist;
    }

    public int getNew_driverid() {
        return new_driverid;
    }

    public void setNew_driverid(int new_driverid) {
        this.new_driverid = new_driverid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
