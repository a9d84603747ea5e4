/*
 * Each request method is a one-line call to post with a URL, an act name and field pairs; post
 * adds the stored identity, read through getUserBean. getUserBean loads the driver lazily from
 * SPUtil into sUser and calls publish, which copies identity fields into the application's value
 * store. setUserBean replaces sUser, publishes again and optionally saves; AsyncStringHandler
 * calls it with null to log out. Methods taking AsyncStringHandler get that class's driver-state
 * handling, those taking AsyncNoHandleStateStringHandler skip it, and complainAppeal accepts any
 * handler.
 */
package com.peltevo.carpooltaxi.driver.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.peltevo.carpooltaxi.driver.bean.DateBillOrder;
import com.peltevo.carpooltaxi.driver.bean.DateBillUpload;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.util.SPUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import net.calronix.lazy.repository.net.dto.UserBean;
import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.view.BaseApplication;

/**
 * The driver app's server requests over loopj AsyncHttpClient, and the logged-in driver's state.
 * Each request is a form POST of act, passport, driverid and its own fields (multipart when it
 * carries a file); ret/tip JSON answers go to the handler on the main thread.
 */
public class NetAdapter {
    // the hosts that App hands to NetRequestManager.init and LoginServiceAPI names, over TLS: every
    // request carries the passport, and logins, codes and withdrawals a password or an SMS code
    private static final String BASE = "https://api.driver.example/";
    /**
     * DRIVER, TAXI and REG are endpoints on BASE. Most requests go to DRIVER, city-taxi ones to
     * TAXI, and account creation, code and password requests to REG.
     */
    private static final String DRIVER = BASE + "driver/cpdriver.php";
    private static final String TAXI = BASE + "citytaxi/order.php";
    private static final String REG = BASE + "driver/driverreg.php";
    /**
     * A second host: both login calls, getBalance, violationClick and getDriverTaskHome post to
     * paths under it instead of to the BASE constants.
     */
    private static final String API = "https://api.carhail.example/";
    /**
     * Used only by getMobilePath, which appends the caller's path with no separator added.
     */
    private static final String MOBILE = "http://m.driver.example";

    // each request keeps its connection in its own context; the cookie store stays shared
    private static final AsyncHttpClient sClient = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // A BasicHttpContext built on the shared one writes attributes locally and falls back
            // to the parent for reads. Per-request state stays apart while shared attributes are
            // still found.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };
    /**
     * Default Gson: all non-transient fields are serialized and null fields are left out of the
     * JSON.
     */
    private static final Gson sGson = new Gson();
    /**
     * Null only before the first getUserBean; after a logout it holds an empty UserBean, not null.
     */
    private static UserBean sUser;

    /**
     * Sends act, the stored passport and driver id, then the key/value pairs of kv (null values
     * left out, booleans as 1/0, files as multipart parts). A leading RequestParams in kv is sent
     * with them.
     */
    private static void post(Context c, String url, String act, ResponseHandlerInterface h, Object... kv) {
        // i is 1 when kv has an odd length, meaning kv[0] is a RequestParams and the pairs start
        // at index 1. Example: submitDriverInfo passes (params, "passport", passport), length 3,
        // so params is reused and one pair follows. getOrderList passes four items, so a new
        // RequestParams is made.
        int i = kv.length % 2;
        // A caller's RequestParams is used as is, so act, passport and driverid are written into
        // the caller's own object.
        RequestParams p = i == 1 ? (RequestParams) kv[0] : new RequestParams();
        // These go in before the pairs. A pair with the same key, such as the passport that
        // submitDriverInfo, uploadDriverBaseImgs and uploadLog send, is put afterwards and takes
        // the stored passport's place.
        p.put("act", act);
        p.put("passport", getPassport(c));
        p.put("driverid", getDriverId(c));
        try {
            for (; i < kv.length; i += 2) {
                Object v = kv[i + 1];
                if (v instanceof File) {
                    // Files become multipart parts; put throws FileNotFoundException when the file
                    // does not exist.
                    p.put((String) kv[i], (File) v);
                } else if (v != null) {
                    // Example: nosms true becomes "1", page 2 becomes "2", lng 116.5 becomes
                    // "116.5", and a null Integer distance is skipped, so that key is not sent at
                    // all.
                    p.put((String) kv[i], v instanceof Boolean ? ((Boolean) v ? "1" : "0") : String.valueOf(v));
                }
            }
        } catch (FileNotFoundException e) {
            // The handler gets a failure with status 0, no headers and no body, and no request is
            // sent.
            h.sendFailureMessage(0, null, null, e);
            return;
        }
        sClient.post(c, url, p, h);
    }

