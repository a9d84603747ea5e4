/*
 * Holds one chat message: sender, order, content and time. getItemType turns the sender code into
 * one of three row types for a multi-item adapter. status and phone are read-only, while the rest
 * have setters, so a message can also be filled in locally before it is shown.
 */
package net.calronix.lazy.repository.net.dto;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChatBean extends BaseBean implements MultiItemEntity {
    private int uid;
    private int orderid;
    private int status;
    private String phone;
    private int send_user;
    private String content;
    private String ctime;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public int getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public int getSend_user() {
        return send_user;
    }

    public void setSend_user(int send_user) {
        this.send_user = send_user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    /**
     * send_user 1 is the driver (type 0), 3 the platform (type 2), any other sender the passenger (type 1).
     */
    @Override
    public int getItemType() {
        // e.g. send_user 2, or an unset 0, falls to default and gives type 1.
        switch (send_user) {
            case 1:
                return 0;
            case 3:
                return 2;
            default:
                return 1;
        }
    }
}
