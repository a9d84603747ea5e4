/*
 * Tests the driver's chat with the passenger of order 31. Before each test the push id is reset,
 * and a driver is logged in and takes order 31 on the backend. After each test the web socket is
 * destroyed. chat() routes to the chat with the taken order's bundle and starts the activity from
 * the intent the router recorded. The tests cover history, sending, live socket messages, quick
 * replies, empty input and the read-only view of an ended order.
 */
package com.peltevo.carpooltaxi.driver;

import static com.peltevo.carpooltaxi.driver.Views.find;
import static com.peltevo.carpooltaxi.driver.Views.tap;
import static com.peltevo.carpooltaxi.driver.Views.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordazo.websocket.WsUtil;
import com.google.gson.JsonObject;
import com.peltevo.carpooltaxi.driver.activity.ChatActivity;
import com.peltevo.carpooltaxi.driver.util.PushUtil;

import io.reactivex.plugins.RxJavaPlugins;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import backend.Driver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Area M: the driver's chat with the passenger of order 31. */
public class ChatTest extends AppTestBase {
    private Driver driver;

    @Before
    public void takeOrder() throws Exception {
        // the last push id lives in the process's memory, which each test starts afresh
        java.lang.reflect.Field last = PushUtil.class.getDeclaredField("mLastPushId");
        // The field is private, so reflection opens it and sets 0 on the PushUtil singleton, as a
        // freshly started process would hold.
        last.setAccessible(true);
        last.set(PushUtil.getInstance(), 0L);
        driver = backend.addDriver("13800000001", "pw");
        loggedIn(driver);
        JsonObject order = new JsonObject();
        order.addProperty("id", 31);
        order.addProperty("uid", 7);
        order.addProperty("phone", "13900001234");
        backend.taxi.add(order);
        backend.taxi.take(31, driver);
    }

    @After
    public void closeSocket() {
        // Destroys the socket that a test opened with initWebSocket, so no connection carries over
        // to the next test.
        WsUtil.destroy();
    }

