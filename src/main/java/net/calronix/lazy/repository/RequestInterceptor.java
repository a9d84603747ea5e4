/*
 * Rewrites outgoing request bodies for two fixed server URL prefixes before OkHttp sends them.
 * intercept reads a body that is not multipart, URL-decodes it, parses it as a JSON object and
 * adds device, app and account fields through addPublisParam. Unless the JSON carries an isEncode
 * flag read as false, encodeParam turns all fields into a URL-encoded query string, which rsa_req
 * encrypts and Base64-encodes into one form field. Otherwise each field becomes its own form
 * field. The rebuilt form body replaces the original only for POST and PUT.
 */
package net.calronix.lazy.repository;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsavio.util.MBase64Utils;
import com.torsavio.util.MRSAUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.SystemUtils;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 网络请求统一参数预处理拦截器
 */

public class RequestInterceptor implements Interceptor {
    private static final String TAG = "RequestInterceptor";

    private Gson mGson = new Gson();
    /**
     * One parser instance is shared by requestOldDataToJson and getRequestData.
     */
    private JsonParser jsonParser = new JsonParser();

    /**
     * Form field name that carries the whole encrypted payload in the encrypted branch of
     * intercept.
     */
    private static String key = "input";

    /**
     * Key text handed unchanged to MRSAUtils.encryptByPublicKey by rsa_req.
     */
    private static final String publicKey = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAyQdVE788E38KIYxOQtZAJXDJXVp9otDHTJmp+tX7fooWXeBEDXEzjTXRLs8ER+nWFauhGOi3Or7u6Nn7bPCQgPRfAsW1QxbW78/+7Wld/noYyQNyfSMILr74oMtWpsdJMfKFPrks9CfK0VpfByrcJjTSeiQv6p+DbSJeRJceScr0+4bDHtHMw1nn3LNsZfX6PXrYVihWORSAgHCahKfuGUClmx+U9LpvtV6IiVwWY0VSAMmAzjPd7aPHwsUfTAVyIDvCa84sB+cn/C/CJqvuQTRpbyNfASexU77GjRzLJ4pIMeO/0J/aTzQ1fdLLuHPOYEnaspdsktPFRCDSeCcOWWY1Lp0Wfp4M2at80r0vBIj/J6/1ZdjrxpEHDDDst1vQfFdLnxcQF2gZi01gbgFzKIHDc6KhT7ISiuiFHfMA3a73ctHvbhHbZPt8K/i6227SVE6rVtPUk278bB3oQnhkIOG6ca82oLW8ku+9OllZbo5XOBI2wBk6IlLzBk9W/uv5AeP2wWOq/rlMRRJ0icTRr0HEFFVaT6teEUU8Zl733hzHGS4ySa6wth6QPeVCJ4j6kLXlbamvYpRFY+RXJcyCg1JFYNaLLSoEDz51KLVtSdEnWf96vEO0A1tR4jzb7tholmexGri2l83sxPjpXfKAVwIoLjmVJ+TxcOQVzUm2yWUCAwEAAQ==";

