// Stand-in for the app's backend servers: carpool order set-up, the confirmations the server asks for, hand-out and merged orders (hedan).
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
import java.util.Calendar;
import java.util.List;

/**
 * Orders are Backend.orders as CarpoolActs keeps them (status 2 dispatched to driverid, 3 taken, 4 on
 * board). Lines are Backend.lines, common addresses Backend.commonAddrs, and each driver's pending
 * confirmations and hedan duty are Driver.dlg and Driver.hedan; CarpoolActs' order lists carry listInfo.
 */
public final class OrderSetupActs {
    static final int MAX_PNUM = 4;
    static final String[] NOTE_TAGS = {"带行李", "有小孩", "需要发票"};
    static final String[] CANCEL_TAGS = {"乘客不去了", "联系不上乘客", "时间有变"};
    static final String[] REASONS = {"其它理由", "乘客取消行程", "乘客重复下单"};
    static final String[] FIX_KEYS = {"lineid", "linesaddr", "lineeaddr", "pnum", "timeid", "goshowtime", "gosoon",
            "saddr", "saddrname", "slat", "slng", "saddrtagid", "eaddr", "eaddrname", "elat", "elng", "eaddrtagid",
            "note", "traincode"};
    static final String[] LOG_KEYS = {"giveoutlogid", "giveoutlog", "giveoutlogorderid", "swaporderid"};

    private OrderSetupActs() {
    }

    /** A common address of the line address laddr: listed by getCommonAddrList and as the line's area tags. */
    public static void addCommonAddr(Backend b, String laddr, String name, String addr, double lat, double lng) {
        synchronized (b) {
            b.commonAddrs.add(put(new JsonObject(), "caid", String.valueOf(b.commonAddrs.size() + 1), "laddr", laddr,
                    "addrname", name, "addr", addr, "lat", lat, "lng", lng, "addrtype", 1));
        }
    }