    /** The chat as TaxiMyDoingActivity's message button routes to it for the order it shows (taken). */
    private ChatActivity chat() {
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", 31);
        bundle.putInt("uid", 7);
        // Status 2 is the taken order, for which input is open; the ended-order test routes with 7
        // instead.
        bundle.putInt("orderStatus", 2);
        bundle.putString("phone", "13900001234");
        ARouter.getInstance().build("/app/Chat").withBundle("bundle_key", bundle).navigation(app);
        idle(300);
        // The router only records the intent with the shadow application, and the activity is
        // started from it here.
        return start(ChatActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private static List<String> shown(ChatActivity chat, int list) {
        return texts(chat.findViewById(list));
    }

    /** The list row (the adapter's item view) that shows text. */
    private static View row(ChatActivity chat, int list, String text) {
        // The found text view is a child of an item, so its parent is the row that takes the
        // clicks and long clicks.
        return (View) find(chat.findViewById(list), text).getParent();
    }

    @Test
    public void historySendQuickRepliesAndLiveMessages() throws Exception {
        backend.chat.passengerSays(driver, 31, "我在东门");
        backend.chat.quickReplies(driver).add("马上到");
        // the order socket as the main screen connects it to the address getmyinfo answers
        WsUtil.initWebSocket(InetAddress.getByName("api.driver.example").getHostAddress(), String.valueOf(backend.wsPort()));
        // Waits until the backend lists a socket client for the driver's phone before the chat
        // opens, so the passenger messages below can be pushed to it.
        until(this, () -> backend.wsClients().containsValue("13800000001"));
        ChatActivity chat = chat();
        assertTrue(texts(chat.getWindow().getDecorView()).contains("乘客1234"));
        assertTrue(shown(chat, R.id.mRecyclerView).contains("我在东门"));

        ((EditText) chat.findViewById(R.id.edit_content)).setText("好的，稍等");
        chat.findViewById(R.id.tv_send).performClick();
        until(this, () -> shown(chat, R.id.mRecyclerView).contains("好的，稍等"));
        // Order 31's messages are stored in sequence: 0 is the passenger's history, 1 is this send
        // with send_user 1, 2 is the pushed reply, and 3 is the quick reply. That is why a count
        // of 4 is awaited later.
        JsonObject sent = backend.chat.messages(31).get(1);
        assertEquals("好的，稍等", sent.get("content").getAsString());
        assertEquals(1, sent.get("send_user").getAsInt());
        assertEquals("", ((EditText) chat.findViewById(R.id.edit_content)).getText().toString());

        // a message of the driver's other order, pushed first, stays out of this chat
        JsonObject other = new JsonObject();
        other.addProperty("id", 32);
        other.addProperty("uid", 8);
        backend.taxi.add(other);
        backend.taxi.take(32, driver);
        // The message for order 32 is pushed first, so by the time the one for 31 shows, the other
        // has had its chance to appear and must be absent.
        backend.chat.passengerSays(driver, 32, "别的单");
        backend.chat.passengerSays(driver, 31, "快点");
        until(this, () -> shown(chat, R.id.mRecyclerView).contains("快点"));
        assertTrue(shown(chat, R.id.mRecyclerView).contains("快点"));
        assertFalse(shown(chat, R.id.mRecyclerView).contains("别的单"));

        chat.findViewById(R.id.tv_fast_reply).performClick();
        until(this, () -> find(chat.findViewById(R.id.mRecyclerView_fast_reply), "马上到") != null);
        row(chat, R.id.mRecyclerView_fast_reply, "马上到").performClick();
        until(this, () -> backend.chat.messages(31).size() == 4);
        assertEquals("马上到", backend.chat.messages(31).get(3).get("content").getAsString());

        // A long click on the sent message offers to save it as a quick reply; confirming adds it
        // to the driver's list and shows the success toast.
        row(chat, R.id.mRecyclerView, "好的，稍等").performLongClick();
        tap("确定");
        until(this, () -> backend.chat.quickReplies(driver).contains("好的，稍等"));
        assertEquals("常用语添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyMessageIsNotSentAndEndedOrderLocksInput() {
        ChatActivity chat = chat();
        chat.findViewById(R.id.tv_fast_reply).performClick();
        idle(200);
        assertTrue(shown(chat, R.id.mRecyclerView_fast_reply).contains("你好，请问定位准确吗？"));
        // The input is empty, so no driverMessageToUser request may be made.
        chat.findViewById(R.id.tv_send).performClick();
        idle(500);
        assertTrue(backend.requests("driverMessageToUser").isEmpty());

        backend.taxi.cancelByPassenger(31, "行程有变");
        // A new chat opened after the passenger's cancel shows the ended note in the disabled
        // input and hides the send button.
        ChatActivity ended = chat();
        EditText input = ended.findViewById(R.id.edit_content);
        assertEquals("订单已结束，不能发送消息", input.getText().toString());
        assertFalse(input.isEnabled());
        assertEquals(View.GONE, ended.findViewById(R.id.tv_send).getVisibility());
    }

    @Test
    public void endedOrderChatOpenedAgainWhileShownStaysReadOnly() {
        backend.chat.passengerSays(driver, 31, "谢谢师傅");
        backend.taxi.cancelByPassenger(31, "行程有变");
        // as the history list routes to the chat of an ended order (status 7), twice: the second
        // reaches the shown chat (singleTop)
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", 31);
        bundle.putInt("uid", 7);
        bundle.putInt("orderStatus", 7);
        bundle.putString("phone", "13900001234");
        ARouter.getInstance().build("/app/Chat").withBundle("bundle_key", bundle).navigation(app);
        idle(300);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        idle(1000);
        ARouter.getInstance().build("/app/Chat").withBundle("bundle_key", bundle).navigation(app);
        idle(300);
        // an exception in an answer's callback reaches RxJava's handler, which on a device ends the app
        List<Throwable> crashes = new ArrayList<>();
        // The handler collects errors from answer callbacks, and the list must stay empty; the
        // finally restores the default handler so later tests are unaffected.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The second routing intent goes to the chat already shown; the chat must not finish
            // and must keep the read-only hint.
            Views.deliver(chat, shadowOf(app).getNextStartedActivity());
            idle(1000);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", crashes.toString());
        assertFalse(chat.get().isFinishing());
        assertEquals("行程结束不可聊天", ((EditText) chat.get().findViewById(R.id.edit_content)).getHint().toString());
    }
}
