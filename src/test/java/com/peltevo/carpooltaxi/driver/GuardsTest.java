/*
 * Tests the guards around the driver app. These cover the launch permission dialogs, the
 * background-run guide, the main screen's battery and GPS prompts, the order-socket reconnect
 * screen and the network-loss screen. Device state is set through Robolectric shadows before a
 * screen starts: permissions, manufacturer, power, location and connectivity. Dialog buttons are
 * then tapped by their text, and the next started intent is read. The main-screen controller field
 * and WsUtil's static connection state can outlive a test, so the @After method tears both down
 * whichever test ran.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.dialogTexts;
import static com.peltevo.carpooltaxi.driver.Views.field;
import static com.peltevo.carpooltaxi.driver.Views.tap;
import static com.peltevo.carpooltaxi.driver.Views.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordazo.websocket.WsUtil;
import com.peltevo.carpooltaxi.driver.activity.LoginActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.permission.RunPermissionActivity;
import com.peltevo.carpooltaxi.driver.service.LocUploadService;

import java.net.InetAddress;
import java.net.ServerSocket;

import backend.Driver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Area P: the launch permission gate, the background-run guide, in-app prompts and the connection screens. */
public class GuardsTest extends AppTestBase {
    /**
     * Only the main-screen test assigns this; it stays null elsewhere, which the teardown checks.
     */
    private ActivityController<TaxiMainActivity> main;

    @After
    public void closeSocket() {
        // The main screen is taken through the rest of its lifecycle before WsUtil.destroy()
        // clears the static socket state shared with the next test.
        if (main != null) main.pause().stop().destroy();
        WsUtil.destroy();
    }

    private Driver driver() {
        // The driver is logged in so every screen under test runs as this signed-in driver.
        Driver d = backend.addDriver("13800000001", "pw");
        loggedIn(d);
        return d;
    }

