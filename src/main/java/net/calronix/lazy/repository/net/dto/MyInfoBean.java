/*
 * Extends UserBean with an unread count, car fields, a self flag and a QR code string; hasUnRead
 * and isSelf turn the int fields into booleans.
 */
package net.calronix.lazy.repository.net.dto;

public class MyInfoBean extends UserBean {

    private static final long serialVersionUID = 2676416478597291L;

    public int unreadnum;
    public String carnum;
    public String carmodel;
    public String carcolor;
    public int isself;

    public String qrcode;

    public boolean hasUnRead() {
        return (unreadnum > 0);
    }

    /**
     * Only exactly 1 counts; 0 or 2 give false.
     */
    public boolean isSelf() {
        return 1 == isself;
    }

}
