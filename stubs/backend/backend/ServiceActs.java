// Stand-in for the app's backend servers: the background services' acts (spoken orders, read messages) and the pushes the server sends.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.put;

import com.google.gson.JsonObject;

public class ServiceActs {
    private ServiceActs() {
    }

    static void register(Backend b) {
        b.auth("confirmTTS", (r, d) -> {
            for (JsonObject o : b.orders) {
                if (o.get("orderid").getAsString().equals(r.get("orderid"))) return ok();
            }
            return fail("订单不存在");
        });
        b.auth("setMsgRead", (r, d) -> {
            for (JsonObject m : d.messages) {
                if (m.has("msgid") && m.get("msgid").getAsString().equals(r.get("msgid"))) {
                    m.addProperty("read", 1);
                    return ok();
                }
            }
            return fail("消息不存在");
        });
    }

    /** A push message (PushResultBean fields) with the next push id, as the push channels deliver it. */
    public static JsonObject push(int citytaxi, Object... fields) {
        return put(put(new JsonObject(), "pushid", TaxiOrderActs.PUSH_ID.incrementAndGet(), "citytaxi", citytaxi), fields);
    }
}
