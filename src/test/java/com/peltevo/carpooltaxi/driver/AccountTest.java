/*
 * Robolectric tests of the driver's account, ledger, coin recharge, withdrawal, fines and web
 * records screens, run against the in-process backend object. Each test seeds a driver with
 * driver() and opens screens the way the app does, through an ARouter route or a click. It then
 * checks what the screens show, the requests the backend recorded and the figures it stored.
 * Screens are chained by reading the intent the previous screen started (next) and starting it.
 * idle lets asynchronous work finish before assertions. WeChat payments and sign-ins are answered
 * through WeChatApp, and the entry activity that each answer starts is built so the result is
 * delivered.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.peltevo.carpooltaxi.driver.activity.ComplainPayActivity;
import com.peltevo.carpooltaxi.driver.activity.DriverAccountActivity;
import com.peltevo.carpooltaxi.driver.activity.DriverAccountDetailActivity;
import com.peltevo.carpooltaxi.driver.activity.OrderTakingCoinRechargeActivity;
import com.peltevo.carpooltaxi.driver.activity.WithDrawActivity;
import com.peltevo.carpooltaxi.driver.jsinterface.JsToAndroid;
import com.peltevo.carpooltaxi.driver.wxapi.WXEntryActivity;
import com.peltevo.carpooltaxi.driver.wxapi.WXPayEntryActivity;
import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import backend.Driver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area G: account, ledger, coin recharge, withdrawal, fines and the balance records page. */
public class AccountTest extends AppTestBase {
    /**
     * The driver record each test seeds; assertions read its money, coin and profile fields after
     * the screens act.
     */
    private Driver driver;

    /** A logged-in taxi driver bound to WeChat with money fen and coins, offered a 10+2 coin package at 1 yuan a coin. */
    private void driver(int money, int coins) {
        // The phone and password log the driver in. wxopenid binds the driver to WeChat, and
        // withdrawal sends this openid as the payee.
        driver = backend.addDriver("13800000001", "abc123").set("wxopenid", "oWx1").set("nickname", "小王");
        backend.account.addPackage(10, 2);
        // Money and coins are credited as ledger rows, type 1 for balance and type 2 for coins, so
        // the ledger screen has rows to show.
        if (money > 0) backend.account.credit(driver, 1, "订单收入", money);
        if (coins > 0) backend.account.credit(driver, 2, "赠送接单币", coins);
        loggedIn(driver);
    }

    /** Navigates the ARouter route as its caller does and starts the activity it opens. */
    private <T extends Activity> T route(Class<T> type, String path, Bundle bundle) {
        // The bundle goes under "bundle_key". Navigating from the application context records the
        // started intent on app, which next then reads.
        Postcard card = ARouter.getInstance().build(path);
        if (bundle != null) card.withBundle("bundle_key", bundle);
        card.navigation(app);
        // Navigation is asynchronous, so idle lets it finish before the intent is read.
        idle(300);
        return start(type, next(app, type));
    }

