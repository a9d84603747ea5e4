package net.calronix.lazy.repository.net.dto;

/**
 * amount is in cents; type 2 is a valid first order, 3 an invalid one (explained by typeDesc).
 */
public class PromotionOrderBean extends BaseBean {
    private String date;
    private String startAdderss;
    private String endAddress;
    private long amount;
    private int type;
    private String typeDesc;

    public String getDate() {
        return date;
    }

    public String getStartAdderss() {
        return startAdderss;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public long getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }
}
