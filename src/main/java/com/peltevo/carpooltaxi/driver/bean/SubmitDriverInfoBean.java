/*
 * Collects a driver's registration form data in private fields, with a plain getter and setter for
 * each. The fields cover the chosen city, the name, card and car numbers, car details, gender,
 * dates and picture references. Unlike the response beans in this package, it does not extend
 * BaseBean and declares no serialVersionUID. Setters store whatever they are given, null included,
 * with no checks or conversion.
 */
package com.peltevo.carpooltaxi.driver.bean;

public class SubmitDriverInfoBean {

    /**
     * Stores a reference to the city object passed in, so later changes to that object show
     * through here.
     */
    private CityTaxiCityList.CityTaxiCity selectCity;
    private String dname;
    private String cardnum;
    private String carnum;
    private String cartype;
    private String carmodel;
    /**
     * genderId and gender are set separately, and nothing keeps the two in agreement.
     */
    private int genderId;
    private String gender;
    private String driving_type;
    /**
     * Date values such as dtime, taxi_certificate_valid_date and cartime are plain strings, and no
     * format is enforced here.
     */
    private String dtime;
    private String taxi_certificate_valid_date;
    private String upic;
    /**
     * Picture fields are plain strings, and nothing here checks what they contain.
     */
    private String caridpic;
    private String dpic;
    private String taxi_certificate_pic;
    private String carpic;
    private String insurance_pic;
    private String carowner;
    private String cartime;
    private String czflg;

    public CityTaxiCityList.CityTaxiCity getSelectCity() {
        return selectCity;
    }

    public void setSelectCity(CityTaxiCityList.CityTaxiCity selectCity) {
        this.selectCity = selectCity;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getCarmodel() {
        return carmodel;
    }

    public void setCarmodel(String carmodel) {
        this.carmodel = carmodel;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDriving_type() {
        return driving_type;
    }

    public void setDriving_type(String driving_type) {
        this.driving_type = driving_type;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getTaxi_certificate_valid_date() {
        return taxi_certificate_valid_date;
    }

    public void setTaxi_certificate_valid_date(String taxi_certificate_valid_date) {
        this.taxi_certificate_valid_date = taxi_certificate_valid_date;
    }

    public String getUpic() {
        return upic;
    }

    public void setUpic(String upic) {
        this.upic = upic;
    }

    public String getCaridpic() {
        return caridpic;
    }

    public void setCaridpic(String caridpic) {
        this.caridpic = caridpic;
    }

    public String getDpic() {
        return dpic;
    }

    public void setDpic(String dpic) {
        this.dpic = dpic;
    }

    public String getTaxi_certificate_pic() {
        return taxi_certificate_pic;
    }

    public void setTaxi_certificate_pic(String taxi_certificate_pic) {
        this.taxi_certificate_pic = taxi_certificate_pic;
    }

    public String getCarpic() {
        return carpic;
    }

    public void setCarpic(String carpic) {
        this.carpic = carpic;
    }

    /**
     * The accessor names for insurance_pic drop the underscore, unlike getDriving_type and
     * getTaxi_certificate_pic, so search for getInsurancepic when tracing this field.
     */
    public String getInsurancepic() {
        return insurance_pic;
    }

    public void setInsurancepic(String insurance_pic) {
        this.insurance_pic = insurance_pic;
    }

    public String getCarowner() {
        return carowner;
    }

    public void setCarowner(String carowner) {
        this.carowner = carowner;
    }

    public String getCartime() {
        return cartime;
    }

    public void setCartime(String cartime) {
        this.cartime = cartime;
    }

    public String getCzflg() {
        return czflg;
    }

    public void setCzflg(String czflg) {
        this.czflg = czflg;
    }
}
