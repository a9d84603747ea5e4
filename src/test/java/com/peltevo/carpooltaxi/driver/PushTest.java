/*
 * Checks how the driver app handles server pushes that arrive through two channels: the Umeng
 * message handler, and a broadcast to the XG receiver. Each test builds a push body with
 * ServiceActs.push and hands it over the way that channel's SDK would. It then polls with until,
 * either on the backend's recorded requests (bindUmengPush, confirmPush) or on the next activity
 * the app starts. Confirmations are expected to carry the push's pushid and a pushtype naming the
 * channel it came in on. The notification-click tests run with no driver logged in.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.ChatActivity;
import com.peltevo.carpooltaxi.driver.activity.TaxiMainActivity;
import com.peltevo.carpooltaxi.driver.receiver.XGPushMessageReceiver;
import com.peltevo.carpooltaxi.driver.util.SPUtil;
import com.tencent.android.tpush.service.XGPushServiceV4;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import net.calronix.lazy.repository.net.dto.PushResultBean;

import java.util.List;

import backend.Driver;
import backend.ServiceActs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/** R: push channels, dispatching pushes by kind, taxi order pushes, receipts and notification clicks. */
public class PushTest extends TaxiTestBase {
    /**
     * Umeng gives the app its payload in the custom field, so the whole push JSON goes there as
     * text; the plain-text click test fills custom by hand instead.
     */
    private static UMessage umeng(JsonObject push) {
        UMessage m = new UMessage();
        m.custom = push.toString();
        return m;
    }

    /** A chat message of the passenger of order 7401 as the server pushes it (kind 5). */
    private static JsonObject chatPush(String text) {
        JsonObject chat = new JsonObject();
        chat.addProperty("uid", 1);
        chat.addProperty("orderid", 7401);
        chat.addProperty("status", 2);
        chat.addProperty("phone", "13812345678");
        chat.addProperty("send_user", 2);
        chat.addProperty("content", text);
        // The chat JSON is nested as a string under content, and the returned wrapper carries a
        // pushid that the tests later read back.
        return ServiceActs.push(5, "content", chat.toString());
    }

