/*
 * Request parameters for a coin charge: the charge id, ptype, the is_any flag and the quantity,
 * all stored as plain ints on top of BaseParam's fields. Each stays 0 until its setter runs.
 */
package net.calronix.lazy.repository.net.params;

public class ChargeCoinParam extends BaseParam {
    private int chargeid;
    private int ptype;
    private int is_any;
    private int quantity;

    public int getChargeid() {
        return chargeid;
    }

    public void setChargeid(int chargeid) {
        this.chargeid = chargeid;
    }

    public int getPtype() {
        return ptype;
    }

    public void setPtype(int ptype) {
        this.ptype = ptype;
    }

    public int getIs_any() {
        return is_any;
    }

    public void setIs_any(int is_any) {
        this.is_any = is_any;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
