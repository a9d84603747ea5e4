// Stand-in for the app's backend servers: the driver's account (balance in fen, order-taking coins), its ledger, coin recharge, withdrawal and complaint fines.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Balance and coins are the driver's profile fields money and coin; every change is a ledger row
 * (type 1 balance, 2 coins). A WeChat payment gets its signed prepay order here, placed with
 * WeChat's server (WeChatApi), which notifies this server once the driver pays it in WeChat.
 * The Retrofit acts carry no passport (see caller).
 */
public class AccountActs {
    static final String APPID = "YOUR_WX_APP_ID";
    static final String PARTNER = "1900000109";
    private final Backend b;
    /** Coin packages on offer (OrderTakingCoinActivityBean fields). */
    private final List<JsonObject> packages = new ArrayList<>();
    private final Map<Integer, List<JsonObject>> ledger = new HashMap<>();
    /** Price of one coin in fen and the bounds of a custom amount. */
    public int coinPrice = 100;
    public int coinMin = 10;
    public int coinMax = 500;
    private int nextId = 1;

    private AccountActs(Backend b) {
        this.b = b;
    }

    static AccountActs register(Backend b) {
        AccountActs a = new AccountActs(b);
        b.open("getchargecoinlist", (r, d) -> a.coinList(a.caller(d)));
        b.open("chargecoin", (r, d) -> a.charge(r, a.caller(d)));
        b.open("accountRecordes", (r, d) -> Backend.put(Backend.ok(), "data", a.rows(a.caller(d), r.getInt("type", 1))));
        b.open("getbalance", (r, d) -> Backend.put(Backend.ok(), "data", a.caller(d).getInt("money")));
        b.auth("sendSmsCodeForWithdraw", (r, d) -> {
            b.codes.put(d.phone, String.format("%06d", (int) (Math.random() * 1000000)));
            return Backend.put(Backend.ok(), "tip", "验证码已发送");
        });
        b.auth("createOut", a::createOut);
        b.auth("getComplainPayList", (r, d) -> a.fineList(d));
        b.auth("complainAppeal", (r, d) -> {
            JsonObject fine = a.fine(d, r.getInt("id", 0));
            if (fine == null || fine.get("appeal").getAsInt() != 0) return Backend.fail("该投诉不能申诉");
            if (r.get("reason") == null || r.get("reason").trim().isEmpty()) return Backend.fail("请填写申诉原因");
            fine.addProperty("appeal", 1);
            fine.addProperty("reason", r.get("reason"));
            fine.addProperty("apltime", now());
            return Backend.ok();
        });
        return a;
    }

    /** The device's driver: the request's, else the one of the newest signed request, else the only driver. */
    Driver caller(Driver d) {
        for (int i = b.requests.size() - 1; d == null && i >= 0; i--) d = b.byPassport(b.requests.get(i).get("passport"));
        if (d == null && b.drivers.size() == 1) d = b.drivers.values().iterator().next();
        if (d == null) throw new IllegalStateException("no signed-in driver");
        return d;
    }

    private JsonObject coinList(Driver d) {
        JsonObject setting = Backend.put(new JsonObject(), "is_open_coin", 1, "coin_price", coinPrice,
                "coin_charge_min", coinMin, "coin_charge_max", coinMax);
        return Backend.put(Backend.ok(), "money", d.getInt("money"), "coin", d.getInt("coin"), "data", packages,
                "coinsetting", setting);
    }

    /** A package (chargeid) or is_any quantity, paid from the balance (ptype 2) or by WeChat (ptype 1). */
    private JsonObject charge(Backend.Req r, Driver d) throws Exception {
        int coins;
        int price;
        if (r.getInt("is_any", 0) == 1) {
            coins = r.getInt("quantity", 0);
            if (coins < coinMin || coins > coinMax) return Backend.fail("充值数量须在" + coinMin + "到" + coinMax + "之间");
            price = coins * coinPrice;
        } else {
            JsonObject p = null;
            for (JsonObject o : packages) {
                if (o.get("id").getAsInt() == r.getInt("chargeid", 0)) p = o;
            }
            if (p == null) return Backend.fail("充值活动不存在");
            coins = p.get("charge_num").getAsInt() + p.get("give_num").getAsInt();
            price = p.get("charge_num").getAsInt() * coinPrice;
        }
        int bought = coins;
        if (r.getInt("ptype", 1) == 1) return Backend.put(Backend.ok(), "paystr", payOrder(price, () -> credit(d, 2, "充值接单币", bought)));
        if (d.getInt("money") < price) return Backend.fail("账户余额不足");
        credit(d, 1, "购买接单币", -price);
        credit(d, 2, "充值接单币", coins);
        return Backend.ok();
    }

