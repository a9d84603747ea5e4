/*
 * Parses driver entries from the JSON key "data" into driverList, with Gson @SerializedName
 * mapping snake_case keys such as driver_id and work_minutes onto camelCase fields. Each
 * HeDanDriverInfo is a plain holder with getters and setters.
 */
package com.peltevo.carpooltaxi.driver.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class HeDanDriverList extends BaseBean {

    /**
     * Without this annotation Gson would look for a key named driverList.
     */
    @SerializedName("data") private List<HeDanDriverInfo> driverList;

    public List<HeDanDriverInfo> getDriverList() {
        return driverList;
    }

    public void setDriverList(List<HeDanDriverInfo> driverList) {
        this.driverList = driverList;
    }

    public static class HeDanDriverInfo {
        //司机id
        @SerializedName("driver_id") private String driverId;
        //司机电话
        private String phone;
        //已上班时长
        @SerializedName("work_minutes") private int workMinutes;
        //司机姓名
        private String name;
        //null,  否 已完成该线路订单数
        private int callCount;
        //null, 否 该线路是否结束上班0-未结束；1-已结束
        @SerializedName("isfinished") private int isFinished;

        public String getDriverId() {
            return driverId;
        }

        public void setDriverId(String driverId) {
            this.driverId = driverId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Minutes worked, read from work_minutes; stays 0 if the key is missing.
         */
        public int getWorkMinutes() {
            return workMinutes;
        }

        public void setWorkMinutes(int workMinutes) {
            this.workMinutes = workMinutes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the raw int flag, not a boolean: 0 means not finished and 1 finished for this
         * line, so compare with 1.
         */
        public int isFinished() {
            return isFinished;
        }

        public void setFinished(int finished) {
            this.isFinished = finished;
        }

        public int getCallCount() {
            return callCount;
        }

        public void setCallCount(int callCount) {
            this.callCount = callCount;
        }
    }
}
