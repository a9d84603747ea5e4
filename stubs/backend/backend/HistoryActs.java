// Stand-in for the app's backend servers: order and trip history, statistics, date bills, money records and attendance.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.put;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Acts of the driver's history area, answered from the driver's Records. */
public final class HistoryActs {
    /** Per minute of waiting or slow driving, in fen. */
    static final int WAIT_FEN_PER_MIN = 100;
    static final int SLOW_FEN_PER_MIN = 100;
    static final int MONEY_PAGE = 10;

    /** One driver's records; the lists hold the JSON objects of the app's beans. */
    public static class Records {
        /** Taxi orders (CityTaxiOrder fields: id, status, create_time, distance, base_price, add_price ...). */
        public final List<JsonObject> taxiOrders = new ArrayList<>();
        /** Carpool trips (UserOrderBean fields: orderid, lineid, gotime in seconds, pnum, trmb ...). */
        public final List<JsonObject> trips = new ArrayList<>();
        /** Orders this driver offered (offerid = driver id, offertype 1 or 2) or consumed (JDDetailBean fields). */
        public final List<JsonObject> jdOrders = new ArrayList<>();
        /** The ids of the driver's two line directions (Backend.addLine). */
        public final List<String> lineids = new ArrayList<>();
        /** Uploaded date bill items by date (yyyy-MM-dd). */
        public final Map<String, JsonArray> bills = new HashMap<>();
        /** Money records (MoneyRecord fields, id ascending with time). */
        public final List<JsonObject> money = new ArrayList<>();
        /** Leaves: startdate, enddate, type, reason. */
        public final List<JsonObject> rests = new ArrayList<>();
    }

    private HistoryActs() {
    }

