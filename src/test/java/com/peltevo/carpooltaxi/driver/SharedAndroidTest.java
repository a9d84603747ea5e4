/*
 * Checks three shared pieces under Robolectric. SPUtil keeps values across getInstant calls.
 * SlideButton reports a finished slide only when the drag goes far enough. WsUtil connects to the
 * backend's websocket server, forwards each pushed frame over RxBus under RX_TAG_WS_PUSH_ORDER,
 * and reconnects after a drop. The websocket client and the RxBus registration outlive a test, so
 * closeSocket tears both down after each one; otherwise a later test could see an extra client or
 * stray events.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.rxbus.RxBus;
import com.dordazo.websocket.WsUtil;
import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.widget.SlideButton;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.WebSocket;
import org.junit.After;
import org.junit.Test;

/** Rules of the app's shared classes that need Android: SPUtil, SlideButton and the websocket client. */
public class SharedAndroidTest extends AppTestBase {

    @After
    public void closeSocket() {
        WsUtil.destroy();
        RxBus.getDefault().unregister(this);
    }

    @Test
    public void spUtil_returnsSavedValueFromAnotherInstance() {
        // Each value is read back through a fresh getInstant call, which shows it lives in storage
        // rather than in one object; the String and the int both round-trip with their types.
        SPUtil.getInstant(app).save("umengToken", "t-42");
        SPUtil.getInstant(app).save("clickCount", 7);
        assertEquals("t-42", SPUtil.getInstant(app).get("umengToken", ""));
        assertEquals(7, SPUtil.getInstant(app).get("clickCount", 0));
    }

    /** Drags the thumb from its start by dx and lets go. */
    private static void slide(SlideButton button, float dx) {
        // The three events share the down time t and are spaced 50 ms apart; y stays at 50, the
        // middle of the 100 px button.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 50, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 20 + dx, 50, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20 + dx, 50, 0));
    }

    @Test
    public void slideButton_slideOverOnlyAtTheEnd() {
        SlideButton button = new SlideButton(app);
        // An exact measure and layout give the button a width of 500 px; without them its width
        // would be 0 and no drag could reach the end.
        button.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 500, 100);
        List<String> calls = new ArrayList<>();
        button.setOnSlideListner(new SlideButton.SlideListener() {
            public void slideOver() {
                calls.add("over");
            }

            public void slideRestart() {
                calls.add("restart");
            }
        });
        // The first drag ends at x=270, about halfway, and is expected to give restart; the second
        // ends at x=420 and is expected to give over.
        slide(button, 250);
        slide(button, 400);
        assertEquals(List.of("restart", "over"), calls);
    }

    /** Connects as WsUtil does with the address and port that getmyinfo gives the app. */
    private void connect() throws Exception {
        // The host name is resolved to a numeric address first, and the port is passed as text,
        // since initWebSocket takes both as strings.
        WsUtil.initWebSocket(InetAddress.getByName("api.driver.example").getHostAddress(), String.valueOf(backend.wsPort()));
        // The connection is made without blocking, so the test waits until the client reports
        // connected and the server sees exactly one client.
        until(this, () -> WsUtil.isConnect() && backend.wsClients().size() == 1);
        assertTrue(WsUtil.isConnect());
    }

    @Test
    public void webSocket_deliversPushFrameToDispatcher() throws Exception {
        List<String> pushed = new ArrayList<>();
        RxBus.getDefault().subscribe(this, "RX_TAG_WS_PUSH_ORDER", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String msg) {
                pushed.add(msg);
            }
        });
        connect();
        JsonObject order = new JsonObject();
        order.addProperty("orderid", "5001");
        backend.wsPush(order);
        until(this, () -> !pushed.isEmpty());
        // The frame reaches the subscriber as the raw JSON text, unchanged.
        assertEquals(List.of("{\"orderid\":\"5001\"}"), pushed);
    }

    @Test
    public void webSocket_reconnectsAfterServerDropsIt() throws Exception {
        connect();
        // The server-side socket of the first connection is kept so it can be compared after the
        // reconnect.
        WebSocket first = backend.wsClients().keySet().iterator().next();
        first.close();
        // This wait comes first so that the next one cannot pass at once on the old connection.
        until(this, () -> !WsUtil.isConnect());
        until(this, () -> WsUtil.isConnect() && backend.wsClients().size() == 1);
        assertTrue(WsUtil.isConnect());
        // A different server-side socket proves the client made a fresh connection.
        assertNotSame(first, backend.wsClients().keySet().iterator().next());
    }
}
