// Stand-in for the app's backend servers: the route plan of a carpool driver's own orders, the orders saved from a call, and the "My" hub's queue acts.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.put;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders as CarpoolActs keeps them: the driver's while "driverid" is its id; status 3 waits for pickup,
 * 4 is on board, 5 delivered. The doing orders get a route plan that waits for the driver's
 * confirmation until sureRoute (or ending the dispatch); any change in the set of orders makes a new plan.
 */
public class MyActs {
    private static final double SPEED_MPS = 40 / 3.6;

    private final Backend b;
    private final Map<Integer, JsonObject> routes = new HashMap<>();
    private final Map<Integer, String> dispatches = new HashMap<>();
    /** Requests to swap the departure turn: driverid and todriverid. */
    public final List<JsonObject> goorderChanges = new ArrayList<>();
    private int nextRouteId = 1;
    private int nextOrderId = 5001;

    private MyActs(Backend b) {
        this.b = b;
    }

    /** The driver's dispatch is still open: the order list offers to end it with this button text. */
    public synchronized void openDispatch(Driver d, String buttonText) {
        dispatches.put(d.id, buttonText);
    }

    /** Registers after CarpoolActs: its order list gains the route plan, its startWork the time the driver started. */
    static MyActs register(Backend b) {
        MyActs m = new MyActs(b);
        Backend.Act list = b.acts.get("getMyOrderList");
        Backend.Act startWork = b.acts.get("startWork");
        b.auth("getMyOrderList", (r, d) -> m.withRoute(list.answer(r, d), d));
        b.auth("startWork", (r, d) -> {
            if (d.getInt("start_work") != 1) d.set("worktime", System.currentTimeMillis());
            return startWork.answer(r, d);
        });
        b.auth("sureRoute", (r, d) -> m.confirm(d, r.getInt("navigateid", 0), r.getInt("selectmode", 1)));
        b.auth("myorderBottomBtClick", m::bottomButton);
        b.auth("getDriverTodayPeopleByGotime", m::todayCount);
        b.auth("commitOrder", m::commitOrder);
        b.auth("commitOrderInfo", m::commitOrderInfo);
        b.auth("rest", m::rest);
        b.auth("getGoorderChangeDriverList", m::goorderChange);
        b.auth("addrDriverOrder", m::queueInfo);
        return m;
    }

