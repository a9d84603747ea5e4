package com.dordazo.websocket.response;

/**
 * One piece of data received from or sent to the socket.
 */
public class Response<T> {
    private T mResponseData;

    public T getResponseData() {
        return mResponseData;
    }

    public void setResponseData(T responseData) {
        mResponseData = responseData;
    }
}
