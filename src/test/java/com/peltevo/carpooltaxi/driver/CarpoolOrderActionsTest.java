/*
 * Exercises the per-order actions on the driver's in-car list RGPDMyDoingActivity. These cover
 * arriving and pickup, setting the trip time, calling, giving out, navigating, editing the note
 * and completing a phone order. Location reaches the app through the shadow LocationManager.
 * Address pickers are answered by feeding a result back with receiveResult. After each action the
 * test checks the request the backend received, the toast and the changed order object.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.GiveoutOrderActivity;

import backend.Driver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The per-order actions of BasePayOrderListFrag / BaseOrderFragment, on the driver's in-car list. */
public class CarpoolOrderActionsTest extends CarpoolTestBase {

    private Activity myOrders() {
        return start(RGPDMyDoingActivity.class, new Intent(app, RGPDMyDoingActivity.class));
    }

    /** A network fix where the platform location service (AMap's stand-in source) reports it. */
    private void locate(double lat, double lng) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The fix is pushed to registered listeners. The 300 ms idle lets them handle it before
        // the test reads any button.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle(300);
    }

    @Test
    public void arrivingAtPickup_thenTakingThePassenger_updatesTheOrder() {
        Driver d = carpoolDriver();
        JsonObject o = order("5003", 3, d);
        Activity a = myOrders();
        locate(39.43, 118.91);
        // Once a fix is known, the bottom button offers arrival at the pickup point.
        assertEquals("到达上车点", ((TextView) a.findViewById(R.id.btn_bottom)).getText().toString());
        a.findViewById(R.id.btn_bottom).performClick();
        idle(1500);
        // The location goes out as latitude,longitude with six decimals. 39.43 and 118.91 become
        // "39.430000,118.910000".
        assertEquals("39.430000,118.910000", backend.lastRequest("arrivePassengerSaddr").get("loc"));
        assertTrue(o.has("gettime"));

        // After arrival the backend order has gettime. The same button then relabels to take the
        // passenger, and that click moves the order to status 4.
        assertEquals("确认接到乘客", ((TextView) a.findViewById(R.id.btn_bottom)).getText().toString());
        a.findViewById(R.id.btn_bottom).performClick();
        idle(1500);
        assertEquals("乘客已上车", ShadowToast.getTextOfLatestToast());
        assertEquals(4, o.get("status").getAsInt());
    }

    @Test
    public void settingTheTrip_sendsThePickedTime() {
        Driver d = carpoolDriver();
        JsonObject o = order("5003", 3, d);
        Activity a = myOrders();
        a.findViewById(R.id.tv_input_xc).performClick();
        idle(1500);
        ListView times = dialog().findViewById(R.id.oi_complete_listview);
        // This picks row 1 of the two time slots. The sent tname must equal xcstime and xcetime
        // joined by "-", as the backend writes both into the order.
        times.performItemClick(null, 1, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(times.getAdapter().getCount(), 2);
        assertEquals(backend.lastRequest("setOrderXc").get("tname"), o.get("xcstime").getAsString() + "-" + o.get("xcetime").getAsString());
    }

    @Test
    public void callingHandingOutAndNavigating_startTheirScreens() {
        Driver d = carpoolDriver();
        JsonObject o = order("5003", 3, d);
        Activity a = myOrders();
        view(a, R.id.token_btn_call, 0).performClick();
        idle(1500);
        assertEquals("tel:13900001111", shadowOf(a).getNextStartedActivity().getDataString());
        // The first dial intent was already taken. The second call only has to raise the row's
        // call counter to "2".
        view(a, R.id.token_btn_call, 0).performClick();
        idle(1500);
        assertEquals("2", ((TextView) view(a, R.id.call_count, 0)).getText().toString());
        view(a, R.id.tv_cannot_contact_user, 0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.operate_succ), ShadowToast.getTextOfLatestToast());
        assertEquals(1, o.get("cannotcontact").getAsInt());

        view(a, R.id.token_orderlist_giveout_bt, 0).performClick();
        // Handing out starts GiveoutOrderActivity without any request first.
        assertEquals(GiveoutOrderActivity.class.getName(), nextStarted(a));

        view(a, R.id.tv_saddr, 0).performClick();
        // Before any fix, navigation refuses with a locating toast. After the fix below, the same
        // click opens InfoWindowActivity. That activity is then built from the captured intent to
        // check that it shows the pickup name.
        assertEquals("正在定位，请稍候..", ShadowToast.getTextOfLatestToast());
        locate(39.43, 118.91);
        view(a, R.id.tv_saddr, 0).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(InfoWindowActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(shown(start(InfoWindowActivity.class, map)).contains("乐亭汽车站"));
    }

    @Test
    public void editingTheNote_sendsIt_butRefusesAnEmptyOne() {
        Driver d = carpoolDriver();
        JsonObject o = order("5003", 3, d);
        Activity a = myOrders();
        view(a, R.id.order_listitem_addnote, 0).performClick();
        // The field is fetched before the first confirm. An empty note only toasts, and no
        // changeOrderInfo request reaches the backend.
        EditText note = dialog().findViewById(R.id.oi_addnote_ed);
        dialog().findViewById(R.id.oi_addnote_confirm).performClick();
        assertEquals("请输入备注信息", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("changeOrderInfo"));

        note.setText("带一个大箱子");
        dialog().findViewById(R.id.oi_addnote_confirm).performClick();
        idle(1500);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("带一个大箱子", o.get("note").getAsString());
    }

    /**
     * Clicks an address field in the open dialog and takes the picker intent it started. It then
     * returns RESULT_OK with name, address, lat and lng extras, as a picker would.
     */
    private void pickAddress(Activity a, int field, String name) {
        dialog().findViewById(field).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addrName", name).putExtra("addr", name)
                .putExtra("lat", 39.4).putExtra("lng", 118.9));
    }

    @Test
    public void takingAPhoneOrder_firstCompletesItsLineAddressesSeatsAndTime() {
        Driver d = carpoolDriver();
        JsonObject o = order("5007", 3, d);
        // intype 3 with zero gotime and pnum leaves this phone order incomplete, so the bottom
        // button opens the completion dialog instead. gettime is already set, so after completing
        // the order the button goes straight to taking the passenger (status 4).
        o.addProperty("intype", 3);
        o.addProperty("gotime", 0);
        o.addProperty("pnum", 0);
        o.addProperty("gettime", "2026-01-01 08:00:00");
        Activity a = myOrders();
        a.findViewById(R.id.btn_bottom).performClick();
        idle(1500);
        // The same ListView is refilled for each step. Step one lists the lines, with row 0 being
        // 乐亭汽车站 => 唐山火车站. The next step's clicks pick row 1 and then row 0.
        ListView rows = dialog().findViewById(R.id.oi_complete_listview);
        assertEquals("乐亭汽车站 => 唐山火车站", texts(rows.getAdapter().getView(0, null, rows)).get(0));
        rows.performItemClick(null, 0, 0);
        pickAddress(a, R.id.tv_saddr, "乐亭客运站");
        pickAddress(a, R.id.tv_eaddr, "唐山站");
        dialog().findViewById(R.id.oi_complete_next).performClick();
        rows.performItemClick(null, 1, 1);
        rows.performItemClick(null, 0, 0);
        dialog().findViewById(R.id.oi_complete_next).performClick();
        // The longer wait lets the completion request finish before pnum, saddrname and gotime are
        // read.
        idle(3000);
        assertEquals(2, o.get("pnum").getAsInt());
        assertEquals("乐亭客运站", o.get("saddrname").getAsString());
        // gotime is in seconds, so it is compared with the current time divided by 1000.
        assertTrue(o.get("gotime").getAsLong() > System.currentTimeMillis() / 1000);
        a.findViewById(R.id.btn_bottom).performClick();
        idle(1500);
        assertEquals(4, o.get("status").getAsInt());
    }
}
