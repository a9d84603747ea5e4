/*
 * Retrofit declarations for two Baidu AI Cloud calls. The first exchanges client credentials for
 * an OAuth access token. The second posts a face verification body with that token as a query
 * parameter. Both return a raw Gson JsonObject that callers read themselves.
 */
package net.calronix.lazy.repository.net.interfaces;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import net.calronix.lazy.repository.net.params.baidu.BaiduFaceCheckParam;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BaiduFaceServiceAPI {

    /**
     * Absolute URLs, so Retrofit uses them in place of any configured base URL.
     */
    String ACCESS_TOEKN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    String LIVENESS_VS_IDCARD_URL = "https://aip.baidubce.com/rest/2.0/face/v3/person/verify";

    @GET(ACCESS_TOEKN_URL)
    Observable<JsonObject> getAccessToken(@Query("client_id") String clientId,
                                          @Query("client_secret") String clientSecret,
                                          @Query("grant_type") String grantType);


    /**
     * Needs the access token obtained from getAccessToken.
     */
    @POST(LIVENESS_VS_IDCARD_URL)
    Observable<JsonObject> policeVerify(
            @Query("access_token") String accessToken,
            @Body BaiduFaceCheckParam param);

}
