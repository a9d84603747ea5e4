/*
 * Takes a taxi order from the offer popup through the trip screen. The tests cover grabbing, the
 * three slide-button steps, cancellation by either side, navigation, handing the order to the next
 * queued car, calling and chat, trip recording and the GPS prompts. serving() takes the order,
 * starts the location service and puts the driver 0.001° of latitude (about 110 m) south of
 * pick-up S before opening TaxiMyDoingActivity. Server effects are checked through recorded
 * requests and the stored order. Screen effects are checked through texts, dialogs, toasts and
 * started intents.
 */
package com.peltevo.carpooltaxi.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.amap.api.navi.AmapRouteActivity;
import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.ChatActivity;
import com.peltevo.carpooltaxi.driver.activity.SnatchTheOrderActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMyDoingActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiPay2Activity;
import com.peltevo.carpooltaxi.driver.service.RecordeService;

import net.calronix.lazy.repository.net.dto.greendao.RecordingDataBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order popup, serving a taken order in TaxiMyDoingActivity. */
public class TaxiTripTest extends TaxiTestBase {

    /** The popup as TaxiMainFragment opens it for an order the server offers. */
    private SnatchTheOrderActivity popup(int id) {
        // The popup reads the order and the flag from a Bundle nested under "bundle_key", not from
        // plain extras.
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", bean(id));
        bundle.putBoolean("isAssign", false);
        return open(SnatchTheOrderActivity.class, new Intent(app, SnatchTheOrderActivity.class).putExtra("bundle_key", bundle));
    }

