// Stand-in for the app's backend servers: the promotion centre (promoted orders, invitees, the invitation picture) and the reward centre's tasks.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.put;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Per driver: promoted orders (PromotionOrderBean fields, date "yyyy-MM-dd HH:mm", amount in fen), invitees
 * (PromotionOrderBean2 fields) and reward tasks (RewardCenterMainListBean fields, rewards in yuan). A driver's
 * invitation code is "YQ" + id; its picture, a QR code of the code, is served on the image host.
 * The Retrofit acts carry no passport (see AccountActs.caller).
 */
public class CentreActs {
    static final int PAGE = 10;
    private final Backend b;
    private final Map<Integer, List<JsonObject>> orders = new HashMap<>();
    private final Map<Integer, List<JsonObject>> invitees = new HashMap<>();
    private final Map<Integer, List<JsonObject>> tasks = new HashMap<>();
    /** Promotion rules: the lines of centre v1, the text of v2 and its rewards per first and per further order (yuan). */
    public final List<String> rules = new ArrayList<>();
    public String rule2 = "";
    public int firstOrderPrice = 3;
    public int orderPrice = 1;
    private int nextTask = 1;

    private CentreActs(Backend b) {
        this.b = b;
    }

    static CentreActs register(Backend b) {
        CentreActs c = new CentreActs(b);
        b.open("getdriverpromote", (r, d) -> c.promote(r, b.account.caller(d)));
        b.open("getpromotelist", (r, d) -> c.promote2(r, b.account.caller(d)));
        b.open("getDriverTaskList", (r, d) -> c.taskList(r, b.account.caller(d)));
        b.open("receiveDriverTask", (r, d) -> c.receive(b.account.caller(d), r.get("id")));
        return c;
    }

    private List<JsonObject> of(Map<Integer, List<JsonObject>> m, Driver d) {
        return m.computeIfAbsent(d.id, k -> new ArrayList<>());
    }

    private static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.min(l.size(), (Math.max(page, 1) - 1) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    /** Figures of today and in all, and a page of the orders of the date (empty: any) and type (0: any). */
    private JsonObject promote(Backend.Req r, Driver d) throws Exception {
        String date = r.get("date") == null ? "" : r.get("date");
        int type = r.getInt("type", 0);
        String today = LocalDate.now().toString();
        long todayCount = 0, todayAmount = 0, totalAmount = 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : of(orders, d)) {
            long amount = o.get("amount").getAsLong();
            totalAmount += amount;
            if (o.get("date").getAsString().startsWith(today)) {
                todayCount++;
                todayAmount += amount;
            }
            if (o.get("date").getAsString().startsWith(date) && (type == 0 || o.get("type").getAsInt() == type)) found.add(o);
        }
        return put(ok(), "todayCount", todayCount, "todayAmount", todayAmount, "totalCount", of(orders, d).size(),
                "totalAmount", totalAmount, "rule", rules, "invitationCodeHorizontal", picture(d),
                "orderList", page(found, r.getInt("page", 1), PAGE));
    }

