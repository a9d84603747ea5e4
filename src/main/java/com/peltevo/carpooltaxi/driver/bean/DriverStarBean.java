/*
 * Carries a driver ranking for one period: the period type, the notice start and end dates, ranked
 * drivers, unranked drivers and a history of disable records. The bean and its two nested record
 * types implement Parcelable so the whole ranking can be passed between Android components. The
 * outer bean writes its three lists with writeTypedList and reads them back with
 * createTypedArrayList using each nested type's CREATOR. Each class reads fields in its Parcel
 * constructor in exactly the order its writeToParcel writes them.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DriverStarBean implements Parcelable {

    public int periodType;//周期类型:1: 日榜; 2: 周榜; 3: 月榜
    public String sdate;//公告 开始时间
    public String edate;//公告 结束时间
    public ArrayList<DriverStar> rankList; //排行榜
    public ArrayList<DriverStar> unRankList;//未上榜
    public ArrayList<DisableLog> disableList;//禁用历史


    /**
     * The sole constructor; the read order periodType, sdate, edate, rankList, unRankList,
     * disableList mirrors writeToParcel.
     */
    protected DriverStarBean(Parcel in) {
        periodType = in.readInt();
        sdate = in.readString();
        edate = in.readString();
        // createTypedArrayList returns null when a null list was written, so any of the three
        // lists may be null after unparceling.
        rankList = in.createTypedArrayList(DriverStar.CREATOR);
        unRankList=in.createTypedArrayList(DriverStar.CREATOR);
        disableList=in.createTypedArrayList(DisableLog.CREATOR);
    }

    /**
     * Keep in step with the constructor above; a new field goes at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(periodType);
        dest.writeString(sdate);
        dest.writeString(edate);
        dest.writeTypedList(rankList);
        dest.writeTypedList(unRankList);
        dest.writeTypedList(disableList);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<DriverStarBean> CREATOR = new Creator<DriverStarBean>() {
        @Override
        public DriverStarBean createFromParcel(Parcel in) {
            return new DriverStarBean(in);
        }

        @Override
        public DriverStarBean[] newArray(int size) {
            return new DriverStarBean[size];
        }
    };

    /**
     * One ranking row, used for both the ranked and the unranked list; score parts are floats and
     * the ids are strings.
     */
    public static class DriverStar implements Parcelable {
        public String id;
        public String agentid;
        public String driverid;
        public String name;
        public String logo;
        public float score;
        public float orderscore;
        public float zsscore;
        public float tsscore;
        public float bcscore;
        public int workday;
        public int rank;
        public int money;
        public String date;
        public int paystatus;



        /**
         * Field order must match writeToParcel: five strings, five floats, three ints, date, then
         * paystatus.
         */
        protected DriverStar(Parcel in) {
            id = in.readString();
            agentid = in.readString();
            driverid = in.readString();
            name = in.readString();
            logo = in.readString();
            score = in.readFloat();
            orderscore = in.readFloat();
            zsscore = in.readFloat();
            tsscore = in.readFloat();
            bcscore = in.readFloat();
            workday = in.readInt();
            rank = in.readInt();
            money = in.readInt();
            date = in.readString();
            paystatus = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(agentid);
            dest.writeString(driverid);
            dest.writeString(name);
            dest.writeString(logo);
            dest.writeFloat(score);
            dest.writeFloat(orderscore);
            dest.writeFloat(zsscore);
            dest.writeFloat(tsscore);
            dest.writeFloat(bcscore);
            dest.writeInt(workday);
            dest.writeInt(rank);
            dest.writeInt(money);
            dest.writeString(date);
            dest.writeInt(paystatus);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Referenced by the outer bean's createTypedArrayList for rankList and unRankList.
         */
        public static final Creator<DriverStar> CREATOR = new Creator<DriverStar>() {
            @Override
            public DriverStar createFromParcel(Parcel in) {
                return new DriverStar(in);
            }

            @Override
            public DriverStar[] newArray(int size) {
                return new DriverStar[size];
            }
        };
    }
    /**
     * One disable record: it has DriverStar's fields plus stime and etime, but is a separate class
     * with its own parcel layout.
     */
    public static class DisableLog implements Parcelable {
        public String id;
        public String agentid;
        public String driverid;
        public String name;
        public String logo;
        public float score;
        public float orderscore;
        public float zsscore;
        public float tsscore;
        public float bcscore;
        public int workday;
        public int rank;
        public int money;
        public String date;
        public String stime;
        public String etime;
        public int paystatus;



        /**
         * Same order as DriverStar up to paystatus, then stime and etime, which are read last even
         * though they are declared before paystatus.
         */
        protected DisableLog(Parcel in) {
            id = in.readString();
            agentid = in.readString();
            driverid = in.readString();
            name = in.readString();
            logo = in.readString();
            score = in.readFloat();
            orderscore = in.readFloat();
            zsscore = in.readFloat();
            tsscore = in.readFloat();
            bcscore = in.readFloat();
            workday = in.readInt();
            rank = in.readInt();
            money = in.readInt();
            date = in.readString();
            paystatus = in.readInt();
            stime = in.readString();
            etime = in.readString();

        }

        /**
         * Any change here needs the same change in the constructor above, or stime and etime read
         * back wrong.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(agentid);
            dest.writeString(driverid);
            dest.writeString(name);
            dest.writeString(logo);
            dest.writeFloat(score);
            dest.writeFloat(orderscore);
            dest.writeFloat(zsscore);
            dest.writeFloat(tsscore);
            dest.writeFloat(bcscore);
            dest.writeInt(workday);
            dest.writeInt(rank);
            dest.writeInt(money);
            dest.writeString(date);
            dest.writeInt(paystatus);
            dest.writeString(stime);
            dest.writeString(etime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the outer bean to rebuild disableList.
         */
        public static final Creator<DisableLog> CREATOR = new Creator<DisableLog>() {
            @Override
            public DisableLog createFromParcel(Parcel in) {
                return new DisableLog(in);
            }

            @Override
            public DisableLog[] newArray(int size) {
                return new DisableLog[size];
            }
        };
    }

}
