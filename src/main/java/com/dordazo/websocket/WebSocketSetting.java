/*
 * Plain holder that WebSocketHandler reads at connect time and for each event; reconnect hands
 * over a whole new object, and no value here is checked.
 */
package com.dordazo.websocket;

/**
 * How WebSocketHandler connects: address, connect timeout (ms), heartbeat interval (s, the
 * connection counts as lost when no pong comes back), reconnect attempts, the dispatcher, whether
 * events are dispatched on the socket thread, and whether a network change reconnects.
 */
public class WebSocketSetting {
    private String connectUrl;
    /**
     * Default 0 reaches the socket as no connect timeout.
     */
    private int connectTimeout;
    /**
     * Seconds; java-websocket turns the heartbeat off for 0 or less.
     */
    private int connectionLostTimeout = 60;
    /**
     * Retries after closes, counted from the last open; default 0 leaves a lost connection down
     * until reconnect or a network broadcast.
     */
    private int reconnectFrequency;
    /**
     * Default ignores every event except send errors, which it passes to ResponseDelivery for
     * logging.
     */
    private SimpleDispatcher responseProcessDispatcher = new SimpleDispatcher();
    /**
     * Default false sends every event through the main looper.
     */
    private boolean processDataOnBackground;
    /**
     * Read by the network receiver on each connectivity broadcast.
     */
    private boolean reconnectWithNetworkChanged;

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectionLostTimeout() {
        return connectionLostTimeout;
    }

    public void setConnectionLostTimeout(int connectionLostTimeout) {
        this.connectionLostTimeout = connectionLostTimeout;
    }

    public int getReconnectFrequency() {
        return reconnectFrequency;
    }

    public void setReconnectFrequency(int reconnectFrequency) {
        this.reconnectFrequency = reconnectFrequency;
    }

    public SimpleDispatcher getResponseProcessDispatcher() {
        return responseProcessDispatcher;
    }

    public void setResponseProcessDispatcher(SimpleDispatcher responseProcessDispatcher) {
        this.responseProcessDispatcher = responseProcessDispatcher;
    }

    public boolean isProcessDataOnBackground() {
        return processDataOnBackground;
    }

    public void setProcessDataOnBackground(boolean processDataOnBackground) {
        this.processDataOnBackground = processDataOnBackground;
    }

    public boolean isReconnectWithNetworkChanged() {
        return reconnectWithNetworkChanged;
    }

    public void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        this.reconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }
}
