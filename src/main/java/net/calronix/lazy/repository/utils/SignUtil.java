/*
 * Builds an MD5-based signature string from a map of request parameters and a key, and also
 * supplies random uppercase UUIDs. sign sorts and concatenates the parameters, then chains several
 * MD5 digests, each hex-encoded by byte2hex, and mixes the key in at both ends.
 */
package net.calronix.lazy.repository.utils;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * md5签名
 */

public class SignUtil {

    public static String sign(Map<String, String> params, String key) {
        return sign(params, null, key);
    }

    /**
     * Keys listed in ignoreList are dropped before sorting, so they never affect the signature.
     * The remaining keys sort in natural String order, so {b=2, a=1} concatenates to "a1b2". A
     * null value is appended as the text "null".
     */
    public static String sign(Map<String, String> params, List<String> ignoreList, String key) {
        try {
            StringBuilder sb = new StringBuilder();
            List<String> paramKeyList = new ArrayList<>(params.size());
            paramKeyList.addAll(params.keySet());
            if (ignoreList != null && ignoreList.size() > 0) {
                for (String ignore : ignoreList) {
                    paramKeyList.remove(ignore);
                }
            }
            Collections.sort(paramKeyList);
            String paramKey;
            for (String paramKeyList1 : paramKeyList) {
                paramKey = paramKeyList1;
                sb.append(paramKey);
                sb.append(params.get(paramKey));
            }
            String paramKStr = byte2hex(getMD5Digest(sb.toString())).substring(0, 16);
            String paramKSignStr = byte2hex(getMD5Digest(paramKStr));
            String keyMdStr = byte2hex(getMD5Digest(key));

            // The final digest input is key + MD5(first 16 hex chars of MD5(params)) + last 16 hex
            // chars of MD5(key) + key. The result is 32 lowercase hex chars.
            StringBuilder signCode = new StringBuilder();
            signCode.append(key);
            signCode.append(paramKSignStr);
            signCode.append(keyMdStr.substring(16));
            signCode.append(key);

            return byte2hex(getMD5Digest(signCode.toString()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when the UTF-8 encoding throws, so callers get an empty string instead of
        // an exception.
        return "";
    }

    private static byte[] getMD5Digest(String msg) throws IOException {
        byte[] b = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            b = md.digest(msg.getBytes("UTF-8"));
        } catch (GeneralSecurityException e) {
        }
        return b;
    }

    private static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        String stmp;
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xff turns negative bytes into 0..255, and a one-digit result gets a
            // leading zero. For example, 0x0A becomes "0a", so every byte takes two chars.
            stmp = Integer.toHexString(b[n] & 0xff);
            if (stmp.length() == 1) {
                sb.append("0");
            }
            sb.append(stmp);

        }
        return sb.toString();
    }

    public static String getUUID() {
        return UUID.randomUUID().toString().toUpperCase();
    }
}