    private void ignoreBatteryOptimizations() {
        // Marks the app as exempt from battery optimization; both the guide and the main screen
        // skip their exemption request when this holds.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    @Test
    public void permissionRefusedForGoodOpensTheAppSettings() {
        // The camera is denied with no rationale set, so the refusal counts as permanent and the
        // dialog offers the settings page instead of asking again.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        start(LaunchActivity.class, null);
        tap("我知道了");
        // The second text in the dialog holds its message; the first is taken by the title.
        assertTrue(dialogTexts().toString(), dialogTexts().get(1).contains("以下权限您设置了不再询问"));
        tap("去设置");
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent opens this app's own details page through a package: Uri.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void permissionRefusedOnceIsAskedAgainUntilGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // With the rationale flag on, the refusal counts as a single one, so the dialog lists the
        // permission and offers to grant it again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        LaunchActivity launch = start(LaunchActivity.class, null);
        tap("我知道了");
        assertTrue(dialogTexts().toString(), dialogTexts().get(1).contains("为保证APP正常运行请授予以下权限:\n拍照权限"));
        // The permission is granted before the grant tap, so the repeated request succeeds and the
        // launch screen moves on to login.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap("授权");
        until(this, () -> shadowOf(launch).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(launch));
    }

    /** The guide as the main screen's drawer item routes to it. */
    private RunPermissionActivity guide() {
        // The route is navigated from the app context as the drawer does. The intent this records
        // is then used to build the guide.
        ARouter.getInstance().build("/app/RunPermission").navigation(app);
        idle(300);
        return start(RunPermissionActivity.class, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void huaweiGuideShowsItsStepsAsksForBatteryAndOpensTheStartupManager() {
        // The manufacturer is set before the guide starts, because the guide chooses its step list
        // and the settings component it opens from that value.
        ShadowBuild.setManufacturer("HUAWEI");
        RunPermissionActivity guide = guide();
        // Without the exemption, the guide asks for it as soon as it opens.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(guide).getNextStartedActivity().getAction());
        assertTrue(texts(guide.findViewById(R.id.mRecyclerView)).contains("应用权限管理"));
        guide.findViewById(R.id.tv_permission_background).performClick();
        assertTrue(dialogTexts().contains("请关闭自动管理，必须改成「手动管理」，允许自启动和后台活动，否则会影响加单！"));
        tap("去设置");
        assertEquals("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity",
                shadowOf(guide).getNextStartedActivity().getComponent().flattenToShortString());
    }

    @Test
    public void exemptBatteryShowsEnabledAndAnUnknownPhoneIsToldToSetItUp() {
        ignoreBatteryOptimizations();
        RunPermissionActivity guide = guide();
        // With the exemption, nothing is started on open, and the battery row shows as enabled and
        // starts nothing when tapped.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        assertEquals("已开启", ((android.widget.TextView) guide.findViewById(R.id.tv_permission_battery)).getText().toString());
        guide.findViewById(R.id.tv_permission_battery).performClick();
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        guide.findViewById(R.id.tv_permission_background).performClick();
        // The default manufacturer has no known background setting, so only a toast appears.
        assertEquals("未知机型,请手动设置", ShadowToast.getTextOfLatestToast());
    }

    /** The next settings page the main screen opened, passing the screens it opened meanwhile. */
    private String nextSettings() {
        // Drains the started intents and skips those with no action, such as explicit screen
        // starts. It returns the first action found, or null once the queue is empty.
        for (Intent i; (i = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            if (i.getAction() != null) return i.getAction();
        }
        return null;
    }

    @Test
    public void mainScreenAsksForBatteryExemptionThenGps() {
        driver().set("uploadCarPhotoAuditTime", "2024-01-01 00:00:00");
        main = Robolectric.buildActivity(TaxiMainActivity.class, new Intent(app, TaxiMainActivity.class)).setup();
        // Waits until the main screen has asked for the profile. The pause and resume then rerun
        // the resume checks with the profile loaded.
        until(this, () -> backend.lastRequest("getmyinfo") != null);
        idle(300);
        main.pause().resume();
        idle(300);
        // Battery exemption is asked for first. Only after it is granted and GPS is turned off
        // does the next resume ask for the location settings.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, nextSettings());
        ignoreBatteryOptimizations();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main.pause().resume();
        idle(300);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextSettings());
    }

    @Test
    public void reconnectingFromTheFailedScreenReachesTheOrderSocket() throws Exception {
        driver();
        // Resolves the API host so the listener below can bind to the same address the socket
        // uses.
        String host = InetAddress.getByName("api.driver.example").getHostAddress();
        int gone;
        // Port 0 takes any free port. Closing the listener at the end of the block leaves a port
        // with nothing behind it, so the first socket cannot connect.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(host))) {
            gone = s.getLocalPort();
        }
        // the socket opened to a server that has gone; the newest getmyinfo answered the stand-in's socket
        WsUtil.initWebSocket(host, String.valueOf(gone));
        WsUtil.ipaddress = host;
        WsUtil.port = String.valueOf(backend.wsPort());
        idle(500);
        Intent failed = new Intent(app, WsConnectionFailedActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WsConnectionFailedActivity screen = start(WsConnectionFailedActivity.class, failed);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("接单连接失败"));
        field(screen, "重新连接").performClick();
        // Reconnection counts as done once the backend lists a client under the driver's phone
        // number.
        until(this, () -> backend.wsClients().containsValue("13800000001"));
        assertTrue(screen.isFinishing());
        assertTrue(WsUtil.isConnect());

        // A second failed screen, opened while connected, only reports success with a toast.
        WsConnectionFailedActivity again = start(WsConnectionFailedActivity.class, failed);
        field(again, "重新连接").performClick();
        assertEquals("连接成功，可以开始接单了", ShadowToast.getTextOfLatestToast());
    }

    private void network(boolean connected) {
        // Builds wifi info as connected or disconnected and broadcasts the connectivity change.
        // The idle lets receivers handle it.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(300);
    }

    @Test
    public void lostNetworkBlocksUntilItReturns() {
        driver();
        // The location upload service is created so the connectivity broadcast has a receiver;
        // losing the network then starts the disconnected screen from the app context.
        Robolectric.buildService(LocUploadService.class).create();
        network(false);
        NetworkDisconnectedActivity screen = start(NetworkDisconnectedActivity.class, shadowOf(app).getNextStartedActivity());
        assertTrue(texts(screen.getWindow().getDecorView()).contains("未连接网络，请检查网络设置"));
        // onKeyDown returns true for back, so the key is consumed and the screen cannot be left
        // that way.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        field(screen, "去设置").performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(screen.isFinishing());
        // Restoring the network finishes the screen with no user action.
        network(true);
        assertTrue(screen.isFinishing());
    }
}
