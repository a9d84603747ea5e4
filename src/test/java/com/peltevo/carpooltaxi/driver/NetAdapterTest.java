/*
 * Checks how NetAdapter keeps the login result and passes server answers to an AsyncStringHandler.
 * A good login leaves the driver's user, passport and id readable through NetAdapter. A wrong
 * password leaves the passport empty and shows the server's tip. A stopped server reaches
 * onFailure, and an auth error clears the passport and opens LoginActivity without calling either
 * handler method. Requests finish asynchronously, so the tests run the main looper through idle
 * and poll until a condition holds.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.peltevo.carpooltaxi.driver.activity.LoginActivity;
import com.peltevo.carpooltaxi.driver.net.AsyncStringHandler;
import com.peltevo.carpooltaxi.driver.net.NetAdapter;

import net.calronix.lazy.repository.net.dto.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Driver;

import org.apache.http.Header;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** NetAdapter and its handlers against the backend stand-in. */
public class NetAdapterTest extends AppTestBase {

    /**
     * Fills both login fields and clicks the button, then returns the screen once the login
     * request has had time to answer.
     */
    private LoginActivity login(String phone, String pwd) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edit_name)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        // The login request is asynchronous; the 1500 ms idle lets it finish before any caller
        // reads NetAdapter's stored user or passport.
        idle(1500);
        return login;
    }

    /**
     * Holds the handler methods in the order they were called; JUnit makes a new test instance per
     * method, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /** Asks getmyinfo, recording which handler method is called. */
    private void getMyInfo() {
        NetAdapter.getMyInfo(app, new AsyncStringHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                calls.add("success");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                calls.add("failure");
            }
        });
    }

    private void await(BooleanSupplier done) {
        // Polls at most 150 times with 100 ms of idle each, about 15 seconds. On timeout it
        // returns quietly and the assertion that follows reports the failure.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) idle(100);
    }

    @Test
    public void login_storesTheDriversUserAndPassport() {
        Driver driver = backend.addDriver("13800000001", "abc123").set("name", "王师傅");
        login("13800000001", "abc123");
        UserBean user = NetAdapter.getUserBean(app);
        assertEquals("王师傅", user.name);
        // The passport NetAdapter stores must be the one the backend issued to this driver.
        assertEquals(driver.passport(), NetAdapter.getPassport(app));
        assertEquals(String.valueOf(driver.id), NetAdapter.getDriverId(app));
    }

    @Test
    public void login_wrongPasswordShowsTheServersTip() {
        backend.addDriver("13800000001", "abc123");
        login("13800000001", "abc124");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // An empty passport is how a signed-out state reads here.
        assertEquals("", NetAdapter.getPassport(app));
    }

    @Test
    public void serverDown_reachesFailure() throws Exception {
        // The driver is signed in before the server stops, so the later request fails on the
        // connection rather than on authentication.
        loggedIn(backend.addDriver("13800000001", "abc123"));
        backend.stop();
        getMyInfo();
        await(() -> !calls.isEmpty());
        assertEquals(List.of("failure"), calls);
    }

    @Test
    public void autherr_logsOutToLoginInsteadOfSuccess() {
        Driver driver = backend.addDriver("13800000001", "abc123");
        loggedIn(driver);
        // Changing the token on the server makes the session the app holds stale, so the next
        // request gets an auth error.
        driver.token = "signed-in-elsewhere";
        getMyInfo();
        // The passport becoming empty marks the logout; the handler list cannot be the signal,
        // because it must stay empty.
        await(() -> NetAdapter.getPassport(app).isEmpty());
        // Extra idle lets any late callback run, so the empty-list check below is meaningful.
        idle(200);
        assertEquals(List.of(), calls);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
