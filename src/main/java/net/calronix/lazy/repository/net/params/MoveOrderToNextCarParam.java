/*
 * Request body naming an order and a driver, with both ids held as strings rather than ints.
 */
package net.calronix.lazy.repository.net.params;

public class MoveOrderToNextCarParam extends BaseParam {
    private String order_id;
    private String driver_id;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }
}
