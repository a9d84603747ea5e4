/*
 * Runs the app's background services directly through Robolectric service controllers. It feeds
 * them the intents the app asked the system to start, or the alarm it scheduled. It then checks
 * what reaches the backend, the notifications, the broadcasts, the local database and the speech
 * engine. run() creates and starts a service and records it so stopServices destroys it after the
 * test. speakQueued takes queued starts off the list and hands the TtsService ones to one
 * controller kept in tts. started() only scans the starts, so it leaves them in place. Driver,
 * order, position and screen setup come from TaxiTestBase helpers.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMyDoingActivity;
import com.peltevo.carpooltaxi.driver.bean.MsgBean;
import com.peltevo.carpooltaxi.driver.db.CityTaxiDistance;
import com.peltevo.carpooltaxi.driver.db.CityTaxiOrderLoc;
import com.peltevo.carpooltaxi.driver.keeplive.CloseKeepLiveServiceReceiver;
import com.peltevo.carpooltaxi.driver.keeplive.LocationChangBroadcastReceiver;
import com.peltevo.carpooltaxi.driver.keeplive.LocationHelperService;
import com.peltevo.carpooltaxi.driver.keeplive.LocationService;
import com.peltevo.carpooltaxi.driver.service.LocUploadService;
import com.peltevo.carpooltaxi.driver.service.PollingService;
import com.peltevo.carpooltaxi.driver.service.TtsService;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.peltevo.carpooltaxi.driver.util.TtsUtil;

import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.ForegroundNotificationUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Driver;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Q: the background services the app's start runs — polling, location upload, keep-alive, speech, local data. */
public class BackgroundServicesTest extends TaxiTestBase {
    /**
     * Holds the controllers from run() and the helper added by hand. Each one is destroyed after
     * the test.
     */
    private final List<ServiceController<?>> running = new ArrayList<>();
    /**
     * Null until speakQueued meets the first TtsService start; after that every start goes to this
     * instance.
     */
    private ServiceController<TtsService> tts;

    @After
    public void stopServices() {
        for (ServiceController<?> s : running) s.destroy();
    }

    /** Runs the service for intent as the system does for a start. */
    private <T extends Service> ServiceController<T> run(Class<T> type, Intent intent) {
        // The start id counts up within a test, so the first run gets 1 and the second gets 2, as
        // successive system starts would.
        ServiceController<T> s = Robolectric.buildService(type, intent).create().startCommand(0, running.size() + 1);
        running.add(s);
        return s;
    }