    /** Locked and paid rewards of today and in all; invitees with a reward of the date and type (1 locked, 2 paid). */
    private JsonObject promote2(Backend.Req r, Driver d) throws Exception {
        String date = r.get("date") == null ? "" : r.get("date");
        int type = r.getInt("type", 0);
        String today = LocalDate.now().toString();
        int[] sums = new int[4]; // locked, paid, locked today, paid today
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : of(invitees, d)) {
            boolean shown = type == 0 && date.isEmpty();
            for (String n : new String[]{"first", "second"}) {
                if (p.get(n + "OrderStatus").getAsInt() != 2) continue;
                int paid = p.get(n + "RewardStatus").getAsInt() == 2 ? 1 : 0;
                String day = p.get(n + "Date").getAsString();
                int amount = p.get(n + "RewardAmount").getAsInt();
                sums[paid] += amount;
                if (day.startsWith(today)) sums[2 + paid] += amount;
                shown |= day.startsWith(date) && (type == 0 || type == 1 + paid);
            }
            if (shown) found.add(p);
        }
        return put(ok(), "djs", sums[0], "ydz", sums[1], "todaydjs", sums[2], "todayydz", sums[3], "rule", rule2,
                "first_order_price", firstOrderPrice, "first_order_price_js", orderPrice,
                "invitationCodeHorizontal", picture(d), "data", found);
    }

    /** Type 1: tasks to receive (status 1); 2: received and unsettled (2, 3); 3: ended (4, 5). Amounts in yuan. */
    private JsonObject taskList(Backend.Req r, Driver d) {
        int type = r.getInt("type", 1);
        int settled = 0, waiting = 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : of(tasks, d)) {
            int s = t.get("status").getAsInt();
            if (s == 5) settled += t.get("reward").getAsInt();
            if (s == 2) waiting += t.get("reward").getAsInt();
            if (type == (s == 1 ? 1 : s <= 3 ? 2 : 3)) found.add(t);
        }
        return put(ok(), "task", page(found, r.getInt("page", 1), PAGE), "settlementAmount", settled,
                "waitingSettlementAmount", waiting);
    }

    /** Receiving starts a task waiting to be received and not ended: in progress (3), its first step done. */
    private JsonObject receive(Driver d, String num) {
        for (JsonObject t : of(tasks, d)) {
            if (!t.get("num").getAsString().equals(num)) continue;
            if (t.get("status").getAsInt() != 1) return fail("该任务不可领取");
            if (t.get("end_time").getAsString().compareTo(LocalDate.now().toString()) < 0) return fail("任务已结束");
            t.addProperty("status", 3);
            t.getAsJsonArray("process_list").get(0).getAsJsonObject().addProperty("finish", 1);
            return ok();
        }
        return fail("任务不存在");
    }

    /** The driver's reward tasks, as kept here. */
    List<JsonObject> tasks(Driver d) {
        return of(tasks, d);
    }

    /** The driver's invitation code. */
    public static String code(Driver d) {
        return "YQ" + d.id;
    }

    /** The address of the driver's invitation picture, made on first use and answered by getmyinfo too. */
    public String picture(Driver d) throws Exception {
        String path = "/citytaxi/invite/" + code(d) + ".png";
        if (!b.files.containsKey(path)) {
            BitMatrix m = new QRCodeWriter().encode(code(d), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            b.files.put(path, png.toByteArray());
        }
        d.set("invitationCodeHorizontal", "http://img.rideshare.example" + path);
        return d.get("invitationCodeHorizontal");
    }

    // ---- public API for tests

    /** A promoted order of the driver (PromotionOrderBean fields). */
    public void addOrder(Driver d, JsonObject order) {
        synchronized (b) {
            of(orders, d).add(order);
        }
    }

    /** A driver the driver invited (PromotionOrderBean2 fields). */
    public void addInvitee(Driver d, JsonObject invitee) {
        synchronized (b) {
            of(invitees, d).add(invitee);
        }
    }

    /** A task to receive: finish target orders by endTime (yyyy-MM-dd) for reward yuan; answers its num. */
    public String addTask(Driver d, String title, int target, int reward, String endTime) {
        synchronized (b) {
            String num = "RW" + nextTask++;
            JsonArray steps = new JsonArray();
            steps.add(put(new JsonObject(), "title", "领取任务", "current", "", "finish", 0));
            steps.add(put(new JsonObject(), "title", "完成" + target + "单", "current", "0/" + target, "finish", 0));
            of(tasks, d).add(put(new JsonObject(), "num", num, "status", 1, "title", title, "date", LocalDate.now() + "至" + endTime,
                    "end_time", endTime, "settlement_date", endTime, "content", "活动期间完成" + target + "单，奖励" + reward + "元",
                    "unit", "元", "task_unit", "单", "reward", String.valueOf(reward), "task_reward", String.valueOf(reward),
                    "target_num", "目标" + target + "单", "completed_num", "已完成0单", "rest_num", String.valueOf(target),
                    "progress", "0/" + target, "process_list", steps));
            return num;
        }
    }

    /** Ends the task with its reward settled to the driver (status 5). */
    public void settle(Driver d, String num) {
        synchronized (b) {
            for (JsonObject t : of(tasks, d)) {
                if (t.get("num").getAsString().equals(num)) t.addProperty("status", 5);
            }
        }
    }
}
