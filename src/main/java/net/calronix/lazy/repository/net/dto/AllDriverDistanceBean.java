/*
 * Response bean for one driver's distance. Besides the BaseBean status fields, it holds driverid,
 * distance, and a far-distance bonus amount and description, which Gson fills from JSON keys
 * spelled exactly like the field names.
 */
package net.calronix.lazy.repository.net.dto;

public class AllDriverDistanceBean extends BaseBean {

    private int driverid;

    private int distance;
    /**
     * The underscored names are kept so they match the JSON keys without any SerializedName
     * annotation.
     */
    private int far_distance_bonus;
    private String far_distance_desc;

    public int getDriverid() {
        return driverid;
    }

    public void setDriverid(int driverid) {
        this.driverid = driverid;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getFar_distance_bonus() {
        return far_distance_bonus;
    }

    public void setFar_distance_bonus(int far_distance_bonus) {
        this.far_distance_bonus = far_distance_bonus;
    }

    public String getFar_distance_desc() {
        return far_distance_desc;
    }

    public void setFar_distance_desc(String far_distance_desc) {
        this.far_distance_desc = far_distance_desc;
    }

}
