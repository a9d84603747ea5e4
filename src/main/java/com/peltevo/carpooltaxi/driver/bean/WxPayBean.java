/*
 * Carries the payment parameters for a WeChat pay order and copies them into a PayReq for the
 * WeChat SDK. noNeedPay lets callers skip that request when noneedpay is 1, and toString lists the
 * same fields that go into the request.
 */
package com.peltevo.carpooltaxi.driver.bean;

import com.tencent.mm.opensdk.modelpay.PayReq;

import net.calronix.lazy.repository.net.dto.BaseBean;

public class WxPayBean extends BaseBean {

    private static final long serialVersionUID = -6688671760140259619L;
    public String appid;

    public  String noncestr;

    public String sign;

    public  String packageValue;

    public String partnerid;

    /**
     * Only the value 1 counts as no payment needed; 0 or any other value makes noNeedPay return
     * false.
     */
    public int noneedpay;

    public  String prepayid;

    public boolean noNeedPay(){
        return this.noneedpay==1;
    }

    /**
     * Copies fields one to one (money and timestamp are BaseBean's); money and noneedpay are not
     * part of the request.
     */
    public PayReq generateWxPayReq(){
        PayReq req=new PayReq();
        req.appId=this.appid;
        req.partnerId=this.partnerid;
        req.prepayId=this.prepayid;
        req.packageValue=this.packageValue;
        req.nonceStr=this.noncestr;
        // PayReq stores the timestamp as a String, so the value is passed through String.valueOf.
        req.timeStamp=String.valueOf(getTimestamp());
        req.sign=this.sign;
        return  req;
    }

    @Override
    public String toString() {
        String info = "appId:" + this.appid;
        info += ",partnerId:" + this.partnerid;
        info += ",prepayId:" + this.prepayid;
        info += ",packageValue:" + this.packageValue;
        info += ",nonceStr:" + this.noncestr;
        info += ",timeStamp:" + getTimestamp();
        info += ",sign:" + this.sign;
        return "WxPayBean:{" + info + "}";
    }

}
