package com.dordazo.websocket;

import com.google.gson.JsonElement;

/**
 * A socket message: {"type": "...", "data": ...}. data may be a string or any JSON value; it is
 * handed on as text.
 */
public class CommonWSResponseEntity {
    private String type;
    private JsonElement data;

    public String getType() {
        return type;
    }

    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