    private List<JsonObject> doing(Driver d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.orders) {
            int status = o.get("status").getAsInt();
            if (o.has("driverid") && o.get("driverid").getAsInt() == d.id && (status == 3 || status == 4)) out.add(o);
        }
        return out;
    }

    /** The plan of the doing orders, made anew (unconfirmed) when the set of orders changed; none without their places. */
    private JsonObject route(Driver d, List<JsonObject> doing) {
        if (doing.isEmpty()) return null;
        StringBuilder key = new StringBuilder();
        for (JsonObject o : doing) {
            if (!o.has("slat") || !o.has("slng") || !o.has("elat") || !o.has("elng")) return null;
            key.append(o.get("orderid").getAsString()).append(',');
        }
        JsonObject r = routes.get(d.id);
        if (r == null || !r.get("key").getAsString().equals(key.toString())) {
            r = put(new JsonObject(), "id", nextRouteId++, "status", 1, "mode", 1, "key", key.toString());
            routes.put(d.id, r);
        }
        return r;
    }

    private JsonObject withRoute(JsonObject o, Driver d) {
        List<JsonObject> doing = doing(d);
        put(o, "pcfgid", "", "addridx", "", "shownav", true);
        if (dispatches.containsKey(d.id)) put(o, "bottomtype", "endpd", "bottombt", dispatches.get(d.id));
        JsonObject r = route(d, doing);
        if (r != null) {
            put(o, "navigate", put(new JsonObject(), "id", r.get("id"), "mode", r.get("mode"), "status", r.get("status"),
                    "content", plan(d, doing, 1), "content2", plan(d, doing, 2)));
        }
        return o;
    }

    /** Mode 1 visits the nearest pickup next, then the nearest drop-off; mode 2 keeps the order of acceptance. */
    private JsonObject plan(Driver d, List<JsonObject> doing, int mode) {
        double[] at;
        try {
            at = new double[]{d.loc.get("lat").getAsDouble(), d.loc.get("lng").getAsDouble()};
        } catch (RuntimeException noUploadedLocation) {
            at = point(doing.get(0), "s");
        }
        long[] time = {System.currentTimeMillis() / 1000};
        JsonArray path = stops(new ArrayList<>(doing), "s", mode, at, time);
        JsonArray endpath = stops(new ArrayList<>(doing), "e", mode, at, time);
        return put(new JsonObject(), "mode", mode, "taxi", 0, "path", path, "endpath", endpath);
    }

    private static JsonArray stops(List<JsonObject> left, String end, int mode, double[] at, long[] time) {
        JsonArray out = new JsonArray();
        while (!left.isEmpty()) {
            JsonObject next = left.get(0);
            for (JsonObject o : left) {
                if (mode == 1 && metres(at, point(o, end)) < metres(at, point(next, end))) next = o;
            }
            left.remove(next);
            double[] p = point(next, end);
            time[0] += (long) (metres(at, p) / SPEED_MPS);
            at[0] = p[0];
            at[1] = p[1];
            out.add(put(new JsonObject(), "orderid", next.get("orderid"), "lat", p[0], "lng", p[1],
                    "stime", time[0], "etime", time[0] + 600));
        }
        return out;
    }

    private static double[] point(JsonObject o, String end) {
        return new double[]{o.get(end + "lat").getAsDouble(), o.get(end + "lng").getAsDouble()};
    }

    private static double metres(double[] a, double[] p) {
        double dLat = Math.toRadians(p[0] - a[0]);
        double dLng = Math.toRadians(p[1] - a[1]) * Math.cos(Math.toRadians(a[0]));
        return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    private JsonObject confirm(Driver d, int navigateid, int mode) {
        JsonObject r = route(d, doing(d));
        if (r == null) return fail("没有待确认的路线");
        if (r.get("id").getAsInt() != navigateid) return fail("路线已更新，请重新确认");
        put(r, "status", 2, "mode", mode);
        return ok();
    }

    private JsonObject bottomButton(Backend.Req req, Driver d) {
        if (!"endpd".equals(req.get("bottomtype"))) return fail("未知操作");
        if (dispatches.remove(d.id) == null) return fail("派单已结束");
        JsonObject r = route(d, doing(d));
        return r == null ? put(ok(), "tip", "派单已结束") : confirm(d, req.getInt("navigateid", 0), req.getInt("selectmode", 1));
    }

    /** The driver's delivered orders that set off today (gotime, seconds). */
    private JsonObject todayCount(Backend.Req req, Driver d) {
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int n = 0;
        for (JsonObject o : b.orders) {
            if (o.has("driverid") && o.get("driverid").getAsInt() == d.id && o.get("status").getAsInt() == 5
                    && o.has("gotime") && o.get("gotime").getAsLong() >= start && o.get("gotime").getAsLong() < start + 86400) n++;
        }
        return put(ok(), "count", n);
    }

    /** A voice order: the caller's number and the recording (AMR) the driver made of the call. */
    private JsonObject commitOrder(Backend.Req req, Driver d) {
        String phone = req.get("phone");
        byte[] file = req.files.get("file");
        if (phone == null || phone.isEmpty()) return fail("请输入手机号");
        if (file == null || !new String(file, 0, Math.min(6, file.length)).equals("#!AMR\n")) return fail("录音文件无效");
        JsonObject o = newOrder(d, phone, 4, req.get("nosms"));
        String path = "/audio/" + o.get("orderid").getAsString() + ".amr";
        b.files.put(path, file);
        o.addProperty("audiofile", "http://api.driver.example" + path);
        return ok();
    }

    /** One order for each comma-separated phone number, with the line, time and places the driver typed. */
    private JsonObject commitOrderInfo(Backend.Req req, Driver d) {
        JsonObject info = new JsonParser().parse(req.get("orderinfo")).getAsJsonObject();
        if (!info.has("phone") || info.get("phone").getAsString().isEmpty()) return fail("请输入手机号");
        for (String phone : info.get("phone").getAsString().split(",")) {
            if (phone.trim().isEmpty()) continue;
            JsonObject o = newOrder(d, phone.trim(), 5, req.get("nosms"));
            for (String k : info.keySet()) {
                if (!o.has(k)) o.add(k, info.get(k));
            }
        }
        return ok();
    }

    /** Leaves the departure queue; refused while a passenger is on board. */
    private JsonObject rest(Backend.Req req, Driver d) {
        for (JsonObject o : doing(d)) {
            if (o.get("status").getAsInt() == 4) return fail("车上还有乘客，送达后才能收车");
        }
        d.set("start_work", 0);
        return ok();
    }

    /** Working carpool drivers in the order they went to work. */
    private List<Driver> queue() {
        List<Driver> out = new ArrayList<>();
        for (Driver d : b.drivers.values()) {
            if (d.getInt("jobflg") != 1 && d.getInt("start_work") == 1) out.add(d);
        }
        out.sort(Comparator.comparingLong(d -> d.get("worktime") == null ? 0 : Long.parseLong(d.get("worktime"))));
        return out;
    }

    private JsonObject queueInfo(Backend.Req req, Driver d) {
        int pos = queue().indexOf(d) + 1;
        if (pos == 0) return fail("您还未出车");
        int people = 0;
        for (JsonObject o : doing(d)) people += o.has("pnum") ? o.get("pnum").getAsInt() : 0;
        return put(ok(), "info", "出车排队第" + pos + "位，前面还有" + (pos - 1) + "辆车<br/>已接" + doing(d).size() + "单，共" + people + "人");
    }

    /** Without todriverid the drivers queued with this one; with it, a request to swap turns with that driver. */
    private JsonObject goorderChange(Backend.Req req, Driver d) {
        List<Driver> others = queue();
        others.remove(d);
        String to = req.get("todriverid");
        if (to == null) {
            JsonArray list = new JsonArray();
            for (Driver o : others) {
                list.add(put(new JsonObject(), "driverid", String.valueOf(o.id), "name", o.get("name"), "phone", o.phone));
            }
            return put(ok(), "drivers", list);
        }
        for (Driver o : others) {
            if (String.valueOf(o.id).equals(to)) {
                goorderChanges.add(put(new JsonObject(), "driverid", d.id, "todriverid", o.id));
                return ok();
            }
        }
        return fail("该司机不在出车队列中");
    }

    private JsonObject newOrder(Driver d, String phone, int intype, String nosms) {
        JsonObject o = put(new JsonObject(), "orderid", String.valueOf(nextOrderId++), "phone", phone, "intype", intype,
                "status", 1, "offerdriverid", d.id, "nosms", nosms);
        b.orders.add(o);
        return o;
    }
}