    private static SPUtil sp(Context c) {
        // A null context falls back to the application from AppUtils, so callers passing null
        // still get an SPUtil.
        return SPUtil.getInstant(c != null ? c : AppUtils.getApp());
    }

    // the values RequestInterceptor and LoginInterceptor read for the Retrofit requests, and the invitation picture's name
    private static void publish() {
        // Runs after every change of sUser and reads sUser directly, so sUser must already be
        // assigned when it is called.
        BaseApplication app = AppUtils.getApp();
        app.putValue("passport", getPassport(app));
        app.putValue("driverid", getDriverId(app));
        // A missing phone or name is published as an empty string; cityTaxiCityId is published as
        // it is.
        app.putValue("phone", sUser.phone == null ? "" : sUser.phone);
        app.putValue("cityTaxiCityId", sUser.cityTaxiCityId);
        app.putValue("drivername", sUser.name == null ? "" : sUser.name);
    }

    /** The stored driver, restored from SPUtil after a restart; an empty bean when logged out. */
    public static UserBean getUserBean(Context c) {
        if (sUser == null) {
            // The saved JSON lives under the UserBean class's full name; a missing entry reads as
            // the empty default.
            String json = (String) sp(c).get(UserBean.class.getName(), "");
            sUser = TextUtils.isEmpty(json) ? new UserBean() : sGson.fromJson(json, UserBean.class);
            // sUser is set on the line before because publish calls getPassport, which calls
            // getUserBean; with sUser still null, the load would start again without end.
            publish();
        }
        return sUser;
    }

    /**
     * A null user logs out. Answers such as getmyinfo carry no passport, so the stored passport and
     * account are kept when the new bean lacks them; a non-empty account is the typed login name.
     */
    public static void setUserBean(Context c, UserBean user, boolean save, String account) {
        // Also forces the lazy load, so old is the stored driver even on the first call after a
        // restart.
        UserBean old = getUserBean(c);
        if (user != null) {
            if (TextUtils.isEmpty(user.passport)) user.passport = old.passport;
            // Account precedence: a non-empty account argument wins, then the new bean's own
            // account, then old's. For example, setUserBean(c, bean, true, null) with an empty
            // bean.account keeps the old account.
            if (!TextUtils.isEmpty(account)) user.account = account;
            else if (TextUtils.isEmpty(user.account)) user.account = old.account;
        }
        // With null, sUser becomes an empty bean, so getPassport and getDriverId both return empty
        // strings afterwards.
        sUser = user != null ? user : new UserBean();
        publish();
        // With save false only memory changes; the SPUtil copy stays, and getUserBean loads that
        // copy after a restart.
        if (save) sp(c).save(UserBean.class.getName(), user == null ? null : sGson.toJson(user));
        // Saved whether or not save is true: true after a logout, false after any non-null user.
        sp(c).save("logout", user == null);
    }

    public static String getPassport(Context c) {
        String passport = getUserBean(c).passport;
        // Null becomes an empty string, so the value can be put into params and headers.
        return passport == null ? "" : passport;
    }

    /** The part of the passport before its first dot, as RegisterEditDriverIndoActivity reads it. */
    public static String getDriverId(Context c) {
        // Example: passport "1234.abcd.ef" gives "1234". A passport with no dot is returned whole,
        // and an empty passport gives an empty string.
        return getPassport(c).split("[.]", 2)[0];
    }

    /** Order, assignment and account controls are hidden for a driver of a non-default driver_type. */
    public static boolean isGoneView() {
        // A driver_type of 0 shows the controls; any other value hides them.
        return getUserBean(AppUtils.getApp()).getDriver_type() != 0;
    }

    public static String getMobilePath(Context c, String path) {
        return MOBILE + path;
    }

    public static Map<String, String> getWebViewHeader(Context c) {
        // The same passport and driverid that post sends as form fields, here as request headers
        // for a web view.
        Map<String, String> headers = new HashMap<>();
        headers.put("passport", getPassport(c));
        headers.put("driverid", getDriverId(c));
        return headers;
    }

