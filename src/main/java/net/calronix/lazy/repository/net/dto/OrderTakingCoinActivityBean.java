/*
 * Plain data holder for one coin activity entry: fourteen private fields, each read and written
 * only through its own getter and setter, with no checks, defaults or derived values, so the ints
 * read 0 and the Strings null until set. Instances are carried in the data list of
 * OrderTakingCoinBaseBean.
 */
package net.calronix.lazy.repository.net.dto;

public class OrderTakingCoinActivityBean extends BaseBean {

    private int id;
    /**
     * city_id is a String here but an int in OrderTakingCoinSetting, so matching an activity to
     * its setting needs a conversion.
     */
    private String city_id;
    private String name;
    private String desc;
    /**
     * charge_num through used_num are independent ints; nothing here keeps used_num within
     * max_num, max_num_day or max_num_user, so any limit check belongs to the caller.
     */
    private int charge_num;
    private int give_num;
    private int max_num;
    private int max_num_day;
    private int max_num_user;
    private int order_limit;
    private int used_num;
    /**
     * status is a raw int with no constants in this class; 0 is also what an unset value reads.
     */
    private int status;
    private String admin;
    /**
     * create_time is kept as an unparsed String; any date handling happens outside this class.
     */
    private String create_time;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getCharge_num() {
        return charge_num;
    }

    public void setCharge_num(int charge_num) {
        this.charge_num = charge_num;
    }

    public int getGive_num() {
        return give_num;
    }

    public void setGive_num(int give_num) {
        this.give_num = give_num;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public int getMax_num_day() {
        return max_num_day;
    }

    public void setMax_num_day(int max_num_day) {
        this.max_num_day = max_num_day;
    }

    public int getMax_num_user() {
        return max_num_user;
    }

    public void setMax_num_user(int max_num_user) {
        this.max_num_user = max_num_user;
    }

    public int getOrder_limit() {
        return order_limit;
    }

    public void setOrder_limit(int order_limit) {
        this.order_limit = order_limit;
    }

    public int getUsed_num() {
        return used_num;
    }

    public void setUsed_num(int used_num) {
        this.used_num = used_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
