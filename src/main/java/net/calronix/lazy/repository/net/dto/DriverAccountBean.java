package net.calronix.lazy.repository.net.dto;

/**
 * Not a BaseBean: its int money would clash with BaseBean's long money. Money is in cents (coins for coin records).
 */
public class DriverAccountBean {
    private String name;
    private int money;
    private String ctime;

    public String getName() {
        return name;
    }

    public int getMoney() {
        return money;
    }

    public String getCtime() {
        return ctime;
    }
}