    /**
     * Returns an intercepted request.
     * 对于需要加密的数据，通过FormBody序列化，并对该部分数据进行rsa加密
     * 对于需要上传文件的接口,直接就是MultipartBody
     * 对于不需要加密的数据，只添加公共参数
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // UTF-8 is the default, replaced at the next step by the body's declared charset if its
        // content type has one.
        Charset UTF8 = Charset.forName("UTF-8");
        HttpUrl httpUrl = request.url();
        // Lower-cased and trimmed so the checks below and the switch can compare against "get",
        // "post" and so on.
        String method = request.method().toLowerCase().trim();
        // Requests to any other URL skip all rewriting and go straight to chain.proceed at the
        // end.
        if (httpUrl.toString().startsWith("http://m.rides.example/") || httpUrl.toString().startsWith("http://api.rides.example/")) {
            //只处理指定服务器的网络请求
            if (!method.equals("get") && !method.equals("delete")) {
                //get和delete不需要body
                RequestBody oldBody = request.body();
                MediaType mediaType = oldBody.contentType();
                if (mediaType != null) {
                    UTF8 = mediaType.charset(UTF8);
                    // Multipart bodies, used for file uploads, are forwarded as they are: no
                    // common fields and no encryption.
                    if (mediaType.type().toLowerCase().equals("multipart")) {
                        return chain.proceed(request);
                    }
                }
                Buffer buffer = new Buffer();
                oldBody.writeTo(buffer);
                // The whole body is copied into memory and read as text in the chosen charset.
                String oldRequestParam = buffer.readString(UTF8).trim();
                // The body is URL-decoded before parsing, so it must be JSON object text, plain or
                // URL-encoded; for example %7B%22a%22%3A%221%22%7D becomes {"a":"1"}.
                String decodeRequestParam = URLDecoder.decode(oldRequestParam, "utf-8");
                // Throws if the decoded text is not a JSON object, which fails this call.
                JsonObject oldParamJsonObj = requestOldDataToJson(decodeRequestParam);
                // addProperty replaces existing keys, so a caller field with the same name as a
                // common field is overwritten.
                oldParamJsonObj = addPublisParam(oldParamJsonObj);
                FormBody.Builder requestBodyBuilder = new FormBody.Builder();
                // The flag is read after the common fields are added, and the isEncode field
                // itself stays among the fields that are sent.
                if (isEncode(oldParamJsonObj)) {
                    // For example {"a":"1"} becomes a string like "a=1&imei=...&brand=...", which
                    // rsa_req then encrypts.
                    String inputParam = encodeParam(oldParamJsonObj);
                    inputParam = rsa_req(inputParam);
                    // An empty result means rsa_req failed. Throwing here fails the call instead
                    // of sending an empty field.
                    if (inputParam.isEmpty()) {
                        throw new IOException("rsa encrypt request param failed");
                    }
                    requestBodyBuilder.add(key, inputParam);
                } else {
                    oldParamJsonObj = requestOldDataToJson(decodeRequestParam);
                    oldParamJsonObj = addPublisParam(oldParamJsonObj);
                    // Every value is read with getAsString, so caller values must be JSON
                    // primitives. This loop variable hides the static key field.
                    for (String key : oldParamJsonObj.keySet()) {
                        requestBodyBuilder.add(key, oldParamJsonObj.get(key).getAsString());
                    }
                }
                FormBody newRequestBody = requestBodyBuilder.build();
                Request.Builder builder = request.newBuilder();

                switch (method) {
                    case "post": {
                        builder.post(newRequestBody);
                        break;
                    }
                    case "put": {
                        builder.put(newRequestBody);
                        break;
                    }
                    // Any other method, such as patch, gets a rebuilt body that is never attached,
                    // so the request keeps its original body.
                    default:
                }
                request = builder.build();
            }
        }
        return chain.proceed(request);
    }


    /**
     * 判断是否需要加密
     *
     * @return 是否需要加密, true 需要, false不需要
     */
    private boolean isEncode(JsonObject paramJsonObj) {
        // A string flag counts as true only if it reads "true" ignoring case. A number or a string
        // such as "no" turns encryption off.
        if (paramJsonObj.has("isEncode")) {
            return paramJsonObj.get("isEncode").getAsBoolean();
        }
        // With no flag present, encryption is the default.
        return true;
    }


    /**
     * 把字符串转换成JSONObject
     * 目前请求一般都是json字符串，因此这里先把json字符串转成为jsonObject
     */
    private JsonObject requestOldDataToJson(String decoderequestParam) {
        // Callers change the returned object in place, for example addPublisParam adds properties
        // to it.
        JsonObject jsonTree = jsonParser.parse(decoderequestParam).getAsJsonObject();
        return jsonTree;
    }


    /**
     * 添加公共参数
     */
    private JsonObject addPublisParam(JsonObject oldParamJsonObj) {

        // Device and app details come from SystemUtils and AppUtils on each request, so changed
        // values show up at once.
        oldParamJsonObj.addProperty("imei", SystemUtils.getDeviceId());
        oldParamJsonObj.addProperty("brand", SystemUtils.getDeviceBrand());
        oldParamJsonObj.addProperty("model", SystemUtils.getSystemModel());
        oldParamJsonObj.addProperty("os", SystemUtils.getSystemVersion());
        oldParamJsonObj.addProperty("mac", SystemUtils.getMacAddress());
        oldParamJsonObj.addProperty("versionCode", AppUtils.getAppVersion());
        oldParamJsonObj.addProperty("version", AppUtils.getAppVersionName());
        oldParamJsonObj.addProperty("channel", AppUtils.getChannel());
        oldParamJsonObj.addProperty("from", "android");
        // These two fields are always sent with the fixed values "" and "0".
        oldParamJsonObj.addProperty("code", "");
        oldParamJsonObj.addProperty("needcode", "0");
        oldParamJsonObj.addProperty("lang", SystemUtils.getSystemLanguage() + "-" + SystemUtils.getSystemCountry());
        // Account values come from stored app values, with "" as the default, and 0 for
        // citytaxi_id.
        oldParamJsonObj.addProperty("passport", AppUtils.getApp().getValue("passport", ""));
        oldParamJsonObj.addProperty("driverid", AppUtils.getApp().getValue("driverid", ""));
        oldParamJsonObj.addProperty("phone", AppUtils.getApp().getValue("phone", ""));
        oldParamJsonObj.addProperty("citytaxi_id", AppUtils.getApp().getValue("cityTaxiCityId", 0));
        return oldParamJsonObj;
    }