    /** Hands every start of TtsService so far to its one running instance. */
    private void speakQueued() {
        // getNextStartedService removes each intent as it is read, so every start is handed over
        // once. Starts of other services are read and skipped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (!TtsService.class.getName().equals(i.getComponent().getClassName())) continue;
            if (tts == null) tts = run(TtsService.class, i);
            else tts.withIntent(i).startCommand(0, 1);
        }
    }

    /**
     * Builds an order as the backend returns it, with two passengers and isplayout set to 1.
     */
    private static JsonObject order(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("orderid", id);
        o.addProperty("saddr", "东单");
        o.addProperty("eaddr", "安定门");
        o.addProperty("pnum", 2);
        o.addProperty("isplayout", 1);
        return o;
    }

    /** The last start of a service of type that the app asked for. */
    private Intent started(Class<?> type) {
        Intent last = null;
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            // The loop keeps overwriting so the latest matching start wins. Intents without a
            // component are skipped.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) last = i;
        }
        return last;
    }

    /** Runs the location upload that the app's start asks for. */
    private void startedLocationUpload() {
        // The launch screen is what requests the upload service. Its own intent is then reused to
        // run it.
        start(LaunchActivity.class, null);
        run(LocUploadService.class, started(LocUploadService.class));
    }

    @Test
    public void location_fixIsUploaded_thenLocationOffNotifiesOffline() {
        onlineDriver();
        startedLocationUpload();
        moveTo(S_LAT, S_LNG);
        until(this, () -> backend.lastRequest("uploadDriverLoc") != null);
        // The upload names this driver, and the backend stores the reported latitude.
        assertEquals(String.valueOf(driver.id), backend.lastRequest("uploadDriverLoc").get("driverid"));
        assertEquals(String.valueOf(S_LAT), driver.loc.get("lat").getAsString());
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the service posts notification 1011. Its content intent opens
        // TaxiMainActivity.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        until(this, () -> shadowOf(nm).getNotification(1011) != null);
        Notification n = shadowOf(nm).getNotification(1011);
        assertEquals(app.getString(R.string.taxi_notification_offline), shadowOf(n).getContentText());
        assertEquals(TaxiMainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void location_offDuty_keepsPositionWithoutUpload() {
        onlineDriver();
        // The flag is cleared before the service starts, so the fix is saved locally in SPUtil but
        // never sent.
        AppUtils.getApp().putValue("IS_START_LOCATION", false);
        startedLocationUpload();
        moveTo(S_LAT, S_LNG);
        idle(500);
        assertEquals(S_LAT, (double) SPUtil.getInstant(app).get("locLat", 0d), 1e-9);
        assertNull(backend.lastRequest("uploadDriverLoc"));
    }

    /** A fix at the given time and speed (m/s), 5 s after the last one, as the location provider reports it. */
    private void fix(double lat, long time, float speed) {
        // The main looper's clock moves 5 s before each fix, so looper time keeps pace with the
        // fix times spaced 5000 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(S_LNG);
        l.setSpeed(speed);
        l.setTime(time);
        // Stamping the fix with the current elapsed time makes it a fresh reading.
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle(300);
    }

    @Test
    public void slowDriving_secondsKeptPerOrderReachTheTripsEnd() {
        onlineDriver();
        takenOrder(7201);
        startLocationService();
        moveTo(S_LAT, S_LNG);
        TaxiMyDoingActivity doing = open(TaxiMyDoingActivity.class, new Intent(app, TaxiMyDoingActivity.class));
        View button = doing.findViewById(R.id.btn_bottom);
        // Two slides of the bottom button move the order on before the fixes arrive. The third
        // slide, below, ends the trip.
        slide(button);
        idle(1000);
        slide(button);
        idle(1000);
        long t0 = System.currentTimeMillis();
        // Three fixes at 1 m/s arrive at t0, t0+5000 and t0+10000, then one at 10 m/s at t0+15000.
        // After these, the database holds 15 s of slow time for order 7201.
        for (int i = 0; i < 3; i++) fix(S_LAT + 0.0001 * i, t0 + 5000 * i, 1);
        fix(S_LAT + 0.001, t0 + 15000, 10);
        assertEquals(15, CityTaxiDistance.getByOrderId(app, 7201).slowSpeedTime, 0.01);
        slide(button);
        until(this, () -> "5".equals(backend.lastRequest("cityTaxiUpdateOrderStatus").get("status")));
        // The status-5 upload carries slowSpeedTime 15 and a separate slowSpeedTimeNew of 10.
        assertEquals("15", backend.lastRequest("cityTaxiUpdateOrderStatus").get("slowSpeedTime"));
        assertEquals("10", backend.lastRequest("cityTaxiUpdateOrderStatus").get("slowSpeedTimeNew"));
        // Location rows are written after the trip ends, so this waits until two exist for the
        // order.
        until(this, () -> CityTaxiOrderLoc.getItemsByOrderId(app, 7201).size() == 2);
        assertEquals(2, CityTaxiOrderLoc.getItemsByOrderId(app, 7201).size());
    }

    /** Lets bindService by action reach service, as the system binds it. */
    private void bindable(Service service, String action) {
        // Makes the action explicit, then registers the binder from service.onBind. A bindService
        // with that action then connects to this very instance.
        Intent i = ForegroundNotificationUtil.getExplicitIntent(app, new Intent(action));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, i.getComponent(), service.onBind(i));
    }

    @Test
    public void keepAlive_pairBindsAndBroadcastsFixes_untilClosed() {
        loggedIn(backend.addDriver("13800000001", "abc123"));
        start(LaunchActivity.class, null);
        // Both services are created and made bindable before startCommand, so the binds that the
        // start makes between them connect.
        ServiceController<LocationService> location = Robolectric.buildService(LocationService.class, started(LocationService.class)).create();
        bindable(location.get(), "com.peltevo.carpooltaxi.driver.keeplive.LocationService");
        ServiceController<LocationHelperService> helper = Robolectric.buildService(LocationHelperService.class).create();
        running.add(helper);
        bindable(helper.get(), "com.peltevo.carpooltaxi.driver.keeplive.LocationHelperService");
        location.startCommand(0, 1);
        idle(300);
        // Both services post foreground notification 17, and the helper then takes its own out of
        // the foreground.
        assertEquals(17, shadowOf(location.get()).getLastForegroundNotificationId());
        assertEquals(17, shadowOf(helper.get()).getLastForegroundNotificationId());
        assertTrue(shadowOf(helper.get()).isForegroundStopped());
        moveTo(S_LAT, S_LNG);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The newest broadcast carries the fix as an AMapLocation under RECEIVER_DATA.
        AMapLocation fix = sent.get(sent.size() - 1).getParcelableExtra(LocationChangBroadcastReceiver.RECEIVER_DATA);
        assertEquals(S_LAT, fix.getLatitude(), 1e-9);
        List<Intent> starts = shadowOf(app).getAllStartedServices();
        Intent restart = starts.get(starts.size() - 1);
        // The latest start names LocUploadService by action and package.
        assertEquals("com.peltevo.carpooltaxi.driver.service.LocUploadService", restart.getAction());
        assertEquals(app.getPackageName(), restart.getPackage());
        // The close broadcast takes the location service out of the foreground and unregisters the
        // fix receiver.
        app.sendBroadcast(CloseKeepLiveServiceReceiver.getCloseBrodecastIntent());
        idle(300);
        assertTrue(shadowOf(location.get()).isForegroundStopped());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(LocationChangBroadcastReceiver.RECEIVER_ACTION)));
    }

    @Test
    public void tts_speaksUnreadMessagesAndMarksThemRead_pauseHoldsSpeech() {
        Driver d = backend.addDriver("13800000001", "abc123");
        loggedIn(d);
        ArrayList<MsgBean.MsgItemBean> items = new ArrayList<>();
        // Message 7301 is unread and 7302 is already read. Both go to the backend and, as the same
        // JSON, to the app's speech list.
        for (String[] m : new String[][] {{"7301", "0"}, {"7302", "1"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("msgid", m[0]);
            o.addProperty("content", "明早高峰请提前出车");
            o.addProperty("isplayout", 1);
            o.addProperty("hasread", Integer.parseInt(m[1]));
            d.messages.add(o);
            items.add(new Gson().fromJson(o, MsgBean.MsgItemBean.class));
        }
        ((App) app).addTtsList(app, items);
        speakQueued();
        assertTrue(TtsUtil.getInstance().isSpeaking());
        ((App) app).pauseTts(app);
        speakQueued();
        assertFalse(TtsUtil.getInstance().isSpeaking());
        ((App) app).resumeTts(app);
        speakQueued();
        assertTrue(TtsUtil.getInstance().isSpeaking());
        until(this, () -> backend.lastRequest("setMsgRead") != null);
        idle(500);
        // Only 7301 is marked read, and only once.
        assertEquals("7301", backend.lastRequest("setMsgRead").get("msgid"));
        assertEquals(1, backend.requests("setMsgRead").size());
        assertEquals(1, d.unread());
    }

    @Test
    public void polling_speaksPendingOrderOnceAndConfirmsPull() {
        loggedIn(backend.addDriver("13800000001", "abc123"));
        backend.addOrder(order("7101"));
        start(LaunchActivity.class, null);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Launch schedules polling every 10000 ms. The alarm's saved intent is used for both polls
        // below.
        assertEquals(10000, alarm.interval);
        Intent poll = shadowOf(alarm.operation).getSavedIntent();
        run(PollingService.class, poll);
        until(this, () -> backend.lastRequest("confirmPull") != null);
        assertEquals("7101", backend.lastRequest("confirmPull").get("orderid"));
        // Speaking the pulled order leads to a confirmTTS for it.
        speakQueued();
        until(this, () -> backend.lastRequest("confirmTTS") != null);
        assertEquals("7101", backend.lastRequest("confirmTTS").get("orderid"));
        // The second poll pulls again. The idle gives any late request time to arrive, and the
        // order must still have been confirmed only once.
        run(PollingService.class, poll);
        until(this, () -> backend.requests("pullGetOrderList").size() == 2);
        idle(500);
        assertEquals(1, backend.requests("confirmPull").size());
    }
}