    static void register(Backend b) {
        int[] nextLog = {1};
        b.auth("getOrderFixInfo", (r, d) -> fixInfo(b, d));
        b.auth("fixOrderInfo", (r, d) -> {
            JsonObject o = order(b, r.get("orderid"));
            if (o == null || !held(o, d)) return fail("订单不存在");
            JsonObject in = new JsonParser().parse(r.get("orderinfo")).getAsJsonObject();
            if (line(b, String.valueOf(num(in, "lineid"))) == null) return fail("请选择路线");
            if (num(in, "ismailing") == 0 && (num(in, "pnum") < 1 || num(in, "pnum") > MAX_PNUM)) return fail("请选择出行人数");
            for (String k : FIX_KEYS) {
                if (in.has(k)) o.add(k, in.get(k));
            }
            String go = str(in, "goshowtime");
            if (go != null && !go.isEmpty()) o.addProperty("gotime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(go).getTime() / 1000);
            return ok();
        });
        b.auth("getStationCode", (r, d) -> {
            JsonArray list = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject o : b.orders) {
                String code = str(o, "traincode");
                if (code != null && !seen.contains(code) && r.get("addrname").equals(str(o, "saddrname"))) {
                    seen.add(code);
                    list.add(put(new JsonObject(), "id", o.get("orderid"), "station_name", o.get("saddrname"), "train_airport_code", code));
                }
            }
            return put(ok(), "list", list);
        });
        b.auth("getCommonAddrList", (r, d) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : b.commonAddrs) {
                if (r.get("saddr") == null || r.get("saddr").equals(str(a, "laddr"))) found.add(a);
            }
            return put(ok(), "data", found);
        });

        // ---- confirmations asked through DlgInfoBean
        b.auth("giveoutConfirm", (r, d) -> {
            if (num(d.dlg, "gocfmid") <= 0 || num(d.dlg, "gocfmid") != r.getInt("gocfmid", 0)) return fail("确认已失效");
            JsonObject o = order(b, str(d.dlg, "giveorderid"));
            if (o != null) move(o, d);
            clear(d.dlg, "gocfmid", "goexpiretime", "giveorderid");
            return ok();
        });
        b.auth("prevgoConfirm", (r, d) -> {
            if (num(d.dlg, "cfmid") <= 0 || num(d.dlg, "cfmid") != r.getInt("cfmid", 0)) return fail("确认已失效");
            clear(d.dlg, "cfmid", "prevdriver", "fromaddr", "expiretime");
            return ok();
        });
        Backend.Act goorder = (r, d) -> {
            if (num(d.dlg, "rid") <= 0 || num(d.dlg, "rid") != r.getInt("rid", 0)) return fail("申请已失效");
            clear(d.dlg, "rid", "rdrivername", "rcontent");
            return ok();
        };
        b.auth("agreeGoorderRequest", goorder);
        b.auth("disagreeGoorderRequest", goorder);
        b.auth("tipDlgBtClick", (r, d) -> {
            if (num(d.dlg, "tipid") <= 0 || num(d.dlg, "tipid") != r.getInt("tipid", 0)) return fail("提示已失效");
            clear(d.dlg, "tipid", "tiptitle", "tiphtml", "leftbt", "rightbt", "leftconfirm", "rightconfirm");
            return ok();
        });

        // ---- handing an order to another driver
        // Other drivers' orders on the line, named and reached by their driver, and the drivers without one.
        b.auth("getGiveoutDrivers", (r, d) -> {
            JsonObject o = order(b, r.get("orderid"));
            if (o == null || !mine(o, d)) return fail("订单不存在");
            List<JsonObject> orders = new ArrayList<>();
            List<JsonObject> drivers = new ArrayList<>();
            for (Driver x : b.drivers.values()) {
                if (x == d || !carpool(x)) continue;
                int before = orders.size();
                for (JsonObject p : mine(b, x)) {
                    if (String.valueOf(p.get("lineid")).equals(String.valueOf(o.get("lineid")))) {
                        orders.add(put(p, "name", x.get("name"), "phone", x.phone));
                    }
                }
                if (orders.size() == before) {
                    drivers.add(put(new JsonObject(), "driverid", String.valueOf(x.id), "name", x.get("name"), "phone", x.phone, "carnum", x.get("carnum")));
                }
            }
            return put(ok(), "drivers", drivers, "orders", orders);
        });
        b.auth("giveoutOrder", (r, d) -> {
            JsonObject o = order(b, r.get("orderid"));
            if (o == null || !mine(o, d)) return fail("订单不存在");
            Driver to = byId(b, r.get("todriverid"));
            if (to == null || to == d || !carpool(to)) return fail("司机不存在");
            JsonObject swap = order(b, r.get("swaporderid"));
            if (r.get("swaporderid") != null && (swap == null || !mine(swap, to))) return fail("调单订单不存在");
            // A driver on duty confirms in the app; otherwise the order moves at once.
            if (to.getInt("start_work") == 1) {
                int id = nextLog[0]++;
                JsonObject log = put(new JsonObject(), "id", id, "orderid", o.get("orderid"), "fromdriverid", String.valueOf(d.id),
                        "todriverid", String.valueOf(to.id), "fromdrivername", d.get("name"), "fromdrivephone", d.phone,
                        "todrivername", to.get("name"), "todriverphone", to.phone, "expiretime", now() + 120, "status", 0);
                put(to.dlg, "giveoutlogid", id, "giveoutlog", log, "giveoutlogorderid", o.get("orderid"), "swaporderid", r.get("swaporderid"));
                return put(ok(), "needconfirm", 1, "orderid", o.get("orderid"), "todriverid", r.get("todriverid"));
            }
            move(o, to);
            if (swap != null) move(swap, d);
            return put(ok(), "needconfirm", 0, "orderid", o.get("orderid"), "todriverid", r.get("todriverid"));
        });
        b.auth("giveoutOrderConfirm", (r, d) -> {
            if (num(d.dlg, "giveoutlogid") <= 0 || num(d.dlg, "giveoutlogid") != r.getInt("giveoutlogid", 0)) return fail("该移交已失效");
            JsonObject log = d.dlg.getAsJsonObject("giveoutlog");
            JsonObject swap = order(b, str(d.dlg, "swaporderid"));
            clear(d.dlg, LOG_KEYS);
            if (num(log, "expiretime") < now()) return fail("该移交已超时");
            if ("1".equals(r.get("agree"))) {
                JsonObject o = order(b, str(log, "orderid"));
                if (o != null) move(o, d);
                if (swap != null) move(swap, byId(b, str(log, "fromdriverid")));
            }
            return ok();
        });
        b.auth("cancelOrderRequest", (r, d) -> {
            JsonObject o = order(b, r.get("orderid"));
            if (o == null || !held(o, d)) return fail("订单不存在");
            int id = r.getInt("reasonid", 0);
            String reason = id > 0 && id <= REASONS.length ? REASONS[id - 1] : r.get("reason");
            if (reason == null || reason.isEmpty()) return fail("请输入取消原因");
            put(o, "qxreason", reason, "cancelrequest", 1);
            return ok();
        });

        // ---- the order's date bill
        b.auth("getOrderDateBill", (r, d) -> {
            JsonObject o = order(b, r.get("orderid"));
            if (o == null || !mine(o, d)) return fail("订单不存在");
            return put(ok(), "date", new SimpleDateFormat("yyyy-MM-dd").format(num(o, "gotime") * 1000), "driverid", d.id,
                    "orderid", num(o, "orderid"), "pnum", num(o, "pnum"), "orderprice", num(o, "trmb"),
                    "taxiprice", num(o, "taxiprice"), "totalprice", num(o, "trmb") - num(o, "taxiprice"));
        });
        b.auth("setOrderDateBill", (r, d) -> {
            JsonObject o = order(b, r.get("orderid"));
            if (o == null || !mine(o, d)) return fail("订单不存在");
            long taxi = num(new JsonParser().parse(r.get("data")).getAsJsonObject(), "taxiprice");
            if (taxi < 0 || taxi > num(o, "trmb")) return fail("打车金额不能超过订单金额");
            o.addProperty("taxiprice", taxi);
            return ok();
        });

        // ---- merged orders (hedan): one carpool driver holds the duty until hedan.until
        b.auth("getHeDanInfo", (r, d) -> {
            Driver h = holder(b);
            JsonObject o = put(ok(), "driver_id", h == null ? "" : String.valueOf(h.id), "name", h == null ? "" : h.get("name"),
                    "remain_time_minutes", h == null ? 0 : (num(h.hedan, "until") - now()) / 60,
                    "enable_next", h == d && !candidates(b, d).isEmpty() ? 1 : 0, "pop_type", 0);
            Driver from = byId(b, str(d.hedan, "offer"));
            long left = num(d.hedan, "offerexpires") - now();
            if (from != null && left > 0) {
                put(o, "pop_type", 1, "title", "合单转交", "content", from.get("name") + "将合单转交给您", "left_button", "稍后",
                        "right_button", "接收", "count_down_seconds", left);
            }
            return o;
        });
        b.auth("getHeDanDriverList", (r, d) -> {
            JsonArray list = new JsonArray();
            for (Driver x : "1".equals(r.get("all")) ? carpoolDrivers(b) : candidates(b, d)) {
                list.add(put(new JsonObject(), "driver_id", String.valueOf(x.id), "phone", x.phone, "name", x.get("name"),
                        "work_minutes", num(x.hedan, "work_minutes"), "isfinished", num(x.hedan, "isfinished")));
            }
            return put(ok(), "data", list);
        });
        b.auth("transferHeDanDriverList", (r, d) -> {
            if (holder(b) != d) return fail("您当前不在合单中");
            Driver to = byId(b, r.get("todriverid"));
            if (to == null || !candidates(b, d).contains(to)) return fail("该司机不能接收合单");
            put(to.hedan, "offer", String.valueOf(d.id), "offerexpires", now() + 120);
            return ok();
        });
        b.auth("receiveHeDanInfo", (r, d) -> {
            Driver from = byId(b, str(d.hedan, "offer"));
            boolean live = from != null && from == holder(b) && num(d.hedan, "offerexpires") > now();
            clear(d.hedan, "offer", "offerexpires");
            if (!live) return fail("合单转交已失效");
            put(d.hedan, "until", num(from.hedan, "until"), "isfinished", 0);
            put(from.hedan, "until", 0, "isfinished", 1);
            return put(ok(), "tip", "您已接收" + from.get("name") + "的合单，剩余" + (num(d.hedan, "until") - now()) / 60 + "分钟");
        });
        b.auth("endHeDan", (r, d) -> {
            if (holder(b) != d) return fail("您当前不在合单中");
            put(d.hedan, "until", 0, "isfinished", 1);
            return ok();
        });
    }

    // ---- helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static void clear(JsonObject o, String... keys) {
        for (String k : keys) o.remove(k);
    }

    static boolean carpool(Driver x) {
        return x.getInt("jobflg") != 1;
    }

    /** d's order, dispatched (2), taken (3) or on board (4). */
    static boolean held(JsonObject o, Driver d) {
        return String.valueOf(d.id).equals(str(o, "driverid")) && num(o, "status") >= 2 && num(o, "status") <= 4;
    }

    static boolean mine(JsonObject o, Driver d) {
        return held(o, d) && num(o, "status") != 2;
    }

    static void move(JsonObject o, Driver to) {
        put(o, "driverid", String.valueOf(to.id), "drivername", to.get("name"), "driverphone", to.phone, "status",
                num(o, "status") == 1 ? 3 : num(o, "status"));
    }

    static JsonObject order(Backend b, String id) {
        for (JsonObject o : b.orders) {
            if (id != null && id.equals(str(o, "orderid"))) return o;
        }
        return null;
    }

    static JsonObject line(Backend b, String id) {
        for (JsonObject l : b.lines) {
            if (id.equals(str(l, "lineid"))) return l;
        }
        return null;
    }

    static Driver byId(Backend b, String id) {
        for (Driver x : b.drivers.values()) {
            if (String.valueOf(x.id).equals(id)) return x;
        }
        return null;
    }

    static List<Driver> carpoolDrivers(Backend b) {
        List<Driver> out = new ArrayList<>();
        for (Driver x : b.drivers.values()) {
            if (carpool(x)) out.add(x);
        }
        return out;
    }

    /** Carpool drivers other than d who have not had the hedan duty yet. */
    static List<Driver> candidates(Backend b, Driver d) {
        List<Driver> out = new ArrayList<>();
        for (Driver x : carpoolDrivers(b)) {
            if (x != d && num(x.hedan, "isfinished") != 1) out.add(x);
        }
        return out;
    }

    static Driver holder(Backend b) {
        for (Driver x : carpoolDrivers(b)) {
            if (num(x.hedan, "until") > now()) return x;
        }
        return null;
    }

    /** The driver's taken orders, with the display fields the lists show. */
    static List<JsonObject> mine(Backend b, Driver d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.orders) {
            if (mine(o, d)) out.add(view(o));
        }
        return out;
    }

    static JsonObject view(JsonObject o) {
        if (o == null) return null;
        JsonObject v = o.deepCopy();
        String phone = str(o, "phone");
        if (phone != null && phone.length() > 4) v.addProperty("phonepart", phone.substring(phone.length() - 4));
        if (num(o, "gotime") > 0) v.addProperty("showgotime", new SimpleDateFormat("MM-dd HH:mm").format(num(o, "gotime") * 1000));
        if (num(o, "timeid") > 0) {
            SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
            put(v, "stime", hm.format(num(o, "timeid") * 3600000), "etime", hm.format((num(o, "timeid") + 1) * 3600000));
        }
        return v;
    }

    /**
     * What the order lists carry besides their orders: the confirmations d owes (DlgInfoBean, with the
     * orders they name and the dispatched orders with a deadline), d's route and its hedan fee.
     */
    static JsonObject listInfo(Backend b, Driver d) {
        JsonObject o = d.dlg.deepCopy();
        put(o, "ret", "succ", "tip", "", "hedanmoney", num(d.hedan, "money"));
        if (o.has("giveorderid")) o.add("giveorder", view(order(b, str(o, "giveorderid"))));
        if (o.has("giveoutlogorderid")) o.add("giveoutlogorder", view(order(b, str(o, "giveoutlogorderid"))));
        if (str(o, "swaporderid") != null) o.add("swapgiveoutlogorder", view(order(b, str(o, "swaporderid"))));
        List<JsonObject> held = new ArrayList<>();
        List<JsonObject> pd = new ArrayList<>();
        for (JsonObject x : b.orders) {
            if (!held(x, d)) continue;
            held.add(x);
            if (num(x, "status") == 2 && num(x, "paidanouttime") > 0 && num(x, "confirmstatus") < 2) pd.add(view(x));
        }
        if (!held.isEmpty()) {
            o.add("navigate", put(new JsonObject(), "id", d.id, "mode", 1, "status", 2, "content", route(held, 1), "content2", route(held, 2)));
        }
        return put(o, "pddlgorders", pd);
    }

    /** A plan over the orders by departure time: pick-ups (path) of those not on board, half an hour before, and drop-offs (endpath). */
    static JsonObject route(List<JsonObject> orders, int mode) {
        List<JsonObject> sorted = new ArrayList<>(orders);
        sorted.sort((x, y) -> Long.compare(num(x, "gotime"), num(y, "gotime")));
        JsonArray path = new JsonArray();
        JsonArray endpath = new JsonArray();
        for (JsonObject o : sorted) {
            long go = num(o, "gotime");
            JsonObject item = put(new JsonObject(), "orderid", o.get("orderid"), "stime", go - 1800, "etime", go,
                    "realstime", go - 1800, "realetime", go, "lat", o.get("slat"), "lng", o.get("slng"));
            if (num(o, "status") < 4) path.add(item);
            endpath.add(put(item.deepCopy(), "lat", o.get("elat"), "lng", o.get("elng")));
        }
        return put(new JsonObject(), "mode", mode, "path", path, "endpath", endpath);
    }

    /** Lines of the driver's agent with hourly departures for the rest of today and tomorrow, area tags from common addresses. */
    static JsonObject fixInfo(Backend b, Driver d) {
        JsonArray lines = new JsonArray();
        JsonArray infos = new JsonArray();
        for (JsonObject l : b.lines) {
            if (d.get("agentid") != null && !d.get("agentid").equals(str(l, "agentid"))) continue;
            String id = str(l, "lineid");
            lines.add(put(new JsonObject(), "lineid", Integer.parseInt(id), "scity", l.get("scity"), "ecity", l.get("ecity"),
                    "saddr", l.get("saddr"), "eaddr", l.get("eaddr"), "pc", slots(b, id), "bc", new JsonArray()));
            infos.add(put(new JsonObject(), "lineid", id, "scity", l.get("scity"), "ecity", l.get("ecity"), "saddr", l.get("saddr"),
                    "eaddr", l.get("eaddr"), "saddrtags", tags(b, str(l, "saddr")), "eaddrtags", tags(b, str(l, "eaddr"))));
        }
        JsonArray reasons = new JsonArray();
        for (int i = 0; i < REASONS.length; i++) reasons.add(put(new JsonObject(), "id", String.valueOf(i + 1), "reason", REASONS[i]));
        return put(ok(), "lines", lines, "lineinfos", infos, "maxpnum", MAX_PNUM, "notetags", NOTE_TAGS,
                "canceltags", CANCEL_TAGS, "reasons", reasons);
    }

    static JsonArray slots(Backend b, String lineid) {
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        JsonArray out = new JsonArray();
        for (int day = 0; day < 2; day++) {
            for (int hour = 6; hour < 22; hour++) {
                c.set(Calendar.HOUR_OF_DAY, hour);
                long at = c.getTimeInMillis() / 1000;
                if (at <= now()) continue;
                int timeid = (int) (at / 3600);
                long booked = 0;
                for (JsonObject o : b.orders) {
                    if (lineid.equals(String.valueOf(num(o, "lineid"))) && num(o, "timeid") == timeid) booked += num(o, "pnum");
                }
                out.add(put(new JsonObject(), "timeid", timeid, "stime", full.format(at * 1000), "etime", full.format((at + 3600) * 1000),
                        "value", (day == 0 ? "今天 " : "明天 ") + String.format("%02d:00", hour), "stock", MAX_PNUM - booked, "gosoon", 0));
            }
            c.add(Calendar.DATE, 1);
        }
        return out;
    }

    static JsonArray tags(Backend b, String laddr) {
        JsonArray tags = new JsonArray();
        for (JsonObject a : b.commonAddrs) {
            if (laddr != null && laddr.equals(str(a, "laddr"))) {
                tags.add(put(new JsonObject(), "tagid", num(a, "caid"), "lat", a.get("lat"), "lng", a.get("lng"), "name", a.get("addrname")));
            }
        }
        JsonArray out = new JsonArray();
        if (tags.size() > 0) out.add(put(new JsonObject(), "category", laddr, "tags", tags));
        return out;
    }
}