    public static void doGet(Context c, String url, AsyncStringHandler h) {
        // A plain GET: unlike post, no act, passport or driverid is added.
        sClient.get(c, url, h);
    }

    public static void get_wx_userinfo(Context c, String token, String openid, AsyncStringHandler h) {
        // Token and openid are joined into the query string as given, and the answer goes through
        // the AsyncStringHandler passed in.
        doGet(c, "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openid, h);
    }

    // ---- login and registration

    public static void login(Context c, AsyncNoHandleStateStringHandler h) {
        // Only act, the stored passport and driverid are sent; the handler type skips
        // AsyncStringHandler's state handling and logout step.
        post(c, API + "driver/driverlogin.php", "login", h);
    }

    public static void login(Context c, String uname, String pwd, String type, String code, AsyncStringHandler h) {
        // uname, pwd, type and code go as form fields; a null code is left out.
        post(c, API + "driver/driverlogin.php", "login", h, "uname", uname, "pwd", pwd, "type", type, "code", code);
    }

    public static void reg(Context c, String uname, String pwd, String msgcode, String invitationcode, int citytaxi, AsyncStringHandler h) {
        // citytaxi is an int and goes out as its decimal text.
        post(c, REG, "reg", h, "uname", uname, "pwd", pwd, "msgcode", msgcode, "invitationcode", invitationcode, "citytaxi", citytaxi);
    }

    public static void findPwd(Context c, String uname, String pwd, String msgcode, AsyncStringHandler h) {
        post(c, REG, "findPwd", h, "uname", uname, "pwd", pwd, "msgcode", msgcode);
    }

    public static void sendCode(Context c, String type, String phone, String voice, AsyncStringHandler h) {
        // voice is sent as given; null leaves the field out.
        post(c, REG, "sendCode", h, "type", type, "phone", phone, "voice", voice);
    }

    public static void submitDriverInfo(Context c, RequestParams params, String passport, AsyncStringHandler h) {
        // The caller's params object is the one sent, with act, the stored identity and this
        // passport added to it.
        post(c, REG, "submitDriverInfo", h, params, "passport", passport);
    }

    public static void uploadDriverBaseImgs(Context c, String passport, File file, AsyncStringHandler h) {
        // A missing file ends in a failure callback with status 0 instead of a request.
        post(c, REG, "uploadDriverBaseImgs", h, "passport", passport, "file", file);
    }

    public static void getAgentLineList(Context c, String cityid, AsyncStringHandler h) {
        post(c, DRIVER, "getAgentLineList", h, "cityid", cityid);
    }

    public static void checkUpdate(Context c, String type, AsyncNoHandleStateStringHandler h) {
        // versioncode is the app version from AppUtils, so the caller only names the type.
        post(c, DRIVER, "checkUpdate", h, "type", type, "versioncode", AppUtils.getAppVersion());
    }

    public static void bindUmengPush(Context c, String token, AsyncNoHandleStateStringHandler h) {
        // The push token goes in token; the handler skips driver-state handling.
        post(c, DRIVER, "bindUmengPush", h, "token", token);
    }

    // ---- driver, work state and account

    public static void getMyInfo(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getmyinfo", h);
    }

    public static void getJmState(Context c, AsyncNoHandleStateStringHandler h) {
        // Unlike most DRIVER calls here, its answer bypasses AsyncStringHandler's state handling.
        post(c, DRIVER, "getJmState", h);
    }

    public static void startWork(Context c, AsyncStringHandler h) {
        // startWork and rest send no fields of their own; the answer's state is applied through
        // AsyncStringHandler.
        post(c, DRIVER, "startWork", h);
    }

    public static void rest(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "rest", h);
    }

    public static void setuserhead(Context c, File file, AsyncStringHandler h) {
        // The head picture goes as the multipart part named file.
        post(c, DRIVER, "setuserhead", h, "file", file);
    }

    public static void uploadLog(Context c, String passport, String path, AsyncStringHandler h) {
        // path is wrapped in a File here; a path with no file behind it turns into a failure with
        // status 0.
        post(c, DRIVER, "uploadLog", h, "passport", passport, "file", new File(path));
    }

