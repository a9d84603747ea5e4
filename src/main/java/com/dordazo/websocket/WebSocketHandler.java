/*
 * Keeps one websocket client per handler and reports its life to the setting's dispatcher through
 * dispatch. connect builds a fresh Client and closes the previous one, and every Client callback
 * except ping and pong first checks that it is still mClient, so events from a replaced client are
 * dropped. Closes of the current client go to scheduleReconnect, which posts mConnectRunnable
 * after a delay until the retry budget is spent; a successful open resets that budget. send and
 * the state queries read the volatile mClient once into a local instead of taking the lock.
 */
package com.dordazo.websocket;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.dordazo.websocket.dispatcher.ResponseDelivery;
import com.dordazo.websocket.response.ErrorResponse;
import com.dordazo.websocket.response.Response;
import com.dordazo.websocket.response.ResponseFactory;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The app's one websocket connection, set up from a WebSocketSetting. Every event goes to the
 * setting's dispatcher. A lost or failed connection is retried up to reconnectFrequency times;
 * with reconnectWithNetworkChanged a returning network also reconnects.
 */
public class WebSocketHandler {
    private static final long RECONNECT_DELAY_MS = 3000;

    /**
     * Instance made by the last init; destroy clears it only while it still points to this
     * instance.
     */
    private static WebSocketHandler sDefault;
    /**
     * Registered at most once per process; it reads sDefault on each broadcast, so it follows
     * later init calls.
     */
    private static BroadcastReceiver sNetworkReceiver;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ResponseDelivery mDelivery = new ResponseDelivery();
    /**
     * A single Runnable instance, so removeCallbacks in reconnect and destroy can cancel a pending
     * retry.
     */
    private final Runnable mConnectRunnable = this::connect;
    private WebSocketSetting mSetting;
    private volatile Client mClient;
    private int mReconnectCount;
    private volatile boolean mReconnecting;
    /**
     * Set by destroy; connect and scheduleReconnect do nothing while it holds, until start or
     * reconnect clears it.
     */
    private boolean mDestroyed;

    private WebSocketHandler(WebSocketSetting setting) {
        mSetting = setting;
    }

    public static WebSocketHandler getDefault() {
        return sDefault;
    }

    /**
     * Destroys the previous handler first, so its client is closed and its pending retry
     * cancelled; the new handler does not connect until start.
     */
    public static synchronized WebSocketHandler init(WebSocketSetting setting) {
        if (sDefault != null) {
            sDefault.destroy();
        }
        sDefault = new WebSocketHandler(setting);
        return sDefault;
    }

