// Stand-in for the app's backend servers: the chat between a driver and the passenger of a taxi order, and the driver's quick replies.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.put;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages (ChatBean fields; send_user 1 driver, 2 passenger) are kept by order; an order of the
 * driver's that is paid or cancelled (status 6 and above) takes no more. A passenger's message
 * reaches the driver as a citytaxi 5 push on the order websocket. The Retrofit acts carry no
 * passport, so the driver is AccountActs.caller's.
 */
public final class ChatActs {
    private final Backend b;
    private final Map<Integer, List<JsonObject>> messages = new HashMap<>();
    private final Map<Integer, List<String>> replies = new HashMap<>();

    private ChatActs(Backend b) {
        this.b = b;
    }

    static ChatActs register(Backend b) {
        ChatActs c = new ChatActs(b);
        b.open("getordersendmsg", (r, d) -> put(ok(), "data_list", c.list(r.getInt("orderid", 0))));
        b.open("getorderissendmsg", (r, d) -> {
            String refused = c.refusal(b.account.caller(d), r.getInt("orderid", 0));
            return refused == null ? ok() : fail(refused);
        });
        b.open("driverMessageToUser", (r, d) -> {
            String text = r.get("text");
            if (text == null || text.trim().isEmpty()) return fail("请输入消息内容");
            Driver driver = b.account.caller(d);
            String refused = c.refusal(driver, r.getInt("order_id", 0));
            if (refused != null) return fail(refused);
            c.add(order(driver, r.getInt("order_id", 0)), 1, text);
            return put(ok(), "tip", "发送成功");
        });
        b.open("getcommentlangeuage", (r, d) -> {
            List<JsonObject> out = new ArrayList<>();
            for (String s : c.replies(b.account.caller(d))) out.add(put(new JsonObject(), "content", s));
            return put(ok(), "data_list", out);
        });
        b.open("addCommentLangeuage", (r, d) -> {
            String text = r.get("content");
            List<String> list = c.replies(b.account.caller(d));
            if (text == null || text.trim().isEmpty()) return fail("请输入常用语");
            if (list.contains(text)) return fail("该常用语已存在");
            list.add(text);
            return ok();
        });
        return c;
    }

    /** The driver's taxi order id (the history holds the orders it took), or null. */
    private static JsonObject order(Driver d, int id) {
        for (JsonObject o : d.history.taxiOrders) {
            if (o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    /** Why the driver may not write to the passenger of order id, or null. */
    private static String refusal(Driver d, int id) {
        JsonObject o = order(d, id);
        if (o == null) return "订单不存在";
        return o.get("status").getAsInt() >= 6 ? "订单已结束，不能发送消息" : null;
    }

    private List<JsonObject> list(int orderId) {
        return messages.computeIfAbsent(orderId, k -> new ArrayList<>());
    }

    private JsonObject add(JsonObject order, int sender, String text) {
        JsonObject m = put(new JsonObject(), "uid", order.get("uid"), "orderid", order.get("id"), "status", order.get("status"),
                "phone", order.get("phone"), "send_user", sender, "content", text,
                "ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        list(order.get("id").getAsInt()).add(m);
        return m;
    }

    private List<String> replies(Driver d) {
        return replies.computeIfAbsent(d.id, k -> new ArrayList<>());
    }

    // ---- public API for tests

    /** The passenger of d's order orderId writes text; it is stored and pushed to the connected drivers. */
    public void passengerSays(Driver d, int orderId, String text) {
        JsonObject m;
        synchronized (b) {
            m = add(order(d, orderId), 2, text);
        }
        b.wsPush(put(new JsonObject(), "pushid", TaxiOrderActs.PUSH_ID.incrementAndGet(), "citytaxi", 5, "content", m.toString()));
    }

    /** The order's messages, oldest first. */
    public List<JsonObject> messages(int orderId) {
        synchronized (b) {
            return new ArrayList<>(list(orderId));
        }
    }

    /** The driver's own quick replies (the stand-in's list: tests may add to it). */
    public List<String> quickReplies(Driver d) {
        synchronized (b) {
            return replies(d);
        }
    }
}
