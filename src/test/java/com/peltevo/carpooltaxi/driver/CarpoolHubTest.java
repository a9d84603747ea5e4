/*
 * Drives the carpool hub RGPDActivity under Robolectric against the in-memory backend. Each test
 * seeds a driver and orders, starts the hub, clicks a row or button and answers its confirm
 * dialog. It then checks the toast, the shown text and the order JsonObject returned when the
 * order was seeded. The tests expect the backend to change those very objects, so a property read
 * after a click shows what the app's request did. Clicks that start a request are followed by idle
 * or press before anything is read, so the reply has arrived.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import net.calronix.lazy.repository.net.dto.TtsItemBean;

import backend.Driver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The carpool hub RGPDActivity (NewRGPDFrag) and what BaseMainActivity starts. */
public class CarpoolHubTest extends CarpoolTestBase {

    @Test
    public void hub_listsOrdersUnderLines_speaksNewOrders_showsDetail() {
        // Order 5001 is seeded without a driver and 5002 with d. Only 5002 should be announced as
        // new and spoken.
        Driver d = carpoolDriver();
        order("5001", 1, null);
        order("5002", 2, d);
        RGPDActivity a = start(RGPDActivity.class, new Intent(app, RGPDActivity.class));
        String shown = shown(a);
        assertTrue(shown, shown.contains("新订单") && shown.contains("(ID:5002)"));
        assertTrue(shown, shown.contains("乐亭汽车站->唐山火车站") && shown.contains("待派单") && shown.contains("乘客：1111"));
        // getNextStartedService hands back started services in order. The first one is expected to
        // carry the serialized TtsItemBean for 5002, not for the pool order 5001.
        Intent tts = shadowOf(app).getNextStartedService();
        assertEquals("5002", ((TtsItemBean) tts.getSerializableExtra("tts")).orderid);

        view(a, R.id.layout_main, 0).performClick();
        String detail = texts(dialog().getWindow().getDecorView()).toString();
        assertTrue(detail, detail.contains("接上地址：乐亭汽车站(乐亭县汽车站路1号)"));
        dialog().dismiss();

        backend.addLine("12", "1", "唐山", "唐山火车站", "乐亭", "乐亭汽车站");
        JsonObject back = order("5008", 1, null);
        back.addProperty("lineid", 12);
        back.addProperty("saddrname", "唐山火车站");
        view(a, R.id.allheader_refreshbt, 0).performClick();
        // The 1500 ms wait lets the reload finish before the second header tab (index 1) is
        // picked. Otherwise row 0 would still belong to the first line.
        idle(1500);
        view(a, R.id.allheadertab_item_tv, 1).performClick();
        idle(300);
        view(a, R.id.layout_main, 0).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).toString().contains("接上地址：唐山火车站("));
    }

    @Test
    public void grabbingAPoolOrder_movesItToTheDriver_unlessAnotherGotItFirst() {
        // The first grab succeeds and moves 5001 to d. Row 0 is then expected to be 5006, whose
        // second grab must be refused.
        Driver d = carpoolDriver();
        JsonObject o = order("5001", 1, null);
        JsonObject taken = order("5006", 1, null);
        RGPDActivity a = start(RGPDActivity.class, new Intent(app, RGPDActivity.class));
        view(a, R.id.list_item_tv_operate, 0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(d.id), o.get("driverid").getAsString());
        assertTrue(shown(a), shown(a).contains("司机：王师傅") && shown(a).contains("已接单"));

        // Setting status 3 straight on the backend's copy stands for another driver taking 5006
        // after the list was drawn. The hub still offers it, so the refusal can only come from the
        // server's reply.
        taken.addProperty("status", 3);
        view(a, R.id.list_item_tv_operate, 0).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("订单已被其他司机抢走", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callingAboutABudanOrder_dialsItsPassenger() {
        carpoolDriver();
        order("5001", 1, null);
        // Clicking the call icon on a pool order must do two things: send callOrderForBuDan with
        // the order id, and then dial the passenger. The 1500 ms idle lets the request return
        // before the dial intent is read.
        RGPDActivity a = start(RGPDActivity.class, new Intent(app, RGPDActivity.class));
        view(a, R.id.list_item_iv_call, 0).performClick();
        idle(1500);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals("tel:13900001111", call.getDataString());
        assertEquals("5001", backend.lastRequest("callOrderForBuDan").get("orderid"));
    }

    @Test
    public void confirmingADispatchedOrder_marksItConfirmed() {
        Driver d = carpoolDriver();
        JsonObject o = order("5002", 2, d);
        // After the confirm, the backend order must carry confirmstatus 2. The hub must also show
        // its 我的核单 section.
        RGPDActivity a = start(RGPDActivity.class, new Intent(app, RGPDActivity.class));
        // The confirm button the row holder wires; it hides it for new orders, so it is clicked directly.
        a.findViewById(R.id.order_listitem_cfmorder).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("确认成功.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, o.get("confirmstatus").getAsInt());
        assertTrue(shown(a), shown(a).contains("我的核单"));
    }

    @Test
    public void startingWork_putsTheDriverOnDuty() {
        Driver d = carpoolDriver();
        RGPDActivity a = start(RGPDActivity.class, new Intent(app, RGPDActivity.class));
        // The start-work button shows only while the driver is off duty. After the confirmed
        // request, start_work becomes 1 and the button goes to GONE.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_start_work).getVisibility());
        a.findViewById(R.id.btn_start_work).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.tips_chuche_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, d.getInt("start_work"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_start_work).getVisibility());
    }

    @Test
    public void hub_checksUpdateAndJmState_andSchedulesPolling() {
        Driver d = carpoolDriver();
        d.jmTip = "请保持驾驶专注";
        // Integer.MAX_VALUE as the latest version code means no installed build can be newer, so
        // the update prompt always appears.
        backend.setLatestVersion(Integer.MAX_VALUE, "9.9", "http://api.driver.example/app.apk", false, "修复问题");
        start(RGPDActivity.class, new Intent(app, RGPDActivity.class));
        StringBuilder dialogs = new StringBuilder();
        // The text of every shown dialog is gathered, not just the newest. The tip dialog and the
        // update dialog can both be open at once.
        for (Dialog dlg : ShadowDialog.getShownDialogs()) dialogs.append(texts(dlg.getWindow().getDecorView()));
        assertTrue(dialogs.toString(), dialogs.toString().contains("请保持驾驶专注") && dialogs.toString().contains("修复问题"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A non-empty alarm list is taken as proof that the hub scheduled its polling.
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
