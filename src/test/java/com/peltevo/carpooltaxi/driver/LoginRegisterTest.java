/*
 * Walks the sign-in and registration screens against the in-process backend: login and its error
 * paths, password reset and device unbinding by SMS code, registration, the legacy line and city
 * picker, the approval status, and training. field is given the text or hint of the control a step
 * needs. until polls a condition, here for SMS codes the backend produces after a send request and
 * for loading dialogs to close. Tests check both what the screen shows (toasts, the next activity,
 * its extras) and which requests reached the backend, including requests that must not be sent.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.field;
import static com.peltevo.carpooltaxi.driver.Views.tap;
import static com.peltevo.carpooltaxi.driver.Views.tapAndWait;
import static com.peltevo.carpooltaxi.driver.Views.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.peltevo.carpooltaxi.driver.activity.AuthStatusActivity;
import com.peltevo.carpooltaxi.driver.activity.DriverTrainActivity;
import com.peltevo.carpooltaxi.driver.activity.LoginActivity;
import com.peltevo.carpooltaxi.driver.activity.PlatformIntroActivity;
import com.peltevo.carpooltaxi.driver.activity.RegisterActivity;
import com.peltevo.carpooltaxi.driver.activity.RegisterActivityStep1;
import com.peltevo.carpooltaxi.driver.activity.RegisterActivityStep2ForTaxi;
import com.peltevo.carpooltaxi.driver.activity.RegisterEditDriverIndoActivity;
import com.peltevo.carpooltaxi.driver.activity.RegisterStateActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.activity.UntyingDeviceTipActivity;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;
import com.peltevo.carpooltaxi.driver.util.SPUtil;

import net.calronix.lazy.repository.net.dto.UserBean;

import backend.Driver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginRegisterTest extends AppTestBase {

    /**
     * Starts login without an intent, fills in the phone and password, then taps login and waits.
     * Callers read the outcome from toasts and the next started activity.
     */
    private LoginActivity login(String phone, String pwd) {
        LoginActivity login = start(LoginActivity.class, null);
        field(login, "请输入手机号").setText(phone);
        field(login, "请输入密码").setText(pwd);
        tapAndWait(this, login, login.findViewById(R.id.btn_login));
        return login;
    }

    @Test
    public void login_taxiDriverReachesTaxiHub() {
        // A plain driver lands on TaxiMainActivity. The stored user's account is the phone, and
        // the backend records the login request as secure.
        backend.addDriver("13800000001", "abc123");
        LoginActivity login = login("13800000001", "abc123");
        assertEquals(TaxiMainActivity.class.getName(), nextStarted(login));
        assertEquals("13800000001", NetAdapter.getUserBean(app).account);
        assertTrue(backend.lastRequest("login").secure);
    }

    @Test
    public void login_wrongPasswordShowsServerTip_emptyPhoneIsRefused() {
        backend.addDriver("13800000001", "abc123");
        // With a wrong password, the server's tip appears as a toast and nothing starts.
        LoginActivity login = login("13800000001", "wrong1");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
        // Clearing the recorded requests lets the next check prove that an empty phone sent no
        // login at all.
        backend.requests.clear();
        login("", "abc123");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("login").isEmpty());
    }

    @Test
    public void login_refusedDriverSeesTheReason() {
        // A refused driver is sent to the status screen, which shows the refusal reason the
        // backend holds.
        backend.addDriver("13800000001", "abc123").refuse("驾驶证照片不清晰");
        LoginActivity login = login("13800000001", "abc123");
        RegisterStateActivity state = start(RegisterStateActivity.class, shadowOf(login).getNextStartedActivity());
        String shown = texts(state.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("驾驶证照片不清晰"));
    }

    @Test
    public void forgotPassword_resetWithSmsCode() {
        Driver d = backend.addDriver("13800000001", "abc123");
        LoginActivity login = start(LoginActivity.class, null);
        // The forgot link is clicked directly, and the intent it started is then launched by hand.
        login.findViewById(R.id.tv_forget_pwd).performClick();
        FindPwdActivity find = start(FindPwdActivity.class, shadowOf(login).getNextStartedActivity());
        field(find, "请输入手机号").setText("13800000001");
        field(find, "获取验证码").performClick();
        // The backend produces the code after the send request, so the test waits until it exists
        // and then types it back.
        until(this, () -> backend.smsCode("13800000001") != null);
        field(find, "请输入验证码").setText(backend.smsCode("13800000001"));
        field(find, "请输入密码").setText("new852");
        field(find, "请再次输入密码").setText("new852");
        tapAndWait(this, find, field(find, "确认"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The backend's stored password changes and the screen finishes.
        assertEquals("new852", d.pwd);
        assertTrue(find.isFinishing());
    }

    @Test
    public void forgotPassword_differentPasswordsAreRefused() {
        // Mismatched passwords stop at a local check: the toast is the pwd_is_not_same string, and
        // no findPwd request goes out.
        FindPwdActivity find = start(FindPwdActivity.class, null);
        field(find, "请输入手机号").setText("13800000001");
        field(find, "请输入验证码").setText("123456");
        field(find, "请输入密码").setText("new852");
        field(find, "请再次输入密码").setText("new853");
        field(find, "确认").performClick();
        assertEquals(app.getString(R.string.pwd_is_not_same), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("findPwd").isEmpty());
    }

    @Test
    public void boundElsewhere_unbindWithSmsCode() {
        Driver d = backend.addDriver("13800000001", "abc123");
        // A driver bound to another device is sent to the unbinding screen. A wrong code is
        // rejected first; the real code then clears boundElsewhere.
        d.boundElsewhere = true;
        LoginActivity login = login("13800000001", "abc123");
        UntyingDeviceTipActivity tip = start(UntyingDeviceTipActivity.class, shadowOf(login).getNextStartedActivity());
        field(tip, "获取验证码").performClick();
        until(this, () -> backend.smsCode("13800000001") != null);
        field(tip, "请输入验证码").setText("000000");
        tapAndWait(this, tip, field(tip, "解绑"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        field(tip, "请输入验证码").setText(backend.smsCode("13800000001"));
        tapAndWait(this, tip, field(tip, "解绑"));
        assertEquals("解绑成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(d.boundElsewhere);
    }

    @Test
    public void register_withSentCode_reachesStatus() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.tv_to_reg).performClick();
        RegisterActivity reg = start(RegisterActivity.class, shadowOf(login).getNextStartedActivity());
        field(reg, "请输入手机号").setText("13800000002");
        field(reg, "获取验证码").performClick();
        until(this, () -> backend.smsCode("13800000002") != null);
        field(reg, "请输入验证码").setText(backend.smsCode("13800000002"));
        field(reg, "请输入密码").setText("qwe852");
        field(reg, "请再次输入密码").setText("qwe852");
        // Registering with the sent code and matching passwords creates driver 13800000002. The
        // status screen receives that driver's passport, and the new record has jobflg 1.
        tapAndWait(this, reg, reg.findViewById(R.id.btn_reg));
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegisterStateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.driver("13800000002").passport(), next.getStringExtra("passport"));
        assertEquals(1, backend.driver("13800000002").getInt("jobflg"));
    }

    @Test
    public void register_codeForEmptyPhoneIsRefused() {
        RegisterActivity reg = start(RegisterActivity.class, null);
        // Asking for a code with an empty phone is refused locally, and no sendCode request is
        // made.
        field(reg, "获取验证码").performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("sendCode").isEmpty());
    }

    @Test
    public void registrationStatus_showsProblemsAndOpensDocuments() {
        // The status screen loads this registration problem, and the test waits until its question
        // appears. Status 2 shows the registered-and-continue text, and tv_next passes the
        // passport on to the driver info screen.
        backend.addProblem("注册", "审核需要多久？", "一个工作日", false);
        Intent intent = new Intent(app, RegisterStateActivity.class).putExtra("status", 2).putExtra("passport", "1001.t");
        RegisterStateActivity state = start(RegisterStateActivity.class, intent);
        until(this, () -> texts(state.getWindow().getDecorView()).contains("审核需要多久？"));
        String shown = texts(state.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("您已注册成功！\n继续完善以下信息"));
        assertTrue(shown, shown.contains("审核需要多久？"));
        state.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(state).getNextStartedActivity();
        assertEquals(RegisterEditDriverIndoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001.t", next.getStringExtra("passport"));
    }

    @Test
    public void legacyStep1_pickTaxiCity_opensStep2() {
        // With jobflg 1 and city 3 in the backend, the screen opens with a dialog, so clicks wait
        // for it to close.
        backend.addCity(3, "临沂");
        UserBean user = new UserBean();
        user.passport = "1001.t";
        user.jobflg = 1;
        Intent intent = new Intent(app, RegisterActivityStep1.class).putExtra("uname", "13800000001").putExtra("user", user);
        RegisterActivityStep1 step1 = start(RegisterActivityStep1.class, intent);
        until(this, () -> !ShadowDialog.getLatestDialog().isShowing());
        // Next is refused while no line is chosen. Picking item 0 and confirming shows 临沂, and
        // step 2 then receives cityTaxiCityId 3.
        field(step1, "下一步").performClick();
        assertEquals("请先选择路线", ShadowToast.getTextOfLatestToast());
        idle(100);
        field(step1, "选择线路").performClick();
        android.widget.ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.oi_complete_listview);
        shadowOf(list).performItemClick(0);
        // This tap is the Views helper, which is given the confirm button's text.
        tap(app.getString(R.string.btn_confirm));
        // Called only for the lookup; the result is unused.
        field(step1, "临沂");
        idle(100);
        field(step1, "下一步").performClick();
        Intent next = shadowOf(step1).getNextStartedActivity();
        assertEquals(RegisterActivityStep2ForTaxi.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ((UserBean) next.getSerializableExtra("user")).cityTaxiCityId);
    }

    @Test
    public void legacyStep1_oneWayCarpoolLine_departureFromItsEndIsRefused() {
        backend.addLine("12", "1", "北京", "北京站", "天津", "天津站");
        UserBean user = new UserBean();
        user.passport = "1001.t";
        user.jobflg = 0;
        Intent intent = new Intent(app, RegisterActivityStep1.class).putExtra("uname", "13800000001").putExtra("user", user);
        RegisterActivityStep1 step1 = start(RegisterActivityStep1.class, intent);
        until(this, () -> !ShadowDialog.getLatestDialog().isShowing());
        field(step1, "选择线路").performClick();
        for (int item : new int[] {0, 0, 1}) {
            android.widget.ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.oi_complete_listview);
            shadowOf(list).performItemClick(item);
            ShadowDialog.getLatestDialog().findViewById(R.id.oi_complete_next).performClick();
        }
        // The last pick is refused with a toast, and the picker stays open.
        assertEquals("请选择发车地址", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        field(step1, "选择线路");
    }

    @Test
    public void authStatus_passedOpensTraining() {
        UserBean user = new UserBean();
        // authFlag 2 shows the passed state, and OK opens training.
        Intent intent = new Intent(app, AuthStatusActivity.class).putExtra("authFlag", 2).putExtra("user", user);
        AuthStatusActivity status = start(AuthStatusActivity.class, intent);
        field(status, "审核通过");
        status.findViewById(R.id.btn_ok).performClick();
        assertEquals(DriverTrainActivity.class.getName(), nextStarted(status));
    }

    @Test
    public void training_examOpensOnlyAfterPlatformIntro() {
        DriverTrainActivity train = start(DriverTrainActivity.class, null);
        // Before the intro is read, the exam button starts nothing and the study button opens the
        // intro.
        field(train, "去考试").performClick();
        assertNull(nextStarted(train));
        field(train, "去学习").performClick();
        assertEquals(PlatformIntroActivity.class.getName(), nextStarted(train));
        // Saving the flag directly and starting a fresh screen shows 已通过. The exam then opens in
        // WebViewActivity at a fixed questionnaire address.
        SPUtil.getInstant(app).save("read_platform_intro", true);
        train = start(DriverTrainActivity.class, null);
        field(train, "已通过");
        field(train, "去考试").performClick();
        assertEquals("https://ks.wjx.top/jq/40532471.aspx",
                shadowOf(train).getNextStartedActivity().getStringExtra(WebViewActivity.Param_WebViewUrl));
    }

    @Test
    public void platformIntro_loadsPageWithPassport_andMarksItRead() {
        Driver d = backend.addDriver("13800000001", "abc123");
        loggedIn(d);
        PlatformIntroActivity intro = start(PlatformIntroActivity.class, null);
        WebView web = intro.findViewById(R.id.webview);
        // The intro page loads with the logged-in driver's passport in a request header. 我已阅读
        // stores read_platform_intro and finishes the screen.
        assertEquals("http://m.driver.example/platform_intro.php", shadowOf(web).getLastLoadedUrl());
        assertEquals(d.passport(), shadowOf(web).getLastAdditionalHttpHeaders().get("passport"));
        field(intro, "我已阅读").performClick();
        assertTrue((Boolean) SPUtil.getInstant(app).get("read_platform_intro", false));
        assertTrue(intro.isFinishing());
    }
}
