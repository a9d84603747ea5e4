// Stand-in for WeChat's open API server (api.weixin.qq.com): sign-in code -> access token -> user info, and app payments of the prepay orders merchants placed (the WeChat app reports one paid, the merchant is told), over HTTPS with a self-signed certificate (also naming the app's API hosts) this JVM is made to trust.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** WeChat users by the one-time sign-in code WeChat handed out, and by the access token a code buys. */
public class WeChatApi {
    private static SSLContext tls;
    private final Map<String, JsonObject> codes = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** What each merchant's pay notification does, by the prepay id of its order. */
    private final Map<String, Runnable> payments = new HashMap<>();
    private HttpsServer server;

    static WeChatApi register(Backend b) {
        WeChatApi w = new WeChatApi();
        b.open("/sns/oauth2/access_token", (r, d) -> w.accessToken(r.get("code")));
        b.open("/sns/userinfo", (r, d) -> {
            JsonObject user = w.tokens.get(r.get("access_token"));
            if (user == null || !user.get("openid").getAsString().equals(r.get("openid"))) {
                return Backend.put(new JsonObject(), "errcode", 40001, "errmsg", "invalid credential, access_token is invalid");
            }
            return user;
        });
        b.open("/pay/paid", (r, d) -> {
            Runnable notify = w.payments.remove(r.get("prepayid"));
            if (notify == null) return Backend.put(new JsonObject(), "errcode", 40001, "errmsg", "invalid prepay_id");
            notify.run();
            return Backend.put(new JsonObject(), "errcode", 0, "errmsg", "ok");
        });
        return w;
    }

    private synchronized JsonObject accessToken(String code) {
        JsonObject user = code == null ? null : codes.remove(code);
        if (user == null) return Backend.put(new JsonObject(), "errcode", 40029, "errmsg", "invalid code");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return Backend.put(new JsonObject(), "access_token", token, "expires_in", 7200, "refresh_token", token + "r",
                "openid", user.get("openid"), "scope", "snsapi_userinfo");
    }

    /** The code WeChat gives an app when the WeChat user openid (nickname) agrees to sign in. */
    public synchronized String signIn(String openid, String nickname) {
        String code = UUID.randomUUID().toString().substring(0, 8);
        codes.put(code, Backend.put(new JsonObject(), "openid", openid, "nickname", nickname, "sex", 0, "headimgurl", ""));
        return code;
    }

    /** A merchant's prepay order: once the user pays it in WeChat, the merchant is notified (paid runs). */
    void order(String prepayId, Runnable paid) {
        payments.put(prepayId, paid);
    }

    void listen(String host, HttpHandler handler) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(host, 443), 0);
        try {
            server.setHttpsConfigurator(new HttpsConfigurator(context()));
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
        server.createContext("/", handler);
        server.start();
    }

    void stop() {
        if (server != null) server.stop(0);
    }

    // keytool makes the key pair once; the JVM's default SSL context then trusts only that certificate.
    private static synchronized SSLContext context() throws IOException, GeneralSecurityException, InterruptedException {
        if (tls != null) return tls;
        File store = File.createTempFile("wechat", ".p12");
        store.delete();
        store.deleteOnExit();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "api", "-dname", "CN=api.weixin.qq.com", "-ext", "SAN=dns:api.weixin.qq.com,dns:api.driver.example,dns:api.carhail.example", "-validity", "3650",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException("keytool: " + out);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, "changeit".toCharArray());
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("api", keys.getCertificate("api"));
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tm.init(trusted);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        return tls = context;
    }
}
