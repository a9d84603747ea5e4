/*
 * Exercises the driver app's launch path under Robolectric against the backend that AppTestBase
 * starts before each test. Each test first sets up permissions, a stored driver through loggedIn,
 * or server data, then opens a screen with start(), which builds it and idles the main looper. It
 * then checks the next started activity, the started services, the dialog texts, or the requests
 * the backend recorded. until polls a condition while the looper runs. nextStarted and
 * getNextStartedActivity take the next recorded intent off the queue, so each intent is read only
 * once.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.peltevo.carpooltaxi.driver.Views.dialogTexts;
import static com.peltevo.carpooltaxi.driver.Views.tap;
import static com.peltevo.carpooltaxi.driver.Views.until;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.peltevo.carpooltaxi.driver.activity.CommonProblemActivity;
import com.peltevo.carpooltaxi.driver.activity.LoginActivity;
import com.peltevo.carpooltaxi.driver.activity.RegisterStateActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.keeplive.LocationService;
import com.peltevo.carpooltaxi.driver.service.LocUploadService;

import java.util.ArrayList;
import java.util.List;

import backend.Driver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AppStartTest extends AppTestBase {

    /**
     * These are the same nine permissions that AppTestBase grants before every test. The splash
     * tests deny them before start so the launch screen prompts, then grant them back before
     * tapping on.
     */
    private static final String[] NEEDED = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE};

    @Test
    public void processStart_opensDatabaseAndRegistersRoutes() {
        assertNotNull(((App) app).getDaoSession());
        // peekNextStartedActivity waits without consuming. getNextStartedActivity then removes
        // this intent, so the peek at the second navigation cannot see the first one.
        ARouter.getInstance().build("/app/CommonProblem").navigation(app);
        until(this, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CommonProblemActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ARouter.getInstance().build("/app/lanucher").navigation(app);
        until(this, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splash_asksForPermissions_thenGoesToLogin() {
        // Permissions are denied before the screen is built, because the prompt is checked
        // straight after start().
        shadowOf(app).denyPermissions(NEEDED);
        LaunchActivity launch = start(LaunchActivity.class, null);
        // Passing the dialog texts as the message shows what was actually on screen if the check
        // fails.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("保证正常使用，弹出的授权弹窗中全部点击\"允许\""));
        // The permissions are granted before the tap so the flow can carry on. No driver is
        // stored, so it carries on to LoginActivity.
        shadowOf(app).grantPermissions(NEEDED);
        tap("我知道了");
        until(this, () -> shadowOf(launch).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(launch));
    }

    @Test
    public void splash_refusedLocation_asksAgain() {
        // Only coarse location is refused; every other permission keeps the grant from
        // AppTestBase.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        start(LaunchActivity.class, null);
        tap("我知道了");
        // This reads the second of the listed dialog texts in layout order.
        assertTrue(dialogTexts().toString(), dialogTexts().get(1).contains("定位权限"));
    }

    @Test
    public void update_forced_downloadsAndInstallsApk() {
        // The boolean marks the newer version as forced. The last argument is the release note
        // that the update dialog must show.
        backend.setLatestVersion(81037, "8.1.37", "http://api.driver.example/download/driver.apk", true, "修复已知问题");
        // These are the bytes the backend serves at the download path that the version points to.
        backend.files.put("/download/driver.apk", "PK-apk".getBytes());
        shadowOf(app).denyPermissions(NEEDED);
        LaunchActivity launch = start(LaunchActivity.class, null);
        shadowOf(app).grantPermissions(NEEDED);
        tap("我知道了");
        until(this, () -> dialogTexts().contains("修复已知问题"));
        tap("立即更新");
        // The first tap starts the download. This waits for the dialog that appears once the
        // download has finished.
        until(this, () -> dialogTexts().contains("新版本下载完成是否立即更新？"));
        assertTrue(dialogTexts().toString(), dialogTexts().contains("新版本下载完成是否立即更新？"));
        tap("立即更新");
        // The second tap's intent asks to install the package through a content URI rather than a
        // plain file path.
        Intent install = shadowOf(launch).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void start_startsBackgroundServicesAndPolling() {
        loggedIn(backend.addDriver("13800000001", "abc123"));
        start(LaunchActivity.class, null);
        List<String> services = new ArrayList<>();
        // All started services are collected by class name so the failure message lists them.
        for (Intent i : shadowOf(app).getAllStartedServices()) services.add(i.getComponent().getClassName());
        assertTrue(services.toString(), services.contains(LocUploadService.class.getName()));
        assertTrue(services.toString(), services.contains(LocationService.class.getName()));
        // Launch also schedules a repeating alarm. BackgroundServicesTest shows it starting
        // PollingService every 10000 ms.
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void autoLogin_submittedDriverSeesReviewStatus() {
        // With these flags, launch routes to RegisterStateActivity. The status value is passed
        // through as an intent extra.
        Driver d = backend.addDriver("13800000001", "abc123").set("authflg", 1).set("status", 0);
        loggedIn(d);
        LaunchActivity launch = start(LaunchActivity.class, null);
        until(this, () -> shadowOf(launch).peekNextStartedActivity() != null);
        // Auto-login sends the passport that loggedIn stored.
        assertEquals(d.passport(), backend.lastRequest("login").get("passport"));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(RegisterStateActivity.class.getName(), next.getComponent().getClassName());
        // The default of -9 makes a missing extra fail instead of reading as 0.
        assertEquals(0, next.getIntExtra("status", -9));
    }

    @Test
    public void autoLogin_passportReplaced_goesToLogin() {
        Driver d = backend.addDriver("13800000001", "abc123").set("status", 0);
        loggedIn(d);
        // The token changes only after loggedIn stored the passport, so the app holds what the
        // driver had before the change.
        d.token = "logged-in-elsewhere";
        LaunchActivity launch = start(LaunchActivity.class, null);
        until(this, () -> shadowOf(launch).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(launch));
    }

    @Test
    public void storedDriver_goesToTaxiHub() {
        loggedIn(backend.addDriver("13800000001", "abc123"));
        LaunchActivity launch = start(LaunchActivity.class, null);
        // No until is needed here, because the idle inside start() is enough for this route.
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(TaxiMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main_dark", next.getStringExtra("ext_theme"));
    }

    @Test
    public void notificationTap_relaunchesFromTopScreen() {
        LoginActivity login = start(LoginActivity.class, null);
        // This is the intent a notification tap would deliver, with flag "0".
        Intent tap = new Intent(app, PushNotifyHandleActivity.class).putExtra("ext_notify_flag", "0");
        PushNotifyHandleActivity relay = Robolectric.buildActivity(PushNotifyHandleActivity.class, tap).setup().get();
        // The relay finishes during setup rather than staying on screen.
        assertTrue(relay.isFinishing());
        // The launch is started after the relay has gone, so the looper must run before the check.
        idle(500);
        assertEquals(LaunchActivity.class.getName(), nextStarted(login));
    }

    @Test
    public void statePush_reloadsCarpoolHub() {
        loggedIn(backend.addDriver("13800000001", "abc123").set("jobflg", 0));
        start(RGPDActivity.class, null);
        // Requests made while the hub loaded are cleared, so only reloads caused by the broadcast
        // are counted.
        backend.requests.clear();
        app.sendOrderedBroadcast(new Intent("com.peltevo.carpootaxil.driver.ACTION_STATE_PUSHED").putExtra("state", 2), null);
        until(this, () -> backend.lastRequest("getNewOrderList") != null);
        // Exactly one reload must follow the push, not one per receiver or retry.
        assertEquals(1, backend.requests("getNewOrderList").size());
    }

    @Test
    public void hub_keepsScreenOnAndAsksBeforeExit() {
        loggedIn(backend.addDriver("13800000001", "abc123").set("jobflg", 0));
        RGPDActivity hub = start(RGPDActivity.class, new Intent(app, RGPDActivity.class).putExtra("ext_theme", "main_dark"));
        assertTrue((hub.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // A first back press only shows the toast and leaves the hub open.
        hub.onBackPressed();
        assertEquals(app.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(hub.isFinishing());
    }
}
