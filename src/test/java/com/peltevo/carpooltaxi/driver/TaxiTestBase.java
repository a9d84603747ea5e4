package com.peltevo.carpooltaxi.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiOrderList;
import com.peltevo.carpooltaxi.driver.service.LocUploadService;

import net.calronix.lazy.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import backend.Driver;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ComponentController;
import org.robolectric.android.controller.ServiceController;

/** A logged-in taxi driver who is online, with helpers to move the driver and slide buttons. */
public abstract class TaxiTestBase extends AppTestBase {
    static final double S_LAT = 39.9000, S_LNG = 116.4000, E_LAT = 39.9300, E_LNG = 116.4000;

    protected Driver driver;
    private final List<ComponentController<?, ?>> opened = new ArrayList<>();

    /** Starts a screen as the app does; it is closed after the test, so its polling stops. */
    protected <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        idle(1500);
        return screen;
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return screen(type, intent).get();
    }

    /** Runs the location service as the app's start does. */
    protected void startLocationService() {
        opened.add(Robolectric.buildService(LocUploadService.class).create().startCommand(0, 1));
    }

    @After
    public void closeScreens() {
        for (ComponentController<?, ?> c : opened) {
            try {
                if (c instanceof ActivityController) ((ActivityController<?>) c).pause().stop().destroy();
                else ((ServiceController<?>) c).destroy();
            } catch (RuntimeException e) {
                // already closed by the app
            }
        }
    }

    protected Driver onlineDriver() {
        driver = backend.addDriver("13900000010", "pw").set("name", "王师傅").set("carnum", "京B12345").set("start_work", 1);
        loggedIn(driver);
        // what TaxiMainActivity keeps once the driver is online
        AppUtils.getApp().putValue("IS_START_LOCATION", true);
        AppUtils.getApp().putValue("IS_NEWBIE_TASK_COMPLETE", true);
        return driver;
    }

    /** A new order (status 1) from the pick-up S to the drop-off E. */
    protected JsonObject newOrder(int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("phone", "13812345678");
        o.addProperty("start_addr", "东单路口");
        o.addProperty("start_addr_name", "东单路口");
        o.addProperty("start_addr_lat", S_LAT);
        o.addProperty("start_addr_lng", S_LNG);
        o.addProperty("end_addr", "安定门");
        o.addProperty("end_addr_name", "安定门");
        o.addProperty("end_addr_lat", E_LAT);
        o.addProperty("end_addr_lng", E_LNG);
        return backend.taxi.add(o);
    }

    /** An order this driver has taken (status 2). */
    protected JsonObject takenOrder(int id) {
        newOrder(id);
        return backend.taxi.take(id, driver);
    }

    /** The order as the app holds it, after the given status and trip figures. */
    protected CityTaxiOrderList.CityTaxiOrder bean(int id) {
        return new Gson().fromJson(backend.taxi.order(id), CityTaxiOrderList.CityTaxiOrder.class);
    }

    protected void moveTo(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setSpeed(10);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        idle(300);
    }

    /** Drags a SlideButton from its left end to its right end. */
    protected static void slide(View button) {
        long t = SystemClock.uptimeMillis();
        float y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, button.getWidth(), y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, button.getWidth(), y, 0));
    }
}
