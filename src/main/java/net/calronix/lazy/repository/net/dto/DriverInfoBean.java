/*
 * Response holding a driver's profile: identity and document fields, car details, picture
 * references, agent and fleet ids, gender, birthday and marital values, create and modify times, a
 * city id and a czflg flag. Almost all of these are Strings taken verbatim from JSON and placed
 * beside the BaseBean status fields. Each is read and written only through its getter and setter,
 * so field names must stay equal to their JSON keys.
 */
package net.calronix.lazy.repository.net.dto;

public class DriverInfoBean extends BaseBean {
    /**
     * driverid is a String here while AllDriverDistanceBean holds it as an int, so convert before
     * comparing the two.
     */
    private String driverid;
    private String carowner;
    private String cartime;
    private String dname;
    private String cardnum;
    private String dtime;
    private String caridpic;
    private String dpic;

    /**
     * driving_type is plain text from the server, not an enum, so unknown values pass through
     * unchanged.
     */
    private String driving_type;
    private String taxi_certificate_pic;

    /**
     * The getter and setter for taxi_certificate_valid_date sit above the field. The value stays a
     * String, so no date parsing or validation happens here.
     */
    public String getTaxi_certificate_valid_date() {
        return taxi_certificate_valid_date;
    }

    public void setTaxi_certificate_valid_date(String taxi_certificate_valid_date) {
        this.taxi_certificate_valid_date = taxi_certificate_valid_date;
    }

    private String taxi_certificate_valid_date;
    private String upic;
    private String carpic;
    private String cartype;
    private String agentid;
    private String fleetid;
    private String gender;
    private String birthday;
    private String marital;
    /**
     * ctime and mtime stay Strings in the server's own format; nothing here converts them to time
     * values.
     */
    private String ctime;
    private String mtime;
    /**
     * insurance_pic is exposed as getInsurancepic and setInsurancepic, without the underscore.
     * Bean tools that derive property names from accessors therefore see insurancepic, while Gson
     * still uses the field name insurance_pic.
     */
    private String insurance_pic;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    /**
     * city_id is the only int field here; a missing JSON key leaves it at 0.
     */
    private int city_id;
    private String carnum;
    private String carmodel;
    /**
     * czflg is kept as a String, so any test of its value must compare text, not numbers.
     */
    private String czflg;

    public void setDriverid(String driverid) {
        this.driverid = driverid;
    }

    public String getDriverid() {
        return driverid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setFleetid(String fleetid) {
        this.fleetid = fleetid;
    }

    public String getFleetid() {
        return fleetid;
    }

    public void setCarowner(String carowner) {
        this.carowner = carowner;
    }

    public String getCarowner() {
        return carowner;
    }

    public void setCartime(String cartime) {
        this.cartime = cartime;
    }

    public String getCartime() {
        return cartime;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDname() {
        return dname;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getDtime() {
        return dtime;
    }

    public void setCaridpic(String caridpic) {
        this.caridpic = caridpic;
    }

    public String getCaridpic() {
        return caridpic;
    }

    public void setDpic(String dpic) {
        this.dpic = dpic;
    }

    public String getDpic() {
        return dpic;
    }

    public void setDriving_type(String driving_type) {
        this.driving_type = driving_type;
    }

    public String getDriving_type() {
        return driving_type;
    }

    public void setTaxi_certificate_pic(String taxi_certificate_pic) {
        this.taxi_certificate_pic = taxi_certificate_pic;
    }

    public String getTaxi_certificate_pic() {
        return taxi_certificate_pic;
    }

    public void setUpic(String upic) {
        this.upic = upic;
    }

    public String getUpic() {
        return upic;
    }

    public void setCarpic(String carpic) {
        this.carpic = carpic;
    }

    public String getCarpic() {
        return carpic;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getCartype() {
        return cartype;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public String getMarital() {
        return marital;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getMtime() {
        return mtime;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarmodel(String carmodel) {
        this.carmodel = carmodel;
    }

    public String getCarmodel() {
        return carmodel;
    }

    public String getInsurancepic() {
        return insurance_pic;
    }

    public void setInsurancepic(String insurance_pic) {
        this.insurance_pic = insurance_pic;
    }

    public String getCzflg() {
        return czflg;
    }

    public void setCzflg(String czflg) {
        this.czflg = czflg;
    }
}
