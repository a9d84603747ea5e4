// Stand-in for the app's backend servers: the acts of login, password reset, device unbinding and the driver's documents.
package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.put;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.concurrent.ThreadLocalRandom;

final class LoginActs {
    private static final String[] PHOTOS = {"upic", "caridpic", "dpic", "carpic"};

    private LoginActs() {
    }

    static void register(Backend b) {
        Backend.Act login = b.acts.get("login");
        b.open("login", (r, d) -> {
            Driver u = b.driver(String.valueOf(r.get("uname")));
            if (u != null && u.boundElsewhere && u.pwd.equals(r.get("pwd"))) {
                return put(fail("该账号已在其他设备绑定"), "autherr", 90);
            }
            return login.answer(r, d);
        });
        b.open("findPwd", (r, d) -> {
            Driver u = b.driver(String.valueOf(r.get("uname")));
            if (u == null) return fail("该手机号未注册");
            if (!useCode(b, u.phone, r.get("msgcode"))) return fail("验证码错误");
            u.pwd = r.get("pwd");
            return ok();
        });
        // ysms.php sends the unbinding code and untying.php unbinds; both post act "untying"
        b.open("untying", (r, d) -> {
            Driver u = b.driver(String.valueOf(r.get("uname")));
            if (u == null || !u.pwd.equals(r.get("pwd"))) return fail("账号或密码错误");
            if (r.path.endsWith("/ysms.php")) {
                b.codes.put(u.phone, String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
                return ok();
            }
            if (!useCode(b, u.phone, r.get("code"))) return fail("验证码错误");
            u.boundElsewhere = false;
            return ok();
        });
        b.auth("uploadDriverBaseImgs", (r, d) -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) return fail("请选择图片");
            String path = "/upload/" + d.id + "/" + b.files.size() + ".jpg";
            b.files.put(path, file);
            return put(ok(), "tip", "http://api.driver.example" + path);
        });
        // The documents become the driver's base_info and wait for review (authflg 1).
        b.auth("submitDriverInfo", (r, d) -> {
            for (String key : PHOTOS) {
                if (!b.files.containsKey(String.valueOf(r.get(key)).replace("http://api.driver.example", ""))) {
                    return fail("请上传完整的证件照片");
                }
            }
            JsonObject info = new JsonObject();
            for (String key : r.params.keySet()) {
                if (!Arrays.asList("act", "passport", "driverid").contains(key)) info.addProperty(key, r.get(key));
            }
            info.addProperty("city_id", r.getInt("city_id", 0));
            d.set("base_info", info).set("authflg", 1).set("name", r.get("dname"));
            return ok();
        });
    }

    private static boolean useCode(Backend b, String phone, String code) {
        if (code == null || !code.equals(b.codes.get(phone))) return false;
        b.codes.remove(phone);
        return true;
    }
}
