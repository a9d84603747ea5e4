/*
 * Holds a driver's score report: one ScoreEntity with the overall and per-part scores, a list of
 * passenger comments, Complain records, lock log entries, a dispute phone and an appeal deadline.
 * The outer bean, ScoreEntity and OrderCommentEntity are plain getter/setter holders with no
 * logic. Complain alone implements Parcelable, so single complaint records can travel in a Bundle
 * or Intent; it writes and reads its fields in one fixed order that both sides must keep.
 */
package com.peltevo.carpooltaxi.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * 描述：司机分数bean
 */
public class DriverScoreBean extends BaseBean {

    /**
     * Public with no accessor, unlike the private fields below, so it is read and written
     * directly.
     */
    public long applyEndTime;//申诉截止时间

    private ScoreEntity score;
    private List<OrderCommentEntity> orderComment;
    /**
     * Typed as ArrayList<Complain>; since Complain is Parcelable, the whole list fits Bundle and
     * Intent methods that take an ArrayList of Parcelable.
     */
    private ArrayList<Complain> complainList;//列表展示所有类型
    private String complainPhone;//乘客争议 催款中 电话(if存在时，乘客争议和催款中展示)
    private ArrayList<LockLog> lockLogList; //锁定日志:锁定 && 催款中
    public ScoreEntity getScore() {
        return this.score;
    }

    public void setScore(ScoreEntity score) {
        this.score = score;
    }

    public List<OrderCommentEntity> getOrderComment() {
        return this.orderComment;
    }

    public void setOrderComment(List<OrderCommentEntity> orderComment) {
        this.orderComment = orderComment;
    }

    public ArrayList<Complain> getComplainList() {
        return complainList;
    }

    public void setComplainList(ArrayList<Complain> complainList) {
        this.complainList = complainList;
    }

    public String getComplainPhone() {
        return complainPhone;
    }

    public void setComplainPhone(String complainPhone) {
        this.complainPhone = complainPhone;
    }

    public ArrayList<LockLog> getLockLogList() {
        return lockLogList;
    }

    public void setLockLogList(ArrayList<LockLog> lockLogList) {
        this.lockLogList = lockLogList;
    }

    /**
     * Score breakdown for one driver: the numeric parts are doubles, while exceed and the times
     * are kept as strings.
     */
    public static class ScoreEntity {
        private int id;//司机id
        private List<String> opnum;//每天的考核积分
        private double score;
        /**
         * Compare against the strings "0" and "1", not numbers.
         */
        private String exceed;//是否超过60分(目前值 0 或 1 )　０是不超过　１是超过
        private double orderscore;//接单分数
        private double zsscore;//准时分数
        private double tsscore;//态势分数
        private double bcscore;//补偿积分
        private String ctime;
        private String ordertime;//接单时间
        private String remind;//推送内容
        private String remindhint;//推送描述
        private String scorehint;//分数描述

        public int getId() {
            return id;
        }

        public double getScore() {
            return score;
        }

        /**
         * orderscore, zsscore and tsscore have getters but no setters in this class.
         */
        public double getOrderscore() {
            return orderscore;
        }

        public double getZsscore() {
            return zsscore;
        }

        public double getTsscore() {
            return tsscore;
        }

        public double getBcscore() {
            return bcscore;
        }

        public void setBcscore(double bcscore) {
            this.bcscore = bcscore;
        }

        /**
         * Takes an int although score is a double, so a value set here is always whole, e.g.
         * setScore(87) makes getScore return 87.0.
         */
        public void setScore(int score) {
            this.score = score;
        }

        public String getRemind() {
            return this.remind;
        }

        public void setRemind(String remind) {
            this.remind = remind;
        }

        public String getRemindhint() {
            return remindhint;
        }

        public void setRemindhint(String remindhint) {
            this.remindhint = remindhint;
        }

        public String getScorehint() {
            return scorehint;
        }

