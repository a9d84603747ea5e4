/*
 * Robolectric tests that drive TaxiMainActivity against the fake backend from a taxi driver's
 * login on. Each test seeds a driver through taxiDriver(), may adjust profile fields or backend
 * data, and then calls openMain(), which logs that driver in, sets up the activity and idles so
 * startup requests and the order websocket settle. Pushes are built by push() with a fresh id and
 * delivered by send(). Assertions read view texts, the latest dialog or toast, the next started
 * activity, and the requests and fields the backend recorded. closeMain() tears down the
 * controller each test leaves behind.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.clickText;
import static com.peltevo.carpooltaxi.driver.Views.dialogTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.AdActivity;
import com.peltevo.carpooltaxi.driver.activity.ChatActivity;
import com.peltevo.carpooltaxi.driver.activity.DriverAccountActivity;
import com.peltevo.carpooltaxi.driver.activity.DriverAccountDetailActivity;
import com.peltevo.carpooltaxi.driver.activity.LoginActivity;
import com.peltevo.carpooltaxi.driver.activity.OrderTakingCoinRechargeActivity;
import com.peltevo.carpooltaxi.driver.activity.ServiceScoreActivity;
import com.peltevo.carpooltaxi.driver.activity.SnatchTheOrderActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMyDoingActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiUserCenterActivity;
import com.peltevo.carpooltaxi.driver.activity.WithDrawActivity;
import com.peltevo.carpooltaxi.driver.bean.BalanceBean;
import com.peltevo.carpooltaxi.driver.dialog.QueueDriverOpenAppTipDialog;
import com.peltevo.carpooltaxi.driver.dialog.QueuedDialog;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.promotioncenter.MyInvitationCodeActivity2;
import com.peltevo.carpooltaxi.driver.simulationorder.Task4Activity;
import com.peltevo.carpooltaxi.driver.simulationorder.Task4finishActivity;
import com.peltevo.carpooltaxi.driver.util.FileLog;
import com.peltevo.carpooltaxi.driver.wxapi.WXEntryActivity;
import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import net.calronix.lazy.repository.net.dto.PushResultBean;
import net.calronix.lazy.repository.net.dto.greendao.RecordingDataBean;
import net.calronix.lazy.repository.net.dto.rxbus.BaiduFaceResultEvent;

import backend.Driver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The taxi main screen (drawer, home and map tabs) and the order websocket, from a taxi driver's login on. */
@Config(qualifiers = "w360dp-h760dp")
public class TaxiMainTest extends AppTestBase {
    /**
     * Shared between taxiDriver() and openMain(). openMain() creates a default driver only while
     * this is null, so a test that first calls taxiDriver() and chains set() keeps its extra
     * profile fields.
     */
    private Driver driver;
    /**
     * Set by openMain(), and replaced in one test by what Views.deliver returns. closeMain() tears
     * down whichever controller this holds when the test ends.
     */
    private ActivityController<TaxiMainActivity> controller;

    /**
     * Registers the driver with phone 13800000001, stores it in driver and returns it so callers
     * can chain more set() calls. money 1234 is shown as "12.34元", so the screen reads it as
     * cents. start_work 0 opens the screen offline.
     */
    private Driver taxiDriver() {
        driver = backend.addDriver("13800000001", "pw").set("name", "张师傅").set("cityname", "杭州")
                .set("money", 1234).set("coin", 8).set("promote_authflg", 2).set("start_work", 0);
        return driver;
    }

