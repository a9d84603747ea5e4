/*
 * Static helpers around the shared default WebSocketHandler. They build a WebSocketSetting from an
 * address and port, start the connection and register for network changes, and they also expose
 * send, destroy, reconnect and status queries. Every method except send checks for a missing
 * default handler first, so initWebSocket must have created that handler before send is called.
 */
package com.dordazo.websocket;

import net.calronix.lazy.utils.AppUtils;
import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.utils.ToastUtils;

public class WsUtil {
    public static String ipaddress = "";
    public static String port = "";

    public static boolean isInitWS() {
        return WebSocketHandler.getDefault() == null ? false : true;
    }

    /**
     * 初始化
     */
    public static void initWebSocket(String ipaddress, String port) {
        // A null setting means the address or port was empty and a toast was already shown; in
        // that case nothing is started.
        WebSocketSetting webSocketSetting = getWebSocketSetting(ipaddress, port);
        if(webSocketSetting == null)
            return;
        // The network receiver is registered with the Application object from AppUtils, so it
        // isn't tied to an activity.
        WebSocketHandler.init(webSocketSetting).start();
        WebSocketHandler.registerNetworkChangedReceiver(AppUtils.getApp());
    }

    private static WebSocketSetting getWebSocketSetting(String ipaddress, String port) {
        String url = null;
        if (StringUtils.isEmpty(ipaddress)) {
            ToastUtils.showShort("ipaddress为null");
            return null;
        }
        if (StringUtils.isEmpty(port)) {
            ToastUtils.showShort("port为null");
            return null;
        } else {
            url = "ws://" + ipaddress + ":" + port + "/ws";
        }
        // Each setting gets a new AppResponseDispatcher, so reconnecting with a fresh setting also
        // brings a fresh dispatcher with its own Handler and Gson. Processing on a background
        // thread is why that dispatcher routes push messages through a main-looper Handler.
        WebSocketSetting setting = new WebSocketSetting();
        //连接地址
        setting.setConnectUrl(url);
        //设置连接超时时间
        setting.setConnectTimeout(15 * 1000);
        //设置心跳间隔时间
        setting.setConnectionLostTimeout(60);
        //设置断开后的重连次数
        setting.setReconnectFrequency(3);
        //消息分发器
        setting.setResponseProcessDispatcher(new AppResponseDispatcher());
        //设置是否在后台进行解析
        setting.setProcessDataOnBackground(true);
        setting.setReconnectWithNetworkChanged(true);
        return setting;
    }

    /**
     * 发送消息
     */
    public static void send(String text) {
        WebSocketHandler.getDefault().send(text);
    }

    /**
     * 关闭连接
     */
    public static void destroy() {
        if (WebSocketHandler.getDefault() != null) {
            WebSocketHandler.getDefault().destroy();
        }
    }

    /**
     * 重新连接
     */
    public static void reconnect(String ipaddress, String port) {
        // Before initWebSocket has run this does nothing. An empty address or port also leaves the
        // current connection untouched, because no setting is built.
        if (WebSocketHandler.getDefault() != null) {
            WebSocketSetting webSocketSetting = getWebSocketSetting(ipaddress, port);
            if(webSocketSetting == null)
                return;
            WebSocketHandler.getDefault().reconnect(webSocketSetting);
        }
    }

    /**
     * 是否正在重连
     */
    public static boolean reconnecting() {
        // Both status queries return false instead of throwing when no handler has been
        // initialized.
        if (WebSocketHandler.getDefault() == null) {
            return false;
        } else {
            return WebSocketHandler.getDefault().reconnecting();
        }
    }

    /**
     * 是否已连接
     */
    public static boolean isConnect() {
        if (WebSocketHandler.getDefault() == null) {
            return false;
        } else {
            return WebSocketHandler.getDefault().isConnect();
        }
    }
}
