// Stand-in for the app's backend servers: the chat between a driver and the passenger of an order, and the driver's quick replies.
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
 * Each order's chat keeps its passenger, whether it is still open and its messages (ChatBean fields;
 * send_user 1 driver, 2 passenger). A passenger's message reaches the driver as a citytaxi 5 push on the
 * order websocket. The Retrofit acts carry no passport, so the driver is AccountActs.caller's.
 */
public final class ChatActs {
    private final Backend b;
    private final Map<Integer, JsonObject> chats = new HashMap<>();
    private final Map<Integer, List<String>> replies = new HashMap<>();
    private long pushid;

    private ChatActs(Backend b) {
        this.b = b;
    }

    static ChatActs register(Backend b) {
        ChatActs c = new ChatActs(b);
        b.open("getordersendmsg", (r, d) -> {
            JsonObject chat = c.chats.get(r.getInt("orderid", 0));
            return put(ok(), "data_list", chat == null ? new ArrayList<>() : chat.get("messages"));
        });
        b.open("getorderissendmsg", (r, d) -> c.refusal(c.chats.get(r.getInt("orderid", 0)), ok()));
        b.open("driverMessageToUser", (r, d) -> {
            JsonObject chat = c.chats.get(r.getInt("order_id", 0));
            String text = r.get("text");
            if (text == null || text.trim().isEmpty()) return fail("请输入消息内容");
            JsonObject refused = c.refusal(chat, null);
            if (refused != null) return refused;
            c.add(chat, 1, text);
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

    /** The answer refusing messages for chat (unknown or ended order), else otherwise. */
    private JsonObject refusal(JsonObject chat, JsonObject otherwise) {
        if (chat == null) return fail("订单不存在");
        if (!chat.get("open").getAsBoolean()) return fail("订单已结束，不能发送消息");
        return otherwise;
    }

    private JsonObject add(JsonObject chat, int sender, String text) {
        JsonObject m = put(new JsonObject(), "uid", chat.get("uid"), "orderid", chat.get("orderid"), "status", chat.get("status"),
                "phone", chat.get("phone"), "send_user", sender, "content", text,
                "ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        chat.getAsJsonArray("messages").add(m);
        return m;
    }

    private List<String> replies(Driver d) {
        return replies.computeIfAbsent(d.id, k -> new ArrayList<>());
    }

    // ---- public API for tests

    /** Opens the chat of order orderId with its passenger (uid, phone) while the order has status. */
    public JsonObject open(int orderId, int uid, String phone, int status) {
        synchronized (b) {
            JsonObject chat = put(new JsonObject(), "orderid", orderId, "uid", uid, "phone", phone, "status", status,
                    "open", true, "messages", new ArrayList<>());
            chats.put(orderId, chat);
            return chat;
        }
    }

    /** Ends the order: the chat keeps its messages and takes no more. */
    public void close(int orderId) {
        synchronized (b) {
            chats.get(orderId).addProperty("open", false);
        }
    }

    /** The passenger writes text; it is stored and pushed to the connected drivers. */
    public void passengerSays(int orderId, String text) {
        JsonObject m;
        long id;
        synchronized (b) {
            m = add(chats.get(orderId), 2, text);
            id = pushid = Math.max(pushid + 1, System.currentTimeMillis());
        }
        b.wsPush(put(new JsonObject(), "pushid", id, "citytaxi", 5, "content", m.toString()));
    }

    /** The order's messages, oldest first. */
    public List<JsonObject> messages(int orderId) {
        synchronized (b) {
            List<JsonObject> out = new ArrayList<>();
            chats.get(orderId).getAsJsonArray("messages").forEach(e -> out.add(e.getAsJsonObject()));
            return out;
        }
    }

    /** The driver's own quick replies (the stand-in's list: tests may add to it). */
    public List<String> quickReplies(Driver d) {
        synchronized (b) {
            return replies(d);
        }
    }
}
