/*
 * Starts the hand-out and date-bill screens directly with an order bean parsed from a backend
 * order JSON, the same extra the order list passes. Handing out moves an order to a free driver at
 * once, while a swap with an on-duty driver waits until that driver confirms from their own hub.
 * The bill tests cover correcting the taxi price, the driver paying through the pay SDK, and a
 * coupon code. The objects returned by order() are the backend's own records, so assertions read
 * the fields the backend changed.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.GiveoutOrderActivity;
import com.peltevo.carpooltaxi.driver.activity.OrderDateBillCheckActivity;
import com.peltevo.carpooltaxi.driver.bean.UserOrderBean;
import com.peltevo.carpooltaxi.driver.wxapi.WXPayEntryActivity;
import com.tencent.mm.WeChatApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import backend.Driver;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Handing an order to another driver and the order's date bill, started with the extras the
 * order list (BasePayOrderListFrag) gives them.
 */
public class HandOutTest extends CarpoolFlowTestBase {
    /**
     * Whole hours two hours ahead, by integer division. With NOW = 10000 it is (10000 + 7200) /
     * 3600 = 4, the slot starting at 14400 s.
     */
    private final long slot = (NOW + 7200) / 3600;

    private <T extends Activity> T orderScreen(Class<T> type, String extra, Driver d, JsonObject order) {
        loggedIn(d);
        Intent i = new Intent(app, type);
        // Gson turns the JSON into UserOrderBean, so the extra has the type the screens read back.
        i.putExtra(extra, new Gson().fromJson(order, UserOrderBean.class));
        return start(type, i);
    }

    @Test
    public void handOut_toAListedFreeDriverMovesTheOrder() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        Driver free = carpoolDriver("13800000002", "李师傅");
        JsonObject o = order("5006", d, "timeid", slot, "saddrname", "北京南站", "eaddrname", "天津站", "pnum", 2);
        Activity a = orderScreen(GiveoutOrderActivity.class, "order", d, o);
        // The free driver's row says they have no order, and its hand-out button is the one tapped
        // next.
        assertTrue(screen(a), screen(a).contains("转单|司机\n李师傅|该司机暂无订单"));

