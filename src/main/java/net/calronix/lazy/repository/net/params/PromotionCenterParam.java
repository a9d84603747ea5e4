/*
 * Request body for a paged query: a date string, a page number and an int type.
 */
package net.calronix.lazy.repository.net.params;

public class PromotionCenterParam extends BaseParam {
    private String date;
    private int page;
    private int type;

    public void setDate(String date) {
        this.date = date;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(int type) {
        this.type = type;
    }
}
