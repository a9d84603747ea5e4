package net.calronix.lazy.repository;

import android.app.Application;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the two Retrofit clients on the base URL given to init: the app client, whose requests
 * pass RequestInterceptor (common parameters, encryption), and the default client without it.
 */
public class NetRequestManager {

    private static Retrofit sApp;
    private static Retrofit sDefault;

    public static synchronized void init(Application application, String baseUrl, boolean debug) {
        sDefault = retrofit(baseUrl, client(new OkHttpClient.Builder(), debug));
        sApp = retrofit(baseUrl, client(new OkHttpClient.Builder().addInterceptor(new RequestInterceptor()), debug));
    }

    // debug logs each request and response after RequestInterceptor has rewritten it
    private static OkHttpClient client(OkHttpClient.Builder builder, boolean debug) {
        if (debug) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        return builder.build();
    }

    private static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T getApp(Class<T> service) {
        return checked(sApp).create(service);
    }

    public static <T> T getDefault(Class<T> service) {
        return checked(sDefault).create(service);
    }

    private static Retrofit checked(Retrofit retrofit) {
        if (retrofit == null) {
            throw new IllegalStateException("NetRequestManager.init has not been called");
        }
        return retrofit;
    }
}
