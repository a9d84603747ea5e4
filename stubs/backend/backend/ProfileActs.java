// Stand-in for the app's backend servers: the driver's service score, comments, complaints and appeals, star ranking, phone change and photos.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.put;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service score is the sum of the driver's score parts less the complaints not won on appeal;
 * complaints are appealed with AccountActs' complainAppeal. The Retrofit acts (sendphonecode,
 * updatedriverphone) carry no passport: RequestInterceptor adds the common parameters only for the
 * rides hosts, so they are answered for the device's driver (AccountActs.caller).
 */
public final class ProfileActs {
    static final int RECORD_PAGE = 10;
    /** Star-ranking rewards in fen by rank; the ranked need at least STAR_SCORE, below DISABLE_SCORE a driver is stopped. */
    static final int[] STAR_MONEY = {5000, 3000, 2000, 1000, 1000};
    static final double STAR_SCORE = 90;
    static final double DISABLE_SCORE = 60;

    /** One driver's service-quality records; the lists hold the JSON objects of the app's beans. */
    public static class Quality {
        /** Score parts (ScoreEntity fields orderscore, zsscore, tsscore, bcscore). */
        public final JsonObject parts = new JsonObject();
        /** Passenger comments (OrderCommentEntity fields; score "0".."5"). */
        public final List<JsonObject> comments = new ArrayList<>();
        /** Complaints (Complain fields id, type 1 comment / 2 fine, name, score, money, appeal 0 none / 1 pending / 2 won / 3 lost, picurl). */
        public final List<JsonObject> complaints = new ArrayList<>();
        /** Score records (ScoreEntity fields id, score, ctime), id ascending with time. */
        public final List<JsonObject> records = new ArrayList<>();
        /** Appeals are taken until this time (seconds). */
        public long applyEndTime = System.currentTimeMillis() / 1000 + 3 * 86400;
        /** The four car-condition photos of the last upload, by part name. */
        public final Map<String, byte[]> carImages = new LinkedHashMap<>();
        public byte[] head;
    }

    private ProfileActs() {
    }

