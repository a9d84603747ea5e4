/*
 * Retrofit declarations for the driver app's HTTP calls, each returning an RxJava Observable.
 * Every endpoint is an absolute URL, so no base URL applies. Many methods post to the same script,
 * order.php or cpdriver.php, and differ only in their body and response types. Where two methods
 * share both URL and parameter type, only the values set inside the body can make their requests
 * differ. The last two methods call third-party GET services with query parameters instead of a
 * body.
 */
package net.calronix.lazy.repository.net.interfaces;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import net.calronix.lazy.repository.net.dto.AccountBalanceBean;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.BaseDriverAccountBean;
import net.calronix.lazy.repository.net.dto.BasePromotionOrderBean;
import net.calronix.lazy.repository.net.dto.BasePromotionOrderBean2;
import net.calronix.lazy.repository.net.dto.BaseRewardCenterMainListBean;
import net.calronix.lazy.repository.net.dto.ChargeCoinBean;
import net.calronix.lazy.repository.net.dto.DelDriverMessageParam;
import net.calronix.lazy.repository.net.dto.OrderTakingCoinBaseBean;
import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.repository.net.params.AddFastReplyMsgParam;
import net.calronix.lazy.repository.net.params.AppPackageNamesParam;
import net.calronix.lazy.repository.net.params.BaseParam;
import net.calronix.lazy.repository.net.params.ChangeMsgCodeParam;
import net.calronix.lazy.repository.net.params.ChargeCoinParam;
import net.calronix.lazy.repository.net.params.DriverAccountParam;
import net.calronix.lazy.repository.net.params.DriverChangeQueueOrderParam;
import net.calronix.lazy.repository.net.params.DriverMessageToUserParam;
import net.calronix.lazy.repository.net.params.DriverTaskListParam;
import net.calronix.lazy.repository.net.params.GetOrderIsSendMsgParam;
import net.calronix.lazy.repository.net.params.GetOrderSendMsgParam;
import net.calronix.lazy.repository.net.params.LoginParam;
import net.calronix.lazy.repository.net.params.MoveOrderToNextCarParam;
import net.calronix.lazy.repository.net.params.PromotionCenterParam;
import net.calronix.lazy.repository.net.params.PromotionCenterParam2;
import net.calronix.lazy.repository.net.params.PushFaceVerifyParam;
import net.calronix.lazy.repository.net.params.QueueDriverTipNoticeLogParam;
import net.calronix.lazy.repository.net.params.ReceiveDriverTaskParam;
import net.calronix.lazy.repository.net.params.UntyingDeviceParam;
import net.calronix.lazy.repository.net.params.UpdateDriverPhoneParam;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginServiceAPI {

    /**
     * login and register send the same LoginParam type to different scripts, and both decode into
     * UserBean.
     */
    @POST("http://api.carhail.example/driver/driverlogin.php")
    Observable<UserBean> login(@Body LoginParam loginParam);

    @POST("http://api.carhail.example/driver/driverreg.php")
    Observable<UserBean> register(@Body LoginParam loginParam);

    /**
     * The task list and receiveDriverTask hit the same order.php URL and differ only in parameter
     * and response class.
     */
    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseRewardCenterMainListBean> getDriverTaskList(@Body DriverTaskListParam driverTaskListParam);

    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> receiveDriverTask(@Body ReceiveDriverTaskParam driverTaskListParam);

    /**
     * Two promotion list variants share one URL; PromotionCenterParam2 pairs with
     * BasePromotionOrderBean2, and PromotionCenterParam pairs with BasePromotionOrderBean.
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BasePromotionOrderBean2> getPromotionCenterOrderList2(@Body PromotionCenterParam2 param);

    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BasePromotionOrderBean> getPromotionCenterOrderList(@Body PromotionCenterParam param);


    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseDriverAccountBean> getDriverAccount(@Body DriverAccountParam driverTaskListParam);

    /**
     * This and the next three methods each post a plain BaseParam to order.php and expect
     * BaseBean, so their signatures yield identical requests unless the BaseParam contents differ.
     */
    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> getDriverTaskHome(@Body BaseParam baseParam);

    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> getScoreRule(@Body BaseParam baseParam);

    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> getDriverMessageList(@Body BaseParam baseParam);

    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> getDriverQueue(@Body BaseParam driverTaskListParam);

    /**
     * 违章点击
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BaseBean> violationClick(@Body BaseParam baseParam);

    /**
     * 出模拟单
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BaseBean> simulationSheetFinish(@Body BaseParam baseParam);

    /**
     * Also posts a plain BaseParam to order.php, like getDriverTaskHome and its neighbours.
     */
    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> driverPromoteScore(@Body BaseParam baseParam);


    /**
     * Uses its own parameter class, unlike the BaseParam calls on the same URL.
     */
    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> delDriverMessage(@Body DelDriverMessageParam delDriverMessageParam);

    /**
     * // 获取快捷回复消息
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BaseBean> getCommentLangeuage(@Body BaseParam baseParam);


    /**
     * // 添加快捷回复消息
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BaseBean> addCommentLangeuage(@Body AddFastReplyMsgParam param);


    /**
     * Coin charging and the coin list share cpdriver.php but decode into different response beans.
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<ChargeCoinBean> chargeCoin(@Body ChargeCoinParam param);

    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<OrderTakingCoinBaseBean> getChargeCoinList(@Body BaseParam baseParam);

    /**
     * Sends a driver message through cpdriver.php, with the content carried in
     * DriverMessageToUserParam.
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BaseBean> driverMessageToUser(@Body DriverMessageToUserParam param);

    /**
     * 修改手机号获取验证码
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BaseBean> getChangeMsgCode(@Body ChangeMsgCodeParam param);

    /**
     * // 司机修改手机号
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BaseBean> updateDriverPhone(@Body UpdateDriverPhoneParam param);

    /**
     * Posts a plain BaseParam to cpdriver.php but decodes into AccountBalanceBean rather than
     * BaseBean.
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<AccountBalanceBean> getBalance(@Body BaseParam baseParam);

    /**
     * Reports a face verification result through the generic cpdriver.php endpoint with its own
     * parameter class.
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BaseBean> pushFaceVerify(@Body PushFaceVerifyParam pushFaceVerifyParam);

    /**
     * getordersendmsg and getorderissendmsg share one URL and are told apart only by their
     * parameter classes.
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BaseBean> getordersendmsg(@Body GetOrderSendMsgParam getOrderSendMsgParam);

    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BaseBean> getorderissendmsg(@Body GetOrderIsSendMsgParam getOrderIsSendMsgParam);

    /**
     * untyingDevice and getUntyingDeviceCode take the same UntyingDeviceParam class but post to
     * different scripts, untying.php and ysms.php.
     */
    @POST("http://api.carhail.example/driver/untying.php")
    Observable<BaseBean> untyingDevice(@Body UntyingDeviceParam untyingDeviceParam);

    @POST("http://api.carhail.example/driver/ysms.php")
    Observable<BaseBean> getUntyingDeviceCode(@Body UntyingDeviceParam untyingDeviceParam);

    /**
     * Queue order change, sent to order.php with its own parameter class.
     */
    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> driverChangeQueueOrder(@Body DriverChangeQueueOrderParam param);

    /**
     * Another plain BaseParam call to order.php, like getDriverTaskHome.
     */
    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> promoteAuthApply(@Body BaseParam baseParam);

    /**
     * Uploads the app package name list held in AppPackageNamesParam to cpdriver.php.
     */
    @POST("http://api.carhail.example/driver/cpdriver.php")
    Observable<BaseBean> updateAppPackageNameList(@Body AppPackageNamesParam packageNamesParam);

    /**
     * 调单（前往后几位）
     */
    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> moveOrderToNextCar(@Body MoveOrderToNextCarParam param);

    /**
     * Posts a queue tip notice record to order.php.
     */
    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> noticeLog(@Body QueueDriverTipNoticeLogParam param);

    /**
     * WeChat OAuth code exchange. Retrofit appends the four query parameters after the trailing
     * question mark, and Gson keeps only the fields that BaseBean declares.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token?")
    Observable<BaseBean> getWXOpenId(@Query("appid") String appId,
                                     @Query("secret") String secret,
                                     @Query("code") String code,
                                     @Query("grant_type") String type);


    /**
     * AMap track search over GET: the three ids go as long query values, and the result comes back
     * as a raw JsonObject for the caller to read.
     */
    @GET("http://tsapi.amap.com/v1/track/terminal/trsearch")
    Observable<JsonObject> getDistance(@Query("key") String apikey,
                                     @Query("sid") long sid,
                                     @Query("tid") long tid,
                                     @Query("trid") long trid,
                                     @Query("correction") String correction,
                                     @Query("recoup") int recoup,
                                     @Query("gap") int gap,
                                     @Query("ispoints") int ispoints);

}
