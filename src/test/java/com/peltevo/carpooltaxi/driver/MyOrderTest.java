/*
 * Robolectric tests for a carpool driver's own orders on a 360×800dp screen. They cover confirming
 * the route by sliding the bottom button, refused or redirected confirmations, order and menu
 * actions, the budan line tabs, navigation distances, and delivering the last passenger. Each test
 * seeds the backend with a driver and orders through order and places the device with gps. It
 * opens a screen with open, then slides or clicks, waits with until, and checks both the requests
 * the backend received and the texts on screen.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.ModifyAddrActivity;
import com.peltevo.carpooltaxi.driver.activity.MyOrderActivity;
import com.peltevo.carpooltaxi.driver.activity.MyOrderNavigateActivity;
import com.peltevo.carpooltaxi.driver.activity.OrderDateBillCheckActivity;
import com.peltevo.carpooltaxi.driver.activity.TravelFinishActivity;
import com.peltevo.carpooltaxi.driver.frag.NewRGPDCancelRequestDlgFrag;
import com.peltevo.carpooltaxi.driver.util.SPUtil;

import java.util.List;

import backend.Driver;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The carpool driver's own orders, the route and its navigation, the trip's end. */
@Config(qualifiers = "w360dp-h800dp")
public class MyOrderTest extends AppTestBase {

    /** A carpool driver at (30.29, 120.10) with two passengers waiting north of it. */
    private Driver driverWithTwoPickups() {
        // The driver and both pickups share longitude 120.10, so distances depend on latitude
        // alone. 7002 at 30.30 is 0.01° from 30.29, about 1.11 km at roughly 111 km per degree.
        // That makes 城东站 the nearest pickup, ahead of 城北站 at 30.32.
        Driver d = backend.addDriver("13800000013", "pw").set("jobflg", 0).set("name", "李师傅");
        d.loc = new JsonObject();
        d.loc.addProperty("lat", 30.29);
        d.loc.addProperty("lng", 120.10);
        loggedIn(d);
        order(d, "7001", 3, "城北站", 30.32);
        order(d, "7002", 3, "城东站", 30.30);
        gps(30.29);
        return d;
    }

    /**
     * Every order ends at the airport (30.50, 120.30) with one passenger, phone "1391234" plus the
     * id, and a gotime of now in seconds. The returned object is what the backend holds; the
     * fallback test changes its status after adding it and expects the screen to follow.
     */
    private JsonObject order(Driver d, String id, int status, String saddrname, double slat) {
        JsonObject o = new JsonObject();
        o.addProperty("orderid", id);
        o.addProperty("driverid", d.id);
        o.addProperty("status", status);
        o.addProperty("saddrname", saddrname);
        o.addProperty("slat", slat);
        o.addProperty("slng", 120.10);
        o.addProperty("eaddrname", "机场");
        o.addProperty("elat", 30.50);
        o.addProperty("elng", 120.30);
        o.addProperty("pnum", 1);
        o.addProperty("phone", "1391234" + id);
        o.addProperty("gotime", System.currentTimeMillis() / 1000);
        backend.addOrder(o);
        return o;
    }