    static void register(Backend b) {
        List<JsonObject> restTypes = new ArrayList<>();
        restTypes.add(put(new JsonObject(), "id", 1, "name", "事假", "desc", "因个人事务请假"));
        restTypes.add(put(new JsonObject(), "id", 2, "name", "病假", "desc", "因病请假"));

        b.auth("getCityTaxiOrderList", (r, d) -> {
            int status = r.getInt("status", 5);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : d.history.taxiOrders) {
                int s = o.get("status").getAsInt();
                if (status == 5 ? s == 5 : s >= 6) found.add(o);
            }
            found.sort(Comparator.comparing((JsonObject o) -> str(o, "create_time")).reversed());
            int size = Math.max(1, r.getInt("pagesize", 10));
            int from = Math.min(found.size(), (Math.max(1, r.getInt("page", 1)) - 1) * size);
            return put(ok(), "total", found.size(), "data", found.subList(from, Math.min(found.size(), from + size)));
        });
        b.auth("getCityTaxiOrderPrice", (r, d) -> {
            JsonObject o = null;
            for (JsonObject t : d.history.taxiOrders) {
                if (String.valueOf(t.get("id").getAsInt()).equals(r.get("id"))) o = t;
            }
            if (o == null) return fail("订单不存在");
            long base = num(o, "base_price");
            long add = num(o, "add_price");
            long wait = r.getInt("waitTime", 0) / 60 * WAIT_FEN_PER_MIN;
            long slow = r.getInt("slowSpeedTime", 0) / 60 * SLOW_FEN_PER_MIN;
            return put(ok(), "base_fare", base, "add_fare", add, "wait_fare", wait, "slow_speed_fare", slow,
                    "fare", base + add + wait + slow);
        });
        // The list fragment sends the number of trips it already holds as "page".
        b.auth("getTripHistoies", (r, d) -> {
            List<JsonObject> all = new ArrayList<>(d.history.trips);
            all.sort(Comparator.comparing((JsonObject o) -> num(o, "gotime")).reversed());
            int from = Math.min(all.size(), Math.max(0, r.getInt("page", 0)));
            return put(ok(), "data", all.subList(from, Math.min(all.size(), from + r.getInt("size", 20))));
        });
        b.auth("jdTongji", (r, d) -> {
            Map<String, int[]> days = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject o : d.history.jdOrders) {
                int[] n = days.computeIfAbsent(day(o), k -> new int[3]);
                n[!offered(o, d) ? 2 : num(o, "offertype") == 1 ? 0 : 1]++;
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, int[]> e : days.entrySet()) {
                int[] n = e.getValue();
                list.add(put(new JsonObject(), "date", e.getKey(), "jdgxnum", n[0], "bdgxnum", n[1], "xiaofeinum", n[2]));
            }
            return put(ok(), "list", list);
        });
        b.auth("jdDetail", (r, d) -> {
            JsonArray gx = new JsonArray();
            JsonArray xh = new JsonArray();
            for (JsonObject o : d.history.jdOrders) {
                if (day(o).equals(r.get("date"))) (offered(o, d) ? gx : xh).add(o);
            }
            return put(ok(), "gxlist", gx, "xhlist", xh);
        });
        b.auth("getDriverDateBillNew", (r, d) -> {
            String today = LocalDate.now().toString();
            JsonArray bills = d.history.bills.get(today);
            boolean uploaded = bills != null;
            if (!uploaded) bills = tripBills(d, today);
            long total = 0;
            for (JsonElement e : bills) total += e.getAsJsonObject().get("linetrmb").getAsLong();
            int pop = !uploaded && bills.size() > 0 ? 1 : 0;
            return put(ok(), "date", today, "driverid", d.id, "bills", bills.deepCopy(), "totalprice", total,
                    "lineinfo", lineInfo(b, d), "poptype", pop, "poptitle", pop > 0 ? "日报提醒" : "",
                    "popcontent", pop > 0 ? "您今日有" + bills.size() + "趟行程未报账，请核对后上报" : "");
        });
        b.auth("setDriverDateBillNew", (r, d) -> {
            JsonArray bills = new JsonParser().parse(r.get("data")).getAsJsonObject().getAsJsonArray("bills");
            if (bills == null) return fail("账单数据错误");
            for (JsonElement e : bills) {
                JsonObject o = e.getAsJsonObject();
                if (!d.history.lineids.contains(str(o, "lineid")) || num(o, "linetrmb") < 0) return fail("账单数据错误");
                o.addProperty("report", 1);
            }
            d.history.bills.put(LocalDate.now().toString(), bills);
            return ok();
        });
        // The bills are kept as uploaded, in fen; this list answers their total in yuan.
        b.auth("getAllDateBill", (r, d) -> {
            JsonArray all = new JsonArray();
            for (Driver other : b.drivers.values()) {
                JsonArray bills = other.history.bills.get(LocalDate.now().toString());
                if (bills == null) continue;
                for (JsonElement e : bills) {
                    if (!d.history.lineids.contains(str(e.getAsJsonObject(), "lineid"))) continue;
                    JsonObject bill = e.getAsJsonObject().deepCopy();
                    bill.addProperty("linetrmb", num(bill, "linetrmb") / 100.0);
                    all.add(bill);
                }
            }
            return put(ok(), "lineinfo", lineInfo(b, d), "bill", all);
        });
        b.auth("getDriverMoneyRecord", (r, d) -> {
            int lastid = r.getInt("lastid", 0);
            List<JsonObject> page = new ArrayList<>();
            for (int i = d.history.money.size() - 1; i >= 0 && page.size() < MONEY_PAGE; i--) {
                JsonObject m = d.history.money.get(i);
                if (lastid <= 0 || num(m, "id") < lastid) page.add(m);
            }
            return put(ok(), "data", page);
        });
        b.auth("workRecordRestType", (r, d) -> put(ok(), "data", restTypes));
        b.auth("workRecordRest", (r, d) -> {
            JsonObject type = null;
            for (JsonObject t : restTypes) {
                if (String.valueOf(t.get("id").getAsInt()).equals(r.get("type"))) type = t;
            }
            if (type == null) return fail("请选择请假类型");
            LocalDate start = date(r.get("startdate"));
            LocalDate end = date(r.get("enddate"));
            if (start == null || end == null) return fail("请选择起止时间");
            if (start.isBefore(LocalDate.now()) || end.isBefore(start)) return fail("您选择的时间有误");
            String reason = r.get("reason");
            if (reason == null || reason.trim().isEmpty()) return fail("请输入请假原因");
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                if (rest(d, day) != null) return fail(day + "已请假");
            }
            d.history.rests.add(put(new JsonObject(), "startdate", start.toString(), "enddate", end.toString(),
                    "type", type.get("id"), "typename", type.get("name"), "reason", reason.trim()));
            return ok();
        });
        b.auth("getRestInfo", (r, d) -> {
            LocalDate first = date(r.get("date") + "-01");
            if (first == null) return fail("日期错误");
            YearMonth month = YearMonth.from(first);
            JsonArray days = new JsonArray();
            int work = 0, rested = 0, trips = 0;
            for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
                int n = 0;
                for (JsonObject t : d.history.trips) {
                    if (day(t).equals(day.toString())) n++;
                }
                JsonObject rest = rest(d, day);
                trips += n;
                if (n > 0) work++;
                if (rest != null) rested++;
                String desc = rest != null ? str(rest, "typename") + "：" + str(rest, "reason") : n > 0 ? "出车" + n + "趟" : "未出车";
                boolean past = day.isBefore(LocalDate.now());
                days.add(put(new JsonObject(), "date", day.toString(), "trip_desc", desc, "trip_count", n,
                        "btn_desc", rest != null ? "取消请假" : "请假", "btn_act", rest != null ? "cancelrest" : "rest",
                        "btn_hide", past ? 1 : 0, "btn_enable", past ? 0 : 1));
            }
            JsonObject data = put(new JsonObject(), "month", month.toString(), "msg", "", "work_days", work,
                    "rest_days", rested, "trip_count", trips, "data", days);
            return put(ok(), "data", data);
        });
        b.auth("workRecordBtnAct", (r, d) -> {
            if (!"cancelrest".equals(r.get("btnact"))) return fail("不支持的操作");
            LocalDate day = date(r.get("date"));
            JsonObject rest = day == null ? null : rest(d, day);
            if (rest == null || day.isBefore(LocalDate.now())) return fail("该日无可取消的请假");
            d.history.rests.remove(rest);
            return ok();
        });
    }

    /** The driver's trips of day that no bill was uploaded for: one bill item a trip. */
    private static JsonArray tripBills(Driver d, String day) {
        JsonArray bills = new JsonArray();
        for (JsonObject t : d.history.trips) {
            if (!day(t).equals(day)) continue;
            long fen = num(t, "trmb");
            String yuan = fen % 100 == 0 ? String.valueOf(fen / 100) : String.valueOf(fen / 100.0);
            JsonArray ids = new JsonArray();
            ids.add(str(t, "orderid"));
            JsonArray rmbs = new JsonArray();
            rmbs.add(fen);
            bills.add(put(new JsonObject(), "lineid", str(t, "lineid"), "driverid", String.valueOf(d.id),
                    "drivername", d.get("name"), "linetrmb", fen, "linermbstr", yuan, "origlinermbstr", yuan,
                    "lineorderids", ids, "linermbs", rmbs, "note", "", "report", 0, "lineOrderPnum", num(t, "pnum")));
        }
        return bills;
    }

    private static List<JsonObject> lineInfo(Backend b, Driver d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : b.lines) {
            if (d.history.lineids.contains(str(l, "lineid"))) out.add(l);
        }
        return out;
    }

    private static JsonObject rest(Driver d, LocalDate day) {
        for (JsonObject rest : d.history.rests) {
            if (!day.isBefore(LocalDate.parse(str(rest, "startdate"))) && !day.isAfter(LocalDate.parse(str(rest, "enddate")))) {
                return rest;
            }
        }
        return null;
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean offered(JsonObject o, Driver d) {
        return num(o, "offerid") == d.id;
    }

    /** The local date of an order's gotime (seconds). */
    private static String day(JsonObject o) {
        return Instant.ofEpochSecond(num(o, "gotime")).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
