/*
 * Request body carrying only an order id besides the inherited fields.
 */
package net.calronix.lazy.repository.net.params;

public class GetOrderIsSendMsgParam extends BaseParam {
    private int orderid;

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }
}
