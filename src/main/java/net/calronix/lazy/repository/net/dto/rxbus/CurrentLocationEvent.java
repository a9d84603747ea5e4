/*
 * Mutable event carrying one location fix: coordinates, accuracy, altitude, bearing, speed, time
 * and address parts, all filled field by field through setters. It extends the base event-bus type
 * so it can be posted like the other events. Only latitude, longitude and address have getters;
 * the other fields can be set but are not read back through this class.
 */
package net.calronix.lazy.repository.net.dto.rxbus;

/**
 * The last successful location fix, copied from the location SDK.
 */
public class CurrentLocationEvent extends BaseRxbusEvent {
    /**
     * Unset coordinates read as 0.0, which cannot be told apart from a real zero.
     */
    private double latitude;
    private double longitude;
    private float accuracy;
    private double altitude;
    private float bearing;
    private float speed;
    private long time;
    /**
     * The text fields stay null when their setters are never called, so readers of address must
     * handle null.
     */
    private String address;
    private String country;
    private String city;
    private String cityCode;
    private String poiName;
    private String aoiName;
    private String description;
    /**
     * A separate free-text form of the fix, set independently of the typed fields above.
     */
    private String toStr;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setToStr(String toStr) {
        this.toStr = toStr;
    }
}
