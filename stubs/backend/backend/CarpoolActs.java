// Stand-in for the app's backend servers: the carpool dispatch acts, answered from Backend's orders and lines.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.put;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Carpool orders are Backend.orders (UserOrderBean fields) on Backend.lines by lineid. status: 1 in the
 * pool, 2 dispatched to driverid and waiting for its confirmation (confirmstatus 2 once confirmed),
 * 3 taken, 4 passenger on board, 5 done, 6 cancelled. An order may list coupons in "tickets" ({code, krmb}).
 */
final class CarpoolActs {
    /** Cancels a driver may make, unless its profile sets dcancel. */
    static final int DCANCEL = 3;
    /** Seats a carpool order may take. */
    static final int MAXPNUM = 4;
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private CarpoolActs() {
    }

    static void register(Backend b) {
        Map<Integer, Integer> cancels = new HashMap<>();

        b.auth("getNewOrderList", (r, d) -> {
            boolean all = "1".equals(r.get("isall"));
            List<JsonObject> doing = views(b, d, 3, 4);
            return put(OrderSetupActs.listInfo(b, d), "neworders", dispatched(b, d, false), "mycfmorders", dispatched(b, d, true),
                    "doingorders", doing, "alllineorders", byLine(b, o -> all || num(o, "status") < 5),
                    "myordercount", doing.size(), "navimode", 1);
        });
        b.auth("getMyOrderList", (r, d) -> put(OrderSetupActs.listInfo(b, d), "doingorders", views(b, d, 3, 4),
                "neworders", dispatched(b, d, false), "dadlgorders", views(b, d, 4), "bottomtype", ""));
        b.auth("getAgentTakingOrder", (r, d) -> {
            JsonArray lines = byLine(b, o -> num(o, "status") <= 2);
            int count = 0;
            for (JsonElement l : lines) count += l.getAsJsonObject().getAsJsonArray("orders").size();
            return put(ok(), "data", lines, "ordercount", count);
        });
        b.auth("vieOrder", (r, d) -> {
            JsonObject o = order(b, r);
            if (o == null || num(o, "status") != 1) return fail("订单已被其他司机抢走");
            assign(o, d, 3);
            return put(ok(), "tip", "抢单成功");
        });
        b.auth("callOrderForBuDan", (r, d) -> {
            JsonObject o = order(b, r);
            if (o == null || num(o, "status") != 1) return fail("订单已被其他司机抢走");
            return put(ok(), "phone", str(o, "phone"));
        });
        b.auth("confirmOrder", (r, d) -> {
            JsonObject o = mine(b, r, d, 2);
            if (o == null) return fail("订单不在待确认状态");
            o.addProperty("confirmstatus", 2);
            return ok();
        });
        b.auth("confirmPdInfo", (r, d) -> {
            JsonObject o = mine(b, r, d, 2);
            if (o == null) return fail("订单不在待确认状态");
            o.addProperty("confirmstatus", 2);
            o.addProperty("status", 3);
            return put(view(b, o), "ret", "succ", "tip", "");
        });
        b.auth("callOrder", (r, d) -> {
            JsonObject o = mine(b, r, d, 2, 3, 4);
            if (o == null) return fail("订单不存在");
            o.addProperty("callcount", num(o, "callcount") + 1);
            return put(ok(), "phone", str(o, "phone"));
        });
        b.auth("confirmPhone", (r, d) -> mine(b, r, d, 2, 3, 4) == null ? fail("订单不存在") : ok());
        b.auth("cannotContactUser", (r, d) -> {
            JsonObject o = mine(b, r, d, 3);
            if (o == null) return fail("订单不存在");
            o.addProperty("cannotcontact", 1);
            return ok();
        });

        b.auth("getOrderXcTimelist", (r, d) -> {
            JsonObject o = mine(b, r, d, 3);
            if (o == null) return fail("订单不存在");
            List<String> keys = xcTimes(o);
            List<String> vals = new ArrayList<>();
            for (String k : keys) vals.add(k + " 接乘客");
            return put(ok(), "xctimekeys", keys, "xctimevals", vals);
        });
        b.auth("setOrderXc", (r, d) -> {
            JsonObject o = mine(b, r, d, 3);
            String t = r.get("tname");
            if (o == null || !xcTimes(o).contains(t)) return fail("请选择行程时间");
            put(o, "xcstime", t.substring(0, 5), "xcetime", t.substring(6), "xcinfo", "行程：" + t);
            return ok();
        });
        b.auth("arrivePassengerSaddr", (r, d) -> {
            JsonObject o = mine(b, r, d, 3);
            if (o == null) return fail("订单不在待接状态");
            put(o, "gettime", format(System.currentTimeMillis(), TIME), "arriveloc", r.get("loc"));
            return put(ok(), "tip", "已到达上车点，请等待乘客上车");
        });
        b.auth("takePassenger", (r, d) -> {
            JsonObject o = mine(b, r, d, 3);
            if (o == null) return fail("订单不在待接状态");
            put(o, "status", 4, "takeloc", r.get("loc"));
            return put(ok(), "tip", "乘客已上车");
        });
        b.auth("getPayStatus", (r, d) -> {
            JsonObject o = mine(b, r, d, 3, 4);
            if (o == null) return fail("订单不存在");
            return put(ok(), "paystatus", num(o, "paystatus"), "paytype", num(o, "paytype"), "prmb", num(o, "prmb"),
                    "driverpay", num(o, "driverpay"));
        });
        b.auth("driverpayInputCode", (r, d) -> {
            JsonObject o = mine(b, r, d, 3, 4);
            if (o == null) return fail("订单不存在");
            JsonObject best = null;
            JsonArray tickets = o.has("tickets") ? o.getAsJsonArray("tickets") : new JsonArray();
            // The best coupon worth no more than the fare applies by default; with none, the driver types the passenger's code.
            for (JsonElement t : tickets) {
                JsonObject c = t.getAsJsonObject();
                if (num(c, "krmb") <= num(o, "trmb") && (best == null || num(c, "krmb") > num(best, "krmb"))) best = c;
            }
            return put(ok(), "driverpay", num(o, "driverpay"), "ticketcount", tickets.size(),
                    "ticketcode", best == null ? "" : str(best, "code"), "ticketkrmb", best == null ? 0 : num(best, "krmb"),
                    "needshowcodedlg", best == null && tickets.size() > 0 ? 1 : 0);
        });
        b.auth("driverPayOrder", (r, d) -> {
            JsonObject o = mine(b, r, d, 3, 4);
            if (o == null) return fail("订单不存在");
            int krmb = 0;
            String code = r.get("ticketcode");
            if (code != null && !code.isEmpty()) {
                JsonObject t = null;
                for (JsonElement e : o.has("tickets") ? o.getAsJsonArray("tickets") : new JsonArray()) {
                    if (code.equals(str(e.getAsJsonObject(), "code"))) t = e.getAsJsonObject();
                }
                if (t == null) return fail("优惠码无效");
                krmb = num(t, "krmb");
            }
            int money = Math.max(0, num(o, "trmb") - krmb);
            put(o, "krmb", krmb, "paytype", 2);
            if (money == 0) {
                put(o, "paystatus", 2, "prmb", 0);
                return put(ok(), "noneedpay", 1, "money", 0);
            }
            String prepay = UUID.randomUUID().toString().replace("-", "");
            o.addProperty("prepayid", prepay);
            b.weChat.order(prepay, () -> put(o, "paystatus", 2, "prmb", money));
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            return put(ok(), "noneedpay", 0, "money", money, "appid", "wxdriverapp", "partnerid", "1900000001",
                    "prepayid", prepay, "packageValue", "Sign=WXPay", "noncestr", prepay.substring(0, 16), "timestamp", now,
                    "sign", Integer.toHexString((prepay + now + money).hashCode()).toUpperCase());
        });
        b.auth("passengerArrived", (r, d) -> {
            JsonObject o = mine(b, r, d, 4);
            if (o == null) return fail("乘客未上车");
            put(o, "status", 5, "arrivedloc", r.get("loc"));
            return ok();
        });

        b.auth("getDriverCancelCount", (r, d) -> put(ok(), "dcancel", dcancel(d),
                "cancelcount", cancels.getOrDefault(d.id, 0)));
        b.auth("cancelOrder", (r, d) -> {
            JsonObject o = mine(b, r, d, 2, 3);
            String reason = r.get("reason");
            if (o == null) return fail("订单不能取消");
            if (reason == null || reason.trim().isEmpty()) return fail("请填写取消原因");
            if (cancels.getOrDefault(d.id, 0) >= dcancel(d)) return fail("取消次数已用完");
            cancels.merge(d.id, 1, Integer::sum);
            release(o);
            o.addProperty("qxreason", reason);
            return ok();
        });
        b.auth("changeOrder", (r, d) -> {
            JsonObject o = mine(b, r, d, 3);
            String type = r.get("changetype");
            if (o == null || type == null || !type.matches("1|2|1,2")) return fail("改签失败");
            release(o);
            o.addProperty("changetype", type);
            return put(ok(), "tip", "改签已提交，订单将重新派单");
        });
        b.auth("giveoutAllOrders", (r, d) -> {
            List<JsonObject> mine = views(b, d, 3);
            if (mine.isEmpty()) return fail("没有可转出的订单");
            for (JsonObject o : b.orders) {
                if (String.valueOf(d.id).equals(str(o, "driverid")) && num(o, "status") == 3) release(o);
            }
            return put(ok(), "tip", "已转出" + mine.size() + "个订单");
        });
        b.auth("orderscanCode", (r, d) -> {
            JsonObject o = mine(b, r, d, 3, 4);
            if (o == null) return fail("订单不存在");
            String code = UUID.randomUUID().toString().replace("-", "");
            o.addProperty("scancode", code);
            return put(ok(), "url", "http://m.driver.example/scanpay.php?orderid=" + str(o, "orderid") + "&code=" + code,
                    "expsec", 120);
        });
        b.auth("giveOrderUptime", (r, d) -> {
            JsonObject o = mine(b, r, d, 3);
            Driver to = byId(b, r.get("todriverid"));
            if (o == null || to == null) return fail("转单失败");
            assign(o, to, 2);
            put(o, "timeid", r.getInt("timeid", 0), "stime", r.get("stime"));
            return ok();
        });
        b.auth("completeOrderInfo", (r, d) -> merge(b, r, d));
        b.auth("changeOrderInfo", (r, d) -> merge(b, r, d));
        b.auth("getLineNumInfo", (r, d) -> {
            JsonArray lines = new JsonArray();
            for (JsonObject l : b.lines) lines.add(put(l.deepCopy(), "pc", departures(), "bc", new JsonArray()));
            return put(ok(), "maxpnum", MAXPNUM, "lines", lines);
        });
        b.auth("getEntrepotList", (r, d) -> {
            JsonArray list = new JsonArray();
            for (JsonObject l : b.lines) {
                list.add(put(new JsonObject(), "id", list.size() + 1, "title", str(l, "saddr"), "remark", str(l, "scity"),
                        "agentid", str(l, "agentid"), "lineid", str(l, "lineid"), "status", 1));
            }
            return put(ok(), "tip", "共" + list.size() + "个分流点", "list", list);
        });
    }