    /**
     * Peeking leaves the queue alone while polling, and the final get consumes the intent, so a
     * second call returns the activity started after this one.
     */
    private Intent nextFromApp() {
        until(this, () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void start_registersChannelsAndBindsUmengToken() {
        Driver d = backend.addDriver("13800000001", "abc123");
        loggedIn(d);
        start(LaunchActivity.class, null);
        // Binding happens after launch without blocking, so the test polls the driver's pushToken
        // and then expects it to equal the token saved under umengToken.
        until(this, () -> d.pushToken != null);
        assertEquals(SPUtil.getInstant(app).get("umengToken", ""), d.pushToken);
        assertFalse(TextUtils.isEmpty((String) SPUtil.getInstant(app).get("xgToken", "")));
        // XG registration is checked through the services the app started, since the shadow
        // records each startService call.
        List<Intent> services = shadowOf(app).getAllStartedServices();
        assertTrue(services.stream().anyMatch(i -> i.getComponent().getClassName().equals(XGPushServiceV4.class.getName())));
    }

    @Test
    public void start_loggedOut_keepsTokenWithoutBinding() {
        start(LaunchActivity.class, null);
        assertFalse(TextUtils.isEmpty((String) SPUtil.getInstant(app).get("umengToken", "")));
        // Without a login the token is still obtained and saved, but no bindUmengPush request
        // reaches the backend.
        assertNull(backend.lastRequest("bindUmengPush"));
    }

    @Test
    public void umengChatPush_reachesOpenChat_repeatedPushOnlyConfirmed() {
        onlineDriver();
        takenOrder(7401);
        Bundle b = new Bundle();
        b.putInt("orderId", 7401);
        b.putInt("uid", 1);
        b.putString("phone", "13812345678");
        // ChatActivity reads the order id, uid and phone from a Bundle under bundle_key; these
        // match what chatPush sends, so the push targets this open chat.
        ChatActivity chat = open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("bundle_key", b));
        JsonObject push = chatPush("师傅我在路口等你");
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, umeng(push));
        until(this, () -> backend.lastRequest("confirmPush") != null);
        assertEquals(push.get("pushid").getAsString(), backend.lastRequest("confirmPush").get("pushid"));
        assertEquals("umeng", backend.lastRequest("confirmPush").get("pushtype"));
        // The very same push, with the same pushid, is delivered a second time.
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, umeng(push));
        // The repeat is still confirmed, so two confirmPush requests are expected.
        until(this, () -> backend.requests("confirmPush").size() == 2);
        idle(300);
        // Yet the message text should appear exactly once in the chat's view tree, so a repeated
        // pushid must not add a second bubble.
        assertEquals(1, texts(chat.getWindow().getDecorView()).stream().filter("师傅我在路口等你"::equals).count());
    }

    @Test
    public void pushAfterLogout_isIgnored() {
        // Only the logout flag in SPUtil marks the driver as logged out here; no driver is set up
        // on the backend.
        SPUtil.getInstant(app).save("logout", true);
        PushAgent.getInstance(app).getMessageHandler().handleMessage(app, umeng(chatPush("在吗")));
        idle(500);
        // No confirmPush after 500 ms is the sign that the push was dropped.
        assertNull(backend.lastRequest("confirmPush"));
    }

    /** A taxi order push (kind 1) for a new order the server offers, delivered by XG to the app's receiver. */
    private JsonObject orderPush(int reason, String driverid) {
        JsonObject o = newOrder(7501);
        o.addProperty("voice", "东单路口到安定门");
        if (driverid != null) o.addProperty("driverid", driverid);
        // The tests pass reason 1 for a new-order push and 7 for a cancel; the order JSON goes
        // under parameter as a string.
        JsonObject push = ServiceActs.push(1, "reason", reason, "orderid", 7501, "parameter", o.toString());
        Robolectric.buildActivity(Activity.class).setup();
        // An explicit intent reaches XGPushMessageReceiver directly, with the push JSON under
        // content.
        app.sendBroadcast(new Intent(app, XGPushMessageReceiver.class).putExtra("content", push.toString()));
        return push;
    }

    @Test
    public void xgNewOrderPush_dingsAndOpensTaxiHub() {
        onlineDriver();
        // Every MediaPlayer source reports a length of 2000 ms, so the ding is still playing when
        // isPlayingSound is checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        JsonObject push = orderPush(1, null);
        Intent hub = nextFromApp();
        assertEquals(TaxiMainActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals(1, hub.getIntExtra("type", 0));
        // The hub gets type 1 and the parsed PushResultBean, whose pushid must match the one sent.
        assertEquals(push.get("pushid").getAsLong(), ((PushResultBean) hub.getSerializableExtra("data")).pushid);
        assertTrue(((App) app).isPlayingSound());
        until(this, () -> backend.lastRequest("confirmPush") != null);
        assertEquals("xg", backend.lastRequest("confirmPush").get("pushtype"));
    }

    @Test
    public void xgCancelPushOfAnotherDriversOrder_showsNoCancelNotice() {
        onlineDriver();
        // Driver id 999 is meant to be a driver other than the one onlineDriver sets up.
        orderPush(7, "999");
        assertEquals(TaxiMainActivity.class.getName(), nextFromApp().getComponent().getClassName());
        // Only the hub opens; no second activity (no cancel notice) is started for someone else's
        // order.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notificationClick_chatPushOpensChat_otherOpensStart() {
        // Clicking a chat notification opens ChatActivity, with the order id from the push content
        // placed in bundle_key.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, umeng(chatPush("到了吗")));
        Intent chat = nextFromApp();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7401, chat.getBundleExtra("bundle_key").getInt("orderId"));
        // A kind-4 push with no content falls back to the launch screen.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, umeng(ServiceActs.push(4)));
        assertEquals(LaunchActivity.class.getName(), nextFromApp().getComponent().getClassName());
    }

    @Test
    public void notificationClick_plainTextCustom_opensStart() {
        UMessage m = new UMessage();
        // A custom value that is not JSON must not break click handling; the app falls back to the
        // launch screen.
        m.custom = "您有一条新消息";
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, m);
        assertEquals(LaunchActivity.class.getName(), nextFromApp().getComponent().getClassName());
    }
}
