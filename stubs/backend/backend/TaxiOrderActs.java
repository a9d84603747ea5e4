// Stand-in for the app's backend servers: the taxi order flow (grab, status steps, fare, cancel, queue hand-over) and AMap's track service (tsapi.amap.com).
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.put;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Taxi orders (CityTaxiOrder fields) by id; a taken order is also in its driver's history. Status:
 * 1 new, 2 taken, 3 at pick-up, 4 on board, 5 arrived and unpaid, 6 paid, 7/8/9 cancelled by
 * passenger/driver/platform. Meter fares in fen: the order's base_price, or BASE_FARE for the first
 * BASE_METRES then PER_KM each km, plus add_price and the history's rates for waiting and slow driving.
 */
public class TaxiOrderActs {
    static final int BASE_FARE = 1000;
    static final int BASE_METRES = 3000;
    static final int PER_KM = 200;
    /** Driver cancels a day after which the driver is stopped from taking orders. */
    static final int CANCEL_LIMIT = 3;
    /** Seconds a new order stays open for grabbing (its show_end_time). */
    static final int GRAB_SECONDS = 120;
    static final AtomicLong PUSH_ID = new AtomicLong(System.currentTimeMillis() / 1000);

    private final Backend b;
    private final Map<Integer, JsonObject> orders = new LinkedHashMap<>();
    /** Driver ids waiting in the queue zone, first in line first. */
    public final List<Integer> queue = new CopyOnWriteArrayList<>();

    private TaxiOrderActs(Backend b) {
        this.b = b;
    }

    static TaxiOrderActs register(Backend b) {
        TaxiOrderActs t = new TaxiOrderActs(b);
        b.auth("grabCityTaxiOrder", t::grab);
        b.auth("getDriverCurrentOrder", t::current);
        b.auth("getOrderInfo", (r, d) -> t.withOrder(r, o -> put(ok(), "data", o)));
        b.auth("cityTaxiUpdateOrderStatus", t::updateStatus);
        b.auth("getCityTaxiOrderPrice", t::price);
        b.auth("updateCityTaxiOrderPrice", t::customPrice);
        b.auth("driverCancelOrder", t::cancelTip);
        b.auth("cityTaxiCancelOrder", t::cancel);
        // the app sends these three to api.carhail.example, whose requests carry no passport
        b.open("getDriverQueue", t::driverQueue);
        b.open("driverChangeQueueOrder", t::changeQueueOrder);
        b.open("moveOrderToNextCar", (r, d) -> t.moveToNextCar(r, t.driverById(r.getInt("driver_id", 0))));
        b.auth("getOrderRotate", t::orderRotate);
        b.open("/v1/track/terminal/trsearch", t::trackSearch);
        return t;
    }

    private interface OrderAct {
        JsonObject answer(JsonObject order) throws Exception;
    }

    // ---- acts

    private synchronized JsonObject withOrder(Backend.Req r, OrderAct a) throws Exception {
        JsonObject o = orders.get(r.getInt("id", r.getInt("order_id", 0)));
        return o == null ? fail("订单不存在") : a.answer(o);
    }

    private synchronized JsonObject grab(Backend.Req r, Driver d) throws Exception {
        return withOrder(r, o -> {
            if (d.getInt("coinstatus") == 1 && d.getInt("coin") <= 0) {
                return put(fail("接单币不足"), "coinstatus", 1, "coin", 0);
            }
            if (status(o) != 1) return fail("订单已被其他司机抢走");
            take(o.get("id").getAsInt(), d);
            return put(ok(), "tip", "抢单成功");
        });
    }

    private synchronized JsonObject current(Backend.Req r, Driver d) {
        JsonArray data = new JsonArray();
        for (JsonObject o : orders.values()) {
            if (mine(o, d) && status(o) >= 2 && status(o) <= 5) data.add(o);
        }
        // without an order the answer has no data, which is how the main screen tells
        return data.size() == 0 ? put(ok(), "total", 0) : put(ok(), "data", data, "total", data.size());
    }

