/*
 * Retrofit multipart POST to order.php. Each MultipartBody.Part the caller builds becomes one part
 * of the form body, and the reply decodes into BaseBean.
 */
package net.calronix.lazy.repository.net.interfaces;

import io.reactivex.Observable;

import java.util.List;

import net.calronix.lazy.repository.net.dto.BaseBean;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UpLoadingService {

    @Multipart
    @POST("http://api.carhail.example/citytaxi/order.php")
    Observable<BaseBean> upLoading(@Part List<MultipartBody.Part>  parts);
}