        public void setScorehint(String scorehint) {
            this.scorehint = scorehint;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getCtime() {
            return this.ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getExceed() {
            return this.exceed;
        }

        public void setExceed(String exceed) {
            this.exceed = exceed;
        }

        public List<String> getOpnum() {
            return opnum;
        }

        public void setOpnum(List<String> opnum) {
            this.opnum = opnum;
        }
    }

    /**
     * One passenger comment on an order; score and level are strings, so callers must parse them
     * before any numeric use.
     */
    public static class OrderCommentEntity {
        private String orderid;//订单id
        private String score;//订单星级
        private String ulogo;//乘客头像
        private String name;//乘客名称
        private String content;
        private String level;
        private String time;
        /**
         * Declared as Object, so its runtime type depends on what was stored; check it with
         * instanceof before casting.
         */
        private Object isanonymous;

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUlogo() {
            return ulogo;
        }

        public void setUlogo(String ulogo) {
            this.ulogo = ulogo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public Object getIsanonymous() {
            return isanonymous;
        }

        public void setIsanonymous(Object isanonymous) {
            this.isanonymous = isanonymous;
        }
    }

    /**
     * One entry of the complaint list; type tells whether it is a comment, a fine or an appeal.
     */
    public static class Complain implements Parcelable {
        public int type;//1:评论;2:罚款;3:申诉
        public int id;//评论id
        public int sid;
        public int agentid;
        public int driverid;
        public int score;//考核分数
        public int appeal;//是否申诉 0 未申诉 1 申诉 2申诉中 3申诉成功
        public String apltime;//申诉时间
        public String name;//乘客名称
        public int money;//罚款金额
        public int paystatus;//支付通道
        public ArrayList<String> picurl;//图片
        public String ctime;
        public boolean isAppealSuccess;
        public String date;



        /**
         * No-arg constructor next to the Parcel one, so an entry can be created empty and filled
         * field by field.
         */
        public Complain() {
        }


        /**
         * Reads in exactly the order writeToParcel writes: ints id through appeal (type comes
         * after score, not first as declared), then apltime, name, money, paystatus, the picture
         * list, ctime, the boolean byte and date. Changing one side without the other shifts every
         * later read.
         */
        protected Complain(Parcel in) {
            id = in.readInt();
            sid = in.readInt();
            agentid = in.readInt();
            driverid = in.readInt();
            score = in.readInt();
            type = in.readInt();
            appeal = in.readInt();
            apltime = in.readString();
            name = in.readString();
            money = in.readInt();
            paystatus = in.readInt();
            // Pairs with writeList below; a list written as null reads back as null.
            picurl = in.readArrayList(String.class.getClassLoader());
            ctime = in.readString();
            // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
            // back as true.
            isAppealSuccess = in.readByte() != 0;
             date = in.readString();
        }

        /**
         * Must stay in step with the Parcel constructor; add a new field at the same position in
         * both, ideally at the end.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(sid);
            dest.writeInt(agentid);
            dest.writeInt(driverid);
            dest.writeInt(score);
            dest.writeInt(type);
            dest.writeInt(appeal);
            dest.writeString(apltime);
            dest.writeString(name);
            dest.writeInt(money);
            dest.writeInt(paystatus);
            dest.writeList(picurl);
            dest.writeString(ctime);
            dest.writeByte((byte) (isAppealSuccess ? 1 : 0));
             dest.writeString(date);
        }

        @Override
        public int describeContents() {
            // 0 means none of the written contents are file descriptors.
            return 0;
        }

        /**
         * Used by Parcel and Bundle to rebuild Complain objects and arrays of them.
         */
        public static final Creator<Complain> CREATOR = new Creator<Complain>() {
            @Override
            public Complain createFromParcel(Parcel in) {
                return new Complain(in);
            }

            @Override
            public Complain[] newArray(int size) {
                return new Complain[size];
            }
        };
    }
}
