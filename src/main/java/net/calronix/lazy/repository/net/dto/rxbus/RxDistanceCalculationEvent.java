/*
 * Mutable event carrying an order id, a start flag, and a start and an end position with their
 * times. All of it is set through setters, and this class offers no getters.
 */
package net.calronix.lazy.repository.net.dto.rxbus;

/**
 * Starts (start true) or ends the distance calculation of an order trip.
 */
public class RxDistanceCalculationEvent extends BaseRxbusEvent {
    private int orderId;
    private boolean start;
    private double startLatitude;
    private double startLongitude;
    /**
     * Times are longs and coordinates doubles; any group that is not set stays at 0.
     */
    private long startTime;
    private double endLatitude;
    private double endLongitude;
    private long endTime;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
