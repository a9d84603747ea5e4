/*
 * Request body with an order id and a user id, both ints.
 */
package net.calronix.lazy.repository.net.params;

public class GetOrderSendMsgParam extends BaseParam {
    private int orderid;
    private int uid;

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