    /** Steps the driver's order one status on (2 to 6), keeping where and what the trip measured. */
    private synchronized JsonObject updateStatus(Backend.Req r, Driver d) throws Exception {
        return withOrder(r, o -> {
            int to = r.getInt("status", 0);
            if (!mine(o, d)) return fail("订单已转给其他司机");
            if (to != status(o) + 1 || to < 3 || to > 6) return fail("订单状态已改变，请刷新");
            set(o, "status", to, "update_time", now());
            if (to == 3) set(o, "driver_get_start_addr_time", now());
            if (to == 4) set(o, "geton_time", now(), "real_start_addr_lat", r.get("lat"), "real_start_addr_lng", r.get("lng"));
            if (to == 5) {
                set(o, "arrive_time", now(), "real_end_addr_lat", r.get("lat"), "real_end_addr_lng", r.get("lng"),
                        "distance", r.getInt("distance", 0), "wait_time", r.getInt("waitTime", 0),
                        "slow_speed_time", r.getInt("slowSpeedTimeNew", r.getInt("slowSpeedTime", 0)));
            }
            if (to == 6) set(o, "paytime", now(), "total_price", fare(o));
            JsonObject answer = put(ok(), "tip", "操作成功");
            return to == 5 ? put(answer, "priceflag", o.has("priceflag") ? o.get("priceflag").getAsInt() : 1) : answer;
        });
    }

    /** The fare of the order (the flow's or one of the driver's history) for the trip figures sent. */
    private synchronized JsonObject price(Backend.Req r, Driver d) {
        JsonObject o = orders.get(r.getInt("id", 0));
        for (JsonObject h : d.history.taxiOrders) {
            if (o == null && String.valueOf(h.get("id").getAsInt()).equals(r.get("id"))) o = h;
        }
        if (o == null) return fail("订单不存在");
        long[] p = fare(o, r.getInt("distance", 0), r.getInt("waitTime", 0), r.getInt("slowSpeedTime", 0));
        return put(ok(), "fare", p[0], "base_fare", p[1], "add_fare", p[2], "wait_fare", p[3], "slow_speed_fare", p[4],
                "payurl", "http://m.driver.example/pay.html?orderid=" + o.get("id").getAsInt());
    }

    private synchronized JsonObject customPrice(Backend.Req r, Driver d) throws Exception {
        return withOrder(r, o -> {
            float price = Float.parseFloat(r.get("price"));
            if (!mine(o, d) || status(o) != 5) return fail("订单状态已改变，请刷新");
            if (price < 5 || price > 500) return fail("金额须在5到500元之间");
            set(o, "custom_price", Math.round(price * 100), "priceflag", 2);
            return put(ok(), "tip", "车费已提交");
        });
    }

    private int cancels(Driver d) {
        String today = now().substring(0, 10);
        int n = 0;
        for (JsonObject o : orders.values()) {
            if (mine(o, d) && status(o) == 8 && o.get("cancel_time").getAsString().startsWith(today)) n++;
        }
        return n;
    }

    private synchronized JsonObject cancelTip(Backend.Req r, Driver d) throws Exception {
        return withOrder(r, o -> {
            if (!mine(o, d) || status(o) > 4) return fail("订单状态已改变，请刷新");
            int left = CANCEL_LIMIT - cancels(d) - 1;
            String content = left > 0 ? "取消后今日还可取消" + left + "次，超过" + CANCEL_LIMIT + "次将暂停接单"
                    : "今日取消已达" + CANCEL_LIMIT + "次，取消后将暂停接单";
            return put(ok(), "title", "确定取消订单吗？", "content", content);
        });
    }

    private synchronized JsonObject cancel(Backend.Req r, Driver d) throws Exception {
        return withOrder(r, o -> {
            if (!mine(o, d) || status(o) > 4) return fail("订单状态已改变，请刷新");
            set(o, "status", 8, "cancel_time", now(), "cancel_reason", r.get("reason"));
            if (cancels(d) < CANCEL_LIMIT) return put(ok(), "stop_voice", "");
            d.set("start_work", 0);
            return put(ok(), "stop_voice", "今日取消订单已达" + CANCEL_LIMIT + "次，已暂停接单");
        });
    }

