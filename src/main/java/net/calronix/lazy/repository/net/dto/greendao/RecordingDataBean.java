/*
 * greenDAO entity for one stored recording, mapped to the RECORDING_DATA_BEAN table by
 * RecordingDataBeanDao. It holds an order id, a file name, and start and end times. The DAO uses
 * the all-args constructor when reading a row; new rows are built with the empty constructor and
 * setters.
 */
package net.calronix.lazy.repository.net.dto.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One finished trip recording: the order, the audio file and its start and end millis.
 */
@Entity
public class RecordingDataBean {
    /**
     * Leave null on insert: SQLite then assigns the next key, and the DAO writes it back into this
     * field.
     */
    @Id(autoincrement = true)
    private Long _id;
    private int orderId;
    private String fileName;
    /**
     * Both times are INTEGER NOT NULL columns, so unset values are stored as 0, not null.
     */
    private long startTime;
    private long endTime;

    public RecordingDataBean(Long _id, int orderId, String fileName, long startTime, long endTime) {
        this._id = _id;
        this.orderId = orderId;
        this.fileName = fileName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The no-arg constructor leaves _id null and fileName null, which insert as an auto key and a
     * NULL column.
     */
    public RecordingDataBean() {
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
