/*
 * Covers the payment screens a driver reaches after arriving: the custom-price keypad, the
 * TaxiPay2Activity price and payment screen, the meter settlement and the older TaxiPayActivity.
 * Orders are prepared by arrived() and passed to each screen as a Gson-built bean in the "order"
 * extra. Results are read from visible texts, toasts, the requests the backend recorded and the
 * order status it holds. idle() gives each screen's network work time to finish before checking.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.TaxiCustomSettlementActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiPay2Activity;
import com.peltevo.carpooltaxi.driver.activity.TaxiPayActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiSettlementActivity;
import com.peltevo.carpooltaxi.driver.bean.CityTaxiSettlementInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The fare keypad, the price and payment screen, the meter settlement, the old pay screen. */
public class TaxiPayTest extends TaxiTestBase {

    /** An order that arrived after a 3.5 km trip with 2 minutes' wait (fare 1000 + 100 + 200 fen). */
    private JsonObject arrived(int id) {
        onlineDriver();
        JsonObject o = takenOrder(id);
        // Status 5 is the state these screens start from, and a confirmed payment is expected to
        // move it to 6.
        o.addProperty("status", 5);
        o.addProperty("distance", 3500);
        o.addProperty("wait_time", 120);
        return o;
    }

    private <T extends Activity> T open(Class<T> type, int id) {
        // The bean is read from the backend when the screen opens, after the test has set its
        // extra fields such as priceflag.
        return start(type, new Intent(app, type).putExtra("order", bean(id)));
    }

    private static void keys(Activity keypad, int... ids) {
        for (int id : ids) keypad.findViewById(id).performClick();
    }

    @Test
    public void keypad_emptyOrUnder5Refused_25Sent() {
        arrived(701).addProperty("priceflag", 2);
        TaxiCustomSettlementActivity keypad = open(TaxiCustomSettlementActivity.class, 701);
        // Sliding with nothing typed must be refused with a toast.
        slide(keypad.findViewById(R.id.btn_pay));
        assertTrue(ShadowToast.showedToast("请输入金额"));
        // Delete on the empty field does nothing harmful. Then 3 gives an amount of 3 yuan, below
        // the 5 yuan minimum.
        keys(keypad, R.id.tv_keyboard_delete, R.id.tv_keyboard_3);
        slide(keypad.findViewById(R.id.btn_pay));
        assertTrue(ShadowToast.showedToast("金额不能小于5元"));
        // Neither refused attempt may reach the server.
        assertEquals(0, backend.requests("updateCityTaxiOrderPrice").size());
        // Delete clears the 3, and 2 then 5 build "25", which the app sends as the decimal string
        // "25.0".
        keys(keypad, R.id.tv_keyboard_delete, R.id.tv_keyboard_2, R.id.tv_keyboard_5);
        assertEquals("25", ((TextView) keypad.findViewById(R.id.tv_price)).getText().toString());
        slide(keypad.findViewById(R.id.btn_pay));
        idle(1500);
        assertEquals("25.0", backend.lastRequest("updateCityTaxiOrderPrice").get("price"));
        assertEquals(TaxiPay2Activity.class.getName(), nextStarted(keypad));
    }

    @Test
    public void payScreen_showsFare_cashConfirmsPayment() {
        arrived(702);
        TaxiPay2Activity pay = open(TaxiPay2Activity.class, 702);
        List<String> shown = texts(pay.getWindow().getDecorView());
        // 3500 m shows as "3.5公里". The 1300 fen total shows as "13元", split into 1100 fen of trip
        // fare ("11元") and 200 fen of waiting ("2元").
        assertTrue(shown.toString(), shown.containsAll(List.of("3.5公里", "13元", "11元", "2元", "等待乘客微信支付")));
        pay.findViewById(R.id.tv_pay_type).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // Picking cash in the choice dialog must set the backend status to 6 and show the success
        // text on the same screen.
        choice.findViewById(R.id.tv_pay_type_cash).performClick();
        idle(1500);
        assertEquals(6, backend.taxi.order(702).get("status").getAsInt());
        assertTrue(texts(pay.getWindow().getDecorView()).contains("乘客付款成功"));
    }

    @Test
    public void payScreen_noMeterFare_opensKeypad() {
        // priceflag 2 leaves no meter fare, so the pay screen starts the keypad and finishes
        // itself.
        arrived(703).addProperty("priceflag", 2);
        TaxiPay2Activity pay = open(TaxiPay2Activity.class, 703);
        assertEquals(TaxiCustomSettlementActivity.class.getName(), nextStarted(pay));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void meterSettlement_showsBreakdown_closesWhenPassengerPays() {
        arrived(704);
        TaxiSettlementActivity settle = open(TaxiSettlementActivity.class, 704);
        List<String> shown = texts(settle.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("3.5公里", "13元", "11元", "2元", "待支付")));
        // The payment happens only on the backend. The 2500 ms idle gives the screen time to learn
        // of it and close.
        backend.taxi.payByPassenger(704);
        idle(2500);
        assertTrue(settle.isFinishing());
    }

    @Test
    public void oldPayScreen_showsFare_confirmMarksPaid() {
        arrived(705);
        CityTaxiSettlementInfo info = new CityTaxiSettlementInfo();
        // fare is in fen: 1200 is shown as "¥12支付中...".
        info.fare = 1200;
        info.payurl = "http://m.driver.example/pay.html?orderid=705";
        TaxiPayActivity pay = open(TaxiPayActivity.class, new Intent(app, TaxiPayActivity.class)
                .putExtra("order", bean(705)).putExtra("settlementInfo", info));
        assertTrue(texts(pay.getWindow().getDecorView()).contains("¥12支付中..."));
        pay.findViewById(R.id.btn_sure_pay).performClick();
        idle(1500);
        assertEquals(6, backend.taxi.order(705).get("status").getAsInt());
        assertTrue(pay.isFinishing());
    }
}
