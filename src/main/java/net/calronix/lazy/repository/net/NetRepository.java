/*
 * Builds one request per server action and hands its Observable to
 * RequestPackager.packageCallback, which subscribes and reports the outcome to the given
 * NetCallBackAdapter. Most methods create or take a param object, set its act string and sometimes
 * its encode flag, then call a LoginServiceAPI method obtained from NetRequestManager.getApp. The
 * upload and the Baidu access-token call go through NetRequestManager.getDefault instead, and the
 * Baidu face check uses getApp with BaiduFaceServiceAPI. packageParam is the one method that
 * returns a value: it merges fixed common fields into a parameter map and signs it with
 * ANDROID_SECRET_KEY. The request methods return at once and report only through the callback.
 */
package net.calronix.lazy.repository.net;

import android.util.Base64;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.calronix.lazy.repository.NetRequestManager;
import net.calronix.lazy.repository.adapter.NetCallBackAdapter;
import net.calronix.lazy.repository.net.dto.BaseBean;
import net.calronix.lazy.repository.net.dto.DelDriverMessageParam;
import net.calronix.lazy.repository.net.interfaces.BaiduFaceServiceAPI;
import net.calronix.lazy.repository.net.interfaces.LoginServiceAPI;
import net.calronix.lazy.repository.net.interfaces.UpLoadingService;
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
import net.calronix.lazy.repository.net.params.baidu.BaiduFaceCheckParam;
import net.calronix.lazy.repository.utils.SignUtil;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @说明：网络请求类
 */
