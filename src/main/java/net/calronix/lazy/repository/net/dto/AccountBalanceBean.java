package net.calronix.lazy.repository.net.dto;

/**
 * The balance in data is in cents.
 */
public class AccountBalanceBean extends BaseBean {
    private long data;

    public long getData() {
        return data;
    }
}
