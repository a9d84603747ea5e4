package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.GiveoutOrderActivity;
import com.peltevo.carpooltaxi.driver.activity.OrderDateBillCheckActivity;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;

import backend.Driver;

import org.junit.Test;

/** E6 handing an order to another driver, E7 the order's date bill (both opened from the order list as it does). */
public class HandOutTest extends CarpoolTestBase {
    private static final long SLOT = (NOW + 7200) / 3600;

    private Activity giveoutScreen(Driver d, JsonObject order) {
        loggedIn(d);
        Intent i = new Intent(app, GiveoutOrderActivity.class);
        i.putExtra("order", new com.google.gson.Gson().fromJson(order, UserOrderBean.class));
        return start(GiveoutOrderActivity.class, i);
    }

    private void clickRow(Activity a, int pos, int id) {
        ListView list = a.findViewById(R.id.listview);
        View row = list.getAdapter().getView(pos, null, list);
        System.out.println("ROW " + String.join("|", texts(row)));
        row.findViewById(id).performClick();
        idle(500);
    }

    @Test
    public void handOut_toAListedFreeDriverMovesTheOrder() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        Driver free = carpoolDriver("13800000002", "李师傅");
        JsonObject o = order("5006", d, "timeid", SLOT, "saddrname", "北京南站", "eaddrname", "天津站", "pnum", 2);
        Activity a = giveoutScreen(d, o);
        System.out.println("S " + screen(a));
        clickRow(a, 0, R.id.layout_zhuandan);
        System.out.println("A " + alertText());
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        System.out.println("B " + alertText());
        assertEquals(String.valueOf(free.id), o.get("driverid").getAsString());
    }

    @Test
    public void swap_withAnOnDutyDriverWaitsForTheirConfirmation() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        Driver busy = carpoolDriver("13800000003", "王师傅").set("start_work", 1);
        JsonObject mine = order("5006", d, "timeid", SLOT, "saddrname", "北京南站", "eaddrname", "天津站", "pnum", 2,
                "linesaddr", "北京", "lineeaddr", "天津", "gotime", SLOT * 3600);
        JsonObject theirs = order("5007", busy, "timeid", SLOT, "saddrname", "北京西站", "eaddrname", "天津站", "pnum", 1,
                "linesaddr", "北京", "lineeaddr", "天津", "gotime", SLOT * 3600);
        Activity a = giveoutScreen(d, mine);
        System.out.println("S " + screen(a));
        clickRow(a, 0, R.id.layout_tiaodan);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        System.out.println("CALL " + shadowOf(a).getNextStartedActivity());
        assertEquals(String.valueOf(d.id), mine.get("driverid").getAsString());

        Activity hub = hub(busy);
        Activity confirm = opened(hub, "GiveoutOrderConfirmDlgFrag");
        System.out.println("C " + screen(confirm));
        click(confirm, R.id.btn_ok);
        assertEquals(String.valueOf(busy.id), mine.get("driverid").getAsString());
        assertEquals(String.valueOf(d.id), theirs.get("driverid").getAsString());
    }

    private OrderDateBillCheckActivity billScreen(Driver d, JsonObject order) {
        loggedIn(d);
        Intent i = new Intent(app, OrderDateBillCheckActivity.class);
        i.putExtra("UserOrderBean", new com.google.gson.Gson().fromJson(order, UserOrderBean.class));
        return start(OrderDateBillCheckActivity.class, i);
    }

    @Test
    public void paidOrder_billWithTheTaxiPriceIsSubmitted() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        JsonObject o = order("5008", d, "status", 4, "paystatus", 2, "trmb", 12000, "pnum", 2, "gotime", NOW);
        OrderDateBillCheckActivity bill = billScreen(d, o);
        assertTrue(screen(bill), screen(bill).contains("120元|已支付"));
        EditText taxi = bill.findViewById(R.id.et_taxi_price);
        taxi.setText("150");
        assertEquals("打车金额有误，请重新输入", toast());
        click(bill, R.id.tv_add_taxi_price);
        click(bill, R.id.tv_add_taxi_price);
        idle(4000);
        assertEquals("2", taxi.getText().toString());
        assertTrue(screen(bill), screen(bill).contains("118元"));

        bill.slideOver();
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(alertText(), alertText().contains("对账成功"));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(200, o.get("taxiprice").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(bill).getResultCode());
    }

    @Test
    public void unpaidOrder_driverPaysForThePassengerThroughWeChat() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        JsonObject o = order("5009", d, "status", 4, "paystatus", 1, "driverpay", 3, "trmb", 9000, "pnum", 1, "gotime", NOW);
        OrderDateBillCheckActivity bill = billScreen(d, o);
        assertTrue(screen(bill), screen(bill).contains("未支付"));
        bill.slideOver();
        idle(800);
        assertTrue(alertText(), alertText().contains("需司机代付90元"));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("5009", backend.lastRequest("driverPayOrder").get("orderid"));
        assertTrue(o.has("prepayid"));
        System.out.println("T " + toast() + " " + screen(bill));
    }
}
