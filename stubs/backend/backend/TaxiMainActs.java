// Stand-in for the app's backend servers: the taxi main screen's acts (work state, figures, balance, tasks, messages, promotion, uploads).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per driver: online spells, the reward tasks (CentreActs') ignored on the home tab, uploads. Trips
 * are the paid taxi orders (status 6) of the driver's history. A driver with coinstatus 1 needs coins
 * to listen for orders; a rapid-tap violation stops work for 2 hours.
 * The Retrofit acts carry no passport (see AccountActs.caller).
 */
public class TaxiMainActs {
    static final long PENALTY_MILLIS = 2 * 3600 * 1000L;
    /** Promotion levels: name and the promoted orders needed to reach each. */
    static final String[] LEVELS = {"青铜", "白银", "黄金", "钻石"};
    static final int[] LEVEL_NEED = {0, 5, 15, 30};

    private final Backend b;
    private final Map<Integer, List<long[]>> online = new HashMap<>();
    private final Map<Integer, Set<String>> ignored = new HashMap<>();
    /** Last app list, log and recordings each driver uploaded. */
    public final Map<Integer, String> appLists = new HashMap<>();
    public final Map<Integer, byte[]> logs = new HashMap<>();
    public final Map<String, List<byte[]>> recordings = new HashMap<>();
    private int nextMessage = 1;

    private TaxiMainActs(Backend b) {
        this.b = b;
    }

    static TaxiMainActs register(Backend b) {
        TaxiMainActs t = new TaxiMainActs(b);
        b.auth("getCityTaxiNewOrderList", t::newOrders);
        b.auth("startWork", t::startWork);
        b.auth("rest", (r, d) -> t.rest(d));
        b.auth("getCityTaxiCountOrdersByDate", (r, d) -> t.sumTrips(r, d, false));
        b.auth("getCityTaxiIncomeByDate", (r, d) -> t.sumTrips(r, d, true));
        b.auth("getCityTaxiOnlineTimeByDate", t::onlineMinutes);
        b.auth("getAccountBalance", (r, d) -> Backend.put(Backend.ok(), "data",
                Backend.put(new JsonObject(), "money", d.getInt("money"), "coin", d.getInt("coin"))));
        b.auth("getDriverTaskHome", t::taskHome);
        b.auth("uploadLog", (r, d) -> {
            if (!r.files.containsKey("file")) return Backend.fail("没有日志文件");
            t.logs.put(d.id, r.files.get("file"));
            return Backend.ok();
        });
        b.auth("violationClick", t::violation);
        b.auth("updateOpenid", (r, d) -> {
            if (r.get("openid") == null || r.get("openid").isEmpty()) return Backend.fail("openid为空");
            d.set("wxopenid", r.get("openid")).set("nickname", r.get("nickname"));
            return Backend.ok();
        });
        b.open("driverMessageList", (r, d) -> Backend.put(Backend.ok(), "data_list", b.account.caller(d).messages));
        b.open("driverMessageDel", (r, d) -> t.delMessage(b.account.caller(d), r.getInt("id", 0)));
        b.open("ignoreDriverTask", (r, d) -> t.ignore(b.account.caller(d), r.get("id")));
        b.open("updateAppPackageNameList", (r, d) -> {
            t.appLists.put(b.account.caller(d).id, r.get("packages"));
            return Backend.ok();
        });
        b.open("driverPromoteScore", (r, d) -> Backend.put(Backend.ok(), "data_list", t.promoteScore(b.account.caller(d))));
        b.open("noticeLog", (r, d) -> {
            if (r.getInt("stop_notice", 0) == 1) b.account.caller(d).set("notice_on_startup", 0);
            return Backend.ok();
        });
        // the app posts its face check result to cpdriver.php under act "untying"
        b.open("/driver/cpdriver.php#untying", (r, d) -> {
            b.account.caller(d).set("isFaceVerify", true).set("isPoliceVerify", true);
            return Backend.ok();
        });
        b.open("promote_auth_apply", t::promoteApply);
        b.auth("uploadSoundRecord", (r, d) -> {
            List<byte[]> files = t.recordings.computeIfAbsent(r.get("order_id"), k -> new ArrayList<>());
            files.addAll(r.files.values());
            return Backend.put(Backend.ok(), "tip", "已上传" + r.files.size() + "个录音");
        });
        return t;
    }

    /** Orders still open for grabbing, as offered to the driver. */
    private JsonObject newOrders(Backend.Req r, Driver d) throws ParseException {
        JsonArray data = new JsonArray();
        for (JsonObject o : b.taxi.withStatus(1)) {
            if (time(o.get("show_end_time").getAsString()) > System.currentTimeMillis()) data.add(offer(d, o));
        }
        return Backend.put(Backend.ok(), "data", data, "total", data.size());
    }

    /** The order with its distance from the driver's last uploaded position (0 when unknown). */
    private static JsonObject offer(Driver d, JsonObject o) {
        boolean located = d.loc != null && d.loc.has("lat") && o.has("start_addr_lat");
        o.addProperty("distance", !located ? 0 : (int) TaxiOrderActs.metres(d.loc.get("lat").getAsDouble(),
                d.loc.get("lng").getAsDouble(), o.get("start_addr_lat").getAsDouble(), o.get("start_addr_lng").getAsDouble()));
        return o;
    }

    private JsonObject startWork(Backend.Req r, Driver d) {
        long until = d.profile.has("penalty_until") ? d.profile.get("penalty_until").getAsLong() : 0;
        if (until > System.currentTimeMillis()) {
            return Backend.fail("外挂抢单罚停中，" + new SimpleDateFormat("HH:mm").format(until) + "后可接单");
        }
        if (d.getInt("coinstatus") == 1 && d.getInt("coin") <= 0) {
            return Backend.put(Backend.fail("接单币不足"), "coinstatus", 1, "coin", d.getInt("coin"));
        }
        if (d.getInt("start_work") != 1) {
            online.computeIfAbsent(d.id, k -> new ArrayList<>()).add(new long[]{System.currentTimeMillis(), 0});
        }
        d.set("start_work", 1);
        return Backend.ok();
    }

