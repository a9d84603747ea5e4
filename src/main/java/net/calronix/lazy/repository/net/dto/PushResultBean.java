package net.calronix.lazy.repository.net.dto;

/**
 * The PUSH_REASON_CITYTAXI_* and PUSH_* constants overlap in value. For example, 7 is both
 * PUSH_REASON_CITYTAXI_PASSAGER_CANCEL and PUSH_LSXX, so reason alone does not say which set
 * applies.
 */
public class PushResultBean extends BaseBean {
    /**
     * Keep this value fixed so serialized instances stay readable after fields are added.
     */
    private static final long serialVersionUID = 2865507419917879515L;

    public static final int PUSH_REASON_CITYTAXI_CREATED = 0x1;// 订单创建（下单）
    public static final int PUSH_REASON_CITYTAXI_GET_ORDER = 0x2;
    public static final int PUSH_REASON_CITYTAXI_PASSAGER_CANCEL = 0x7;// 有乘客取消订单，待确认
    public static final int PUSH_REASON_CITYTAXI_DRIVER_CANCEL = 0x8;// 有司机取消订单，待确认
    public static final int PUSH_REASON_CITYTAXI_PLAT_CANCEL = 0x9;// 有平台取消订单，待确认

    public static final int PUSH_XDD = 1;//代驾下单
    public static final int PUSH_QXDD = 2;//取消代驾订单
    public static final int PUSH_DDZF = 3;//代驾订单支付
    public static final int PUSH_DDZD = 4;//代驾订单指定
    public static final int PUSH_PDQX = 5;//平台调度取消
    public static final int PUSH_YQQXDD = 6;//有乘客取消订单
    public static final int PUSH_LSXX = 7;//历史订单附加消息
    public static final int PUSH_SJTG = 8;//收藏司机可接单
    public static final int INVITE_5_FINISH = 9;//邀请5名司机完成奖励

    public static final int GIVE_COIN = 10;


    /**
     * True only for reason 1, a value PUSH_XDD also uses.
     */
    public boolean isNewOrderPush() {
        return reason == PUSH_REASON_CITYTAXI_CREATED;
    }

    /**
     * uid
     */
    public String uid;
    /**
     * tag ALL or LAST ...
     */
    public String tag;
    /**
     * pushid
     */
    public long pushid;
    /**
     * reason 类型 参见现有城市代驾：
     * <p>
     * 新单实时推送（针对司机） 1 取消订单司机实时推送（针对司机） 2 打赏数据向司机推送 3 后台现金下单向司机推送 4 后台调度取消向司机推送 5
     * 乘客取消订单(司机抢单之后) 6 历史订单附加消息推送 7 普通通知消息 99
     */
    public int reason;
    /**
     * orderid
     */
    public int orderid;
    /**
     * citytaxi 1代驾，2出租车，3专车
     */
    public int citytaxi;
    public String title;
    public String content;
    /**
     * parameter
     */
    public String parameter;
}