    /**
     * 将json参数经过url编码后，拼装成key=参数值的形式
     */
    private String encodeParam(JsonObject oldParamJsonObj) {
        // Only values are URL-encoded; keys are appended raw. Pairs follow the JsonObject's entry
        // order. For example {"a":"x y","b":2} gives "a=x+y&b=2".
        StringBuffer requestDatasb = new StringBuffer();
        for (Map.Entry<String, JsonElement> entry : oldParamJsonObj.entrySet()) {
            try {
                requestDatasb.append(entry.getKey());
                requestDatasb.append("=");
                requestDatasb.append(URLEncoder.encode(entry.getValue().getAsString(), "UTF-8"));
                requestDatasb.append("&");
            } catch (UnsupportedEncodingException e) {
            }
        }
        // Removes the "&" left after the last pair.
        requestDatasb.deleteCharAt(requestDatasb.length() - 1);
        return requestDatasb.toString();
    }

    /**
     * json字符串的参数添加公共参数并经过url编码后，拼装到key=参数值接口
     */
    private String getRequestData(String requestData, String enc) {
        // Combines the work of requestOldDataToJson, addPublisParam and encodeParam in one step
        // for a raw JSON string, with the encoding name chosen by the caller.
        StringBuffer requestDatasb = new StringBuffer();
        JsonObject jsonTree = jsonParser.parse(requestData).getAsJsonObject();
        jsonTree.addProperty("imei", SystemUtils.getDeviceId());
        jsonTree.addProperty("brand", SystemUtils.getDeviceBrand());
        jsonTree.addProperty("model", SystemUtils.getSystemModel());
        jsonTree.addProperty("os", SystemUtils.getSystemVersion());
        jsonTree.addProperty("mac", SystemUtils.getMacAddress());
        jsonTree.addProperty("versionCode", AppUtils.getAppVersion());
        jsonTree.addProperty("version", AppUtils.getAppVersionName());
        jsonTree.addProperty("channel", AppUtils.getChannel());
        jsonTree.addProperty("from", "android");
        jsonTree.addProperty("code", "");
        jsonTree.addProperty("needcode", "0");
        jsonTree.addProperty("lang", SystemUtils.getSystemLanguage() + "-" + SystemUtils.getSystemCountry());
        jsonTree.addProperty("passport", AppUtils.getApp().getValue("passport", ""));
        jsonTree.addProperty("driverid", AppUtils.getApp().getValue("driverid", ""));
        jsonTree.addProperty("phone", AppUtils.getApp().getValue("phone", ""));
        jsonTree.addProperty("citytaxi_id", AppUtils.getApp().getValue("cityTaxiCityId", 0));
        for (Map.Entry<String, JsonElement> entry : jsonTree.entrySet()) {
            try {
                requestDatasb.append(entry.getKey());
                requestDatasb.append("=");
                requestDatasb.append(URLEncoder.encode(entry.getValue().getAsString(), enc));
                requestDatasb.append("&");
            } catch (UnsupportedEncodingException e) {
            }
        }
        requestDatasb.deleteCharAt(requestDatasb.length() - 1);
        return requestDatasb.toString();
    }


    /**
     * 网络请求的数据用rsa公钥加密，再经过base64编码
     */
    public static String rsa_req(String input) {
        try {
            // Null or empty input returns "" without calling the encryptor.
            if (input == null || input.equals("")) {
                return "";
            }
            // 用公钥加密
            byte[] inputByte = null;
            // input.getBytes() encodes with the platform default charset before encryption.
            inputByte = MRSAUtils.encryptByPublicKey(input.getBytes(), publicKey);
            String tempStr = MBase64Utils.encode(inputByte);
            return tempStr;
        } catch (Exception e) {
        }
        return "";
    }
}