    private JsonObject rest(Driver d) {
        List<long[]> spells = online.get(d.id);
        if (spells != null && spells.get(spells.size() - 1)[1] == 0) spells.get(spells.size() - 1)[1] = System.currentTimeMillis();
        d.set("start_work", 0);
        return Backend.ok();
    }

    private JsonObject violation(Backend.Req r, Driver d) {
        long until = System.currentTimeMillis() + PENALTY_MILLIS;
        rest(d);
        d.set("penalty_until", until);
        return Backend.put(Backend.ok(), "tip", "检测到外挂抢单，已罚停2小时，" + new SimpleDateFormat("HH:mm").format(until) + "后可接单");
    }

    private static long[] range(Backend.Req r) throws ParseException {
        return new long[]{time(r.get("starttime")), time(r.get("endtime")) + 999};
    }

    private static long time(String s) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
    }

    private static int count(Driver d, int status) {
        int n = 0;
        for (JsonObject o : d.history.taxiOrders) {
            if (o.get("status").getAsInt() == status) n++;
        }
        return n;
    }

    private JsonObject sumTrips(Backend.Req r, Driver d, boolean fares) throws ParseException {
        long[] range = range(r);
        long sum = 0;
        for (JsonObject o : d.history.taxiOrders) {
            if (o.get("status").getAsInt() != 6) continue;
            long paid = time(o.get(o.has("paytime") ? "paytime" : "create_time").getAsString());
            if (paid >= range[0] && paid <= range[1]) sum += fares ? o.get("total_price").getAsLong() : 1;
        }
        return Backend.put(Backend.ok(), "data", sum);
    }

    private JsonObject onlineMinutes(Backend.Req r, Driver d) throws ParseException {
        long[] range = range(r);
        long millis = 0;
        for (long[] spell : online.getOrDefault(d.id, new ArrayList<>())) {
            long end = spell[1] == 0 ? System.currentTimeMillis() : spell[1];
            millis += Math.max(0, Math.min(end, range[1]) - Math.max(spell[0], range[0]));
        }
        return Backend.put(Backend.ok(), "data", millis / 60000);
    }

    private JsonObject taskHome(Backend.Req r, Driver d) {
        int done = count(d, 6);
        int cancelled = count(d, 8);
        String rate = done + cancelled == 0 ? "0%" : (100 * done / (done + cancelled)) + "%";
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject task : b.centre.tasks(d)) {
            if (!ignored.getOrDefault(d.id, new HashSet<>()).contains(task.get("num").getAsString())) shown.add(task);
        }
        return Backend.put(Backend.ok(), "task", shown, "order_completion_rate", rate);
    }

    private JsonObject ignore(Driver d, String num) {
        for (JsonObject task : b.centre.tasks(d)) {
            if (task.get("num").getAsString().equals(num)) {
                ignored.computeIfAbsent(d.id, k -> new HashSet<>()).add(num);
                return Backend.ok();
            }
        }
        return Backend.fail("任务不存在");
    }

    private JsonObject delMessage(Driver d, int id) {
        for (JsonObject m : d.messages) {
            if (m.get("id").getAsInt() == id) {
                d.messages.remove(m);
                return Backend.ok();
            }
        }
        return Backend.fail("消息不存在");
    }

    /** The driver's promotion level, count, target and score, as driverPromoteScore answers them. */
    public JsonObject promoteScore(Driver d) {
        int count = d.getInt("valid_promote_count");
        JsonArray levels = new JsonArray();
        int level = 1;
        for (int i = 0; i < LEVELS.length; i++) {
            levels.add(Backend.put(new JsonObject(), "level", i + 1, "name", LEVELS[i], "need_count", LEVEL_NEED[i]));
            if (count >= LEVEL_NEED[i]) level = i + 1;
        }
        int target = LEVEL_NEED[Math.min(level, LEVELS.length - 1)];
        return Backend.put(new JsonObject(), "level", level, "name", LEVELS[level - 1], "promote_count", count,
                "target_count", target, "need_count", target - count, "score", count * 10, "levels", levels);
    }

    private JsonObject promoteApply(Backend.Req r, Driver d) {
        d = b.account.caller(d);
        if (d.getInt("valid_promote_count") < d.getInt("need_promote_count")) return Backend.fail("推广单数未达标");
        if (d.getInt("promote_authflg") == 1) return Backend.fail("已提交申请，请等待审核");
        d.set("promote_authflg", 1).set("promote_auth_request_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        return Backend.put(Backend.ok(), "tip", "申请已提交，请等待审核");
    }

    // ---- public API for tests

    /** A new order as the server offers it to the driver, in the list or in a new-order push. */
    public JsonObject offer(Driver d, int id) {
        return offer(d, b.taxi.order(id));
    }

    /** A spell the driver was online, from and to in epoch millis. */
    public synchronized void addOnline(Driver d, long from, long to) {
        online.computeIfAbsent(d.id, k -> new ArrayList<>()).add(0, new long[]{from, to});
    }

    /** A message in the driver's feed (MainFrgMessageItemBean fields); returns its id. */
    public synchronized int addMessage(Driver d, int type, String title, String content) {
        int id = 500 + nextMessage++;
        d.messages.add(Backend.put(new JsonObject(), "id", id, "msg_type", type, "title", title, "content", content,
                "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())));
        return id;
    }
}
