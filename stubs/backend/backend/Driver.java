// Stand-in for the app's backend servers: one driver account of the stand-in's in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * A driver: login name (phone), password, the passport "driverid.token" of its last login, the
 * profile fields answered as UserBean / MyInfoBean, its messages, uploads and confirmed orders.
 */
public class Driver {
    public final int id;
    public String phone;
    public String pwd;
    public String token = newToken();
    public final JsonObject profile = new JsonObject();
    /** Message objects; those without "read": 1 count as unread in getmyinfo. */
    public final List<JsonObject> messages = new ArrayList<>();
    /** Order ids this driver confirmed with confirmPull. */
    public final Set<String> pulled = new HashSet<>();
    public JsonObject loc;
    public String pushToken;
    /** Why the review refused the driver's documents (see refuse). */
    public String refusal;
    /** A tip getJmState shows to the driver; null shows none. */
    public String jmTip;
    /** Confirmations the server waits for from this driver: DlgInfoBean fields answered with its order lists. */
    public final JsonObject dlg = new JsonObject();
    /** Merged-order (hedan) duty: until (epoch seconds), work_minutes, isfinished, money, offer (from driver id). */
    public final JsonObject hedan = new JsonObject();
    /** Finished orders, trips, bills, money records and leaves (HistoryActs). */
    public final HistoryActs.Records history = new HistoryActs.Records();
    /** Bound to another phone: password logins answer autherr 90 until the driver unbinds it. */
    public boolean boundElsewhere;
    /** Service score, comments, complaints and photos (ProfileActs). */
    public final ProfileActs.Quality quality = new ProfileActs.Quality();

    Driver(int id, String phone, String pwd) {
        this.id = id;
        this.phone = phone;
        this.pwd = pwd;
        set("account", phone).set("phone", phone).set("name", "").set("status", 1).set("authflg", 2).set("jobflg", 1)
                .set("citytaxi_city_id", 0).set("driver_type", 0).set("start_work", 0).set("isTaskFinish", true)
                .set("money", 0).set("coin", 0).set("amap_sid", 1).set("amap_tid", id);
        set("uploadCarPhotoAuditTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String passport() {
        return id + "." + token;
    }

    /** Sets one profile field (a UserBean / MyInfoBean key) to any Gson-serialisable value. */
    public Driver set(String key, Object value) {
        profile.add(key, value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        return this;
    }

    /** The review refuses the driver's documents (authflg 3) for reason. */
    public Driver refuse(String reason) {
        refusal = reason;
        return set("authflg", 3);
    }

    public int getInt(String key) {
        return profile.has(key) ? profile.get(key).getAsInt() : 0;
    }

    public String get(String key) {
        return profile.has(key) && !profile.get(key).isJsonNull() ? profile.get(key).getAsString() : null;
    }

    public int unread() {
        int n = 0;
        for (JsonObject m : messages) {
            if (!m.has("read") || m.get("read").getAsInt() != 1) n++;
        }
        return n;
    }
}
