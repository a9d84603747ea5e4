package com.dordazo.websocket.dispatcher;

import android.util.Log;

import com.dordazo.websocket.response.ErrorResponse;

/**
 * Last stop of a dispatched event. Errors handed over by the dispatcher are written to the log.
 */
public class ResponseDelivery {

    public void onSendDataError(ErrorResponse error) {
        Log.w("WebSocket", "error " + error.getErrorCode() + ": " + error.getDescription(), error.getCause());
    }
}