public class NetRepository {
    /**
     * Key passed to SignUtil.sign in packageParam; it goes into the signature calculation but is
     * never put into the map itself.
     */
    public static final String ANDROID_SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Sends one multipart form made of an isEncode=false field, each dataParams entry as a text
     * field, and each existing regular file as a file part named by its map key. A null dataParams
     * adds no text fields. If fileParams is null or empty, or none of its files exist, the problem
     * is only logged and the request is still sent with the text parts alone.
     */
    public static void upLoadingFile(LifecycleProvider lifecycleProvider, Map<String, String> dataParams
            , Map<String, File> fileParams, final NetCallBackAdapter netCallBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Added before dataParams, and the builder appends parts rather than replacing them, so a
        // dataParams key named isEncode produces a second field with that name.
        builder.addFormDataPart("isEncode", "false");
        if (dataParams != null) {
            for (String s : dataParams.keySet()) {
                builder.addFormDataPart(s, dataParams.get(s));
            }
        }

        if (fileParams != null && fileParams.size() > 0) {
            // Counts only the files actually attached, so the check after the loop can log when
            // every entry was skipped.
            int count = 0;
            for (String s : fileParams.keySet()) {
                File file = fileParams.get(s);
                // A missing path or a directory is logged and skipped, and the loop moves on to
                // the next entry.
                if (!file.exists() || file.isDirectory()) {
                    Log.d("NetRepository", "上传文件不存在 path = " + file.getPath());
                    continue;
                }
                count++;
                Log.d("NetRepository", "上传文件存在 path = " + file.getPath());
                // Each file part gets the fixed type multipart/form-data, not a type derived from
                // the file, and uses the file's own name as its filename.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart(s, file.getName(), requestFile);
            }
            if (count <= 0) {
                Log.d("NetRepository", "上传文件都不存在");
            }
        } else {
            Log.d("NetRepository", "fileParam 必须传");
        }

        // Only the list of parts reaches UpLoadingService.upLoading, not the built body. This call
        // uses the getDefault service rather than getApp, unlike the act-based calls below.
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getDefault(UpLoadingService.class).upLoading(builder.build().parts()), netCallBack);

    }


    /**
     * No act is set here, so the LoginParam is sent exactly as the caller filled it.
     */
    public static void login(LifecycleProvider lifecycleProvider, LoginParam loginParam, final NetCallBackAdapter netCallBack) {
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).login(loginParam), netCallBack);
    }

    /**
     * act simulationsheetfinish is the only field this method sets on the new BaseParam.
     */
    public static void simulationSheetFinish(LifecycleProvider lifecycleProvider,
                                             final NetCallBackAdapter baseResultBeanNetCallBack) {
        BaseParam baseParam = new BaseParam();
        baseParam.setAct("simulationsheetfinish");
        RequestPackager.packageCallback(lifecycleProvider, NetRequestManager.getApp(LoginServiceAPI.class)
                .simulationSheetFinish(baseParam), baseResultBeanNetCallBack);
    }

    /*
     * 获取余额
     */
    public static void getBalance(LifecycleProvider lifecycleProvider, final NetCallBackAdapter netCallBack) {
        // Same pattern as every call below that takes no param object: a fresh BaseParam tagged
        // with one act string, then passed to the matching service method.
        BaseParam baseDTOMaybe = new BaseParam();
        baseDTOMaybe.setAct("getbalance");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getBalance(baseDTOMaybe), netCallBack);
    }


    /*
     * 推广中心订单列表
     */
    public static void getPromotionCenterOrderList(LifecycleProvider lifecycleProvider, PromotionCenterParam baseDTOMaybe, final NetCallBackAdapter netCallBack) {
        // The act set here replaces any act already on the caller's param. The same holds for each
        // method below that takes a param object, so callers fill in only the other fields.
        baseDTOMaybe.setAct("getdriverpromote");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getPromotionCenterOrderList(baseDTOMaybe), netCallBack);
    }


    /*
     * 推广中心订单列表2
     */
    public static void getPromotionCenterOrderList2(LifecycleProvider lifecycleProvider, PromotionCenterParam2 baseDTOMaybe, final NetCallBackAdapter netCallBack) {
        // Same order list as getPromotionCenterOrderList, but with its own act, param type and
        // service method.
        baseDTOMaybe.setAct("getpromotelist");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getPromotionCenterOrderList2(baseDTOMaybe), netCallBack);
    }

    /*-------------------------接客任务Start----------------------*/
    /*
     * 获取接客任务列表
     */
    public static void getDriverTaskList(LifecycleProvider lifecycleProvider, DriverTaskListParam baseDTOMaybe, final NetCallBackAdapter netCallBack) {
        // The caller's param object is changed in place; reusing it for another call carries this
        // act along unless that call sets its own.
        baseDTOMaybe.setAct("getDriverTaskList");
        RequestPackager.packageCallback(lifecycleProvider, NetRequestManager.getApp(LoginServiceAPI.class)
                .getDriverTaskList(baseDTOMaybe), netCallBack);
    }

    /*
     * 接单
     */
    public static void receiveDriverTask(LifecycleProvider lifecycleProvider, ReceiveDriverTaskParam baseDTOMaybe, final NetCallBackAdapter netCallBack) {
        baseDTOMaybe.setAct("receiveDriverTask");
        RequestPackager.packageCallback(lifecycleProvider, NetRequestManager.getApp(LoginServiceAPI.class)
                .receiveDriverTask(baseDTOMaybe), netCallBack);
    }

    /*
     * 忽略
     */
    public static void ignoreDriverTask(LifecycleProvider lifecycleProvider, ReceiveDriverTaskParam baseDTOMaybe, final NetCallBackAdapter netCallBack) {
        baseDTOMaybe.setAct("ignoreDriverTask");
        RequestPackager.packageCallback(lifecycleProvider, NetRequestManager.getApp(LoginServiceAPI.class)
                .receiveDriverTask(baseDTOMaybe), netCallBack);
    }

    /*
     * 获取接客任务首页
     */
    public static void getDriverTaskHome(LifecycleProvider lifecycleProvider, final NetCallBackAdapter netCallBack) {
        BaseParam baseDTOMaybe = new BaseParam();
        baseDTOMaybe.setAct("getDriverTaskHome");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getDriverTaskHome(baseDTOMaybe), netCallBack);
    }

    /*-------------------------接客任务end----------------------*/


    /*
     * 点击查违章
     */
    public static void violationClick(LifecycleProvider lifecycleProvider, final NetCallBackAdapter netCallBack) {
        BaseParam baseDTOMaybe = new BaseParam();
        baseDTOMaybe.setAct("violationClick");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).violationClick(baseDTOMaybe), netCallBack);
    }


    /*
     * 获取解绑设备验证码
     */
    public static void getUntyingDeviceCode(LifecycleProvider lifecycleProvider, UntyingDeviceParam baseDTOMaybe,
                                            final NetCallBackAdapter netCallBack) {
        // getUntyingDeviceCode and untyingDevice both set act untying and differ only in the
        // service method they call.
        baseDTOMaybe.setAct("untying");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getUntyingDeviceCode(baseDTOMaybe), netCallBack);
    }

    /*
     * 解绑设备
     */
    public static void untyingDevice(LifecycleProvider lifecycleProvider, UntyingDeviceParam baseDTOMaybe,
                                     final NetCallBackAdapter netCallBack) {
        baseDTOMaybe.setAct("untying");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).untyingDevice(baseDTOMaybe), netCallBack);
    }

    /*
     *  推送人脸认证接口
     */
    public static void pushFaceVerify(LifecycleProvider lifecycleProvider, PushFaceVerifyParam baseDTOMaybe,
                                      final NetCallBackAdapter netCallBack) {
        baseDTOMaybe.setAct("untying");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).pushFaceVerify(baseDTOMaybe), netCallBack);
    }


    /*
     * 查询车账
     */
    public static void getDriverAccount(LifecycleProvider lifecycleProvider, DriverAccountParam baseDTOMaybe, final NetCallBackAdapter netCallBack) {
        // accountRecordes is the act; any query fields must already be set on the caller's
        // DriverAccountParam.
        baseDTOMaybe.setAct("accountRecordes");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getDriverAccount(baseDTOMaybe), netCallBack);
    }


    /*
     * 获取充值金额列表
     */
    public static void getChargeCoinList(LifecycleProvider lifecycleProvider, final NetCallBackAdapter netCallBack) {
        BaseParam baseDTOMaybe = new BaseParam();
        baseDTOMaybe.setAct("getchargecoinlist");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getChargeCoinList(baseDTOMaybe), netCallBack);
    }

    /*
     * 充值
     */
    public static void chargeCoin(LifecycleProvider lifecycleProvider, ChargeCoinParam baseDTOMaybe, final NetCallBackAdapter netCallBack) {
        // The ChargeCoinParam comes from the caller with its fields already set; only the act is
        // added here.
        baseDTOMaybe.setAct("chargecoin");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).chargeCoin(baseDTOMaybe), netCallBack);
    }

    /*
     * 获取微信openid
     */
    public static void getWXOpenId(LifecycleProvider lifecycleProvider, String code, final NetCallBackAdapter netCallBack) {
        // Unlike the act-based calls, this one passes the app id, the app secret, the caller's
        // code and the fixed grant type authorization_code to the service method as separate
        // arguments.
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getWXOpenId("YOUR_WX_APP_ID"
                        , "YOUR_WX_APP_SECRET", code, "authorization_code"), netCallBack);
    }

    /*
     * 获取信息
     */
    public static void getDriverMessageList(LifecycleProvider lifecycleProvider, final NetCallBackAdapter netCallBack) {
        BaseParam baseDTOMaybe = new BaseParam();
        baseDTOMaybe.setAct("driverMessageList");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getDriverMessageList(baseDTOMaybe), netCallBack);
    }

    /*
     * 删除信息
     */
    public static void delDriverMessage(LifecycleProvider lifecycleProvider
            , DelDriverMessageParam delDriverMessageParam, final NetCallBackAdapter netCallBack) {
        delDriverMessageParam.setAct("driverMessageDel");
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).delDriverMessage(delDriverMessageParam), netCallBack);
    }


    /*
     * 百度人照较验
     */
    public static void baiduPoliceVerify(LifecycleProvider lifecycleProvider, String access_token, String name
            , String idCardNumber, String imagePath, final NetCallBackAdapter netCallBack) {
        // Name and ID number are set first; nothing is sent if reading the image fails.
        BaiduFaceCheckParam baiduFaceCheckParam = new BaiduFaceCheckParam();
        baiduFaceCheckParam.setName(name);
        baiduFaceCheckParam.setId_card_number(idCardNumber);
        try {
            // If reading or encoding throws, the error is printed, the callback gets a failure and
            // no request goes out.
            byte[] bytes = FileUtils.readFile(imagePath);
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inserted.
            baiduFaceCheckParam.setImage(new String(Base64.encode(bytes, Base64.NO_WRAP)));
        } catch (Exception e) {
            e.printStackTrace();
            // The failure uses the same BaseBean shape as RequestPackager: ret set to fail and the
            // exception message as tip. packageCallback is never reached on this path, so neither
            // onPreRequest nor onAfterResponse is called.
            BaseBean failInfo = new BaseBean();
            failInfo.setRet("fail");
            failInfo.setTip(e.getMessage());
            netCallBack.onFail(failInfo);
            return;
        }
        // access_token must already be in hand; baiduGetAccessToken is the call here that fetches
        // one.
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getApp(BaiduFaceServiceAPI.class).policeVerify(access_token, baiduFaceCheckParam), netCallBack);
    }

    /*
     * 百度人照较验获取token
     */
    public static void baiduGetAccessToken(LifecycleProvider lifecycleProvider, final NetCallBackAdapter netCallBack) {
        // Goes through getDefault rather than getApp, with the key pair and the client_credentials
        // grant as separate arguments.
        RequestPackager.packageCallback(lifecycleProvider,
                NetRequestManager.getDefault(BaiduFaceServiceAPI.class).getAccessToken("YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY", "client_credentials"), netCallBack);
    }

    /*
     * 获取订单距离
     */
    public static void getDistance(LifecycleProvider lifeLifecycleProvider, long userId, long clientDriverId, long orderId
            , String orderKey, int showDistance, int showArriveTime, final NetCallBackAdapter netCallBack) {
        // The ids, orderKey and both show flags pass through unchanged; the final argument is
        // always the literal 0.
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getDistance("YOUR_DISTANCE_API_KEY"
                        , userId, clientDriverId, orderId, orderKey, showDistance, showArriveTime, 0), netCallBack);
    }

    /*
     * 修改电话发送短信
     */
    public static void getChangeMsgCode(LifecycleProvider lifeLifecycleProvider, String renewPhone, final NetCallBackAdapter netCallBack) {
        // Sends only the new number; updateDriverPhone sends the number together with an SMS code.
        ChangeMsgCodeParam changeMsgCodeParam = new ChangeMsgCodeParam();
        changeMsgCodeParam.setAct("sendphonecode");
        changeMsgCodeParam.setNewphone(renewPhone);
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getChangeMsgCode(changeMsgCodeParam), netCallBack);
    }

    /*
     * 修改电话
     */
    public static void updateDriverPhone(LifecycleProvider lifeLifecycleProvider, String newPhone, String smsCode, final NetCallBackAdapter netCallBack) {
        UpdateDriverPhoneParam updateDriverPhoneParam = new UpdateDriverPhoneParam();
        updateDriverPhoneParam.setAct("updatedriverphone");
        updateDriverPhoneParam.setNewphone(newPhone);
        updateDriverPhoneParam.setSmscode(smsCode);
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).updateDriverPhone(updateDriverPhoneParam), netCallBack);
    }

    /*
     * 司机给客户发短信
     */
    public static void driverMessageToUser(LifecycleProvider lifeLifecycleProvider, int orderId, String text, final NetCallBackAdapter netCallBack) {
        DriverMessageToUserParam changeMsgCodeParam = new DriverMessageToUserParam();
        // encode is set to false here and in addCommentLangeuage, updateAppPackageNameList and
        // promoteAuthApply. driverPromoteScore and getScoreRule set it to true, and every other
        // call leaves the param's default.
        changeMsgCodeParam.setEncode(false);
        changeMsgCodeParam.setAct("driverMessageToUser");
        changeMsgCodeParam.setOrder_id(orderId);
        changeMsgCodeParam.setText(text);
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).driverMessageToUser(changeMsgCodeParam), netCallBack);
    }

    /*
     * 获取已经发送过的短信
     */
    public static void getordersendmsg(LifecycleProvider lifeLifecycleProvider, int orderId, int customId, final NetCallBackAdapter netCallBack) {
        GetOrderSendMsgParam getOrderSendMsgParam = new GetOrderSendMsgParam();
        getOrderSendMsgParam.setAct("getordersendmsg");
        // orderId goes into orderid and customId into uid.
        getOrderSendMsgParam.setOrderid(orderId);
        getOrderSendMsgParam.setUid(customId);
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getordersendmsg(getOrderSendMsgParam), netCallBack);
    }

    /*
     * 获取是否允许发送短信
     */
    public static void getorderissendmsg(LifecycleProvider lifeLifecycleProvider, int orderId, final NetCallBackAdapter netCallBack) {
        GetOrderIsSendMsgParam getOrderIsSendMsgParam = new GetOrderIsSendMsgParam();
        getOrderIsSendMsgParam.setAct("getorderissendmsg");
        // Only the order id is sent; no user id is set, unlike getordersendmsg.
        getOrderIsSendMsgParam.setOrderid(orderId);
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getorderissendmsg(getOrderIsSendMsgParam), netCallBack);
    }

    /*
     * 获取快捷回复短信
     */
    public static void getCommentLangeuage(LifecycleProvider lifeLifecycleProvider, final NetCallBackAdapter netCallBack) {
        BaseParam baseDTOMaybe = new BaseParam();
        baseDTOMaybe.setAct("getcommentlangeuage");
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getCommentLangeuage(baseDTOMaybe), netCallBack);
    }

    /*
     * 增加快捷回复短信
     */
    public static void addCommentLangeuage(LifecycleProvider lifeLifecycleProvider, String text, final NetCallBackAdapter netCallBack) {
        AddFastReplyMsgParam addFastReplyMsgParam = new AddFastReplyMsgParam();
        addFastReplyMsgParam.setEncode(false);
        addFastReplyMsgParam.setAct("addCommentLangeuage");
        // The reply text goes in content, and this call sends no order id.
        addFastReplyMsgParam.setContent(text);
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).addCommentLangeuage(addFastReplyMsgParam), netCallBack);
    }

    /*
     *  移动订单到车尾
     */
    public static void moveOrderToNextCar(LifecycleProvider lifeLifecycleProvider, String orderId, String driverId, final NetCallBackAdapter netCallBack) {
        MoveOrderToNextCarParam moveOrderToNextCarParam = new MoveOrderToNextCarParam();
        moveOrderToNextCarParam.setAct("moveOrderToNextCar");
        // Both ids are taken as strings here, while driverChangeQueueOrder takes ints.
        moveOrderToNextCarParam.setDriver_id(driverId);
        moveOrderToNextCarParam.setOrder_id(orderId);
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).moveOrderToNextCar(moveOrderToNextCarParam), netCallBack);
    }

    /*
     * 获取司机排队信息
     */
    public static void getDriverQueue(LifecycleProvider lifeLifecycleProvider, final NetCallBackAdapter netCallBack) {
        BaseParam baseDTOMaybe = new BaseParam();
        baseDTOMaybe.setAct("getDriverQueue");
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getDriverQueue(baseDTOMaybe), netCallBack);
    }

    /*
     * 司机调换排队顺序
     */
    public static void driverChangeQueueOrder(LifecycleProvider lifeLifecycleProvider, int driverId, int orderId, final NetCallBackAdapter netCallBack) {
        DriverChangeQueueOrderParam driverChangeQueueOrderParam = new DriverChangeQueueOrderParam();
        driverChangeQueueOrderParam.setAct("driverChangeQueueOrder");
        // driverId fills target_driverid, and the orderId argument is stored in uid rather than in
        // an order field.
        driverChangeQueueOrderParam.setTarget_driverid(driverId);
        driverChangeQueueOrderParam.setUid(orderId);
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).driverChangeQueueOrder(driverChangeQueueOrderParam), netCallBack);
    }

    /*
     * 提交车尾弹窗日志
     */
    public static void noticeLog(LifecycleProvider lifeLifecycleProvider, int type, int stop_notice, final NetCallBackAdapter netCallBack) {
        QueueDriverTipNoticeLogParam queueDriverTipNoticeLogParam = new QueueDriverTipNoticeLogParam();
        queueDriverTipNoticeLogParam.setAct("noticeLog");
        // type and stop_notice are sent exactly as given; no range check is done here.
        queueDriverTipNoticeLogParam.setType(type);
        queueDriverTipNoticeLogParam.setStop_notice(stop_notice);
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).noticeLog(queueDriverTipNoticeLogParam), netCallBack);
    }

    /*
     * 上传用户手机包名列表
     */
    public static void updateAppPackageNameList(LifecycleProvider lifeLifecycleProvider, String pgName, final NetCallBackAdapter netCallBack) {
        AppPackageNamesParam appPackageNamesParam = new AppPackageNamesParam();
        appPackageNamesParam.setEncode(false);
        appPackageNamesParam.setAct("updateAppPackageNameList");
        // pgName is sent as a single string in packages, so any joining of several names must be
        // done by the caller.
        appPackageNamesParam.setPackages(pgName);
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).updateAppPackageNameList(appPackageNamesParam), netCallBack);
    }

    /*
     * 获取积分、好评数、满意度
     */
    public static void driverPromoteScore(LifecycleProvider lifeLifecycleProvider, final NetCallBackAdapter netCallBack) {
        // Reuses AppPackageNamesParam with no packages set, and with encode set to true.
        AppPackageNamesParam appPackageNamesParam = new AppPackageNamesParam();
        appPackageNamesParam.setEncode(true);
        appPackageNamesParam.setAct("driverPromoteScore");
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).driverPromoteScore(appPackageNamesParam), netCallBack);
    }

    /*
     * 获取会员等级
     */
    public static void getScoreRule(LifecycleProvider lifeLifecycleProvider, final NetCallBackAdapter netCallBack) {
        BaseParam baseParam = new BaseParam();
        baseParam.setEncode(true);
        // Same encode setting as driverPromoteScore, with act score_extends.
        baseParam.setAct("score_extends");
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).getScoreRule(baseParam), netCallBack);
    }

    /*
     * 申请会员
     */
    public static void promoteAuthApply(LifecycleProvider lifeLifecycleProvider, final NetCallBackAdapter netCallBack) {
        BaseParam baseParam = new BaseParam();
        baseParam.setEncode(false);
        // Sends only act promote_auth_apply with encode false; no applicant fields are set here.
        baseParam.setAct("promote_auth_apply");
        RequestPackager.packageCallback(lifeLifecycleProvider,
                NetRequestManager.getApp(LoginServiceAPI.class).promoteAuthApply(baseParam), netCallBack);
    }


    /**
     * Logs each entry as key=value under the NetLog:param: tag, in the map's own iteration order,
     * or a single null line when the map is null.
     */
    private static void printMap(Map<String, String> map) {
        if (map == null) {
            Logger.t("NetLog:param:").i("null");
        } else {

            for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                Logger.t("NetLog:param:").i(stringStringEntry.getKey() + "=" + stringStringEntry.getValue());
            }
        }
    }

    /*
     * 封装公共参数并签名
     */
    public static Map<String, String> packageParam(Map<String, String> map) {
        // A null map is replaced by a new HashMap, so the result is never null. A non-null map is
        // changed in place and the same object is returned.
        if (map == null) {
            map = new HashMap<>();
        }
        // The common fields are merged after the caller's entries, so they replace any caller
        // values stored under the same keys.
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("appKey", "android_user");
        // String concatenation puts a literal 2 in front of the version: a version of 1.3 becomes
        // 21.3.
        commonParams.put("appVersion", "2" + AppUtils.getAppVersion());
        commonParams.put("source", "4");
        // Unix time in whole seconds: 1234567890123 ms becomes 1234567890.
        commonParams.put("tstamp", System.currentTimeMillis() / 1000 + "");
        map.putAll(commonParams);
        // The signature is computed last, over the merged map as it stands, so adding or changing
        // a field after this line leaves the signature stale. Appending "" stores the result as a
        // String.
        map.put("sign", SignUtil.sign(map, ANDROID_SECRET_KEY) + "");
        return map;
    }
}