    private void gps(double lat) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(120.10);
        // The fix carries both the wall-clock and the elapsed-realtime stamp, the two clocks a
        // Location uses for its time.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    private <T extends Activity> T open(Class<T> type) {
        // Every screen opens with the "ext_theme" extra set to "main_dark".
        return start(type, new Intent(app, type).putExtra("ext_theme", "main_dark"));
    }

    /** Drags the slide button, once it is shown, from its left end to its right end; then waits for act's request. */
    private void slide(Activity a, String act) {
        // Counting earlier requests makes the final wait need a new one; a null act skips that
        // wait.
        int sent = act == null ? 0 : backend.requests(act).size();
        View b = a.findViewById(R.id.btn_bottom);
        // Before layout the button is 0×0, and 0 > 0 fails, so this waits until it is laid out as
        // a bar wider than tall.
        until(this, () -> b.isShown() && b.getWidth() > b.getHeight());
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp: down at (5,5), a move past the right end, then up
        // there.
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, b.getWidth() + 5, 5, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, b.getWidth() + 5, 5, 0));
        until(this, () -> act == null || backend.requests(act).size() > sent);
    }

    private static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Waits until the screen shows each text (a trailing "…" matches a start), then asserts it. */
    private void assertShows(Activity a, String... wanted) {
        // For example, "距上车点1.11公里，约2分钟…" matches any text starting with "距上车点1.11公里，约2分钟", while
        // a wanted text without "…" must match exactly.
        java.util.function.BooleanSupplier shown = () -> java.util.Arrays.stream(wanted).allMatch(w -> screen(a).stream()
                .anyMatch(s -> w.endsWith("…") ? s.startsWith(w.substring(0, w.length() - 1)) : s.equals(w)));
        until(this, shown);
        assertTrue(screen(a).toString(), shown.getAsBoolean());
    }

    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmingTheRoute_sendsSureRouteAndShowsTheWayToTheNearestPickup() {
        driverWithTwoPickups();
        MyOrderActivity a = open(MyOrderActivity.class);
        assertShows(a, "请确认行程，并发车");

        slide(a, "sureRoute");
        // The route the screen confirmed is sent as navigateid "1".
        assertEquals("1", backend.lastRequest("sureRoute").get("navigateid"));
        assertShows(a, "城东站", "接乘客", "距上车点1.11公里，约2分钟…");
    }

    @Test
    public void aRouteChangedBeforeTheConfirmation_isRefused() {
        Driver d = driverWithTwoPickups();
        MyOrderActivity a = open(MyOrderActivity.class);
        assertShows(a, "请确认行程，并发车");
        // This order is added after the screen loaded its route, so the confirmation carries an
        // outdated route and is refused with a toast.
        order(d, "7003", 3, "城西站", 30.31);

        slide(a, "sureRoute");
        until(this, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("路线已更新，请重新确认", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endingTheDispatch_sendsTheBottomButtonActionAndConfirmsTheRoute() {
        Driver d = driverWithTwoPickups();
        // With a dispatch open, the slide sends the bottom button's "endpd" action instead of
        // sureRoute, and the route is still shown afterwards.
        backend.my.openDispatch(d, "结束派单");
        MyOrderActivity a = open(MyOrderActivity.class);
        assertShows(a, "请确认行程，并发车");

        slide(a, "myorderBottomBtClick");
        assertEquals("endpd", backend.lastRequest("myorderBottomBtClick").get("bottomtype"));
        assertNull(backend.lastRequest("sureRoute"));
        assertShows(a, "城东站", "接乘客");
    }

    @Test
    public void menuAndOrderActions_giveOutAllCancelAndModifyAddress() {
        driverWithTwoPickups();
        MyOrderActivity a = open(MyOrderActivity.class);
        assertShows(a, "请确认行程，并发车");

        a.findViewById(R.id.iv_bottom_order_expand).performClick();
        a.findViewById(R.id.btn_order_info_cancel).performClick();
        confirmDialog();
        until(this, () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent cancel = shadowOf(a).getNextStartedActivity();
        // Cancelling starts an activity whose "frag" extra names the cancel-request dialog
        // fragment.
        assertEquals(NewRGPDCancelRequestDlgFrag.class.getName(), cancel.getStringExtra("frag"));

        a.findViewById(R.id.tv_menu_order_list).performClick();
        idle(500);
        List<String> row = texts(a.findViewById(R.id.layout_order_list));
        row.remove(2); // the planned pick-up time
        // The row shows only the order's airport destination, the nearest pickup and an unknown
        // fare of 0元.
        assertEquals("only working buttons", "[订单, 机场, 城东站, 未知 0元]", row.toString());
        a.findViewById(R.id.iv_expand).performClick();
        idle(500);
        a.findViewById(R.id.btn_modify_addr).performClick();
        confirmDialog();
        assertEquals(ModifyAddrActivity.class.getName(), nextStarted(a));

        a.findViewById(R.id.tv_menu_expand).performClick();
        a.findViewById(R.id.tv_menu_giveout_all).performClick();
        confirmDialog();
        until(this, () -> ShadowToast.getTextOfLatestToast() != null);
        // Giving out all orders reports the count moved: both seeded pickups, so 2.
        assertEquals("已转出2个订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void budan_showsTheLineTabsAndTheChosenLinesOrders() {
        Driver d = driverWithTwoPickups();
        backend.addLine("11", "1", "乐亭", "乐亭汽车站", "唐山", "唐山火车站");
        backend.addLine("12", "1", "北京", "北京南站", "天津", "天津站");
        // Status-1 orders tagged with a lineid appear under that line's tab, labelled start
        // station->end station; the first line's tab is selected on opening.
        order(d, "7101", 1, "乐亭汽车站", 39.42).addProperty("lineid", "11");
        order(d, "7201", 1, "北京南站", 39.86).addProperty("lineid", "12");
        MyOrderActivity a = open(MyOrderActivity.class);

        a.findViewById(R.id.tv_menu_budan).performClick();
        View list = a.findViewById(R.id.order_list_budan);
        until(this, () -> texts(list).contains("乐亭汽车站"));
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("乐亭汽车站->唐山火车站", "北京南站->天津站", "乐亭汽车站")));
        Views.clickText(list, "北京南站->天津站");
        until(this, () -> texts(list).contains("北京南站"));
        assertTrue(texts(list).toString(), texts(list).contains("北京南站") && !texts(list).contains("乐亭汽车站"));
    }

    @Test
    public void budan_aChosenLineLeftWithoutOrdersFallsBackToTheFirstLine() {
        Driver d = driverWithTwoPickups();
        backend.addLine("11", "1", "乐亭", "乐亭汽车站", "唐山", "唐山火车站");
        backend.addLine("12", "1", "北京", "北京南站", "天津", "天津站");
        order(d, "7101", 1, "乐亭汽车站", 39.42).addProperty("lineid", "11");
        JsonObject taken = order(d, "7201", 1, "北京南站", 39.86);
        taken.addProperty("lineid", "12");
        MyOrderActivity a = open(MyOrderActivity.class);

        a.findViewById(R.id.tv_menu_budan).performClick();
        View list = a.findViewById(R.id.order_list_budan);
        until(this, () -> texts(list).contains("乐亭汽车站"));
        Views.clickText(list, "北京南站->天津站");
        until(this, () -> texts(list).contains("北京南站"));
        taken.addProperty("status", 5);
        a.findViewById(R.id.tv_menu_budan).performClick();
        until(this, () -> !texts(list).contains("北京南站->天津站"));
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("乐亭汽车站->唐山火车站", "乐亭汽车站")));
    }

    @Test
    public void navigation_followsTheDriverTowardsThePickup() {
        driverWithTwoPickups();
        // The navigation screen reads its starting position from these saved values.
        SPUtil.getInstant(app).save("locLat", 30.29);
        SPUtil.getInstant(app).save("locLng", 120.10);
        MyOrderNavigateActivity a = open(MyOrderNavigateActivity.class);
        assertShows(a, "城东站");

        slide(a, "sureRoute");
        assertShows(a, "剩余1.11", "城东站");
        // Moving to 30.295 leaves 0.005° to 城东站, about 0.555 km, shown as "剩余0.56".
        gps(30.295);
        assertShows(a, "剩余0.56", "约1");
    }

    @Test
    public void deliveringTheLastPassenger_endsTheTripWithTodaysCount() {
        Driver d = backend.addDriver("13800000013", "pw").set("jobflg", 0).set("name", "李师傅");
        loggedIn(d);
        // A single status-4 order skips the pickup, so after confirming, the screen goes straight
        // to the airport drop-off, "送乘客".
        order(d, "7001", 4, "城北站", 30.32);
        gps(30.40);
        MyOrderActivity a = open(MyOrderActivity.class);
        assertShows(a, "请确认行程，并发车");
        slide(a, "sureRoute");
        assertShows(a, "机场", "送乘客");
        // The drop-off slide is awaited through the bill screen it starts, not through a request.
        slide(a, null);

        until(this, () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent bill = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDateBillCheckActivity.class.getName(), bill.getComponent().getClassName());
        // Returning the bill intent's own extras with RESULT_OK is what leads to passengerArrived
        // for 7001 and then to the trip-finish screen.
        shadowOf(a).receiveResult(bill, Activity.RESULT_OK, new Intent().putExtras(bill));
        until(this, () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("7001", backend.lastRequest("passengerArrived").get("orderid"));
        Intent finish = shadowOf(a).getNextStartedActivity();
        assertEquals(TravelFinishActivity.class.getName(), finish.getComponent().getClassName());

        TravelFinishActivity f = start(TravelFinishActivity.class, finish);
        assertShows(f, "李师傅，辛苦了", "今日已完成1单");
    }
}