    private JsonObject offered(int id) {
        JsonObject o = newOrder(id);
        // 1530 m is shown rounded as "距您1.5公里".
        o.addProperty("distance", 1530);
        o.addProperty("show_popup", 0);
        // The end time lies 30 s ahead, so the countdown reads just under 30 s once the popup
        // opens. The pattern "[23]\d秒" accepts 20 to 39.
        o.addProperty("show_end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30000)));
        return o;
    }

    private TaxiMyDoingActivity serving(int id) {
        takenOrder(id);
        startLocationService();
        // About 110 m from the pick-up, which gives the "全程0.1公里 约1分钟" expected on the route
        // screen.
        moveTo(S_LAT - 0.001, S_LNG);
        return open(TaxiMyDoingActivity.class, new Intent(app, TaxiMyDoingActivity.class));
    }

    private List<String> statusesSent() {
        List<String> out = new ArrayList<>();
        // Keeps the status field of each cityTaxiUpdateOrderStatus request, in the order sent.
        for (Backend.Req r : backend.requests("cityTaxiUpdateOrderStatus")) out.add(r.get("status"));
        return out;
    }

    @Test
    public void popup_showsOrderAndCountdown_grabOpensTheTrip() {
        onlineDriver();
        offered(601);
        SnatchTheOrderActivity popup = popup(601);
        List<String> shown = texts(popup.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("东单路口", "安定门", "距您1.5公里")));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("抢单\\n[23]\\d秒")));
        popup.findViewById(R.id.tv_snatch_the_order).performClick();
        idle(1500);
        assertEquals("601", backend.lastRequest("grabCityTaxiOrder").get("id"));
        // The grab must record this driver as the order's driverid on the backend.
        assertEquals(String.valueOf(driver.id), backend.taxi.order(601).get("driverid").getAsString());
        assertEquals(TaxiMyDoingActivity.class.getName(), nextStarted(popup));
    }

    @Test
    public void popup_orderTakenByAnother_showsTipAndCloses() {
        onlineDriver();
        // Status 2 marks the order as already taken before the popup opens, so the grab is refused
        // with a toast and the popup closes.
        offered(602).addProperty("status", 2);
        SnatchTheOrderActivity popup = popup(602);
        popup.findViewById(R.id.tv_snatch_the_order).performClick();
        idle(1500);
        assertTrue(ShadowToast.showedToast("订单已被其他司机抢走"));
        assertTrue(popup.isFinishing());
    }

    @Test
    public void arriveStartAndEndTrip_serverHoldsEachStatusAndDistance() {
        onlineDriver();
        TaxiMyDoingActivity doing = serving(501);
        View root = doing.getWindow().getDecorView();
        View button = doing.findViewById(R.id.btn_bottom);
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("到达上车点", "东单路口", "5678")));
        // Each slide moves the trip one step (arrived at pick-up, passenger aboard, arrived at
        // destination), sending statuses 3, 4 and 5.
        slide(button);
        idle(1000);
        assertTrue(texts(root).contains("乘客已上车"));
        slide(button);
        idle(1000);
        assertTrue(texts(root).containsAll(List.of("到达目的地", "导航至终点")));
        // Ten equal steps carry the driver from S to E, 0.03° of latitude. Counting the start
        // 0.001° south, the path is about 3.45 km, inside the 2800–3600 m window checked below.
        for (int i = 1; i <= 10; i++) moveTo(S_LAT + (E_LAT - S_LAT) * i / 10, S_LNG);
        // The long idle lets the location fixes turn into the kilometre figure shown before the
        // final slide.
        idle(5000);
        assertTrue(texts(root).toString(), texts(root).stream().anyMatch(t -> t.matches("[1-9][.0-9]*公里")));
        slide(button);
        idle(1500);
        assertEquals(List.of("3", "4", "5"), statusesSent());
        int distance = backend.taxi.order(501).get("distance").getAsInt();
        assertTrue("distance " + distance, distance > 2800 && distance < 3600);
        assertEquals(TaxiPay2Activity.class.getName(), nextStarted(doing));
    }

    @Test
    public void cancel_warnsThenCancelsOnConfirm() {
        onlineDriver();
        TaxiMyDoingActivity doing = serving(502);
        doing.findViewById(R.id.tv_cancel_order).performClick();
        idle(1000);
        Dialog warning = ShadowDialog.getLatestDialog();
        List<String> shown = texts(warning.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("确定取消订单吗？"));
        warning.findViewById(R.id.tv_confirm).performClick();
        idle(1500);
        // Confirming the warning is expected to produce two driverCancelOrder requests and leave
        // the order at status 8.
        assertEquals(2, backend.requests("driverCancelOrder").size());
        assertEquals(8, backend.taxi.order(502).get("status").getAsInt());
        assertTrue(doing.isFinishing());
    }

    @Test
    public void passengerCancels_showsCancelledDialog() {
        onlineDriver();
        TaxiMyDoingActivity doing = serving(503);
        // The cancellation is made only on the backend. The 5500 ms idle gives the trip screen
        // time to find it and show the reason.
        backend.taxi.cancelByPassenger(503, "乘客行程有变");
        idle(5500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("乘客取消订单", "乘客行程有变")));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(doing.isFinishing());
    }

    @Test
    public void navigate_opensRouteToPickUp() {
        onlineDriver();
        TaxiMyDoingActivity doing = serving(504);
        doing.findViewById(R.id.btn_navi).performClick();
        Intent next = shadowOf(doing).getNextStartedActivity();
        assertEquals(AmapRouteActivity.class.getName(), next.getComponent().getClassName());
        AmapRouteActivity route = open(AmapRouteActivity.class, next);
        assertEquals("[东单路口\n全程0.1公里 约1分钟]", texts(route.getWindow().getDecorView()).toString());
    }

    @Test
    public void navigate_withoutPickUpPlace_asksToCallPassenger() {
        onlineDriver();
        // A pick-up latitude of 0 is treated as no pick-up place. This order opens without
        // serving(), so no location service runs.
        takenOrder(505).addProperty("start_addr_lat", 0);
        TaxiMyDoingActivity doing = open(TaxiMyDoingActivity.class, new Intent(app, TaxiMyDoingActivity.class));
        doing.findViewById(R.id.btn_navi).performClick();
        assertTrue(ShadowToast.showedToast("没有上车地点，请及时联系乘客"));
    }

    @Test
    public void handToNextCar_orderGoesToTheNextQueuedDriver() {
        onlineDriver();
        backend.taxi.queue.add(driver.id);
        // The second driver is queued after the current one. The check below expects its id to be
        // driver.id + 1.
        backend.taxi.queue.add(backend.addDriver("13900000011", "pw").set("carnum", "京B67890").id);
        takenOrder(506).addProperty("queue_zone_id", 7);
        TaxiMyDoingActivity doing = open(TaxiMyDoingActivity.class, new Intent(app, TaxiMyDoingActivity.class));
        doing.findViewById(R.id.tv_transfer_out).performClick();
        idle(1500);
        Dialog queue = ShadowDialog.getLatestDialog();
        // Choosing this option in the queue dialog hands the order on. The backend must then list
        // the second driver on it, and the trip screen closes.
        queue.findViewById(R.id.tv_nopassenger).performClick();
        idle(1500);
        assertTrue(ShadowToast.showedToast("订单已转给下一辆车"));
        assertEquals(String.valueOf(driver.id + 1), backend.taxi.order(506).get("driverid").getAsString());
        assertTrue(doing.isFinishing());
    }

    @Test
    public void callAndMessage_openDialerAndChat() {
        onlineDriver();
        TaxiMyDoingActivity doing = serving(508);
        doing.findViewById(R.id.iv_call).performClick();
        // The call button starts the dialer with the order's phone as a tel: URI.
        assertEquals("tel:13812345678", shadowOf(doing).getNextStartedActivity().getDataString());
        doing.findViewById(R.id.ll_msg).performClick();
        idle(500);
        Intent chat = shadowOf(doing).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the order id in a Bundle nested under "bundle_key".
        assertEquals(508, chat.getBundleExtra("bundle_key").getInt("orderId"));
    }

    @Test
    public void tripRecording_rowHoldsOrderIdAndAudio() {
        // Every AudioRecord created from here on reads from PacedTone, so the recording fills at
        // real-time speed.
        ShadowAudioRecord.setSourceProvider(record -> new PacedTone());
        onlineDriver();
        takenOrder(509);
        ActivityController<TaxiMyDoingActivity> doing = screen(TaxiMyDoingActivity.class, new Intent(app, TaxiMyDoingActivity.class));
        // The start intent the trip screen sent is given to a service built here, since
        // Robolectric only records started services.
        ServiceController<RecordeService> recorder = Robolectric.buildService(RecordeService.class,
                nextService(509, true)).create().startCommand(0, 1);
        idle(1000);
        // Closing the trip screen makes the app send the stop intent, which goes to the same
        // service as a second start command.
        doing.pause().stop().destroy();
        recorder.withIntent(nextService(509, false)).startCommand(0, 2);
        List<RecordingDataBean> rows = App.getInstance().getDaoSession().getRecordingDataBeanDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(509, rows.get(0).getOrderId());
        // At 32000 bytes a second, more than 16000 bytes means over half a second of audio reached
        // the file.
        assertTrue(new File(rows.get(0).getFileName()).length() > 16000);
    }

    @Test
    public void gpsOff_promptsToOpenLocationSettings() {
        onlineDriver();
        // GPS is switched off before serving(), so the trip screen finds it off as it opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TaxiMyDoingActivity doing = serving(507);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("请打开GPS定位，否则无法接单"));
        ((AlertDialog) prompt).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(doing).getNextStartedActivity().getAction());
    }

    @Test
    public void gpsSwitchedOffWhileServing_promptsToOpenLocationSettings() throws Exception {
        onlineDriver();
        serving(508);
        // The system tells the page's observer of the settings change on a binder thread.
        FutureTask<Void> switchOff = new FutureTask<>(() -> {
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            return null;
        });
        new Thread(switchOff).start();
        // Waiting up to 5 s for the thread makes sure the switch-off has happened before the main
        // looper is idled.
        switchOff.get(5, TimeUnit.SECONDS);
        idle(300);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("请打开GPS定位，否则无法接单"));
    }

    /** The next RecordeService intent the app started for the order with the given isStart. */
    private Intent nextService(int orderId, boolean isStart) {
        // Drains started services until one matches the order id and start flag. A missing isStart
        // extra counts as true, and intents that don't match are discarded.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(RecordeService.class.getName())
                    && i.getIntExtra("orderId", 0) == orderId && i.getBooleanExtra("isStart", true) == isStart) return i;
        }
        throw new AssertionError("no RecordeService start " + isStart);
    }

    /** A microphone that gives a 500 Hz tone at the recorder's 16 kHz, 16-bit mono, in real time. */
    private static class PacedTone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Sample index kept across reads, so the sine continues without a jump between buffers.
         */
        private int sample;

        @Override
        public int readInByteArray(byte[] b, int offset, int size, boolean blocking) {
            try {
                // 16000 two-byte samples a second is 32000 bytes a second, or 32 bytes a
                // millisecond, so sleeping size/32 ms keeps delivery at real time.
                Thread.sleep(size / 32);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Two bytes per sample. An odd trailing byte is left unwritten, yet size is still
            // returned as read.
            for (int i = 0; i + 1 < size; i += 2, sample++) {
                // A 500 Hz sine at amplitude 8000, which is 32 samples per cycle at 16000 samples
                // a second.
                short v = (short) (8000 * Math.sin(2 * Math.PI * 500 * sample / 16000.0));
                // Low byte first, then high byte, giving little-endian 16-bit PCM.
                b[offset + i] = (byte) v;
                b[offset + i + 1] = (byte) (v >> 8);
            }
            return size;
        }
    }

}
