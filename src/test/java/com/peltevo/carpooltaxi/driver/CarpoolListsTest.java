/*
 * Checks the four order lists: the order pool, the in-car list, the agent's list and the delivered
 * list. Each test seeds orders, starts a host activity and reads the shown text. Where a fragment
 * is hosted, the host gets the fragment's full class name in the "frag" extra. Actions on a row go
 * through the fake backend and are checked on the seeded order objects.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.OrderDateBillCheckActivity;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;

import backend.Driver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The order pool, the in-car list, the agent's list and the delivered list. */
public class CarpoolListsTest extends CarpoolTestBase {

    @Test
    public void orderPool_listsEveryOrderOfTheLine_withItsDetail() {
        Driver d = carpoolDriver();
        order("5001", 1, null);
        order("5003", 3, d).addProperty("note", "带宠物");
        // ActivityForFragmentNormal builds the fragment named by the "frag" extra. ext_theme
        // selects the host's theme.
        Activity a = start(ActivityForFragmentNormal.class, new Intent(app, ActivityForFragmentNormal.class)
                .putExtra("frag", "com.peltevo.carpooltaxi.driver.frag.NewAllDoingOrderListFrag").putExtra("ext_theme", "main_invser"));
        String shown = shown(a);
        assertTrue(shown, shown.contains("订单池") && shown.contains("乐亭汽车站->唐山火车站"));
        // Seat count and status sit in one TextView, split by a newline, so each order matches as
        // a single string.
        assertTrue(shown, shown.contains("2人\n待派单") && shown.contains("2人\n已接单") && shown.contains("派给:王师傅"));
        // Row 1 is 5003, the order with a driver and a note. Its detail dialog must show both.
        view(a, R.id.allsorder_note, 1).performClick();
        String detail = texts(dialog().getWindow().getDecorView()).toString();
        assertTrue(detail, detail.contains("派给:王师傅") && detail.contains("备注:带宠物"));
    }

    @Test
    public void inCarList_showsPayCode_andGivesOutTheWholeCar() {
        Driver d = carpoolDriver();
        JsonObject o = order("5003", 3, d);
        // havescan is set before the screen starts, so the row is built with it. The pay-code
        // dialog then shows a 120-second expiry.
        o.addProperty("havescan", 1);
        Activity a = start(RGPDMyDoingActivity.class, new Intent(app, RGPDMyDoingActivity.class));
        assertTrue(shown(a), shown(a).contains("派给我的订单") && shown(a).contains("从乐亭汽车站 • "));
        view(a, R.id.order_listitem_scan, 0).performClick();
        idle(1500);
        assertTrue(shown(a), texts(dialog().getWindow().getDecorView()).toString().contains("120秒后过期"));
        dialog().dismiss();

        a.findViewById(R.id.tv_giveout_all).performClick();
        // Giving out the whole car returns every order in it to the pool. Here that is the single
        // order 5003, which goes back to status 1 and leaves the list.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("已转出1个订单", ShadowToast.getTextOfLatestToast());
        assertEquals(1, o.get("status").getAsInt());
        assertTrue(shown(a), !shown(a).contains("从乐亭汽车站 • "));
    }

    @Test
    public void diversionPoints_areListedFromTheLines() {
        carpoolDriver();
        startFrag(ActivityForFragmentNormal.class, "SelectFenLiuPointFrag");
        // The toast counts the diversion points found, and only the lines carpoolDriver sets up
        // are there.
        assertEquals("共1个分流点", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agentList_groupsTheOpenOrdersByLine() {
        Driver d = carpoolDriver();
        order("5001", 1, null);
        order("5002", 2, d);
        order("5005", 5, d);
        Activity a = startFrag(ActivityForFragmentNormal.class, "AllDoingOrderListFrag");
        String shown = shown(a);
        assertTrue(shown, shown.contains("乐亭汽车站 -> 唐山火车站") && shown.contains("王师傅 抢单"));
        // split with limit -1 keeps trailing empty pieces. Three pieces therefore means "合乘 2 人"
        // appears exactly twice, for example "a合乘 2 人b合乘 2 人" splits into "a", "b" and "". So two
        // of the three seeded orders are listed.
        assertEquals(shown, 3, shown.split("合乘 2 人", -1).length);
    }

    @Test
    public void deliveredList_confirmsThroughTheBillCheck_andCompletesTheOrder() {
        Driver d = carpoolDriver();
        JsonObject o = order("5004", 4, d);
        Activity a = startFrag(NewRGPDDialog.class, "NewRGPDOrderSongdaFrag");
        Views.until(this, () -> shown(a).contains("乐亭汽车站->唐山火车站"));
        assertTrue(shown(a), shown(a).contains("确认送达乘客") && shown(a).contains("乐亭汽车站->唐山火车站"));
        a.findViewById(R.id.newrgpd_songda_item_confirm_bt).performClick();
        Intent bill = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDateBillCheckActivity.class.getName(), bill.getComponent().getClassName());

        UserOrderBean checked = (UserOrderBean) bill.getSerializableExtra("UserOrderBean");
        // The bill check's result is faked as RESULT_OK, carrying back the same UserOrderBean it
        // was given. The list must then send passengerArrived, set the order to status 5 and
        // finish itself.
        shadowOf(a).receiveResult(bill, Activity.RESULT_OK, new Intent().putExtra("UserOrderBean", checked));
        idle(1500);
        assertEquals("5004", backend.lastRequest("passengerArrived").get("orderid"));
        assertEquals(5, o.get("status").getAsInt());
        assertTrue(a.isFinishing());
    }
}