    /** The order of the request's orderid. */
    private static JsonObject order(Backend b, Backend.Req r) {
        for (JsonObject o : b.orders) {
            if (str(o, "orderid").equals(r.get("orderid"))) return o;
        }
        return null;
    }

    /** The request's order when it is d's and in one of the states. */
    private static JsonObject mine(Backend b, Backend.Req r, Driver d, int... states) {
        JsonObject o = order(b, r);
        if (o == null || !String.valueOf(d.id).equals(str(o, "driverid"))) return null;
        for (int s : states) {
            if (num(o, "status") == s) return o;
        }
        return null;
    }

    /** Each line that has orders passing keep, with their views. */
    private static JsonArray byLine(Backend b, Predicate<JsonObject> keep) {
        JsonArray lines = new JsonArray();
        for (JsonObject l : b.lines) {
            JsonArray list = new JsonArray();
            for (JsonObject o : b.orders) {
                if (l.get("lineid").getAsString().equals(str(o, "lineid")) && keep.test(o)) list.add(view(b, o));
            }
            if (list.size() > 0) lines.add(put(l.deepCopy(), "orders", list));
        }
        return lines;
    }

    /** Views of d's orders in the states. */
    private static List<JsonObject> views(Backend b, Driver d, int... states) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.orders) {
            for (int s : states) {
                if (String.valueOf(d.id).equals(str(o, "driverid")) && num(o, "status") == s) out.add(view(b, o));
            }
        }
        return out;
    }

    /** d's dispatched orders (status 2), confirmed or not. */
    private static List<JsonObject> dispatched(Backend b, Driver d, boolean confirmed) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : views(b, d, 2)) {
            if ((num(o, "confirmstatus") >= 2) == confirmed) out.add(o);
        }
        return out;
    }

    /** A copy with what the app shows filled in from the order, its line and its driver. */
    private static JsonObject view(Backend b, JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("tickets");
        if (!v.has("note")) v.addProperty("note", "");
        // pool orders may be grabbed, or their passenger called, by any driver
        v.addProperty("showbudanbtn", num(o, "status") == 1 ? 1 : 0);
        v.addProperty("showbudanphone", num(o, "status") == 1 ? 1 : 0);
        long gotime = o.has("gotime") ? o.get("gotime").getAsLong() : 0;
        if (!v.has("showgotime") && gotime > 0) v.addProperty("showgotime", format(gotime * 1000, "MM-dd HH:mm"));
        String phone = str(o, "phone");
        if (phone != null && phone.length() >= 4) v.addProperty("phonepart", phone.substring(phone.length() - 4));
        for (JsonObject l : b.lines) {
            if (l.get("lineid").getAsString().equals(str(o, "lineid"))) {
                put(v, "linesaddr", str(l, "saddr"), "lineeaddr", str(l, "eaddr"));
            }
        }
        Driver d = byId(b, str(o, "driverid"));
        if (d != null) {
            v.add("driverinfo", put(new JsonObject(), "driverid", String.valueOf(d.id), "name", d.get("name"), "phone", d.phone));
            v.addProperty("drivername", d.get("name"));
        }
        return v;
    }

    private static void assign(JsonObject o, Driver d, int status) {
        put(o, "driverid", String.valueOf(d.id), "status", status, "confirmstatus", 0);
    }

    /** Back to the pool: no driver, not arrived, no trip. */
    private static void release(JsonObject o) {
        for (String k : new String[]{"driverid", "gettime", "xcstime", "xcetime", "xcinfo"}) o.remove(k);
        put(o, "status", 1, "confirmstatus", 0);
    }

    /** Copies the set fields of the request's orderinfo (a UserOrderBean) onto d's open order. */
    private static JsonObject merge(Backend b, Backend.Req r, Driver d) throws Exception {
        JsonObject o = mine(b, r, d, 2, 3, 4);
        if (o == null) return fail("订单不存在");
        JsonObject info = new JsonParser().parse(r.get("orderinfo")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            JsonElement v = e.getValue();
            boolean unset = v.isJsonNull() || v.isJsonPrimitive() && (v.getAsJsonPrimitive().isNumber() && v.getAsDouble() == 0
                    || v.getAsJsonPrimitive().isString() && v.getAsString().isEmpty());
            if (!unset && !e.getKey().equals("orderid") && !e.getKey().equals("status") && !e.getKey().equals("driverid")) {
                o.add(e.getKey(), v);
            }
        }
        if (info.has("goshowtime") && !info.get("goshowtime").isJsonNull()) {
            o.addProperty("gotime", new SimpleDateFormat(TIME).parse(info.get("goshowtime").getAsString()).getTime() / 1000);
        }
        return put(ok(), "tip", "修改成功");
    }

    /** Every line leaves on the hour: the next six departures, timeid being the hour since the epoch. */
    private static JsonArray departures() {
        JsonArray out = new JsonArray();
        long hour = System.currentTimeMillis() / 3600000;
        for (long h = hour + 1; h <= hour + 6; h++) {
            out.add(put(new JsonObject(), "timeid", h, "stime", format(h * 3600000, TIME),
                    "value", format(h * 3600000, "MM-dd HH:mm") + "出发", "stock", MAXPNUM));
        }
        return out;
    }

    /** Half-hour pick-up windows in the hour before the order's departure, "HH:mm-HH:mm". */
    private static List<String> xcTimes(JsonObject o) {
        long go = (o.has("gotime") ? o.get("gotime").getAsLong() : System.currentTimeMillis() / 1000) * 1000;
        List<String> out = new ArrayList<>();
        for (int m = 60; m > 0; m -= 30) {
            out.add(format(go - m * 60000L, "HH:mm") + "-" + format(go - (m - 30) * 60000L, "HH:mm"));
        }
        return out;
    }

    private static int dcancel(Driver d) {
        return d.profile.has("dcancel") ? d.getInt("dcancel") : DCANCEL;
    }

    private static Driver byId(Backend b, String id) {
        for (Driver d : b.drivers.values()) {
            if (String.valueOf(d.id).equals(id)) return d;
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
