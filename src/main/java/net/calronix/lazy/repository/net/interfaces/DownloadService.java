/*
 * Streams a GET from any URL passed at call time, returning the whole Response so headers and
 * status stay readable.
 */
package net.calronix.lazy.repository.net.interfaces;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {


    @Streaming //大文件时要加不然会OOM
    @GET
    Observable<Response<ResponseBody>> download(@Url String url);


}