    /** The intent that from started last; it must open type. */
    private static Intent next(ContextWrapper from, Class<?> type) {
        // Fails when nothing was started, or when a screen other than type was opened.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The account screen as the taxi main screen's "my account" opens it, with its last known figures. */
    private DriverAccountActivity account() {
        Bundle bundle = new Bundle();
        // Zero as the last known figures makes the 50.00 and 5 checked in the first test come from
        // the server rather than from the bundle.
        bundle.putInt("mAccountBalance", 0);
        bundle.putInt("mOrderTakingCoinAmount", 0);
        return route(DriverAccountActivity.class, "/app/DriverAccount", bundle);
    }

    private OrderTakingCoinRechargeActivity recharge(DriverAccountActivity account) {
        // The recharge screen is opened by the account screen's own click, so its intent is read
        // from account.
        account.findViewById(R.id.ll_order_taking_coin_recharge).performClick();
        idle(300);
        return start(OrderTakingCoinRechargeActivity.class, next(account, OrderTakingCoinRechargeActivity.class));
    }

    private static void clickText(View root, String text) {
        // Matches the whole text exactly. The walk continues through every child, so every
        // matching view is clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) clickText(group.getChildAt(i), text);
        }
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * 5000 fen shows as 50.00 and 5 coins as 5. The withdrawal and ledger rows must open their
     * screens.
     */
    @Test
    public void accountShowsTheServersFiguresAndOpensItsActions() {
        driver(5000, 5);
        DriverAccountActivity account = account();
        assertEquals("50.00", text(account, R.id.tv_account_balance));
        assertEquals("5", text(account, R.id.tv_order_taking_coin_amount));
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_lable).getVisibility());
        account.findViewById(R.id.ll_withdrawal).performClick();
        idle(300);
        next(account, WithDrawActivity.class);
        account.findViewById(R.id.ll_account_detail).performClick();
        idle(300);
        next(account, DriverAccountDetailActivity.class);
    }

    @Test
    public void ledgerListsBalanceAndCoinRows() {
        driver(5000, 0);
        // After the 5000 fen income, a 1250 fen withdrawal and 12 coins are added, shown as
        // -12.50元, +50.00元 and +12币. The later withdrawal must be listed above the earlier income.
        backend.account.credit(driver, 1, "提现到微信", -1250);
        backend.account.credit(driver, 2, "充值接单币", 12);
        Bundle bundle = new Bundle();
        bundle.putInt("selectPosition", 1);
        DriverAccountDetailActivity detail = route(DriverAccountDetailActivity.class, "/app/DriverAccountDetail", bundle);
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("-12.50元", "提现到微信", "+50.00元", "订单收入", "+12币", "充值接单币")));
        assertTrue(shown.indexOf("提现到微信") < shown.indexOf("订单收入"));
    }

    /**
     * The 10+2 package costs 10 yuan, which is 1000 fen. Money drops from 5000 to 4000 fen and
     * coins rise from 5 to 5+10+2 = 17, and both figures must be refreshed on screen after 确定 in
     * the confirm dialog.
     */
    @Test
    public void balanceRechargeOfAPackageMovesMoneyToCoins() {
        driver(5000, 5);
        OrderTakingCoinRechargeActivity recharge = recharge(account());
        assertEquals("充10接单币", texts(recharge.findViewById(R.id.mRecyclerView)).get(0));
        recharge.findViewById(R.id.ll_account_balance_pay).performClick();
        recharge.findViewById(R.id.tv_recharge).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定使用账户余额购买吗？"));
        clickText(confirm.getWindow().getDecorView(), "确定");
        idle(1500);
        assertEquals(4000, driver.getInt("money"));
        assertEquals(17, driver.getInt("coin"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("接单币余额：17个", text(recharge, R.id.tv_current_coin));
        assertEquals("当前账户余额：¥40.00", text(recharge, R.id.tv_account_amount));
    }

    /**
     * 500 fen cannot buy the 1000 fen package, so the purchase is refused and neither figure
     * changes.
     */
    @Test
    public void balanceRechargeBeyondTheBalanceIsRefused() {
        driver(500, 0);
        OrderTakingCoinRechargeActivity recharge = recharge(account());
        recharge.findViewById(R.id.ll_account_balance_pay).performClick();
        recharge.findViewById(R.id.tv_recharge).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        idle(1500);
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(500, driver.getInt("money"));
        assertEquals(0, driver.getInt("coin"));
    }

    /**
     * A custom amount of 20 coins is sent as quantity 20 with ptype 1 and starts WeChat. Until
     * WeChat answers, both the screen and the server keep 5 coins.
     */
    @Test
    public void weChatRechargeStaysUnpaidUntilWeChatAnswersPaid() {
        driver(0, 5);
        DriverAccountActivity account = account();
        OrderTakingCoinRechargeActivity recharge = recharge(account);
        recharge.findViewById(R.id.et_diy_coin_amount).performClick();
        type(recharge, R.id.et_diy_coin_amount, "20");
        recharge.findViewById(R.id.tv_recharge).performClick();
        idle(1500);
        assertEquals("20", backend.lastRequest("chargecoin").get("quantity"));
        assertEquals("1", backend.lastRequest("chargecoin").get("ptype"));
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("5", text(account, R.id.tv_order_taking_coin_amount));
        assertEquals(5, driver.getInt("coin"));

        // ERR_OK starts the pay entry activity, which must close itself. The account and recharge
        // screens must then show 5 + 20 = 25, with no bonus on a custom amount.
        assertTrue(WeChatApp.answerPay(app, BaseResp.ErrCode.ERR_OK));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, next(app, WXPayEntryActivity.class)).setup().get();
        idle(300);
        assertTrue(entry.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("25", text(account, R.id.tv_order_taking_coin_amount));
        assertEquals("接单币余额：25个", text(recharge, R.id.tv_current_coin));
        assertEquals(25, driver.getInt("coin"));
    }

    /**
     * After the recharge screen is destroyed, a fine paid through WeChat must not count as a coin
     * recharge, so the account screen keeps showing 5.
     */
    @Test
    public void closedRechargeScreenTakesNoLaterPayResult() {
        driver(0, 5);
        DriverAccountActivity account = account();
        account.findViewById(R.id.ll_order_taking_coin_recharge).performClick();
        idle(300);
        ActivityController<OrderTakingCoinRechargeActivity> recharge =
                Robolectric.buildActivity(OrderTakingCoinRechargeActivity.class, next(account, OrderTakingCoinRechargeActivity.class)).setup();
        // Lets the recharge screen finish loading before it is torn down.
        idle(1500);
        recharge.pause().stop().destroy();
        backend.account.addFine(driver, "乘客投诉：绕路", 1500);
        fines().findViewById(R.id.btn_pay).performClick();
        idle(300);
        assertTrue(WeChatApp.answerPay(app, BaseResp.ErrCode.ERR_OK));
        Robolectric.buildActivity(WXPayEntryActivity.class, next(app, WXPayEntryActivity.class)).setup();
        idle(300);
        assertEquals("5", text(account, R.id.tv_order_taking_coin_amount));
    }

    /**
     * A null bundle: the withdrawal route takes no arguments.
     */
    private WithDrawActivity withdraw() {
        return route(WithDrawActivity.class, "/app/GoWithdrawal", null);
    }

    /** Asks for the SMS code, then asks to withdraw 12.50 yuan with the password and that code. */
    private void submit(WithDrawActivity withdraw) {
        withdraw.findViewById(R.id.tv_send_sms_code).performClick();
        idle(1200);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // 12.5 yuan is sent as 1250 fen.
        type(withdraw, R.id.et_withdraw_money, "12.5");
        type(withdraw, R.id.et_password, "abc123");
        // The code is read from the backend for the driver's phone, so the send step above must
        // have run first.
        type(withdraw, R.id.et_sms_code, backend.smsCode(driver.phone));
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        idle(1500);
    }

    /**
     * The balance shows as whole yuan, 50元. The request carries 1250 fen and the stored openid,
     * and money falls from 5000 to 3750.
     */
    @Test
    public void withdrawalWithSmsCodeIsSentWithItsAmount() {
        driver(5000, 0);
        WithDrawActivity withdraw = withdraw();
        assertEquals("余额：50元", text(withdraw, R.id.tv_balance));
        submit(withdraw);
        assertEquals("1250", backend.lastRequest("createOut").get("price"));
        assertEquals("oWx1", backend.lastRequest("createOut").get("openid"));
        assertEquals(3750, driver.getInt("money"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提现申请成功"));
    }

    @Test
    public void driverWithoutOpenidSignsInWithWeChatAndWithdraws() {
        driver(5000, 0);
        // Logging in again after removing wxopenid makes the screen see a driver without one.
        driver.profile.remove("wxopenid");
        loggedIn(driver);
        WithDrawActivity withdraw = withdraw();
        // Signing in as oWx9 must store that openid on the driver and use it as the withdrawal
        // payee.
        assertTrue(WeChatApp.answerSignIn(app, BaseResp.ErrCode.ERR_OK, backend.weChat.signIn("oWx9", "小王")));
        Robolectric.buildActivity(WXEntryActivity.class, next(app, WXEntryActivity.class)).setup();
        idle(1500);
        submit(withdraw);
        assertEquals("oWx9", backend.lastRequest("createOut").get("openid"));
        assertEquals(3750, driver.getInt("money"));
        assertEquals("oWx9", driver.get("wxopenid"));
    }

    /**
     * Without an SMS code the screen refuses before sending anything, so no createOut is recorded
     * and money stays at 5000.
     */
    @Test
    public void withdrawalWithoutSmsCodeIsRefused() {
        driver(5000, 0);
        WithDrawActivity withdraw = withdraw();
        type(withdraw, R.id.et_withdraw_money, "12.5");
        type(withdraw, R.id.et_password, "abc123");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        idle(500);
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("createOut"));
        assertEquals(5000, driver.getInt("money"));
    }

    /** A carpool list screen asks for unpaid fines and opens the fines screen when there are some. */
    private ComplainPayActivity fines() {
        // A null intent is enough for the list screen; the fines screen is reached only through
        // the intent that the list screen starts.
        TripHistoryActivity list = start(TripHistoryActivity.class, null);
        return start(ComplainPayActivity.class, next(list, ComplainPayActivity.class));
    }

    /**
     * 1500 fen shows as 15元 and 支付15元. The screen stays open and the fine stays unpaid until
     * WeChat answers ERR_OK; then the screen closes and paystatus becomes 1.
     */
    @Test
    public void finesPaidThroughWeChatAreMarkedPaid() {
        driver(0, 0);
        backend.account.addFine(driver, "乘客投诉：绕路", 1500);
        ComplainPayActivity fines = fines();
        List<String> shown = texts(fines.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("今日罚款", "乘客投诉：绕路", "15元", "申诉", "支付15元")));
        fines.findViewById(R.id.btn_pay).performClick();
        idle(300);
        assertFalse(fines.isFinishing());
        assertFalse(driver.quality.complaints.get(0).has("paystatus"));
        assertTrue(WeChatApp.answerPay(app, BaseResp.ErrCode.ERR_OK));
        Robolectric.buildActivity(WXPayEntryActivity.class, next(app, WXPayEntryActivity.class)).setup();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fines.isFinishing());
        assertEquals(1, driver.quality.complaints.get(0).get("paystatus").getAsInt());
    }

    @Test
    public void appealNeedsAReasonAndIsSent() {
        driver(0, 0);
        int id = backend.account.addFine(driver, "乘客投诉：绕路", 1500);
        ComplainPayActivity fines = fines();
        // The status click first asks for confirmation, and its positive button opens the appeal
        // dialog.
        fines.findViewById(R.id.tv_appeal_status).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        View appeal = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // An empty reason is refused with a toast and no request is sent.
        appeal.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写申诉原因", ShadowToast.getTextOfLatestToast());
        ((EditText) appeal.findViewById(R.id.et_reason)).setText("乘客要求绕路");
        appeal.findViewById(R.id.btn_ok).performClick();
        idle(1500);
        // The appeal carries the fine id returned by addFine and the typed reason; afterwards the
        // status reads 申诉中.
        assertEquals(String.valueOf(id), backend.lastRequest("complainAppeal").get("id"));
        assertEquals("乘客要求绕路", backend.lastRequest("complainAppeal").get("reason"));
        assertEquals("申诉中", text(fines, R.id.tv_appeal_status));
    }

    @Test
    public void balanceRecordsPageLoadsForTheDriverAndLinksToAccountAndWithdrawal() {
        driver(0, 0);
        // The page URL carries the driver's phone, and the WebView must load it unchanged with the
        // driver's passport header.
        String url = "http://sa.taxi-service.example/moneyrecordes.html?phone=13800000001&citytaxi_id=0";
        WebViewActivity page = start(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra(WebViewActivity.Param_WebViewUrl, url));
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(driver.passport(), shadowOf(web).getLastAdditionalHttpHeaders().get("passport"));
        // A moneyrecordes.html link, here on another host, must open the native account screen.
        // The JavaScript bridge's showWithDraw must open the withdrawal screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://records.example/moneyrecordes.html");
        idle(300);
        next(page, DriverAccountActivity.class);
        ((JsToAndroid) shadowOf(web).getJavascriptInterface("android")).showWithDraw();
        next(page, WithDrawActivity.class);
    }

    @Test
    public void pagePaysThroughWeChatAndShowsTheResult() {
        driver(0, 0);
        WebViewActivity page = start(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra(WebViewActivity.Param_WebViewUrl, "http://sa.taxi-service.example/moneyrecordes.html"));
        JsToAndroid js = (JsToAndroid) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("android");
        // A pay call from page JavaScript starts WeChat without a toast; the toast appears only
        // after the pay entry activity receives ERR_OK.
        js.pay("1900000109", "wx0123456789", "1700000000", "nonce", "wx20240501prepay", "sign", "Sign=WXPay", 3);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(WeChatApp.answerPay(app, BaseResp.ErrCode.ERR_OK));
        Robolectric.buildActivity(WXPayEntryActivity.class, next(app, WXPayEntryActivity.class)).setup();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
