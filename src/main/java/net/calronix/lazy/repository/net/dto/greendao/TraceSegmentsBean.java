/*
 * greenDAO entity for one segment of an order's trace, holding its distance, a success flag and a
 * list of TracePointBean. Through @Convert, ListConverter turns the list into a single String
 * column and back, so the points are stored whole in that column rather than as separate rows.
 * DaoSession builds a TraceSegmentsBeanDao for this entity and registers it.
 */
package net.calronix.lazy.repository.net.dto.greendao;

import java.util.List;

import net.calronix.lazy.repository.net.dto.TracePointBean;
import net.calronix.lazy.repository.net.dto.greendao.converter.ListConverter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One stored segment of an order's trace; the points are kept as JSON text.
 */
@Entity
public class TraceSegmentsBean {
    /**
     * Null before insert; the DAO assigns the key after the row is written.
     */
    @Id(autoincrement = true)
    private Long _id;
    private int orderId;
    private int distance;
    private boolean isQuerySucc;
    /**
     * Rows hold the converter's text, so replacing the converter or the element type changes how
     * rows written earlier are read back.
     */
    @Convert(converter = ListConverter.class, columnType = String.class)
    private List<TracePointBean> points;

    /**
     * The only constructor takes every column, so a new segment needs all values at creation, with
     * null for _id to get an assigned key.
     */
    public TraceSegmentsBean(Long _id, int orderId, int distance, boolean isQuerySucc, List<TracePointBean> points) {
        this._id = _id;
        this.orderId = orderId;
        this.distance = distance;
        this.isQuerySucc = isQuerySucc;
        this.points = points;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Named getIsQuerySucc to pair with the field isQuerySucc.
     */
    public boolean getIsQuerySucc() {
        return isQuerySucc;
    }

    public void setIsQuerySucc(boolean isQuerySucc) {
        this.isQuerySucc = isQuerySucc;
    }

    public List<TracePointBean> getPoints() {
        return points;
    }

    public void setPoints(List<TracePointBean> points) {
        this.points = points;
    }
}
