/*
 * Holds one set of coin settings as eight private int and String fields, each reached through a
 * plain getter and setter with no checks, and is carried next to the activity list in
 * OrderTakingCoinBaseBean.
 */
package net.calronix.lazy.repository.net.dto;

public class OrderTakingCoinSetting extends BaseBean{

    private int city_id;
    /**
     * is_open_coin is an int flag rather than a boolean; this class attaches no meaning to its
     * values.
     */
    private int is_open_coin;
    private int coin_price;
    private int init_coin;
    /**
     * Nothing here enforces coin_charge_min <= coin_charge_max; both start at 0 and accept any
     * int, so code validating a charge amount must check the pair itself.
     */
    private int coin_charge_max;
    private int coin_charge_min;
    private String admin;
    private String create_time;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getIs_open_coin() {
        return is_open_coin;
    }

    public void setIs_open_coin(int is_open_coin) {
        this.is_open_coin = is_open_coin;
    }

    public int getCoin_price() {
        return coin_price;
    }

    public void setCoin_price(int coin_price) {
        this.coin_price = coin_price;
    }

    public int getInit_coin() {
        return init_coin;
    }

    public void setInit_coin(int init_coin) {
        this.init_coin = init_coin;
    }

    public int getCoin_charge_max() {
        return coin_charge_max;
    }

    public void setCoin_charge_max(int coin_charge_max) {
        this.coin_charge_max = coin_charge_max;
    }

    public int getCoin_charge_min() {
        return coin_charge_min;
    }

    public void setCoin_charge_min(int coin_charge_min) {
        this.coin_charge_min = coin_charge_min;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getAdmin() {
        return admin;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }
}
