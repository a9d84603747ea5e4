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

/** E5: the confirmations the server asks for with the order lists, each answered to the server. */
public class ConfirmTest extends CarpoolTestBase {

    @Test
    public void askedConfirmations_openFromTheHubAndEachAnswerReachesTheServer() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        Driver other = carpoolDriver("13800000002", "李师傅");
        JsonObject handed = order("5004", other, "linesaddr", "北京", "lineeaddr", "天津", "pnum", 2, "gotime", NOW + 3600);
        d.dlg.addProperty("gocfmid", 6);
        d.dlg.addProperty("giveorderid", "5004");
        d.dlg.addProperty("goexpiretime", NOW + 90);
        d.dlg.addProperty("cfmid", 5);
        d.dlg.addProperty("prevdriver", "王师傅");
        d.dlg.addProperty("fromaddr", "北京南站");
        d.dlg.addProperty("expiretime", NOW + 90);
        d.dlg.addProperty("rid", 8);
        d.dlg.addProperty("rdrivername", "李师傅");
        d.dlg.addProperty("tipid", 3);
        d.dlg.addProperty("tiptitle", "通知");
        d.dlg.addProperty("tiphtml", "明天<b>停运</b>");
        d.dlg.addProperty("leftbt", "稍后");
        d.dlg.addProperty("rightbt", "知道了");
        d.dlg.addProperty("rightconfirm", "确定已知晓？");
        Activity hub = hub(d);

        Activity giveout = opened(hub, "NewRGPDGiveoutConfirmDlgFrag");
        System.out.println("G " + screen(giveout));
        click(giveout, R.id.newrgpd_dlg_mid_layout);
        assertEquals(Activity.RESULT_OK, shadowOf(giveout).getResultCode());
        assertEquals(String.valueOf(d.id), handed.get("driverid").getAsString());

        Activity prevgo = opened(hub, "NewRGPDPrevgoConfirmDlgFrag");
        System.out.println("P " + screen(prevgo));
        click(prevgo, R.id.newrgpd_dlg_midbt);
        assertEquals("5", backend.lastRequest("prevgoConfirm").get("cfmid"));

        Activity change = opened(hub, "NewRGPDChangeGoorderDlgFrag");
        System.out.println("C " + screen(change));
        click(change, R.id.newrgpd_dlg_leftbt);
        assertEquals("8", backend.lastRequest("disagreeGoorderRequest").get("rid"));

        Activity tip = opened(hub, "NewRGPDCommTipDlgFrag");
        System.out.println("T " + screen(tip));
        click(tip, R.id.newrgpd_dlg_rightbt);
        System.out.println("A " + alertText());
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("right", backend.lastRequest("tipDlgBtClick").get("btn"));
        assertTrue(tip.isFinishing());
        assertEquals(0, d.dlg.size());
    }

    @Test
    public void dispatchedOrder_confirmedThenThePassengerIsCalled() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        JsonObject o = order("5005", d, "linesaddr", "北京", "lineeaddr", "天津", "saddrname", "北京南站", "eaddrname", "天津站",
                "pnum", 2, "gotime", NOW + 3600, "paidanouttime", NOW + 60);
        Activity hub = hub(d);
        Activity confirm = opened(hub, "RGPDPdConfirmActivity");
        System.out.println("PD " + screen(confirm));
        click(confirm, R.id.btn_call);
        assertEquals(2, o.get("confirmstatus").getAsInt());
        Intent call = shadowOf(confirm).getNextStartedActivity();
        System.out.println("CALL " + call);
        idle(1000);
        assertTrue(confirm.isFinishing());
    }
}
