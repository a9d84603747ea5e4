/*
 * Holds a Gson-parsed list of TrainCode entries, each with an id, a station name, start and arrive
 * times, a code and an integer traintype.
 */
package com.peltevo.carpooltaxi.driver.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class TrainCodeList extends BaseBean {

    public List<TrainCode> list;

    public class TrainCode {
        public String id;
        /**
         * SerializedName binds these snake_case JSON keys to camelCase fields; id and traintype
         * use their own field names as keys.
         */
        @SerializedName("station_name")
        public String stationName;
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("arrive_time")
        public String arriveTime;
        @SerializedName("train_airport_code")
        public String trainAirportCode;
        public int traintype;

    }


}