    public static void uploadDriverLoc(Context c, String lat, String lng, String address, String bearing, String latlngtime, String speed,
                                       String direction, String radius, int orderid, long sid, long tid, long trid, AsyncStringHandler h) {
        // Location values arrive as strings and go out unchanged. sid, tid and trid are sent under
        // longer prefixed keys, and orderid, sid, tid and trid go as decimal text.
        post(c, DRIVER, "uploadDriverLoc", h, "lat", lat, "lng", lng, "address", address, "bearing", bearing, "latlngtime", latlngtime,
                "speed", speed, "direction", direction, "radius", radius, "orderid", orderid, "amap_sid", sid, "amap_tid", tid, "amap_trid", trid);
    }

    public static void getBalance(Context c, String uid, AsyncStringHandler h) {
        // Goes to the cpdriver path on API rather than to DRIVER, and sends uid as well as the
        // stored driverid.
        post(c, API + "driver/cpdriver.php", "getbalance", h, "uid", uid);
    }

    public static void getAccountBalance(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getAccountBalance", h);
    }

    public static void sendSmsCodeForWithdraw(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "sendSmsCodeForWithdraw", h);
    }

    public static void createOut(Context c, String openid, int price, String password, String smscode, AsyncStringHandler h) {
        // price is an int sent as decimal text; the password and SMS code travel as form fields of
        // this POST.
        post(c, DRIVER, "createOut", h, "openid", openid, "price", price, "password", password, "smscode", smscode);
    }

    public static void updateOpenid(Context c, String openid, String nickname, AsyncStringHandler h) {
        post(c, DRIVER, "updateOpenid", h, "openid", openid, "nickname", nickname);
    }

    public static void violationClick(Context c, AsyncStringHandler h) {
        post(c, API + "driver/cpdriver.php", "violationClick", h);
    }

    public static void getDriverMoneyRecord(Context c, int lastid, AsyncStringHandler h) {
        // lastid is the paging key for the money records; getServiceScoreRecord takes the same
        // field.
        post(c, DRIVER, "getDriverMoneyRecord", h, "lastid", lastid);
    }

    public static void getServiceScoreRecord(Context c, int lastid, AsyncStringHandler h) {
        post(c, DRIVER, "getServiceScoreRecord", h, "lastid", lastid);
    }

    public static void serviceScore(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "serviceScore", h);
    }

    public static void getCommentList(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getCommentList", h);
    }

    public static void getComplainList(Context c, int type, AsyncStringHandler h) {
        post(c, DRIVER, "getComplainList", h, "type", type);
    }

    public static void getComplainPayList(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getComplainPayList", h);
    }

    public static void complainAppeal(Context c, int id, String reason, AsyncHttpResponseHandler h) {
        // Accepts any AsyncHttpResponseHandler, including the string handlers here, since post
        // takes the base interface.
        post(c, DRIVER, "complainAppeal", h, "id", id, "reason", reason);
    }

    public static void getDriverStarList(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getDriverStarList", h);
    }

    public static void getProblemList(Context c, boolean all, AsyncStringHandler h) {
        // all is a boolean sent as "1" or "0"; getHeDanDriverList does the same.
        post(c, DRIVER, "getProblemList", h, "all", all);
    }

    public static void getRestInfo(Context c, String date, AsyncStringHandler h) {
        post(c, DRIVER, "getRestInfo", h, "date", date);
    }

    public static void workRecordBtnAct(Context c, String btnact, String date, AsyncStringHandler h) {
        post(c, DRIVER, "workRecordBtnAct", h, "btnact", btnact, "date", date);
    }

    public static void workRecordRest(Context c, String startdate, String enddate, int type, String reason, AsyncStringHandler h) {
        // type is an int; startdate, enddate and reason go as given.
        post(c, DRIVER, "workRecordRest", h, "startdate", startdate, "enddate", enddate, "type", type, "reason", reason);
    }

    public static void workRecordRestType(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "workRecordRestType", h);
    }

    public static void paibanInfo(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "paibanInfo", h);
    }

    public static void addrDriverOrder(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "addrDriverOrder", h);
    }

    public static void getDriverTodayPeopleByGotime(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getDriverTodayPeopleByGotime", h);
    }

    public static void jdTongji(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "jdTongji", h);
    }

    public static void jdDetail(Context c, String date, AsyncStringHandler h) {
        post(c, DRIVER, "jdDetail", h, "date", date);
    }

    public static void getTripHistoies(Context c, int page, int size, AsyncStringHandler h) {
        // page and size are ints; getOrderList and pullGetOrderList send the same pair.
        post(c, DRIVER, "getTripHistoies", h, "page", page, "size", size);
    }

    public static void setMsgRead(Context c, String msgid, AsyncNoHandleStateStringHandler h) {
        // The answer skips state handling, as with the other AsyncNoHandleStateStringHandler
        // calls.
        post(c, DRIVER, "setMsgRead", h, "msgid", msgid);
    }

    // ---- date bills

    public static void getAllDateBill(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getAllDateBill", h);
    }

    public static void getDriverDateBillNew(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getDriverDateBillNew", h);
    }

    public static void setDriverDateBillNew(Context c, DateBillUpload upload, AsyncStringHandler h) {
        // A separate Gson that serializes only fields marked @Expose, unlike setOrderDateBill,
        // which sends every non-transient field through sGson.
        post(c, DRIVER, "setDriverDateBillNew", h, "data", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(upload));
    }

    public static void getOrderDateBill(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "getOrderDateBill", h, "orderid", orderid);
    }

    public static void setOrderDateBill(Context c, String orderid, DateBillOrder bill, AsyncStringHandler h) {
        post(c, DRIVER, "setOrderDateBill", h, "orderid", orderid, "data", sGson.toJson(bill));
    }

    // ---- carpool orders

    public static void getOrderList(Context c, int page, int size, AsyncStringHandler h) {
        post(c, DRIVER, "getOrderList", h, "page", page, "size", size);
    }

    public static void pullGetOrderList(Context c, int page, int size, AsyncNoHandleStateStringHandler h) {
        // Same fields as getOrderList, but with act pullGetOrderList and a handler that skips
        // state handling.
        post(c, DRIVER, "pullGetOrderList", h, "page", page, "size", size);
    }

    public static void getMyOrderList(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getMyOrderList", h);
    }

    public static void getNewOrderList(Context c, String isall, AsyncStringHandler h) {
        // isall is a string, sent as given.
        post(c, DRIVER, "getNewOrderList", h, "isall", isall);
    }

    public static void getAgentTakingOrder(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getAgentTakingOrder", h);
    }

    public static void getOrderFixInfo(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getOrderFixInfo", h);
    }

    public static void getOrderRotate(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getOrderRotate", h);
    }

    public static void getEntrepotList(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getEntrepotList", h);
    }

    public static void getCommonAddrList(Context c, String saddr, AsyncStringHandler h) {
        post(c, DRIVER, "getCommonAddrList", h, "saddr", saddr);
    }

    public static void getStationCode(Context c, String addrname, AsyncStringHandler h) {
        post(c, DRIVER, "getStationCode", h, "addrname", addrname);
    }

    public static void getLineNumInfo(Context c, String type, AsyncStringHandler h) {
        post(c, DRIVER, "getLineNumInfo", h, "type", type);
    }

    public static void getDriverCancelCount(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getDriverCancelCount", h);
    }

    public static void commitOrder(Context c, boolean nosms, String phone, String audioPath, AsyncStringHandler h) {
        // nosms becomes "1" or "0", and the recording at audioPath is the multipart part named
        // file; a missing file ends in a status-0 failure.
        post(c, DRIVER, "commitOrder", h, "nosms", nosms, "phone", phone, "file", new File(audioPath));
    }

    public static void commitOrderInfo(Context c, boolean nosms, UserOrderBean order, AsyncStringHandler h) {
        // The order goes as one JSON field, orderinfo, built by sGson; changeOrderInfo,
        // completeOrderInfo and fixOrderInfo send it the same way along with orderid.
        post(c, DRIVER, "commitOrderInfo", h, "nosms", nosms, "orderinfo", sGson.toJson(order));
    }

    public static void changeOrderInfo(Context c, String orderid, UserOrderBean order, AsyncStringHandler h) {
        post(c, DRIVER, "changeOrderInfo", h, "orderid", orderid, "orderinfo", sGson.toJson(order));
    }

    public static void completeOrderInfo(Context c, String orderid, UserOrderBean order, AsyncStringHandler h) {
        post(c, DRIVER, "completeOrderInfo", h, "orderid", orderid, "orderinfo", sGson.toJson(order));
    }

    public static void fixOrderInfo(Context c, String orderid, UserOrderBean order, AsyncStringHandler h) {
        post(c, DRIVER, "fixOrderInfo", h, "orderid", orderid, "orderinfo", sGson.toJson(order));
    }

    public static void vieOrder(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "vieOrder", h, "orderid", orderid);
    }

    public static void callOrder(Context c, String orderid, int ctype, AsyncStringHandler h) {
        // ctype is an int sent as decimal text.
        post(c, DRIVER, "callOrder", h, "orderid", orderid, "ctype", ctype);
    }

    public static void callOrderForBuDan(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "callOrderForBuDan", h, "orderid", orderid);
    }

    public static void confirmOrder(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "confirmOrder", h, "orderid", orderid);
    }

    public static void confirmPdInfo(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "confirmPdInfo", h, "orderid", orderid);
    }

    public static void confirmPhone(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "confirmPhone", h, "orderid", orderid);
    }

    public static void confirmPull(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "confirmPull", h, "orderid", orderid);
    }

    public static void confirmPush(Context c, String pushid, String pushtype, String orderid, AsyncStringHandler h) {
        // pushid, pushtype and orderid are all strings sent as given.
        post(c, DRIVER, "confirmPush", h, "pushid", pushid, "pushtype", pushtype, "orderid", orderid);
    }

    public static void confirmTTS(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "confirmTTS", h, "orderid", orderid);
    }

    public static void cancelOrder(Context c, String orderid, String reason, AsyncStringHandler h) {
        post(c, DRIVER, "cancelOrder", h, "orderid", orderid, "reason", reason);
    }

    public static void cancelOrderRequest(Context c, String orderid, String reasonid, String reason, AsyncStringHandler h) {
        // Both the reason id and the reason text are sent; either may be null and is then left
        // out.
        post(c, DRIVER, "cancelOrderRequest", h, "orderid", orderid, "reasonid", reasonid, "reason", reason);
    }

    public static void cannotContactUser(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "cannotContactUser", h, "orderid", orderid);
    }

    public static void changeOrder(Context c, String orderid, String changetype, AsyncStringHandler h) {
        post(c, DRIVER, "changeOrder", h, "orderid", orderid, "changetype", changetype);
    }

    public static void orderscanCode(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "orderscanCode", h, "orderid", orderid);
    }

    public static void getPayStatus(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "getPayStatus", h, "orderid", orderid);
    }

    public static void driverpayInputCode(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "driverpayInputCode", h, "orderid", orderid);
    }

    public static void driverPayOrder(Context c, String orderid, String lat, String lng, String address, String loc, String ticketcode, AsyncStringHandler h) {
        // The position fields are strings from the caller; ticketcode is sent with them.
        post(c, DRIVER, "driverPayOrder", h, "orderid", orderid, "lat", lat, "lng", lng, "address", address, "loc", loc, "ticketcode", ticketcode);
    }

    public static void arrivePassengerSaddr(Context c, String orderid, String lat, String lng, String address, String loc, AsyncStringHandler h) {
        post(c, DRIVER, "arrivePassengerSaddr", h, "orderid", orderid, "lat", lat, "lng", lng, "address", address, "loc", loc);
    }

    public static void passengerArrived(Context c, String orderid, String lat, String lng, String address, String loc, AsyncStringHandler h) {
        post(c, DRIVER, "passengerArrived", h, "orderid", orderid, "lat", lat, "lng", lng, "address", address, "loc", loc);
    }

    public static void takePassenger(Context c, String orderid, String lat, String lng, String address, String loc, String pcfgid, String addridx, AsyncStringHandler h) {
        // pcfgid and addridx go along with the position fields; myorderBottomBtClick and sureRoute
        // send the same two fields.
        post(c, DRIVER, "takePassenger", h, "orderid", orderid, "lat", lat, "lng", lng, "address", address, "loc", loc, "pcfgid", pcfgid, "addridx", addridx);
    }

    public static void getOrderXcTimelist(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "getOrderXcTimelist", h, "orderid", orderid);
    }

    public static void setOrderXc(Context c, String orderid, String tname, AsyncStringHandler h) {
        post(c, DRIVER, "setOrderXc", h, "orderid", orderid, "tname", tname);
    }

    public static void myorderBottomBtClick(Context c, String bottomtype, String pcfgid, String addridx, String changermb, int navigateid, int selectmode, AsyncStringHandler h) {
        // navigateid and selectmode are ints; any string field that is null is left out.
        post(c, DRIVER, "myorderBottomBtClick", h, "bottomtype", bottomtype, "pcfgid", pcfgid, "addridx", addridx, "changermb", changermb,
                "navigateid", navigateid, "selectmode", selectmode);
    }

    public static void sureRoute(Context c, int navigateid, int selectmode, String pcfgid, String addridx, AsyncStringHandler h) {
        post(c, DRIVER, "sureRoute", h, "navigateid", navigateid, "selectmode", selectmode, "pcfgid", pcfgid, "addridx", addridx);
    }

    public static void tipDlgBtClick(Context c, int tipid, String btn, AsyncStringHandler h) {
        post(c, DRIVER, "tipDlgBtClick", h, "tipid", tipid, "btn", btn);
    }

    public static void prevgoConfirm(Context c, int cfmid, AsyncStringHandler h) {
        post(c, DRIVER, "prevgoConfirm", h, "cfmid", cfmid);
    }

    // ---- giving out, swapping and joined (hedan) orders

    public static void getGiveoutDrivers(Context c, String orderid, AsyncStringHandler h) {
        post(c, DRIVER, "getGiveoutDrivers", h, "orderid", orderid);
    }

    public static void giveoutOrder(Context c, String orderid, String swaporderid, String todriverid, AsyncStringHandler h) {
        // swaporderid and todriverid go with orderid; a null swaporderid is left out.
        post(c, DRIVER, "giveoutOrder", h, "orderid", orderid, "swaporderid", swaporderid, "todriverid", todriverid);
    }

    public static void giveoutOrderConfirm(Context c, int giveoutlogid, boolean agree, AsyncStringHandler h) {
        // agree becomes "1" or "0".
        post(c, DRIVER, "giveoutOrderConfirm", h, "giveoutlogid", giveoutlogid, "agree", agree);
    }

    public static void giveoutConfirm(Context c, int gocfmid, AsyncStringHandler h) {
        post(c, DRIVER, "giveoutConfirm", h, "gocfmid", gocfmid);
    }

    public static void giveoutAllOrders(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "giveoutAllOrders", h);
    }

    public static void giveOrderUptime(Context c, String orderid, String todriverid, int timeid, String stime, AsyncStringHandler h) {
        post(c, DRIVER, "giveOrderUptime", h, "orderid", orderid, "todriverid", todriverid, "timeid", timeid, "stime", stime);
    }

    public static void getGoorderChangeDriverList(Context c, AsyncStringHandler h) {
        // This overload sends no todriverid; the next one adds it under the same act.
        post(c, DRIVER, "getGoorderChangeDriverList", h);
    }

    public static void getGoorderChangeDriverList(Context c, String todriverid, AsyncStringHandler h) {
        post(c, DRIVER, "getGoorderChangeDriverList", h, "todriverid", todriverid);
    }

    public static void agreeGoorderRequest(Context c, String rid, AsyncStringHandler h) {
        post(c, DRIVER, "agreeGoorderRequest", h, "rid", rid);
    }

    public static void disagreeGoorderRequest(Context c, String rid, AsyncStringHandler h) {
        post(c, DRIVER, "disagreeGoorderRequest", h, "rid", rid);
    }

    public static void getHeDanInfo(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "getHeDanInfo", h);
    }

    public static void getHeDanDriverList(Context c, boolean all, AsyncStringHandler h) {
        post(c, DRIVER, "getHeDanDriverList", h, "all", all);
    }

    public static void transferHeDanDriverList(Context c, String todriverid, AsyncStringHandler h) {
        post(c, DRIVER, "transferHeDanDriverList", h, "todriverid", todriverid);
    }

    public static void receiveHeDanInfo(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "receiveHeDanInfo", h);
    }

    public static void endHeDan(Context c, AsyncStringHandler h) {
        post(c, DRIVER, "endHeDan", h);
    }

    // ---- city taxi

    public static void getDriverTaskHome(Context c, AsyncStringHandler h) {
        // Posts to the citytaxi order path on API, not to TAXI.
        post(c, API + "citytaxi/order.php", "getDriverTaskHome", h);
    }

    public static void getCityTaxiCityList(Context c, AsyncStringHandler h) {
        post(c, TAXI, "getCityTaxiCityList", h);
    }

    public static void getCityTaxiNewOrderList(Context c, AsyncStringHandler h) {
        post(c, TAXI, "getCityTaxiNewOrderList", h);
    }

    public static void getCityTaxiDriverCurrentOrder(Context c, AsyncStringHandler h) {
        post(c, TAXI, "getDriverCurrentOrder", h);
    }

    public static void getCityTaxiOrderInfo(Context c, int id, AsyncStringHandler h) {
        post(c, TAXI, "getOrderInfo", h, "id", id);
    }

    public static void getCityTaxiOrderList(Context c, int status, int pagesize, int page, AsyncStringHandler h) {
        post(c, TAXI, "getCityTaxiOrderList", h, "status", status, "pagesize", pagesize, "page", page);
    }

    public static void getCityTaxiOrderPrice(Context c, int id, Integer distance, int waitTime, int slowSpeedTime, int type, AsyncStringHandler h) {
        // distance is an Integer, so null leaves the distance field out while the int fields are
        // always sent.
        post(c, TAXI, "getCityTaxiOrderPrice", h, "id", id, "distance", distance, "waitTime", waitTime, "slowSpeedTime", slowSpeedTime, "type", type);
    }

    public static void getCityTaxiCountOrdersByDate(Context c, String starttime, String endtime, AsyncStringHandler h) {
        post(c, TAXI, "getCityTaxiCountOrdersByDate", h, "starttime", starttime, "endtime", endtime);
    }

    public static void getCityTaxiIncomeByDate(Context c, String starttime, String endtime, AsyncStringHandler h) {
        post(c, TAXI, "getCityTaxiIncomeByDate", h, "starttime", starttime, "endtime", endtime);
    }

    public static void getCityTaxiOnlineTimeByDate(Context c, String starttime, String endtime, AsyncStringHandler h) {
        post(c, TAXI, "getCityTaxiOnlineTimeByDate", h, "starttime", starttime, "endtime", endtime);
    }

    public static void grabCityTaxiOrder(Context c, int id, AsyncStringHandler h) {
        post(c, TAXI, "grabCityTaxiOrder", h, "id", id);
    }

    public static void cityTaxiUpdateOrderStatus(Context c, int id, int status, double lng, double lat, int distance, int waitTime,
                                                 int slowSpeedTime, AsyncStringHandler h) {
        // lng and lat are doubles sent through String.valueOf, so 121.47 goes as "121.47".
        post(c, TAXI, "cityTaxiUpdateOrderStatus", h, "id", id, "status", status, "lng", lng, "lat", lat, "distance", distance,
                "waitTime", waitTime, "slowSpeedTime", slowSpeedTime);
    }

    public static void cityTaxiUpdateOrderStatus(Context c, int id, int status, double lng, double lat, int distance, int drivingDistance,
                                                 int waitTime, int slowSpeedTime, int slowSpeedTimeNew, AsyncStringHandler h) {
        // Same act as the overload above, adding drivingDistance and slowSpeedTimeNew.
        post(c, TAXI, "cityTaxiUpdateOrderStatus", h, "id", id, "status", status, "lng", lng, "lat", lat, "distance", distance,
                "drivingDistance", drivingDistance, "waitTime", waitTime, "slowSpeedTime", slowSpeedTime, "slowSpeedTimeNew", slowSpeedTimeNew);
    }

    public static void updateCityTaxiOrderPrice(Context c, int id, float price, AsyncStringHandler h) {
        // price is a float; String.valueOf turns 12.5f into "12.5".
        post(c, TAXI, "updateCityTaxiOrderPrice", h, "id", id, "price", price);
    }

    public static void driverCancelOrder(Context c, int id, AsyncStringHandler h) {
        // driverCancelOrder sends only the id; cityTaxiCancelOrder below adds a reason under a
        // different act.
        post(c, TAXI, "driverCancelOrder", h, "id", id);
    }

    public static void cityTaxiCancelOrder(Context c, int id, String reason, AsyncStringHandler h) {
        post(c, TAXI, "cityTaxiCancelOrder", h, "id", id, "reason", reason);
    }
}
