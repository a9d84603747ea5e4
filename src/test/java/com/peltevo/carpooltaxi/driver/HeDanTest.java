/*
 * Exercises merged-order duty from each driver's hub. It covers the list of merge drivers, handing
 * the duty to another driver who must accept it, ending the duty when nobody can take it, and the
 * urgent phone order. Each driver's hedan object is the backend's record, so tests set minutes,
 * finished flags, money and end time on it before opening a hub and read it afterwards.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import backend.Driver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Merged orders (hedan): the driver list, handing the duty over and receiving it, ending it, the urgent order to verify. */
public class HeDanTest extends CarpoolFlowTestBase {

    @Test
    public void driverList_opensFromTheHubTitle() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        // Work minutes and the finished flag show in the list; drivers without them show 0 minutes
        // and unfinished.
        carpoolDriver("13800000002", "李师傅").hedan.addProperty("work_minutes", 45);
        carpoolDriver("13800000003", "王师傅").hedan.addProperty("isfinished", 1);
        Activity hub = hub(d);
        clickText(hub, "合单司机");
        assertEquals("合单司机|张师傅|0分钟|未完成|李师傅|45分钟|未完成|王师傅|0分钟|已完成", screen(follow(hub)));
    }

    @Test
    public void duty_handedOverByTheHolderIsReceivedByTheCalledDriver() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        Driver next = carpoolDriver("13800000002", "李师傅");
        // 1790 s ahead is 29.8 minutes, shown as 29 minutes left.
        d.hedan.addProperty("until", NOW + 1790);
        Activity hub = hub(d);
        assertTrue(screen(hub), screen(hub).contains("转交|合单剩余29分钟"));
        Activity transfer = opened(hub, "HeDanTransferDialogFrag");
        clickText(transfer, "李师傅");
        // Picking a driver before the call button is tapped is refused with a toast.
        assertEquals("请选择要转交的司机", toast());
        click(transfer, R.id.iv_btn_call);
        clickText(transfer, "李师傅");
        assertTrue(alertText(), alertText().contains("已转交给李师傅，请在2分钟内确认"));

        Activity receive = opened(hub(next), "HeDanReceiveDialogFrag");
        // The accept button counts down from a two-minute window that has just begun, so the regex
        // allows 1:50 to 1:59.
        assertTrue(screen(receive), screen(receive).matches("合单转交\\|张师傅将合单转交给您\\|稍后\\|接收\\(1:5\\d\\)"));
        click(receive, R.id.newrgpd_dlg_rightbt);
        Activity done = opened(receive, "CommonTipsDialogFrag");
        assertTrue(screen(done), screen(done).contains("接收合单成功|您已接收张师傅的合单，剩余29分钟"));
        // Accepting moves the end time to the receiving driver and sets the holder's to 0.
        assertTrue(next.hedan.get("until").getAsLong() > NOW);
        assertEquals(0, d.hedan.get("until").getAsLong());
    }

    @Test
    public void duty_withNobodyToTakeItOverIsEnded() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        // The only other driver has finished, so the hand-over tap offers to end the duty instead.
        carpoolDriver("13800000002", "李师傅").hedan.addProperty("isfinished", 1);
        d.hedan.addProperty("until", NOW + 1790);
        Activity hub = hub(d);
        clickText(hub, "转交");
        assertTrue(alertText(), alertText().contains("确定结束合单吗？"));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(alertText(), alertText().contains("结束合单成功"));
        assertEquals(0, d.hedan.get("until").getAsLong());
    }

    @Test
    public void urgentPhoneOrder_isGrabbedThenItsDepartureChosen() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        // money 500 is shown as a 5元 fee; the order is an intype 3 phone order created 5 s ago.
        d.hedan.addProperty("money", 500);
        JsonObject o = order("5010", d, "status", 2, "intype", 3, "ctime", String.valueOf(NOW - 5));
        Activity hub = hub(d);
        Dialog urgent = ShadowDialog.getLatestDialog();
        assertTrue(String.join("|", texts(urgent.getWindow().getDecorView())).startsWith("紧急核单|北京 → 天津|乘客尾号5010|合单费5元|确定("));
        urgent.findViewById(R.id.btn_ok).performClick();
        idle(800);
        // Confirming grabs the order, which the backend counts as one call.
        assertEquals(1, o.get("callcount").getAsInt());

        // tomorrow's departures, which are all still ahead whatever the hour
        urgent.findViewById(R.id.tv_time_tomorrow).performClick();
        RecyclerView times = urgent.findViewById(R.id.recycler_view);
        // Row 0 is created and bound through the adapter directly, so its text can be read without
        // laying out the list.
        RecyclerView.ViewHolder row = times.getAdapter().createViewHolder(times, 0);
        times.getAdapter().bindViewHolder(row, 0);
        // Any hour pair is accepted here, but exactly 4 seats must remain.
        assertTrue(String.join("|", texts(row.itemView)).matches("\\d\\d:00起\\|至\\d\\d:00\\|余4座"));
        row.itemView.performClick();
        idle(800);
        Activity set = opened(hub, "NewRGPDSetOrderInfoDialog");
        assertTrue(screen(set), screen(set).contains("选择订单路线(5010)"));
    }

    @Test
    public void urgentPhoneOrder_withoutLinesForTheAgentIsGrabbedAndClosed() {
        // With agentid 2 the dialog closes after the grab instead of offering departures.
        Driver d = carpoolDriver("13800000001", "张师傅").set("agentid", "2");
        d.hedan.addProperty("money", 500);
        JsonObject o = order("5010", d, "status", 2, "intype", 3, "ctime", String.valueOf(NOW - 5));
        hub(d);
        Dialog urgent = ShadowDialog.getLatestDialog();
        urgent.findViewById(R.id.btn_ok).performClick();
        idle(800);
        assertEquals(1, o.get("callcount").getAsInt());
        assertFalse(urgent.isShowing());
    }
}
