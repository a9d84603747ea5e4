/*
 * Feeds server pushes built by the test backend into PushUtil as websocket messages and checks the
 * notice screens that follow. Each test puts an online driver on a taken order and hands over the
 * push. It then uses nextFromApp to find the screen the application context started, and opens it.
 * Closing the notice must finish the notice screen, or the trip screen kept open beside it.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.peltevo.carpooltaxi.driver.activity.TaxiMyDoingActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiOrderCancelDialog;
import com.peltevo.carpooltaxi.driver.activity.TransferOutTipDialogActivity;
import com.peltevo.carpooltaxi.driver.util.PushUtil;

import java.util.List;

import backend.Driver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The cancel notice and the transfer notice, both opened by the server's pushes. */
public class TaxiNoticeTest extends TaxiTestBase {

    /**
     * Drains the application's queue of started activities until one targets the given class.
     * Intents taken off the queue before the match are discarded, and an AssertionError ends the
     * search once the queue is empty.
     */
    private Intent nextFromApp(Class<?> type) {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Intents with no explicit component are skipped instead of failing on getComponent().
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError("not started: " + type.getName());
    }

    @Test
    public void passengerCancelsOwnOrder_showsCancelNotice() {
        onlineDriver();
        takenOrder(801);
        Robolectric.buildActivity(Activity.class).setup();
        String push = backend.taxi.cancelByPassenger(801, "不需要了").toString();
        PushUtil.getInstance().handlerMessage(app, push, PushUtil.PUSH_TYPE_WS);
        TaxiOrderCancelDialog notice = open(TaxiOrderCancelDialog.class, nextFromApp(TaxiOrderCancelDialog.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("乘客的订单已取消", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void orderMovedToAnotherDriver_showsTransferNoticeAndCloses() {
        onlineDriver();
        Driver next = backend.addDriver("13900000012", "pw").set("name", "李师傅").set("carnum", "京C24680");
        // The receiving driver is queued second, which matches the "序号：2" the tip is expected to
        // show.
        backend.taxi.queue.add(driver.id);
        backend.taxi.queue.add(next.id);
        takenOrder(802).addProperty("queue_zone_id", 7);
        ActivityController<TaxiMyDoingActivity> doing = screen(TaxiMyDoingActivity.class, new Intent(app, TaxiMyDoingActivity.class));
        PushUtil.getInstance().handlerMessage(app, backend.taxi.transfer(802, next).toString(), PushUtil.PUSH_TYPE_WS);
        // The push makes the app start TaxiMyDoingActivity again, and that intent is delivered to
        // the trip screen already running.
        Views.deliver(doing, nextFromApp(TaxiMyDoingActivity.class));
        idle(1000);
        ActivityController<TransferOutTipDialogActivity> tip = Robolectric.buildActivity(TransferOutTipDialogActivity.class,
                nextFromApp(TransferOutTipDialogActivity.class)).setup();
        List<String> shown = texts(tip.get().getWindow().getDecorView());
        // "尾号5678" is the last four digits of the phone 13812345678 that newOrder puts on every
        // order. The name and plate come from the driver added above.
        assertTrue(shown.toString(), shown.containsAll(List.of("您的订单已被转出", "尾号5678", "李师傅", "京C24680", "序号：2")));
        tip.get().findViewById(R.id.tv_got_it).performClick();
        // The tip was built here rather than through screen(), so closeScreens never destroys it
        // and the test does so itself.
        tip.destroy();
        idle(300);
        assertTrue(doing.get().isFinishing());
    }
}