    public static synchronized void registerNetworkChangedReceiver(Application application) {
        if (sNetworkReceiver != null) {
            return;
        }
        sNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WebSocketHandler handler = sDefault;
                if (handler == null || !handler.mSetting.isReconnectWithNetworkChanged()) {
                    return;
                }
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                // Reconnects only when a network is up and the handler is idle: not open, not
                // waiting on a retry and not in a handshake, so a broadcast never cuts short an
                // attempt already underway.
                if (info != null && info.isConnected() && !handler.isConnect() && !handler.reconnecting()
                        && !handler.isConnecting()) {
                    handler.reconnect(handler.mSetting);
                }
            }
        };
        application.registerReceiver(sNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void start() {
        mDestroyed = false;
        connect();
    }

    /**
     * Swaps in the new setting and a fresh retry budget, cancels any posted retry and connects at
     * once; mReconnecting stays true until onOpen, a bad address or the end of the retries.
     */
    public synchronized void reconnect(WebSocketSetting setting) {
        mSetting = setting;
        mDestroyed = false;
        mReconnectCount = 0;
        mReconnecting = true;
        mMainHandler.removeCallbacks(mConnectRunnable);
        connect();
    }

    public synchronized void destroy() {
        // Set before closing, so the onClose that the close brings finds mDestroyed and schedules
        // no retry.
        mDestroyed = true;
        mReconnecting = false;
        mMainHandler.removeCallbacks(mConnectRunnable);
        if (mClient != null) {
            mClient.close();
        }
        if (sDefault == this) {
            sDefault = null;
        }
    }

    public boolean isConnect() {
        Client client = mClient;
        return client != null && client.isOpen();
    }

    public boolean reconnecting() {
        return mReconnecting;
    }

    private boolean isConnecting() {
        Client client = mClient;
        return client != null && client.getReadyState() == ReadyState.NOT_YET_CONNECTED;
    }

    /**
     * A failed send is never thrown to the caller: it becomes an ErrorResponse carrying the text
     * and goes to the dispatcher's onSendDataError, which by default logs it.
     */
    public void send(String text) {
        Client client = mClient;
        ErrorResponse error = null;
        // No client yet is ERROR_NO_CONNECT; a client that exists but is not open throws
        // WebsocketNotConnectedException, reported as ERROR_NETWORK.
        if (client == null) {
            error = errorFor(text, ErrorResponse.ERROR_NO_CONNECT, null);
        } else {
            try {
                client.send(text);
            } catch (org.java_websocket.exceptions.WebsocketNotConnectedException e) {
                error = errorFor(text, ErrorResponse.ERROR_NETWORK, e);
            } catch (RuntimeException e) {
                error = errorFor(text, ErrorResponse.ERROR_UNKNOWN, e);
            }
        }
        if (error != null) {
            final ErrorResponse err = error;
            dispatch(() -> mSetting.getResponseProcessDispatcher().onSendDataError(err, mDelivery));
        }
    }

    /**
     * The text is wrapped in a text Response so the receiver can tell which message failed; the
     * description stays unset.
     */
    private static ErrorResponse errorFor(String text, int code, Throwable cause) {
        Response<String> data = ResponseFactory.createTextResponse();
        data.setResponseData(text);
        ErrorResponse error = ResponseFactory.createErrorResponse();
        error.setResponseData(data);
        error.setErrorCode(code);
        error.setCause(cause);
        return error;
    }

    private synchronized void connect() {
        if (mDestroyed) {
            return;
        }
        // Because mClient is replaced next, the old client's later callbacks fail the identity
        // check and are dropped.
        if (mClient != null) {
            mClient.close();
        }
        try {
            // A malformed or null address throws here; the failure is reported once and no retry
            // follows, since only onClose schedules retries.
            mClient = new Client(new URI(mSetting.getConnectUrl()));
        } catch (Exception e) {
            mClient = null;
            mReconnecting = false;
            dispatch(() -> mSetting.getResponseProcessDispatcher().onConnectFailed(e, mDelivery));
            return;
        }
        mClient.setConnectionLostTimeout(mSetting.getConnectionLostTimeout());
        // Returns at once; the handshake runs on the library's own thread and ends in onOpen or
        // onError.
        mClient.connect();
    }

    private synchronized void scheduleReconnect() {
        // Example: reconnectFrequency 2 gives retries 1 and 2, each 3 s after a close; the third
        // close lands in else and mReconnecting turns false. A value of 0 never retries.
        if (!mDestroyed && mReconnectCount < mSetting.getReconnectFrequency()) {
            mReconnectCount++;
            mReconnecting = true;
            mMainHandler.postDelayed(mConnectRunnable, RECONNECT_DELAY_MS);
        } else {
            mReconnecting = false;
        }
    }

    /** With processDataOnBackground the socket thread runs the dispatcher, else the main thread. */
    private void dispatch(Runnable event) {
        if (mSetting.isProcessDataOnBackground()) {
            event.run();
        } else {
            mMainHandler.post(event);
        }
    }

    private class Client extends WebSocketClient {
        /**
         * Per client, so a close of a connection that never opened is not reported as a
         * disconnect, and errors after opening are not reported as connect failures.
         */
        private boolean mOpened;

        Client(URI uri) {
            // Uses the setting current at construction: the RFC 6455 draft, no extra headers and
            // connectTimeout in milliseconds.
            super(uri, new Draft_6455(), null, mSetting.getConnectTimeout());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            // Shares the handler lock with scheduleReconnect, so resetting the retry count cannot
            // interleave with a close that is counting.
            synchronized (WebSocketHandler.this) {
                if (this != mClient) {
                    return;
                }
                mOpened = true;
                mReconnectCount = 0;
                mReconnecting = false;
            }
            dispatch(() -> mSetting.getResponseProcessDispatcher().onConnected(mDelivery));
        }

        @Override
        public void onMessage(String message) {
            if (this == mClient) {
                dispatch(() -> mSetting.getResponseProcessDispatcher().onMessage(message, mDelivery));
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (this != mClient) {
                return;
            }
            // Only a connection that had opened reports onDisconnect, but every close of the
            // current client goes on to scheduleReconnect.
            if (mOpened) {
                dispatch(() -> mSetting.getResponseProcessDispatcher().onDisconnect(mDelivery));
            }
            scheduleReconnect();
        }

        @Override
        public void onError(Exception ex) {
            // Errors after open are left to onClose; before open they mean the attempt failed.
            if (this == mClient && !mOpened) {
                dispatch(() -> mSetting.getResponseProcessDispatcher().onConnectFailed(ex, mDelivery));
            }
        }

        @Override
        public void onWebsocketPing(WebSocket conn, Framedata f) {
            // super runs first so the library still answers the ping with a pong; the dispatcher
            // only observes it.
            super.onWebsocketPing(conn, f);
            dispatch(() -> mSetting.getResponseProcessDispatcher().onPing(f, mDelivery));
        }

        @Override
        public void onWebsocketPong(WebSocket conn, Framedata f) {
            super.onWebsocketPong(conn, f);
            dispatch(() -> mSetting.getResponseProcessDispatcher().onPong(f, mDelivery));
        }
    }
}
