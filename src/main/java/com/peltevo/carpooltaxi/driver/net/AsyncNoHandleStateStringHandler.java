package com.peltevo.carpooltaxi.driver.net;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Text answer handler whose callbacks run on the main thread. Every answer goes to onSuccess
 * unchecked; onFailure gets network and HTTP errors only.
 */
public abstract class AsyncNoHandleStateStringHandler extends AsyncHttpResponseHandler {

    public AsyncNoHandleStateStringHandler() {
        super(Looper.getMainLooper());
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, TextHttpResponseHandler.getResponseString(responseBody, getCharset()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, TextHttpResponseHandler.getResponseString(responseBody, getCharset()), error);
    }
}
