/*
 * Checks the confirmation prompts the server attaches to a carpool driver's state. Each test seeds
 * the driver and orders, opens the hub, and follows a prompt screen by its name. It then asserts
 * the texts shown and the request or order change that answering makes. The first test answers
 * four queued prompts in turn; the second confirms a dispatched order by calling the passenger.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;

import backend.Driver;

import org.junit.Test;

/** The confirmations the server asks for with the order lists, each answered to the server. */
public class ConfirmTest extends CarpoolFlowTestBase {

    @Test
    public void askedConfirmations_openFromTheHubAndEachAnswerReachesTheServer() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        JsonObject handed = order("5004", carpoolDriver("13800000002", "李师傅"), "linesaddr", "北京", "lineeaddr", "天津",
                "pnum", 2, "gotime", NOW);
        // The pairs go into the driver's dlg object in four groups: the handover of 5004, the
        // previous car's departure, the request to swap departure order, and the tip with its
        // buttons and the question that confirms the right one.
        for (Object[] kv : new Object[][]{{"gocfmid", 6}, {"giveorderid", "5004"}, {"goexpiretime", NOW + 90},
                {"cfmid", 5}, {"prevdriver", "王师傅"}, {"fromaddr", "北京南站"}, {"expiretime", NOW + 90},
                {"rid", 8}, {"rdrivername", "李师傅"}, {"tipid", 3}, {"tiptitle", "通知"}, {"tiphtml", "明天<b>停运</b>"},
                {"leftbt", "稍后"}, {"rightbt", "知道了"}, {"rightconfirm", "确定已知晓？"}}) {
            d.dlg.add((String) kv[0], new com.google.gson.Gson().toJsonTree(kv[1]));
        }
        Activity hub = hub(d);

        Activity giveout = opened(hub, "NewRGPDGiveoutConfirmDlgFrag");
        assertTrue(screen(giveout), screen(giveout).contains("移交订单确认|北京->天津|今天"));
        // Accepting the handover returns RESULT_OK and moves order 5004 from the other driver to
        // this one.
        click(giveout, R.id.newrgpd_dlg_mid_layout);
        assertEquals(Activity.RESULT_OK, shadowOf(giveout).getResultCode());
        assertEquals(String.valueOf(d.id), handed.get("driverid").getAsString());

        Activity prevgo = opened(hub, "NewRGPDPrevgoConfirmDlgFrag");
        assertTrue(screen(prevgo), screen(prevgo).contains("前车司机:王师傅|北京南站"));
        click(prevgo, R.id.newrgpd_dlg_midbt);
        assertEquals("5", backend.lastRequest("prevgoConfirm").get("cfmid"));

        Activity change = opened(hub, "NewRGPDChangeGoorderDlgFrag");
        assertTrue(screen(change), screen(change).contains("司机 李师傅 请求与您更换发车顺序，是否同意？|不同意|同意"));
        click(change, R.id.newrgpd_dlg_leftbt);
        assertEquals("8", backend.lastRequest("disagreeGoorderRequest").get("rid"));

        Activity tip = opened(hub, "NewRGPDCommTipDlgFrag");
        assertTrue(screen(tip), screen(tip).contains("通知|明天停运|稍后|知道了"));
        click(tip, R.id.newrgpd_dlg_rightbt);
        assertTrue(alertText().contains("确定已知晓？"));
        // The right button's question must be accepted before tipDlgBtClick is sent; once all four
        // prompts are answered, the dlg object is empty.
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("right", backend.lastRequest("tipDlgBtClick").get("btn"));
        assertTrue(tip.isFinishing());
        assertEquals(0, d.dlg.size());
    }

    @Test
    public void dispatchedOrder_isConfirmedAndThePassengerCalled() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        JsonObject o = order("5005", d, "status", 2, "linesaddr", "北京", "lineeaddr", "天津", "saddrname", "北京南站", "eaddrname", "天津站",
                "pnum", 2, "gotime", NOW + 3600, "paidanouttime", NOW + 600);
        Activity confirm = opened(hub(d), "RGPDPdConfirmActivity");
        assertTrue(screen(confirm), screen(confirm).matches("1\\|请在.*点前，到达乘客上车点\\|2人，.*出发\\|北京\\|北京南站\\|.*确认接单\\(\\d+\\)"));

        // The call button confirms the order, setting confirmstatus 2 and status 3, then starts a
        // dial intent for the passenger and closes the screen.
        click(confirm, R.id.btn_call);
        assertEquals(2, o.get("confirmstatus").getAsInt());
        assertEquals(3, o.get("status").getAsInt());
        Intent call = shadowOf(confirm).getNextStartedActivity();
        assertEquals("tel:13912345005", call.getDataString());
        assertTrue(confirm.isFinishing());
    }
}
