/*
 * greenDAO entity for an order id with a float time value, stored in SLOW_SPEED_TIME_BEAN by
 * SlowSpeedTimeBeanDao. Reads use the full constructor; new rows use the empty one and setters.
 */
package net.calronix.lazy.repository.net.dto.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Seconds an order's trip spent below the slow-speed limit.
 */
@Entity
public class SlowSpeedTimeBean {
    /**
     * Leave null on insert; SQLite assigns the key and the DAO copies it back here.
     */
    @Id(autoincrement = true)
    private Long _id;
    private int orderId;
    /**
     * Kept as a float and stored in a REAL NOT NULL column, so an unset value is saved as 0.0.
     */
    private float time;

    public SlowSpeedTimeBean(Long _id, int orderId, float time) {
        this._id = _id;
        this.orderId = orderId;
        this.time = time;
    }

    public SlowSpeedTimeBean() {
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

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