    private synchronized JsonObject driverQueue(Backend.Req r, Driver d) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < queue.size(); i++) {
            Driver q = driverById(queue.get(i));
            boolean busy = false;
            for (JsonObject o : orders.values()) busy |= mine(o, q) && status(o) >= 2 && status(o) <= 5;
            list.add(put(new JsonObject(), "driverid", q.id, "index", i + 1, "carnum", q.get("carnum"),
                    "exist_order", busy ? 1 : 0));
        }
        return put(ok(), "data_list", list);
    }

    /** Swaps the passenger's (uid) order of a queued driver with the target driver's order, if any. */
    private synchronized JsonObject changeQueueOrder(Backend.Req r, Driver unknown) {
        Driver target = driverById(r.getInt("target_driverid", 0));
        if (target == null || !queue.contains(target.id)) return fail("该司机不在排队中");
        JsonObject passengers = null;
        JsonObject theirs = null;
        for (JsonObject o : orders.values()) {
            if (status(o) < 2 || status(o) > 3) continue;
            if (o.get("uid").getAsInt() == r.getInt("uid", 0)) passengers = o;
            if (mine(o, target)) theirs = o;
        }
        if (passengers == null || mine(passengers, target)) return fail("订单状态已改变，请刷新");
        Driver d = driverById(Integer.parseInt(passengers.get("driverid").getAsString()));
        handOver(passengers, d, target);
        if (theirs != null) handOver(theirs, target, d);
        return put(ok(), "tip", "换单成功");
    }

    /** Gives the order to the first queued driver after this one. */
    private synchronized JsonObject moveToNextCar(Backend.Req r, Driver d) throws Exception {
        return withOrder(r, o -> {
            if (!mine(o, d) || status(o) > 3) return fail("订单状态已改变，请刷新");
            int at = queue.indexOf(d.id);
            if (at < 0 || at + 1 >= queue.size()) return fail("后面没有排队车辆");
            handOver(o, d, driverById(queue.get(at + 1)));
            return put(ok(), "tip", "订单已转给下一辆车");
        });
    }

    /** The driver's carpool orders on the way to or in the car (status 3 or 4). */
    private JsonObject orderRotate(Backend.Req r, Driver d) {
        JsonArray points = new JsonArray();
        for (JsonObject o : b.orders) {
            int s = o.has("status") ? o.get("status").getAsInt() : 0;
            if (mine(o, d) && (s == 3 || s == 4)) points.add(o);
        }
        return put(ok(), "opoints", points);
    }

    /** AMap track search: the length of the order's track from the fixes uploaded with its trid. */
    private synchronized JsonObject trackSearch(Backend.Req r, Driver d) {
        String trid = r.get("trid");
        double metres = 0;
        Backend.Req last = null;
        for (Backend.Req fix : b.requests("uploadDriverLoc")) {
            if (!trid.equals(fix.get("amap_trid"))) continue;
            if (last != null) {
                metres += metres(Double.parseDouble(last.get("lat")), Double.parseDouble(last.get("lng")),
                        Double.parseDouble(fix.get("lat")), Double.parseDouble(fix.get("lng")));
            }
            last = fix;
        }
        JsonObject track = put(new JsonObject(), "trid", trid, "distance", (int) metres);
        JsonArray tracks = new JsonArray();
        tracks.add(track);
        return put(new JsonObject(), "errcode", 10000, "errmsg", "OK",
                "data", put(new JsonObject(), "counts", 1, "tracks", tracks));
    }

    // ---- helpers

    /** Moves the order to another driver and pushes the change (citytaxi 1, reason 2) to both. */
    private JsonObject handOver(JsonObject o, Driver from, Driver to) {
        from.history.taxiOrders.remove(o);
        to.history.taxiOrders.add(o);
        set(o, "predriverindex", String.valueOf(queue.indexOf(from.id) + 1), "predrivername", from.get("name"),
                "precarnum", from.get("carnum"), "driverid", String.valueOf(to.id), "drivername", to.get("name"),
                "carnum", to.get("carnum"), "driverindex", String.valueOf(queue.indexOf(to.id) + 1));
        JsonObject push = push(o, 2);
        b.wsPush(push);
        return push;
    }

    private Driver driverById(int id) {
        for (Driver d : b.drivers.values()) {
            if (d.id == id) return d;
        }
        return null;
    }

    private static boolean mine(JsonObject o, Driver d) {
        return d != null && o.has("driverid") && String.valueOf(d.id).equals(o.get("driverid").getAsString());
    }

    private static int status(JsonObject o) {
        return o.get("status").getAsInt();
    }

    private static int flag(JsonObject o) {
        return o.has("priceflag") ? o.get("priceflag").getAsInt() : 1;
    }

    /** Fare, base, add, wait and slow-driving parts in fen; 0 fare for a bargained order still without its price. */
    private static long[] fare(JsonObject o, int distance, int waitSeconds, int slowSeconds) {
        long base = o.has("base_price") ? o.get("base_price").getAsLong()
                : BASE_FARE + Math.max(0, distance - BASE_METRES) * PER_KM / 1000;
        long add = o.has("add_price") ? o.get("add_price").getAsLong() : 0;
        long wait = waitSeconds / 60 * HistoryActs.WAIT_FEN_PER_MIN;
        long slow = slowSeconds / 60 * HistoryActs.SLOW_FEN_PER_MIN;
        long fare = o.has("custom_price") ? o.get("custom_price").getAsLong() : flag(o) == 2 ? 0 : base + add + wait + slow;
        return new long[] {fare, base, add, wait, slow};
    }

    private static long fare(JsonObject o) {
        return fare(o, o.has("distance") ? o.get("distance").getAsInt() : 0, o.get("wait_time").getAsInt(),
                o.get("slow_speed_time").getAsInt())[0];
    }

    private static void set(JsonObject o, Object... kv) {
        put(o, kv);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- public API for tests

    /** Adds a new order (status 1) with the given CityTaxiOrder fields; id is required. */
    public synchronized JsonObject add(JsonObject fields) {
        JsonObject o = put(new JsonObject(), "status", 1, "order_type", 1, "uid", 1, "wait_time", 0,
                "slow_speed_time", 0, "create_time", now(), "phone", "13800000000", "driverid", "",
                "show_end_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + GRAB_SECONDS * 1000L));
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) o.add(e.getKey(), e.getValue());
        orders.put(o.get("id").getAsInt(), o);
        return o;
    }

    /** The driver takes the order (status 2); it joins the driver's history. */
    public synchronized JsonObject take(int id, Driver d) {
        JsonObject o = orders.get(id);
        set(o, "status", 2, "driverid", String.valueOf(d.id), "drivername", d.get("name"), "carnum", d.get("carnum"),
                "driver_get_order_time", now(), "amap_trid", id);
        d.history.taxiOrders.add(o);
        return o;
    }

    /** The orders of a status, in the order they came. */
    synchronized List<JsonObject> withStatus(int status) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if (status(o) == status) found.add(o.deepCopy());
        }
        return found;
    }

    public synchronized JsonObject order(int id) {
        return orders.get(id).deepCopy();
    }

    /** The push (citytaxi 1) the server sends for an order event of the given reason. */
    private static JsonObject push(JsonObject order, int reason) {
        return put(new JsonObject(), "pushid", PUSH_ID.incrementAndGet(), "citytaxi", 1, "reason", reason,
                "orderid", order.get("id").getAsInt(), "parameter", order.toString());
    }

    /** The passenger pays the fare of an arrived order (status 5 to 6). */
    public synchronized void payByPassenger(int id) {
        JsonObject o = orders.get(id);
        set(o, "status", 6, "paytime", now(), "total_price", fare(o));
    }

    /** The platform gives the order to another queued driver; answers the push sent to the drivers. */
    public synchronized JsonObject transfer(int id, Driver to) {
        JsonObject o = orders.get(id);
        return handOver(o, driverById(Integer.parseInt(o.get("driverid").getAsString())), to);
    }

    /** The passenger cancels (status 7); answers the push sent to the driver. */
    public synchronized JsonObject cancelByPassenger(int id, String desc) {
        JsonObject o = orders.get(id);
        set(o, "status", 7, "cancel_time", now(), "cancel_driver_desc", desc);
        JsonObject push = push(o, 7);
        b.wsPush(push);
        return push;
    }
}
