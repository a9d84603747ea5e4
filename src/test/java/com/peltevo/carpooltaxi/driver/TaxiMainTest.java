package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.LoginActivity;
import com.peltevo.carpooltaxi.driver.activity.OrderTakingCoinRechargeActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.dialog.QueueDriverOpenAppTipDialog;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.wxapi.WXEntryActivity;
import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import backend.Driver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The taxi main screen (drawer, home and map tabs) and the order websocket, from a taxi driver's login on. */
public class TaxiMainTest extends AppTestBase {
    private Driver driver;

    private Driver taxiDriver() {
        driver = backend.addDriver("13800000001", "pw").set("name", "张师傅").set("cityname", "杭州")
                .set("money", 1234).set("coin", 8).set("promote_authflg", 2).set("start_work", 0);
        return driver;
    }

    /** Opens the main screen as LaunchActivity and LoginActivity do for a taxi driver. */
    private TaxiMainActivity openMain() {
        if (driver == null) taxiDriver();
        loggedIn(driver);
        TaxiMainActivity main = start(TaxiMainActivity.class, new Intent(app, TaxiMainActivity.class));
        idle(1500);
        return main;
    }

    private static View click(TaxiMainActivity main, int id) {
        View v = main.findViewById(id);
        v.performClick();
        return v;
    }

    private String text(TaxiMainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void c1_profileFillsHeaderAndStayOnlineTip() {
        taxiDriver().set("notice_on_startup", 1).set("btn_stop_start_notice_visiable", 1);
        TaxiMainActivity main = openMain();
        assertEquals("张师傅", text(main, R.id.tv_name));
        assertEquals("接单地区：杭州", text(main, R.id.tv_menu_city));
        assertEquals("12.34元", text(main, R.id.tv_money));
        assertEquals("8个", text(main, R.id.tv_coin));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof QueueDriverOpenAppTipDialog);
        tip.findViewById(R.id.ll_forget).performClick();
        ((ViewGroup) tip.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle(1000);
        assertEquals("1", backend.lastRequest("noticeLog").get("stop_notice"));
        assertEquals(0, driver.getInt("notice_on_startup"));
    }

    @Test
    public void c2_goOnlineAndOffline() {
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
    public void c2_coinShortageOffersRecharge() {
        taxiDriver().set("coinstatus", 1).set("coin", 0);
        TaxiMainActivity main = openMain();
        click(main, R.id.btn_rest_start_work);
        idle(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("接单币不足，请充值后继续听单！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
        assertEquals(OrderTakingCoinRechargeActivity.class.getName(), nextStarted(main));
        assertEquals(0, driver.getInt("start_work"));
    }

    @Test
    public void c6_bindWeChat() {
        TaxiMainActivity main = openMain();
        assertEquals("去绑定", text(main, R.id.tv_wxNickName));
        click(main, R.id.tv_wxNickName);
        String code = backend.weChat.signIn("oWx123", "小王");
        assertTrue(WeChatApp.answerSignIn(app, BaseResp.ErrCode.ERR_OK, "code", code));
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle(3000);
        assertEquals("oWx123", driver.get("wxopenid"));
        assertEquals("小王", text(main, R.id.tv_wxNickName));
        assertEquals("微信授权成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void c6_cancelledSignInChangesNothing() {
        TaxiMainActivity main = openMain();
        click(main, R.id.tv_wxNickName);
        WeChatApp.answerSignIn(app, BaseResp.ErrCode.ERR_USER_CANCEL, "code", null);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle(500);
        assertEquals("用户取消授权，请重新授权", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.lastRequest("updateOpenid"));
    }

    @Test
    public void s1s2_socketConnectsAndRegistersPhone() {
        openMain();
        assertEquals("13800000001", backend.wsClients().values().iterator().next());
        assertTrue(backend.wsFrames().contains("{\"type\":\"reg\",\"data\":\"13800000001\"}"));
    }

    @Test
    public void s3_pushFrameReachesPushUtil() {
        TaxiMainActivity main = openMain();
        backend.taxiMain.addMessage(driver, 2, "系统通知", "今晚有雨，注意安全");
        JsonObject push = new JsonObject();
        push.addProperty("pushid", 9001);
        push.addProperty("citytaxi", 4);
        backend.wsPush(push);
        idle(1500);
        assertTrue(texts(main.findViewById(R.id.mRecyclerView)).contains("系统通知"));
        assertEquals("9001", backend.lastRequest("confirmPush").get("pushid"));
        assertEquals("websocket", backend.lastRequest("confirmPush").get("pushtype"));
    }

    @Test
    public void c20_logoutClosesSocketAndOpensLogin() {
        TaxiMainActivity main = openMain();
        click(main, R.id.tv_logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1500);
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        assertTrue(backend.wsClients().isEmpty());
        assertEquals("", NetAdapter.getPassport(app));
    }
}