    static void register(Backend b) {
        b.open("sendphonecode", (r, d) -> {
            String phone = r.get("newphone");
            b.account.caller(d);
            if (phone == null || !phone.matches("1\\d{10}")) return fail("请输入正确的手机号码");
            if (b.drivers.containsKey(phone)) return fail("该手机号已注册");
            b.codes.put(phone, String.format("%06d", (int) (Math.random() * 1000000)));
            return put(ok(), "tip", "验证码已发送");
        });
        b.open("updatedriverphone", (r, d) -> {
            Driver u = b.account.caller(d);
            String phone = r.get("newphone");
            String code = phone == null ? null : b.codes.get(phone);
            if (code == null || !code.equals(r.get("smscode"))) return fail("验证码错误");
            if (b.drivers.containsKey(phone)) return fail("该手机号已注册");
            b.codes.remove(phone);
            b.drivers.remove(u.phone);
            u.phone = phone;
            b.drivers.put(phone, u.set("phone", phone).set("account", phone));
            return put(ok(), "tip", "修改成功");
        });
        b.auth("serviceScore", (r, d) -> put(ok(), "applyEndTime", d.quality.applyEndTime, "score", score(b, d),
                "complainList", d.quality.complaints));
        b.auth("getCommentList", (r, d) -> put(ok(), "orderComment", d.quality.comments));
        b.auth("getComplainList", (r, d) -> {
            boolean handled = r.getInt("type", 1) == 2;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : d.quality.complaints) {
                int appeal = c.get("appeal").getAsInt();
                if (handled ? appeal >= 2 : appeal == 1) found.add(c);
            }
            return put(ok(), "complainList", found);
        });
        b.auth("getServiceScoreRecord", (r, d) -> {
            int lastid = r.getInt("lastid", 0);
            List<JsonObject> page = new ArrayList<>();
            for (int i = d.quality.records.size() - 1; i >= 0 && page.size() < RECORD_PAGE; i--) {
                JsonObject o = d.quality.records.get(i);
                if (lastid <= 0 || o.get("id").getAsInt() < lastid) page.add(o);
            }
            return put(ok(), "data", page);
        });
        b.auth("getDriverStarList", (r, d) -> starList(b));
        b.auth("uploadCarConditionImages", (r, d) -> {
            for (int i = 1; i <= 4; i++) {
                if (!jpeg(r.files.get("image" + i))) return fail("请上传4张车况照片");
            }
            for (int i = 1; i <= 4; i++) d.quality.carImages.put("image" + i, r.files.get("image" + i));
            d.set("upLoadCarPhotoState", 4).set("uploadCarPhotoAuditTime", now());
            return ok();
        });
        b.auth("setuserhead", (r, d) -> {
            if (!jpeg(r.files.get("file"))) return fail("请选择图片");
            d.quality.head = r.files.get("file");
            return ok();
        });
    }

    static double total(Driver d) {
        double sum = 0;
        for (String k : new String[]{"orderscore", "zsscore", "tsscore", "bcscore"}) sum += num(d.quality.parts, k);
        for (JsonObject c : d.quality.complaints) {
            if (c.get("appeal").getAsInt() != 2) sum -= num(c, "score");
        }
        return sum;
    }

    /** ScoreEntity of d: the total, its parts, the share of other drivers it beats and the open complaints. */
    private static JsonObject score(Backend b, Driver d) {
        double score = total(d);
        int lower = 0;
        for (Driver o : b.drivers.values()) {
            if (o != d && total(o) < score) lower++;
        }
        int others = b.drivers.size() - 1;
        int open = 0;
        for (JsonObject c : d.quality.complaints) {
            if (c.get("appeal").getAsInt() == 0) open++;
        }
        JsonArray opnum = new JsonArray();
        for (JsonObject o : d.quality.records) opnum.add(o.get("score").getAsString());
        String ctime = d.quality.records.isEmpty() ? now() : d.quality.records.get(d.quality.records.size() - 1).get("ctime").getAsString();
        JsonObject o = d.quality.parts.deepCopy();
        return put(o, "id", d.id, "score", score, "ctime", ctime, "opnum", opnum,
                "scorehint", score >= STAR_SCORE ? "服务优秀" : score >= DISABLE_SCORE ? "服务合格" : "服务分过低",
                "exceed", "超过了" + (others == 0 ? 0 : lower * 100 / others) + "%的司机",
                "remindhint", open == 0 ? "暂无待申诉的投诉" : "您有" + open + "条投诉可申诉，截止"
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(d.quality.applyEndTime * 1000)));
    }

    /** Yesterday's day ranking, by service score, of the drivers that have one. */
    private static JsonObject starList(Backend b) {
        List<Driver> all = new ArrayList<>();
        for (Driver o : b.drivers.values()) {
            if (o.quality.parts.size() > 0) all.add(o);
        }
        all.sort((x, y) -> Double.compare(total(y), total(x)));
        JsonArray rank = new JsonArray();
        JsonArray unrank = new JsonArray();
        JsonArray disable = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            Driver o = all.get(i);
            double score = total(o);
            JsonObject star = o.quality.parts.deepCopy();
            put(star, "id", String.valueOf(i + 1), "driverid", String.valueOf(o.id), "name", o.get("name"), "logo", o.get("logo"),
                    "score", score, "rank", i + 1, "money", 0);
            if (score < DISABLE_SCORE) {
                disable.add(star);
            } else if (rank.size() == i && i < STAR_MONEY.length && score >= STAR_SCORE) {
                star.addProperty("money", STAR_MONEY[i]);
                rank.add(star);
            } else {
                unrank.add(star);
            }
        }
        String day = LocalDate.now().minusDays(1).toString();
        return put(ok(), "periodType", 1, "sdate", day, "edate", day, "rankList", rank, "unRankList", unrank,
                "disableList", disable);
    }

    private static boolean jpeg(byte[] f) {
        return f != null && f.length > 2 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8;
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
