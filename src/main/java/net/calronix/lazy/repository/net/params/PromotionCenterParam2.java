/*
 * Request body like PromotionCenterParam but without a page: a date string and an int type.
 */
package net.calronix.lazy.repository.net.params;

public class PromotionCenterParam2 extends BaseParam {
    private String date;
    private int type;

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(int type) {
        this.type = type;
    }
}
