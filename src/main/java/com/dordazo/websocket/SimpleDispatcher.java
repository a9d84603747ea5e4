package com.dordazo.websocket;

import com.dordazo.websocket.dispatcher.ResponseDelivery;
import com.dordazo.websocket.response.ErrorResponse;

import org.java_websocket.framing.Framedata;

/**
 * Receives every socket event from WebSocketHandler. Subclasses override what they handle; errors
 * go on to the delivery by default.
 */
public class SimpleDispatcher {

    public void onConnected(ResponseDelivery delivery) {
    }

    public void onConnectFailed(Throwable cause, ResponseDelivery delivery) {
    }

    public void onDisconnect(ResponseDelivery delivery) {
    }

    public void onMessage(String message, ResponseDelivery delivery) {
    }

    public void onPing(Framedata framedata, ResponseDelivery delivery) {
    }

    public void onPong(Framedata framedata, ResponseDelivery delivery) {
    }

    public void onSendDataError(ErrorResponse error, ResponseDelivery delivery) {
        delivery.onSendDataError(error);
    }
}
