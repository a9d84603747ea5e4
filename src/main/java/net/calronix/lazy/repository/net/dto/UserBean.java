/*
 * Holds one user's profile plus a long list of settings and counters, most of them plain fields
 * with getters and setters. Gson matches JSON keys to field names, so each Java field name is also
 * its JSON key, except cityTaxiCityId, which @SerializedName ties to citytaxi_city_id. Only three
 * methods do more than get or set: getName and getPhone fall back when their field is null or
 * empty, and getNameAndPhone builds on getPhone. Several fields start with non-zero defaults,
 * which stay in place until a setter or deserialization overwrites them.
 */
package net.calronix.lazy.repository.net.dto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UserBean extends BaseBean {
    /**
     * This only matters if instances go through Java serialization via the parent type; changing
     * the number would make earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = -442327657930359133L;
    public String account;
    public String passport;
    public String ipaddress;
    public String port;
    public String phone;
    public String logo;
    public String birthday;
    public String cityname;
    /**
     * Gson reads and writes this field under the key citytaxi_city_id, so the Java name can change
     * but the annotation value must keep matching the JSON.
     */
    @SerializedName("citytaxi_city_id")
    public int cityTaxiCityId;
    public String enableum = "umeng";// umeng

    /**
     * TextUtils.isEmpty treats both null and an empty string as empty, so name is returned only
     * when it has at least one character; otherwise the fixed fallback text below is returned.
     * Since name starts as an empty string, an instance whose name was never set gets the
     * fallback. The context argument is not read.
     */
    public String getName(Context context) {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "小城车主";
    }

    /**
     * Returns phone, or an empty string when phone is null or empty, so the result is never null;
     * context is not read.
     */
    public String getPhone(Context context) {
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        }
        return "";
    }

    /**
     * 司机姓名+手机号
     *
     * @param context
     * @return
     */
    public String getNameAndPhone(Context context) {
        // Only name decides whether anything is returned: with name "A" and phone null, getPhone
        // yields "" and the result is "A()"; with an empty name the result is "" even when phone
        // is set.
        if (!TextUtils.isEmpty(name)) {
            return name + "(" + getPhone(context) + ")";
        }
        return "";
    }

    /**
     * 空字符串
     */
    public String name = "";

    /**
     * wxopenid and nickname are public fields; getWxOpenid/setWxOpenid and
     * getWxNickname/seWxtNickname read and write them directly with no checks.
     */
    public String wxopenid;

    public String getWxOpenid() {
        return wxopenid;
    }

    public void setWxOpenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }

    public String getWxNickname() {
        return nickname;
    }

    public void seWxtNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * getCityName and setCityName access the public cityname field declared above, so writing
     * through either path changes the same value.
     */
    public String getCityName() {
        return cityname;
    }

    public void setCityName(String cityname) {
        this.cityname = cityname;
    }

    public String nickname;

    /**
     * kfnumber starts as an empty string and dcancel as 0; the jobtime, jobflg and clickCount
     * defaults below likewise hold only until set.
     */
    public String kfnumber = "";
    public int dcancel = 0;
    // default 1
    public int jobtime = 1;
    // default 0
    public int jobflg = 0;
    // default 15
    public int clickCount = 15;

    /**
     * 1为简易 2为企业
     */
    public static final int ENABLECC_JY = 1;

    public static final int ENABLECC_QY = 2;
    /**
     * enablecc has no initializer, so it reads 0 until set, which equals neither ENABLECC_JY (1)
     * nor ENABLECC_QY (2); code that branches on the two constants needs a case for 0.
     */
    public int enablecc;

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    /**
     * Gson maps fields, not accessors, so this value uses the JSON key isPoliceVerify, not
     * policeVerify; renaming the field to match the accessor would change the key. It starts
     * false.
     */
    private boolean isPoliceVerify = false;

    public boolean isPoliceVerify() {
        return isPoliceVerify;
    }

    public void setPoliceVerify(boolean isPoliceVerify) {
        this.isPoliceVerify = isPoliceVerify;
    }

    /**
     * Same rule as isPoliceVerify: the JSON key is isFaceVerify, and the value starts false.
     */
    private boolean isFaceVerify = false;

    public boolean isFaceVerify() {
        return isFaceVerify;
    }

    public void setFaceVerify(boolean isFaceVerify) {
        this.isFaceVerify = isFaceVerify;
    }

    private String cardnum;

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    private String dname;

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    /**
     * valid_promote_count starts at 5, while rest_promote_count and need_promote_count start at 0;
     * none is derived from another here, so keeping them consistent is up to whoever sets them.
     */
    private int valid_promote_count = 5;

    public int getValid_promote_count() {
        return valid_promote_count;
    }

    public void setValid_promote_count(int valid_promote_count) {
        this.valid_promote_count = valid_promote_count;
    }

    private int rest_promote_count = 0;

    public int getRest_promote_count() {
        return rest_promote_count;
    }

    public void setRest_promote_count(int rest_promote_count) {
        this.rest_promote_count = rest_promote_count;
    }

    private int need_promote_count;

    public int getNeed_promote_count() {
        return need_promote_count;
    }

    public void setNeed_promote_count(int need_promote_count) {
        this.need_promote_count = need_promote_count;
    }

    /**
     * Unset, this reads 0, which is none of the four codes in the trailing comment.
     */
    private int promote_authflg;// 1未审核 2拒绝 3通过 4初始

    public int getPromote_authflg() {
        return promote_authflg;
    }

    public void setPromote_authflg(int promote_authflg) {
        this.promote_authflg = promote_authflg;
    }

    private String promote_auth_request_time;

    public String getPromote_auth_request_time() {
        return promote_auth_request_time;
    }

    public void setPromote_auth_request_time(String promote_auth_request_time) {
        this.promote_auth_request_time = promote_auth_request_time;
    }

    private String promote_desc;// 未被拒绝(客户端不显示)

    public String getPromote_desc() {
        return promote_desc;
    }

    public void setPromote_desc(String promote_desc) {
        this.promote_desc = promote_desc;
    }

    private String promote_finish_desc;

    public String getPromote_finish_desc() {
        return promote_finish_desc;
    }

    public void setPromote_finish_desc(String promote_finish_desc) {
        this.promote_finish_desc = promote_finish_desc;
    }

    private String ticket_desc;

    public String getTicket_desc() {
        return ticket_desc;
    }

    public void setTicket_desc(String ticket_desc) {
        this.ticket_desc = ticket_desc;
    }

    /**
     * Reads 0 until set, so only an explicit 1 turns on the case in the trailing comment.
     */
    private int need_promote;// 1需要邀请

    public int getNeed_promote() {
        return need_promote;
    }

    public void setNeed_promote(int need_promote) {
        this.need_promote = need_promote;
    }

    /**
     * score_all and the other float score fields that follow are stored independently; no method
     * here sums or checks them, so score_all is whatever was last set, not a total of the parts.
     */
    private float score_all;

    public float getScore_all() {
        return score_all;
    }

    public void setScore_all(float score_all) {
        this.score_all = score_all;
    }

    private float score_base;

    public float getScore_base() {
        return score_base;
    }

    public void setScore_base(float score_base) {
        this.score_base = score_base;
    }

    private float score_promote;

    public float getScore_promote() {
        return score_promote;
    }

    public void setScore_promote(float score_promote) {
        this.score_promote = score_promote;
    }

    private float score_cancel;

    public float getScore_cancel() {
        return score_cancel;
    }

    public void setScore_cancel(float score_cancel) {
        this.score_cancel = score_cancel;
    }

    private float score_comment;

    public float getScore_comment() {
        return score_comment;
    }

    public void setScore_comment(float score_comment) {
        this.score_comment = score_comment;
    }

    private float score_online;

    public float getScore_online() {
        return score_online;
    }

    public void setScore_online(float score_online) {
        this.score_online = score_online;
    }

    /**
     * rank_index, like queue_index further down, is a plain int that reads 0 until set; this class
     * gives 0 no meaning.
     */
    private int rank_index;

    public int getRank_index() {
        return rank_index;
    }

    public void setRank_index(int rank_index) {
        this.rank_index = rank_index;
    }

    private String rank_desc;

    public String getRank_desc() {
        return rank_desc;
    }

    public void setRank_desc(String rank_desc) {
        this.rank_desc = rank_desc;
    }

    /**
     * coin_count has no bounds or arithmetic here; every change is a full overwrite through
     * setCoin_count.
     */
    private int coin_count;

    public int getCoin_count() {
        return coin_count;
    }

    public void setCoin_count(int coin_count) {
        this.coin_count = coin_count;
    }

    /**
     * 建议打赏人民币 单位 元
     */
    private int suggest_pay_coin;

    public int getSuggest_pay_coin() {
        return suggest_pay_coin;
    }

    public void setSuggest_pay_coin(int suggest_pay_coin) {
        this.suggest_pay_coin = suggest_pay_coin;
    }

    /**
     * 描述
     */
    private String desc_pay_coin;

    public String getDesc_pay_coin() {
        return desc_pay_coin;
    }

    public void setDesc_pay_coin(String desc_pay_coin) {
        this.desc_pay_coin = desc_pay_coin;
    }

    /**
     * 规则
     */
    private String invitation_rule;

    public String getInvitation_rule() {
        return invitation_rule;
    }

    public void setInvitation_rule(String invitation_rule) {
        this.invitation_rule = invitation_rule;
    }

    /**
     * 今日预约加订单完成多少单
     */
    private int todayydz;

    public int getTodayydz() {
        return todayydz;
    }

    public void setTodayydz(int todayydz) {
        this.todayydz = todayydz;
    }

    /**
     * 今日代驾个数
     */
    private int todaydjs;

    public int getTodaydjs() {
        return todaydjs;
    }

    public void setTodaydjs(int todaydjs) {
        this.todaydjs = todaydjs;
    }

    /**
     * 是否显示 引荐中心活动 1-显示
     */
    private int promotion_center_activity;

    public int getPromotion_center_activity() {
        return promotion_center_activity;
    }

    public void setPromotion_center_activity(int promotion_center_activity) {
        this.promotion_center_activity = promotion_center_activity;
    }

    /**
     * 当月接单信誉分
     */
    private float score_order;

    public float getScore_order() {
        return score_order;
    }

    public void setScore_order(float score_order) {
        this.score_order = score_order;
    }

    /**
     * 当月投诉信誉分
     */
    private float score_complaint;

    public float getScore_complaint() {
        return score_complaint;
    }

    public void setScore_complaint(float score_complaint) {
        this.score_complaint = score_complaint;
    }

    /**
     * Despite its name this is an int, not a boolean, and its getter is getIsNewCalculateDistance;
     * the JSON key is isNewCalculateDistance.
     */
    private int isNewCalculateDistance;

    public int getIsNewCalculateDistance() {
        return isNewCalculateDistance;
    }

    public void setIsNewCalculateDistance(int isNewCalculateDistance) {
        this.isNewCalculateDistance = isNewCalculateDistance;
    }

    /**
     * amap_sid and amap_tid are longs, so ids beyond the int range are kept; both read 0 until
     * set.
     */
    private long amap_sid;

    public long getAmap_sid() {
        return amap_sid;
    }

    public void setAmap_sid(long amap_sid) {
        this.amap_sid = amap_sid;
    }

    private long amap_tid;

    public long getAmap_tid() {
        return amap_tid;
    }

    public void setAmap_tid(long amap_tid) {
        this.amap_tid = amap_tid;
    }

    private int recoup;// 1-15秒回传

    public int getRecoup() {
        return recoup;
    }

    public void setRecoup(int recoup) {
        this.recoup = recoup;
    }

    /**
     * gap, denoise and mapmatch have no initializers, so in this class each reads 0 until set; a
     * default of 20 or 1 takes effect only if the data or a setter supplies it.
     */
    private int gap;// 0-20 设置回传的间隔距离，单位是米，默认是20m

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    private int denoise;// 1-启用纠偏 0-停用 默认1

    public int getDenoise() {
        return denoise;
    }

    public void setDenoise(int denoise) {
        this.denoise = denoise;
    }

    private int mapmatch;// 1-启用轨迹纠偏 0-停用 默认:1

    public int getMapmatch() {
        return mapmatch;
    }

    public void setMapmatch(int mapmatch) {
        this.mapmatch = mapmatch;
    }

    private int threshold;

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    private int driver_type;

    public int getDriver_type() {
        return driver_type;
    }

    public void setDriver_type(int driver_type) {
        this.driver_type = driver_type;
    }

    /**
     * notice_on_startup, notice_on_finish_order and the two btn_ visibility fields below are int
     * flags that read 0 until set; this class gives their values no meaning.
     */
    private int notice_on_startup;

    public int getNotice_on_startup() {
        return notice_on_startup;
    }

    public void setNotice_on_startup(int notice_on_startup) {
        this.notice_on_startup = notice_on_startup;
    }

    private int notice_on_finish_order;

    public int getNotice_on_finish_order() {
        return notice_on_finish_order;
    }

    public void setNotice_on_finish_order(int notice_on_finish_order) {
        this.notice_on_finish_order = notice_on_finish_order;
    }

    private int btn_stop_start_notice_visiable;

    public int getBtn_stop_start_notice_visiable() {
        return btn_stop_start_notice_visiable;
    }

    public void setBtn_stop_start_notice_visiable(int btn_stop_start_notice_visiable) {
        this.btn_stop_start_notice_visiable = btn_stop_start_notice_visiable;
    }

    private int btn_stop_finish_order_notice_visiable;

    public int getBtn_stop_finish_order_notice_visiable() {
        return btn_stop_finish_order_notice_visiable;
    }

    public void setBtn_stop_finish_order_notice_visiable(int btn_stop_finish_order_notice_visiable) {
        this.btn_stop_finish_order_notice_visiable = btn_stop_finish_order_notice_visiable;
    }

    private int queue_index;

    public int getQueue_index() {
        return queue_index;
    }

    public void setQueue_index(int queue_index) {
        this.queue_index = queue_index;
    }

    private String queue_name;

    public String getQueue_name() {
        return queue_name;
    }

    public void setQueue_name(String queue_name) {
        this.queue_name = queue_name;
    }

    /**
     * 用户的首页图标状态，是司机，未上传人像照片，引荐数不满足。其他情况不用考虑
     */
    public int base_info_valid;

    /**
     * 司机信息
     */
    public DriverInfoBean base_info;

    /**
     * 上传人像照片外部提示
     */
    private String upLoadCarPhotoTip;

    /**
     * 审核成功就为“” 会弹出“您已完成审核，请退出重新登录”
     */
    private String uploadCarPhotoAuditTime;

    /**
     * 系统空状态 0
     * 首刷车 拍照 1
     * 首刷车 已审核 2
     * 记录车 拍照 3
     * 记录车 已审核 4
     * 验车中7200 s 5
     * 审核失败 6
     * 司机端全局 弹起认证完成
     * <p>
     * 司机端页面 右边按钮触发
     * 1 触发驾照认证 司机端跳转“认证经营”
     * 2 触发拍车 提示首刷车拍照
     * 3、4 触发拍车 提示记录车拍照
     * 5 触发拍车 弹起弹窗 提示内容 6
     * 6 触发拍车 提示内容 审核失败重新拍照
     * 7 触发拍车 提示内容 三个月审核失败重新拍照
     */
    private int upLoadCarPhotoState = 0;

    /**
     * 30 * 60 is 1800, the trailing comment's 30 minutes counted in seconds;
     * setAuditFailureDelayTime can replace it with any int, including 0 or a negative value.
     */
    private int auditFailureDelayTime = 30 * 60;//30分钟后才可以重新拍照

    /**
     * 2 * 3600 is 7200 seconds, the same 7200 s figure the upLoadCarPhotoState comment gives for
     * state 5.
     */
    private int uploadCarPhotoBufferTimeMax = 2 * 3600;//上传车图，缓冲时间：2小时后才可以更新：3600秒=1小时

    /**
     * latlngtime and pollingtime are public longs that read 0 until set; this class fixes no unit
     * or clock for them.
     */
    public long latlngtime;
    public long pollingtime;

    public int start_work;

    public int star;

    public String invitationCodeHorizontal;

    /**
     * isTaskFinish is a public boolean with no accessor; Gson reads it under the key isTaskFinish,
     * and it starts false.
     */
    public boolean isTaskFinish;

    /**
     * 0平台代驾
     */
    public int status;
    /**
     * 1通车
     */
    public int authflg;
    /**
     * gender and marital are raw int codes with no constants here; both read 0 until set.
     */
    public int gender;
    public int marital;

    public int getAuditFailureDelayTime() {
        return auditFailureDelayTime;
    }

    public void setAuditFailureDelayTime(int auditFailureDelayTime) {
        this.auditFailureDelayTime = auditFailureDelayTime;
    }

    public int getUploadCarPhotoBufferTimeMax() {
        return uploadCarPhotoBufferTimeMax;
    }

    public void setUploadCarPhotoBufferTimeMax(int uploadCarPhotoBufferTimeMax) {
        this.uploadCarPhotoBufferTimeMax = uploadCarPhotoBufferTimeMax;
    }

    /**
     * Returns the stored state code without checking it against the codes in the field comment; it
     * reads 0 until set.
     */
    public int getUpLoadCarPhotoState() {
        return upLoadCarPhotoState;
    }

    public void setUpLoadCarPhotoState(int upLoadCarPhotoState) {
        this.upLoadCarPhotoState = upLoadCarPhotoState;
    }

    public String getUpLoadCarPhotoTip() {
        return upLoadCarPhotoTip;
    }

    public void setUpLoadCarPhotoTip(String upLoadCarPhotoTip) {
        this.upLoadCarPhotoTip = upLoadCarPhotoTip;
    }

    /**
     * Returns the raw String, which is null until set; the field comment treats an empty value as
     * a completed audit, so callers that care must tell null and empty apart.
     */
    public String getUploadCarPhotoAuditTime() {
        return uploadCarPhotoAuditTime;
    }

    public void setUploadCarPhotoAuditTime(String uploadCarPhotoAuditTime) {
        this.uploadCarPhotoAuditTime = uploadCarPhotoAuditTime;
    }
}
