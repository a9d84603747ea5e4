package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.dialog.HedanUrgentDialog;

import backend.Driver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** E8 merged orders (hedan): driver list, transfer and receive, end, the urgent verification order. */
public class HeDanTest extends CarpoolTestBase {

    @Test
    public void driverList_opensFromTheHubTitle() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        carpoolDriver("13800000002", "李师傅").hedan.addProperty("work_minutes", 45);
        carpoolDriver("13800000003", "王师傅").hedan.addProperty("isfinished", 1);
        Activity hub = hub(d);
        clickText(hub, "合单司机");
        Activity list = follow(hub);
        System.out.println("L " + screen(list));
    }

    @Test
    public void duty_transferredByTheHolderAndReceivedByTheChosenDriver() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        Driver next = carpoolDriver("13800000002", "李师傅");
        d.hedan.addProperty("until", NOW + 1800);
        Activity hub = hub(d);
        System.out.println("H " + screen(hub));
        Activity transfer = opened(hub, "HeDanTransferDialogFrag");
        System.out.println("T " + screen(transfer));
        clickText(transfer, "李师傅");
        System.out.println("toast " + toast());
        click(transfer, R.id.iv_btn_call);
        clickText(transfer, "李师傅");
        System.out.println("A " + alertText());
        System.out.println("offer " + next.hedan);

        Activity hub2 = hub(next);
        Activity receive = opened(hub2, "HeDanReceiveDialogFrag");
        System.out.println("R " + screen(receive));
        click(receive, R.id.newrgpd_dlg_rightbt);
        Activity done = opened(receive, "CommonTipsDialogFrag");
        System.out.println("D " + screen(done));
        System.out.println("state " + d.hedan + " " + next.hedan);
    }

    @Test
    public void duty_withNobodyToTakeItOver_isEnded() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        carpoolDriver("13800000002", "李师傅").hedan.addProperty("isfinished", 1);
        d.hedan.addProperty("until", NOW + 1800);
        Activity hub = hub(d);
        System.out.println("H " + screen(hub));
        clickText(hub, "转交");
        System.out.println("A " + alertText());
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        System.out.println("B " + alertText());
        System.out.println("state " + d.hedan);
    }

    @Test
    public void urgentPhoneOrder_grabbedThenItsDepartureIsChosen() {
        Driver d = carpoolDriver("13800000001", "张师傅");
        d.hedan.addProperty("money", 500);
        JsonObject o = order("5010", null, "intype", 3, "ctime", String.valueOf(NOW - 5));
        Activity hub = hub(d);
        Dialog urgent = ShadowDialog.getLatestDialog();
        System.out.println("U " + urgent + " " + String.join("|", texts(urgent.getWindow().getDecorView())));
        urgent.findViewById(R.id.btn_ok).performClick();
        idle(800);
        System.out.println("U2 " + String.join("|", texts(urgent.getWindow().getDecorView())));
        System.out.println("order " + o);
        RecyclerView times = urgent.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder row = times.getAdapter().createViewHolder(times, 0);
        times.getAdapter().bindViewHolder(row, 0);
        System.out.println("row " + String.join("|", texts(row.itemView)));
        row.itemView.performClick();
        idle(800);
        Activity set = opened(hub, "NewRGPDSetOrderInfoDialog");
        System.out.println("S " + screen(set));
    }
}
