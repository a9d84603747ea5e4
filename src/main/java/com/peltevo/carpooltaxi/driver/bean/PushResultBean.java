/*
 * Holds one push message as public fields, with integer constants for the values its reason field
 * can take. The two constant sets reuse the same numbers, so a reason value alone does not tell an
 * order push from an intercity order push; the citytaxi field is stored alongside it.
 */
package com.peltevo.carpooltaxi.driver.bean;

import net.calronix.lazy.repository.net.dto.BaseBean;

/**
 * 功能：推送消息对象
 */
public class PushResultBean extends BaseBean {

    /** 推送消息种类 */
    public static final int PUSH_DDZF = 3;// 订单支付
    public static final int PUSH_DDZD = 4; // 订单指定
    public static final int PUSH_PDQX = 5; // 派单取消
    public static final int PUSH_YQQXDD = 6;
    public static final int PUSH_LSXX = 7;
    public static final int PUSH_SJTG = 8;
    public static final int INVITE_5_FINISH = 9; // 前5名邀请完成
    public static final int GIVE_COIN = 10; // 赠送金币
    public static final int PUSH_QXDD = 2;//订单取消
    public static final int PUSH_XDD = 1;//订单创建
	/**
	 * These share the values 1, 2, 7, 8 and 9 with the push kinds above.
	 */
	public static final int PUSH_REASON_CITYTAXI_CREATED = 1; // 城际订单被创建
	public static final int PUSH_REASON_CITYTAXI_GET_ORDER = 2; // 城际订单被抢到
	public static final int PUSH_REASON_CITYTAXI_PASSAGER_CANCEL = 7; // 城际订单乘客取消
	public static final int PUSH_REASON_CITYTAXI_DRIVER_CANCEL = 8; // 城际订单司机取消
	public static final int PUSH_REASON_CITYTAXI_PLAT_CANCEL = 9; // 城际订单平台取消

    private static final long serialVersionUID = 2865507419917879515L;
    public long pushid;
    public int reason;//1:新订单提醒
    public String uid;
    public String tag;
    public long orderid;
    public String content;
    public String title;
    public String parameter; // 接收的透传
    public int citytaxi;

    public PushResultBean() {
    }

    /**
     * 新订单提醒
     */
    public boolean isNewOrderPush() {
        // True for reason 1, which also equals PUSH_REASON_CITYTAXI_CREATED; the citytaxi field is
        // not checked here.
        return reason == PUSH_XDD;
    }

}
