/*
 * Hands out empty error and text responses for WebSocketHandler to fill when a send fails.
 */
package com.dordazo.websocket.response;

public class ResponseFactory {

    public static ErrorResponse createErrorResponse() {
        return new ErrorResponse();
    }

    public static Response<String> createTextResponse() {
        return new Response<>();
    }
}