        clickRow(a, R.id.listview, 0, R.id.layout_zhuandan);
        assertTrue(alertText().contains("转单后订单将交给其他司机"));
        // Confirming the warning moves the order, so the backend record now names the free driver.
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(alertText().contains("操作成功"));
        assertEquals(String.valueOf(free.id), o.get("driverid").getAsString());
    }

    @Test
    public void swap_withAnOnDutyDriverMovesBothOrdersWhenTheyAccept() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        // With start_work set, the row shows that driver's own order with both swap and hand-out
        // buttons.
        Driver busy = carpoolDriver("13800000003", "王师傅").set("start_work", 1);
        JsonObject mine = order("5006", d, "timeid", slot, "saddrname", "北京南站", "eaddrname", "天津站", "pnum", 2,
                "linesaddr", "北京", "lineeaddr", "天津", "gotime", slot * 3600);
        JsonObject theirs = order("5007", busy, "timeid", slot, "saddrname", "北京西站", "eaddrname", "天津站", "pnum", 1);
        Activity a = orderScreen(GiveoutOrderActivity.class, "order", d, mine);
        assertTrue(screen(a), screen(a).contains("司机\n王师傅|"));
        assertTrue(screen(a), screen(a).contains("1人|已接单|起始位置：北京西站|到达位置：天津站|调单|转单"));

        clickRow(a, R.id.listview, 0, R.id.layout_tiaodan);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // Confirming the swap dials the other driver and leaves the order unchanged until they
        // accept.
        assertEquals("tel:13800000003", shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(String.valueOf(d.id), mine.get("driverid").getAsString());

        // The other driver's hub opens the confirm dialog; accepting it exchanges the driverid of
        // both orders.
        Activity confirm = opened(hub(busy), "GiveoutOrderConfirmDlgFrag");
        assertTrue(screen(confirm), screen(confirm).contains("调单确认|移交司机|张师傅|转入订单|转出订单|北京->天津|北京南站->天津站"));
        click(confirm, R.id.btn_ok);
        assertEquals(String.valueOf(busy.id), mine.get("driverid").getAsString());
        assertEquals(String.valueOf(d.id), theirs.get("driverid").getAsString());
    }

    @Test
    public void paidOrder_billWithTheTaxiPriceIsSubmitted() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        // Amounts are in hundredths of a yuan: trmb 12000 is shown as 120元.
        JsonObject o = order("5008", d, "status", 4, "paystatus", 2, "trmb", 12000, "pnum", 2, "gotime", NOW);
        OrderDateBillCheckActivity bill = orderScreen(OrderDateBillCheckActivity.class, "UserOrderBean", d, o);
        assertTrue(screen(bill), screen(bill).contains("已支付|打车费(元)|-|0|+|加价(元)|0|合计|120元"));
        EditText taxi = bill.findViewById(R.id.et_taxi_price);
        // A typed price of 150 is refused with a toast. The two plus taps then give 2, so the
        // total becomes 120 − 2 = 118元, and 200 is stored in hundredths.
        taxi.setText("150");
        assertEquals("打车金额有误，请重新输入", toast());
        click(bill, R.id.tv_add_taxi_price);
        click(bill, R.id.tv_add_taxi_price);
        idle(4000);
        assertTrue(screen(bill), screen(bill).contains("打车费(元)|-|2|+|加价(元)|0|合计|118元"));

        // Sliding confirms the bill; the alert is confirmed, and the success alert is closed
        // before the stored price and activity result are read.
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
        // paystatus 1 with driverpay 3 leaves the driver to pay: trmb 9000 is 90 yuan.
        JsonObject o = order("5009", d, "status", 4, "paystatus", 1, "driverpay", 3, "trmb", 9000, "pnum", 1, "gotime", NOW);
        OrderDateBillCheckActivity bill = orderScreen(OrderDateBillCheckActivity.class, "UserOrderBean", d, o);
        assertTrue(screen(bill), screen(bill).contains("未支付"));
        bill.slideOver();
        idle(800);
        assertTrue(alertText(), alertText().contains("乘客未支付，需司机代付90元"));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("5009", backend.lastRequest("driverPayOrder").get("orderid"));
        // The pay request stores a prepayid but leaves paystatus at 1 until the pay result comes
        // back.
        assertTrue(o.has("prepayid"));
        assertEquals(1, o.get("paystatus").getAsInt());
        // An OK pay answer starts the pay-result screen; building it shows the success toast,
        // after which the order becomes paid.
        assertTrue(WeChatApp.answerPay(app, BaseResp.ErrCode.ERR_OK));
        Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("支付成功", toast());
        idle(800);
        assertEquals(2, o.get("paystatus").getAsInt());
        assertTrue(screen(bill), screen(bill).contains("已支付"));
    }

    @Test
    public void unpaidOrder_aCouponWithoutDefaultIsAskedForAndApplied() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        // The only coupon, 8888, is worth 5000 against a fare of 3000, so it covers the whole fare
        // and nothing is left to pay.
        JsonObject o = order("5010", d, "status", 4, "paystatus", 1, "driverpay", 3, "trmb", 3000, "pnum", 1, "gotime", NOW,
                "tickets", java.util.List.of(java.util.Map.of("code", "8888", "krmb", 5000)));
        OrderDateBillCheckActivity bill = orderScreen(OrderDateBillCheckActivity.class, "UserOrderBean", d, o);
        bill.slideOver();
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(alertText(), alertText().contains("请输入优惠码|乘客当前有1张可用优惠码"));
        EditText code = Views.first(alert().getWindow().getDecorView(), EditText.class);
        code.setText("1234");
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        // A wrong code is refused with a toast and the dialog stays open, so the same field can be
        // corrected and confirmed again.
        assertEquals("优惠码无效", toast());
        code.setText("8888");
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("8888", backend.lastRequest("driverPayOrder").get("ticketcode"));
        assertEquals("该订单无需支付", toast());
        assertEquals(2, o.get("paystatus").getAsInt());
    }
}