    @After
    public void closeMain() {
        // Null when a test never called openMain(), as in chatPushOpensChat, which builds its
        // activity through start(). The steps run pause, stop, destroy in lifecycle order.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the main screen as LaunchActivity and LoginActivity do for a taxi driver. */
    private TaxiMainActivity openMain() {
        // Reuses a driver the test already prepared and falls back to the plain profile only when
        // there is none.
        if (driver == null) taxiDriver();
        // Logs in before the activity is built, so its startup requests and websocket registration
        // run as this driver.
        loggedIn(driver);
        // setup() runs create, start and resume in one call.
        controller = Robolectric.buildActivity(TaxiMainActivity.class, new Intent(app, TaxiMainActivity.class)).setup();
        // Gives startup calls, the websocket connection and startup dialogs time to finish,
        // because several tests read a dialog or the next started activity right after this
        // returns.
        idle(2000);
        return controller.get();
    }

    /**
     * Static, so ids keep rising across test instances. Pushes only need distinct ids, and send()
     * has no other way to tell a repeat.
     */
    private static long pushId = 1000;

    /** A push (PushResultBean fields) with a fresh id; send() has the order websocket deliver it. */
    private static JsonObject push(int citytaxi, int reason) {
        JsonObject push = new JsonObject();
        // Pre-increment, so the first push carries 1001 and pushId afterwards equals the id just
        // sent. pushFrameReachesPushUtil relies on this when it compares the field with the
        // confirmPush request.
        push.addProperty("pushid", ++pushId);
        push.addProperty("citytaxi", citytaxi);
        push.addProperty("reason", reason);
        return push;
    }

    private void send(JsonObject push) {
        backend.wsPush(push);
        // Waits so the frame is handled and any follow-up request or dialog exists before the
        // caller asserts.
        idle(1500);
    }

    private static void click(TaxiMainActivity main, int id) {
        main.findViewById(id).performClick();
    }

    private String text(TaxiMainActivity main, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void profileFillsHeaderAndStayOnlineTip() {
        // With both startup-notice flags set to 1, the screen shows the stay-online tip dialog
        // when it opens.
        taxiDriver().set("notice_on_startup", 1).set("btn_stop_start_notice_visiable", 1);
        TaxiMainActivity main = openMain();
        assertEquals("张师傅", text(main, R.id.tv_name));
        assertEquals("接单地区：杭州", text(main, R.id.tv_menu_city));
        assertEquals("12.34元", text(main, R.id.tv_money));
        assertEquals("8个", text(main, R.id.tv_coin));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof QueueDriverOpenAppTipDialog);
        assertEquals(List.of("排队中请保持APP开启，关闭APP将收不到派单", "不再提醒"), dialogTexts());
        // Ticks the do-not-remind option first. The following click on the dialog's first content
        // child then closes the dialog with that choice, which sends noticeLog with stop_notice
        // "1" and makes the backend clear notice_on_startup.
        tip.findViewById(R.id.ll_forget).performClick();
        ((ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle(1000);
        assertEquals("1", backend.lastRequest("noticeLog").get("stop_notice"));
        assertEquals(0, driver.getInt("notice_on_startup"));
    }

    @Test
    public void goOnlineAndOffline() {
        TaxiMainActivity main = openMain();
        assertEquals("开始接单", text(main, R.id.btn_rest_start_work));
        click(main, R.id.btn_rest_start_work);
        idle(1000);
        assertEquals(1, driver.getInt("start_work"));
        assertEquals("停止接单", text(main, R.id.btn_rest_start_work));
        click(main, R.id.btn_rest_start_work);
        idle(1000);
        assertEquals(0, driver.getInt("start_work"));
        assertEquals("开始接单", text(main, R.id.btn_rest_start_work));
    }

    @Test
    public void coinShortageOffersRecharge() {
        // With coinstatus 1 and no coins, going online is refused with a recharge dialog instead
        // of a start_work change.
        taxiDriver().set("coinstatus", 1).set("coin", 0);
        TaxiMainActivity main = openMain();
        click(main, R.id.btn_rest_start_work);
        idle(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("接单币不足，请充值后继续听单！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
        assertEquals(OrderTakingCoinRechargeActivity.class.getName(), nextStarted(main));
        // The positive button only navigates to recharge, so the driver stays offline.
        assertEquals(0, driver.getInt("start_work"));
    }

    @Test
    public void bindWeChat() {
        TaxiMainActivity main = openMain();
        assertEquals("去绑定", text(main, R.id.tv_wxNickName));
        click(main, R.id.tv_wxNickName);
        String code = backend.weChat.signIn("oWx123", "小王");
        assertTrue(WeChatApp.answerSignIn(app, BaseResp.ErrCode.ERR_OK, code));
        // Robolectric records started intents without launching them, so WXEntryActivity is built
        // by hand from the recorded intent.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The longer wait covers the code exchange and the updateOpenid request that follows it.
        idle(3000);
        assertEquals("oWx123", driver.get("wxopenid"));
        assertEquals("小王", text(main, R.id.tv_wxNickName));
        assertEquals("微信授权成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledSignInChangesNothing() {
        TaxiMainActivity main = openMain();
        click(main, R.id.tv_wxNickName);
        WeChatApp.answerSignIn(app, BaseResp.ErrCode.ERR_USER_CANCEL, null);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle(500);
        assertEquals("用户取消授权，请重新授权", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.lastRequest("updateOpenid"));
    }

    @Test
    public void socketConnectsAndRegistersPhone() {
        openMain();
        assertEquals("13800000001", backend.wsClients().values().iterator().next());
        assertTrue(backend.wsFrames().contains("{\"type\":\"reg\",\"data\":\"13800000001\"}"));
    }

    @Test
    public void pushFrameReachesPushUtil() {
        TaxiMainActivity main = openMain();
        backend.taxiMain.addMessage(driver, 2, "系统通知", "今晚有雨，注意安全");
        send(push(4, 0));
        assertTrue(texts(main.findViewById(R.id.mRecyclerView)).contains("系统通知"));
        assertEquals(String.valueOf(pushId), backend.lastRequest("confirmPush").get("pushid"));
        assertEquals("websocket", backend.lastRequest("confirmPush").get("pushtype"));
    }

    @Test
    public void logoutClosesSocketAndOpensLogin() {
        TaxiMainActivity main = openMain();
        click(main, R.id.tv_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1500);
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertTrue(backend.wsClients().isEmpty());
        assertEquals("", NetAdapter.getPassport(app));
    }

    @Test
    public void drawerMenuOpensBalancePage() {
        TaxiMainActivity main = openMain();
        NavigationView nav = main.findViewById(R.id.navigationView);
        assertEquals("余额：12.34元", nav.getMenu().findItem(R.id.menu_item_balance).getTitle().toString());
        // performIdentifierAction runs the item as if the drawer entry were tapped, without
        // opening the drawer.
        nav.getMenu().performIdentifierAction(R.id.menu_item_balance, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://sa.taxi-service.example/moneyrecordes.html?phone=13800000001&citytaxi_id=0",
                next.getStringExtra(WebViewActivity.Param_WebViewUrl));
        nav.getMenu().performIdentifierAction(R.id.menu_item_user_center, 0);
        assertEquals(TaxiUserCenterActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void myAccountNeedsWeChat() {
        taxiDriver().set("wxopenid", "oWx123").set("nickname", "小王");
        TaxiMainActivity main = openMain();
        click(main, R.id.ll_myAccount);
        idle(500);
        assertEquals(DriverAccountActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void unboundWeChatAsksToBind() {
        TaxiMainActivity main = openMain();
        click(main, R.id.tv_recharge);
        assertEquals("请先绑定微信号", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(null, nextStarted(main));
    }

    @Test
    public void withdrawFromHeader() {
        taxiDriver().set("wxopenid", "oWx123").set("nickname", "小王");
        TaxiMainActivity main = openMain();
        click(main, R.id.tv_money);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1234, ((BalanceBean) next.getSerializableExtra("balanceBean")).data);
    }

    @Test
    public void newVersionOffered() {
        // The latest version is set far above the installed one, so the startup check offers the
        // update with its release notes.
        backend.setLatestVersion(999999, "9.9.9", "http://api.driver.example/app.apk", false, "修复已知问题");
        openMain();
        List<String> dialog = dialogTexts();
        assertTrue(dialog.toString(), dialog.contains("有新版本") && dialog.contains("修复已知问题") && dialog.contains("稍后安装"));
    }

    @Test
    public void manualCheckWhenUpToDate() {
        TaxiMainActivity main = openMain();
        click(main, R.id.ll_item_update);
        idle(1000);
        assertEquals("已是最新版本无需更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapsOnAvatarUploadTheLog() {
        // Writes a known line to the file log before startup, so the upload can be checked for it.
        FileLog.e("TaxiMainTest", "定位失败");
        TaxiMainActivity main = openMain();
        // Six taps on the avatar trigger the log upload. The backend stores the uploaded bytes per
        // driver id.
        for (int i = 0; i < 6; i++) click(main, R.id.iv_icon);
        idle(1000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new String(backend.taxiMain.logs.get(driver.id)).contains("定位失败"));
    }

    @Test
    public void rapidTapsWarnThenStopWork() {
        // The driver starts online with clickCount 5. Five fast taps show a warning; five more
        // after it is dismissed take the driver offline and show the penalty dialog.
        taxiDriver().set("clickCount", 5).set("start_work", 1);
        TaxiMainActivity main = openMain();
        tap(main, 5);
        assertTrue(dialogTexts().contains("检测外挂抢单，下次将罚停2小时"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        tap(main, 5);
        idle(1000);
        assertEquals(0, driver.getInt("start_work"));
        assertEquals("开始接单", text(main, R.id.btn_rest_start_work));
        // The penalty text is the second entry of dialogTexts() for the latest dialog, so this
        // depends on that dialog's text order.
        assertTrue(dialogTexts().get(1).startsWith("检测到外挂抢单，已罚停2小时"));
        click(main, R.id.btn_rest_start_work);
        idle(1000);
        // While the penalty lasts, pressing the work button only shows a toast and the driver
        // stays offline.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("外挂抢单罚停中"));
    }

    /**
     * Dispatches through the activity's dispatchTouchEvent rather than a view, so an activity-wide
     * tap counter sees each pair. Every DOWN and UP is at (10,10) with event time 0.
     */
    private static void tap(TaxiMainActivity main, int times) {
        for (int i = 0; i < times; i++) {
            MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
            main.dispatchTouchEvent(down);
            main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }

    @Test
    public void installedAppsUploaded() {
        // Registers an extra package through the shadow PackageManager, so the installed-app list
        // uploaded at startup must contain it as well as this app.
        PackageInfo music = new PackageInfo();
        music.packageName = "com.example.music";
        music.applicationInfo = new ApplicationInfo();
        music.applicationInfo.packageName = music.packageName;
        shadowOf(app.getPackageManager()).installPackage(music);
        openMain();
        String apps = backend.taxiMain.appLists.get(driver.id);
        assertTrue(apps, apps.contains("com.example.music") && apps.contains(app.getPackageName()));
    }

    @Test
    public void loginElsewhereForcesLogout() {
        TaxiMainActivity main = openMain();
        // A post on the RX_TAG_LOGIN_OTHER tag carries the text the forced-logout dialog shows.
        // Pressing OK opens LoginActivity and finishes the main screen.
        RxBus.getDefault().post("您的账号已在其他设备登录", "RX_TAG_LOGIN_OTHER");
        idle(500);
        assertTrue(dialogTexts().contains("您的账号已在其他设备登录"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void faceCheckPassedIsReported() {
        // isFaceVerify false marks the driver as unverified. A status 1 face result then shows the
        // passed toast, sends "untying" to /driver/cpdriver.php and makes the backend record the
        // driver as verified.
        taxiDriver().set("isFaceVerify", false);
        openMain();
        RxBus.getDefault().post(new Gson().fromJson("{\"status\":1,\"msg\":\"验证成功\"}", BaiduFaceResultEvent.class),
                "RX_TAG_BAIDU_FACE_RESULT");
        idle(1000);
        assertEquals("检测通过", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.lastRequest("untying").path.endsWith("/driver/cpdriver.php"));
        assertTrue(driver.profile.get("isFaceVerify").getAsBoolean());
    }

    @Test
    public void chatPushOpensChat() {
        taxiDriver();
        loggedIn(driver);
        JsonObject order = new JsonObject();
        order.addProperty("orderid", 31);
        order.addProperty("uid", 7);
        order.addProperty("status", 2);
        order.addProperty("phone", "13900000000");
        PushResultBean chat = new PushResultBean();
        chat.citytaxi = 5;
        // content carries the order as JSON text. The main screen reads orderid 31 from it and
        // passes it to ChatActivity as orderId.
        chat.content = order.toString();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_key", chat);
        TaxiMainActivity main = start(TaxiMainActivity.class, new Intent(app, TaxiMainActivity.class).putExtra("bundle_key", bundle));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getBundleExtra("bundle_key").getInt("orderId"));
    }

    @Test
    public void notificationsOffAsksToAllow() {
        // Disabling notifications in the shadow manager makes the check show the permission
        // prompt. The pause and resume run that check again before the latest dialog is read.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        openMain();
        controller.pause().resume();
        idle(500);
        assertEquals("请允许开启通知权限", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void promotionBannerAndUpgrade() {
        // With 7 valid promotions the banner shows the gold target of 15 and the current count of
        // 7.
        taxiDriver().set("valid_promote_count", 7);
        TaxiMainActivity main = openMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_promote_remind_main).getVisibility());
        assertEquals("黄金目标：15单", text(main, R.id.tv_promote_remind_1));
        assertEquals("当前：7单", text(main, R.id.tv_promote_remind_2));
        // The count is raised on the backend first, so the promoteScore parameter in the citytaxi
        // 8 push carries 15 and the screen shows the upgrade dialog.
        driver.set("valid_promote_count", 15);
        JsonObject upgrade = push(8, 0);
        upgrade.addProperty("parameter", backend.taxiMain.promoteScore(driver).toString());
        send(upgrade);
        assertEquals("当前：15单", text(main, R.id.tv_promote_remind_2));
        assertTrue(dialogTexts().toString(), dialogTexts().get(0).startsWith("恭喜您推广目标升级为黄金"));
    }

    @Test
    public void coinsGivenNoticeAndAdPage() {
        TaxiMainActivity main = openMain();
        // A citytaxi 3 push with reason 10 shows its content in a dialog whose OK opens the
        // account detail page. Reason 9 opens AdActivity directly.
        JsonObject coins = push(3, 10);
        coins.addProperty("title", "接单币到账");
        coins.addProperty("content", "平台赠送您5个接单币");
        send(coins);
        assertTrue(dialogTexts().contains("平台赠送您5个接单币"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle(500);
        assertEquals(DriverAccountDetailActivity.class.getName(), nextStarted(main));
        send(push(3, 9));
        assertEquals(AdActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void serverAsksForTripRecordings() throws Exception {
        TaxiMainActivity main = openMain();
        // The recording file is named from order id 31 and a millisecond timestamp, holds 3 bytes
        // and is registered in the DAO under order 31. The citytaxi 7 push for that order must
        // upload exactly those 3 bytes.
        File clip = new File(app.getFilesDir(), "31_1700000000000");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        App.getInstance().getDaoSession().getRecordingDataBeanDao().insert(new RecordingDataBean(null, 31, clip.getPath(), 1, 2));
        JsonObject ask = push(7, 0);
        ask.addProperty("orderid", 31);
        send(ask);
        assertEquals(3, backend.taxiMain.recordings.get("31").get(0).length);
    }

    @Test
    public void noviceWithdrawTaskOverlay() {
        // An unfinished novice task with a balance of 200 sends startup to Task4Activity. After a
        // resume the task overlay is shown, and the withdraw-success event hides it and opens
        // Task4finishActivity.
        taxiDriver().set("isTaskFinish", false).set("money", 200);
        TaxiMainActivity main = openMain();
        assertEquals(Task4Activity.class.getName(), nextStarted(main));
        controller.pause().resume();
        idle(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_task).getVisibility());
        RxBus.getDefault().post(true, "RX_TAG_SIMULATION_WITHDRAW_SUCCESS");
        idle(500);
        assertEquals(View.GONE, main.findViewById(R.id.layout_task).getVisibility());
        assertEquals(Task4finishActivity.class.getName(), nextStarted(main));
    }

    /**
     * Adds a finished order to the driver's history. Ids run from 1 by list size, status 6 counts
     * as paid for the day's figures, and paytime is formatted in the default time zone, the same
     * zone todaysFigures uses for midnight.
     */
    private void paidOrder(long paid, int fare) {
        JsonObject order = new JsonObject();
        order.addProperty("id", driver.history.taxiOrders.size() + 1);
        order.addProperty("status", 6);
        order.addProperty("paytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(paid));
        order.addProperty("total_price", fare);
        driver.history.taxiOrders.add(order);
    }

    @Test
    public void todaysFigures() {
        taxiDriver();
        // Midnight of the current day in the default zone. The orders paid 1 s and 2 s after it
        // count, and the one paid 1 s before it does not.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        paidOrder(today + 1000, 1500);
        paidOrder(today + 2000, 2520);
        paidOrder(today - 1000, 9900);
        backend.taxiMain.addOnline(driver, today + 60000, today + 60000 + 90 * 60000);
        TaxiMainActivity main = openMain();
        // Two orders today. Income is (1500 + 2520) / 100 = 40.20, shown as "40.2". Online time
        // from 1 to 91 minutes after midnight is 90 minutes, shown as "1.5" with the hour unit.
        assertEquals("2", text(main, R.id.tv_order_count));
        assertEquals("40.2", text(main, R.id.tv_income_count));
        assertEquals("1.5", text(main, R.id.tv_online_count));
        assertEquals("小时", text(main, R.id.mTvOnlineUnit));
    }

    @Test
    public void enteringAndLeavingTheQueueZone() {
        TaxiMainActivity main = openMain();
        JsonObject enter = push(6, 0);
        enter.addProperty("parameter", "{\"name\":\"火车站东\",\"new_driverid\":" + driver.id
                + ",\"driverlist\":[{\"driverid\":1,\"index\":1},{\"driverid\":" + driver.id + ",\"index\":2}]}");
        send(enter);
        assertEquals("您的排队序号：2", text(main, R.id.tv_queue_driver_index));
        assertEquals("排队区：火车站东", text(main, R.id.tv_city));
        assertTrue(ShadowDialog.getLatestDialog() instanceof QueuedDialog);
        JsonObject leave = push(6, 0);
        leave.addProperty("parameter", "{\"name\":\"火车站东\",\"driverlist\":[{\"driverid\":1,\"index\":1}]}");
        send(leave);
        assertEquals(View.GONE, main.findViewById(R.id.tv_queue_driver_index).getVisibility());
    }

    @Test
    public void shortcuts() {
        TaxiMainActivity main = openMain();
        click(main, R.id.tv_ws_inspect);
        assertEquals("接单状态正常", ShadowToast.getTextOfLatestToast());
        click(main, R.id.ll_ServiceScore);
        idle(500);
        assertEquals(ServiceScoreActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void applyToBecomeFormalDriver() {
        // With promote_authflg 0 and valid_promote_count equal to need_promote_count at 5, startup
        // offers the formal-driver application. Applying sets the flag to 1 and shows the
        // under-review label.
        taxiDriver().set("promote_authflg", 0).set("valid_promote_count", 5).set("need_promote_count", 5);
        TaxiMainActivity main = openMain();
        assertTrue(dialogTexts().contains("申请成为正式司机"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请成为正式司机");
        idle(1000);
        assertEquals(1, driver.getInt("promote_authflg"));
        assertEquals("转正审核中,请稍等待", text(main, R.id.tv_submit_apply));
    }

    @Test
    public void mapTabShowsOwnPosition() {
        TaxiMainActivity main = openMain();
        // Tapping the map tab moves the pager to item 1. A GPS fix from the shadow LocationManager
        // must then show as the map's own position within 1e-6 degrees.
        click(main, R.id.layout_tab_map);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle(500);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        Location shown = ((MapView) main.findViewById(R.id.map)).getMap().getMyLocation();
        assertEquals(30.2741, shown.getLatitude(), 1e-6);
        assertEquals(120.1551, shown.getLongitude(), 1e-6);
    }

    /** The feed row (a child of the home tab's list) that shows text. */
    private static View row(TaxiMainActivity main, String text) {
        ViewGroup list = main.findViewById(R.id.mRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void feedTasksAndMessages() {
        taxiDriver();
        backend.centre.addTask(driver, "完成10单奖励", 10, 20, "2030-01-01");
        int message = backend.taxiMain.addMessage(driver, 1, "提现到账", "您的提现已到账");
        TaxiMainActivity main = openMain();
        assertTrue(texts(row(main, "完成10单奖励")).contains("【待领取】"));
        row(main, "完成10单奖励").findViewById(R.id.tv_receive).performClick();
        idle(1000);
        assertEquals("领取成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(row(main, "完成10单奖励")).contains("【已参与进行中】"));
        row(main, "提现到账").findViewById(R.id.iv_close).performClick();
        idle(1000);
        assertEquals(String.valueOf(message), backend.lastRequest("driverMessageDel").get("id"));
        assertTrue(driver.messages.isEmpty());
        assertEquals(null, row(main, "提现到账"));
    }

    /**
     * Adds an order to the backend's taxi pool with its id and address names, and returns whatever
     * backend.taxi.add returns for that order.
     */
    private JsonObject newOrder(int id, String from, String to) {
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("start_addr_name", from);
        order.addProperty("end_addr_name", to);
        return backend.taxi.add(order);
    }

    @Test
    public void orderInProgressIsResumed() {
        taxiDriver();
        newOrder(702, "西湖文化广场", "杭州东站");
        backend.taxi.take(702, driver);
        TaxiMainActivity main = openMain();
        assertEquals(TaxiMyDoingActivity.class.getName(), nextStarted(main));
    }

    @Test
    public void grabOrderFromFeed() {
        taxiDriver().set("start_work", 1);
        newOrder(701, "西湖文化广场", "杭州东站");
        TaxiMainActivity main = openMain();
        assertTrue(texts(row(main, "从：西湖文化广场")).contains("到：杭州东站"));
        row(main, "从：西湖文化广场").findViewById(R.id.ll_btn).performClick();
        idle(1000);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TaxiMyDoingActivity.class.getName(), nextStarted(main));
        assertEquals(2, backend.taxi.order(701).get("status").getAsInt());
        assertEquals(null, row(main, "从：西湖文化广场"));
    }

    @Test
    public void noCoinsOffersRechargeOrStop() {
        // Online with coinstatus 1 and no coins, the grab is refused with the recharge dialog. The
        // negative button takes the driver offline and leaves order 704 at status 1.
        taxiDriver().set("start_work", 1).set("coinstatus", 1).set("coin", 0);
        newOrder(704, "西湖文化广场", "杭州东站");
        TaxiMainActivity main = openMain();
        row(main, "从：西湖文化广场").findViewById(R.id.ll_btn).performClick();
        idle(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("接单币不足，请充值后继续听单！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1000);
        assertEquals(0, driver.getInt("start_work"));
        assertEquals(1, backend.taxi.order(704).get("status").getAsInt());
    }

    @Test
    public void newOrderPushAndWithdrawal() {
        TaxiMainActivity main = openMain();
        newOrder(703, "武林广场", "西溪湿地");
        JsonObject created = push(1, 1);
        created.addProperty("orderid", 703);
        created.addProperty("parameter", backend.taxiMain.offer(driver, 703).toString());
        send(created);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        idle(500);
        assertTrue(texts(row(main, "从：武林广场")).contains("到：西溪湿地"));
        backend.taxi.cancelByPassenger(703, "不需要了");
        idle(1500);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        idle(500);
        assertEquals(null, row(main, "从：武林广场"));
    }

    @Test
    public void secondPopupOrderUpdatesTheOpenGrabScreen() {
        TaxiMainActivity main = openMain();
        String until = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + 30000);
        ActivityController<SnatchTheOrderActivity> grab = null;
        for (int id = 705; id <= 706; id++) {
            newOrder(id, id == 705 ? "武林广场" : "龙翔桥", "西溪湿地");
            JsonObject offered = push(1, 1);
            offered.addProperty("orderid", id);
            JsonObject order = backend.taxiMain.offer(driver, id);
            order.addProperty("show_popup", 1);
            order.addProperty("show_pop_time", until);
            order.addProperty("far_distance_bonus", id == 705 ? 250 : 0);
            // only the first order has an end point to mark
            if (id == 705) {
                order.addProperty("end_addr_lat", 30.26);
                order.addProperty("end_addr_lng", 120.05);
            }
            offered.addProperty("parameter", order.toString());
            send(offered);
            // Views.deliver may hand back a different controller, and closeMain must tear down
            // whichever is current.
            controller = Views.deliver(controller, shadowOf(app).getNextStartedActivity());
            idle(500);
            Intent toGrab = shadowOf(main).getNextStartedActivity();
            // The first offer builds the grab screen. The second reuses it, as a new intent to an
            // open activity would.
            if (grab == null) grab = Robolectric.buildActivity(SnatchTheOrderActivity.class, toGrab).setup();
            else Views.deliver(grab, toGrab);
        }
        assertTrue(texts(grab.get().getWindow().getDecorView()).contains("龙翔桥"));
        assertEquals(View.GONE, grab.get().findViewById(R.id.tv_reward).getVisibility());
        assertTrue(((MapView) grab.get().findViewById(R.id.map_view)).getMap().getMapScreenMarkers().isEmpty());
        assertEquals(View.GONE, grab.get().findViewById(R.id.ll_button_map).getVisibility());
        // Torn down here because closeMain only knows the main controller.
        grab.pause().stop().destroy();
    }

    @Test
    public void addOrderOpensTheInvitationPictureOfAFreshDriver() {
        TaxiMainActivity main = openMain();
        click(main, R.id.btn_add_order);
        // The page opens asynchronously, so the test polls until the main screen has started an
        // activity. The intent carries the driver's invitationCodeHorizontal as its url.
        Views.until(this, () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyInvitationCodeActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(driver.get("invitationCodeHorizontal"), next.getBundleExtra("bundle_key").getString("url"));
    }
}