    private JsonObject createOut(Backend.Req r, Driver d) {
        int price = r.getInt("price", 0);
        String code = b.codes.get(d.phone);
        String bound = d.get("wxopenid");
        if (r.get("openid") == null || bound != null && !bound.isEmpty() && !r.get("openid").equals(bound)) return Backend.fail("请重新微信授权");
        if (!d.pwd.equals(r.get("password"))) return Backend.fail("登录密码错误");
        if (code == null || !code.equals(r.get("smscode"))) return Backend.fail("验证码错误");
        if (price <= 0 || price > d.getInt("money")) return Backend.fail("可提现余额不足");
        b.codes.remove(d.phone);
        d.set("wxopenid", r.get("openid"));
        credit(d, 1, "提现到微信", -price);
        return Backend.ok();
    }

    private JsonObject fineList(Driver d) throws Exception {
        List<JsonObject> open = new ArrayList<>();
        int money = 0;
        for (JsonObject f : d.quality.complaints) {
            if (f.get("type").getAsInt() == 2 && f.get("appeal").getAsInt() != 2 && !f.has("paystatus")) {
                open.add(f);
                money += f.get("money").getAsInt();
            }
        }
        return Backend.put(Backend.ok(), "complainList", open, "lockLogList", new JsonArray(), "weixinPay", payOrder(money, () -> {
            for (JsonObject f : open) f.addProperty("paystatus", 1);
        }));
    }

    private JsonObject fine(Driver d, int id) {
        for (JsonObject f : d.quality.complaints) {
            if (f.get("id").getAsInt() == id) return f;
        }
        return null;
    }

    /** A WeChat prepay order for money fen, signed as WeChat's app pay asks (MD5 of the sorted fields); paid runs once it is paid. */
    private JsonObject payOrder(int money, Runnable paid) throws Exception {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String prepay = "wx" + UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String signed = "appid=" + APPID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + PARTNER
                + "&prepayid=" + prepay + "&timestamp=" + time + "&key=stand-in";
        b.weChat.order(prepay, paid);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        return Backend.put(new JsonObject(), "appid", APPID, "partnerid", PARTNER, "prepayid", prepay, "noncestr", nonce,
                "timestamp", time, "packageValue", "Sign=WXPay", "sign", String.format("%032X", new BigInteger(1, md5)),
                "money", money, "noneedpay", money > 0 ? 0 : 1);
    }

    private List<JsonObject> rows(Driver d, int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ledger.getOrDefault(d.id, new ArrayList<>())) {
            if (o.get("type").getAsInt() == type) out.add(0, o);
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- public API for tests

    /** Adds amount (fen for type 1, coins for type 2) to the driver's balance or coins, with a ledger row. */
    public void credit(Driver d, int type, String name, int amount) {
        synchronized (b) {
            String key = type == 1 ? "money" : "coin";
            d.set(key, d.getInt(key) + amount);
            ledger.computeIfAbsent(d.id, k -> new ArrayList<>()).add(Backend.put(new JsonObject(), "type", type,
                    "name", name, "money", amount, "ctime", now()));
        }
    }

    public void addPackage(int chargeNum, int giveNum) {
        synchronized (b) {
            packages.add(Backend.put(new JsonObject(), "id", nextId++, "name", "充" + chargeNum + "送" + giveNum,
                    "charge_num", chargeNum, "give_num", giveNum, "status", 1));
        }
    }

    /** A complaint fine of money fen the driver owes today; returns its id. */
    public int addFine(Driver d, String name, int money) {
        synchronized (b) {
            int id = nextId++;
            d.quality.complaints.add(Backend.put(new JsonObject(), "id", id, "type", 2,
                    "driverid", d.id, "name", name, "money", money, "appeal", 0, "date", now().substring(0, 10),
                    "ctime", now(), "picurl", new JsonArray()));
            return id;
        }
    }
}
