/*
 * Request body with an order id and a message text for that order.
 */
package net.calronix.lazy.repository.net.params;

public class DriverMessageToUserParam extends BaseParam {
    private int order_id;
    private String text;

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setText(String text) {
        this.text = text;
    }
}
