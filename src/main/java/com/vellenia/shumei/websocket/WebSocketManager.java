/*
 * Keeps one shared WebSocket link, reached through getInstance, for a pairing session in role A or
 * B. init resets the pairing state, builds an OkHttp client and opens the socket. OkHttp callbacks
 * then update isConnected and reconnCount and post listener notifications to the main thread
 * through mainHandler. reconnCount is both a retry counter and a stop flag: failures below five
 * retries schedule connect() again with a growing delay, while -1 or five stops the foreground
 * service and reports onConnectFailed. Each outgoing control message rearms a 19 s check timer
 * and, on side B, a 5 s keep timer; incoming status-0 messages drive BLE devices before the
 * listener sees them.
 */
package com.vellenia.shumei.websocket;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.shumei.App;
import com.vellenia.shumei.ble.SjtyBleDevice;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.service.WebSocketForegroundService;
import com.vellenia.shumei.utils.DeviceUtils;
import com.vellenia.shumei.websocket.controlbean.EventPair;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.logging.HttpLoggingInterceptor;

public class WebSocketManager {
    private static final String TAG = "WebSocketManager";
    private static WebSocketManager instance;
    private boolean isConnected = false;
    /**
     * On side A, sendMessage(EventPair) refuses to send anything until this is true. It is set
     * through setPairBConnected and cleared by init.
     */
    public boolean aPairBConnedted = false;
    public String otherShowName;
    /**
     * Counts retries since the last successful open. The value -1 means reconnecting has been
     * stopped. Any value below 0 or at least 5 is treated as final by onClosing, onFailure,
     * sendMessage and sendKeepMessage.
     */
    private int reconnCount = 0;
    public String key;
    public String showName;
    private String serverUrl;
    /**
     * "A" selects role A for the URL and for send gating; any other value, null included, is
     * handled as role B.
     */
    public String piar;
    private WebSocketListener listener;
    private WebSocket mWebSocket;
    private OkHttpClient client;
    private Context appContext; // 应用上下文，用于启动Service
    private boolean isForegroundServiceEnabled = false; // 前台服务是否已启用


    // 连接状态与消息回调
    public interface WebSocketListener {
        void onMessageReceived(EventPair eventPair);

        default void onConnectFailed(String message) {

        }

        void onConnectionChanged(boolean b, int reconnCount);
    }

    //控制连接监听
    private WebSocketListener contorlListener;


    /**
     * what codes for the two repeating timers that mainHandler runs.
     */
    private final int WATH_CHECH = 9;
    private final int WATH_KEEP = 10;
    /**
     * Check messages go out after 19 s without a control message, and keep messages after 5 s.
     * Both run apart from the 10 s protocol ping set on the client.
     */
    private final int CHECK_DISTANCE_MS = 19 * 1000;
    private final int KEEP_DISTANCE_MS = 5 * 1000;
    /**
     * Runs on the main looper, so the timer sends and every posted listener callback execute on
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each timer removes its pending message before rescheduling, so at most one of each
            // is queued. The loop ends on the first send that returns false, but sendKeepMessage
            // keeps the keep loop going while a reconnect is pending.
            if (msg.what == WATH_CHECH) {
                mainHandler.removeMessages(WATH_CHECH);
                boolean send = sendCheckMessage();
                if (send) {
                    mainHandler.sendEmptyMessageDelayed(WATH_CHECH, CHECK_DISTANCE_MS);
                } else {
                    Log.e(TAG, "handleMessage: 检查发送失败 不再发送");
                }
            } else if (msg.what == WATH_KEEP) {
                mainHandler.removeMessages(WATH_KEEP);
                boolean send = sendKeepMessage();
                if (send) {
                    mainHandler.sendEmptyMessageDelayed(WATH_KEEP, KEEP_DISTANCE_MS);
                } else {
                    Log.e(TAG, "handleMessage: 检查发送保持 不再发送");
                }
            }

        }
    };

    private Gson gson = new Gson();
    private int receS2Times = 0;
    /**
     * Ends in "?", so getUrlA and getUrlB append their query parameters directly.
     */
    private final String webUrl = Constant.WEBSOCKET_URL + "/sjty/pair" + "?";

    public WebSocketManager() {
    }


    public static synchronized WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    /**
     * 设置应用上下文，用于启动前台服务
     *
     * @param context 应用上下文（会自动转换为ApplicationContext）
     */
    public void setApplicationContext(Context context) {
        // connect() passes appContext to Toast.makeText, so this must be called before init.
        // Keeping the application context avoids holding an Activity.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 启用前台服务
     * WebSocket连接成功时调用
     *
     * 注意事项：
     * - 已启用时重复调用会被忽略
     */
    public void enableForegroundService() {
        if (appContext != null && !isForegroundServiceEnabled) {
            Log.e(TAG, "enableForegroundService: 准备启动前台服务");
            Intent serviceIntent = new Intent(appContext, WebSocketForegroundService.class);
            // Android requires a service started this way to call startForeground soon after it
            // starts.
            appContext.startForegroundService(serviceIntent);
            isForegroundServiceEnabled = true;
            Log.e(TAG, "enableForegroundService: 前台服务已启动");
        } else {
            Log.d(TAG, "enableForegroundService: 无需启动, appContext=" + (appContext != null) +
                ", isForegroundServiceEnabled=" + isForegroundServiceEnabled);
        }
    }

    /**
     * 禁用前台服务
     * 重连次数达到上限或主动断开时调用
     *
     * 注意事项：
     * - 未启用时调用会被忽略
     */
    public void disableForegroundService() {
        if (appContext != null && isForegroundServiceEnabled) {
            Log.e(TAG, "disableForegroundService: 准备停止前台服务, isForegroundServiceEnabled=" + isForegroundServiceEnabled);
            Intent serviceIntent = new Intent(appContext, WebSocketForegroundService.class);
            appContext.stopService(serviceIntent);
            isForegroundServiceEnabled = false;
            Log.e(TAG, "disableForegroundService: 前台服务已停止");
        } else {
            Log.d(TAG, "disableForegroundService: 无需停止, appContext=" + (appContext != null) +
                ", isForegroundServiceEnabled=" + isForegroundServiceEnabled);
        }
    }

    public boolean isPairA() {
        // A null role yields false, so the session counts as side B.
        return "A".equals(piar);
    }

    public WebSocket getWebSocket() {
        return mWebSocket;
    }

    public void setPairBConnected(boolean bConnedted, String otherShowName) {
        Log.e(TAG, "setPairBConnected: " + bConnedted);
        this.aPairBConnedted = bConnedted;
        this.otherShowName = otherShowName;
    }

    public boolean conned() {
        return isConnected;
    }

    /**
     * Clearing reconnCount lifts an earlier -1 stop flag, so retries work again for the new
     * session. A new client is built on every call. If the manager is still connected, connect()
     * only tears the link down and does not open a new one.
     */
    public void init(String piar, String key, String showName, String userId) {
        this.piar = piar;
        this.key = key;
        this.aPairBConnedted = false;
        this.otherShowName = null;
        this.reconnCount = 0;

        this.showName = showName;
        if ("A".equals(piar)) {
            serverUrl = getUrlA(key, showName, userId);
        } else {
            serverUrl = getUrlB(key, showName);
        }
        Log.e(TAG, "init serverUrl: " + serverUrl);
        // With a 10 s ping interval, OkHttp fails the socket when a pong is missed. That failure
        // reaches onFailure and enters the retry path below.
        client = new OkHttpClient.Builder().addNetworkInterceptor(new HttpLoggingInterceptor(message -> {
            if (message.contains("PING") || message.contains("PONG")) {
                Log.e(TAG, "init: WebSocket Frame Control Frame: " + message);
            } else {
                Log.e(TAG, "init: WebSocket Frame other Frame: " + message);
            }
        }))
                .pingInterval(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();
        connect();
    }

    /**
     * Acts as a toggle. While connected, it marks the link down, notifies listeners and
     * disconnects without reopening. Otherwise it opens a new socket to serverUrl and makes it
     * mWebSocket.
     */
    private void connect() {
        if (isConnected()) {
            isConnected = false;
            // Posted before disconnect() so listeners see the drop even though disconnect itself
            // sends no notification.
            mainHandler.post(() -> onConnectionChanged(false, reconnCount));
            disconnect();
            Log.e(TAG, "connect: 断开");
            return;
        }
        Request request = new Request.Builder()
                .url(serverUrl)
                .build();
        Toast.makeText(appContext, "连接中...", Toast.LENGTH_SHORT).show();
        // OkHttp calls these methods on its own thread. Each one first checks that the socket is
        // still mWebSocket, so events from a replaced or closed socket are dropped.
        mWebSocket = client.newWebSocket(request, new okhttp3.WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                isConnected = true;
                Log.d(TAG, "WebSocket 连接成功");
                // Listeners get the retry count that led to this open before it is reset. For
                // example, a connect that succeeds on the third retry reports 3, and the count
                // then becomes 0.
                mainHandler.post(() -> {
                    onConnectionChanged(true, reconnCount);
                    reconnCount = 0;
                    // WebSocket连接成功后，启动前台服务（仅第一次会启动）
                    Log.d(TAG, "WebSocket 连接成功 启动前台服务");
                    enableForegroundService();
                });
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
                if (mWebSocket != null && mWebSocket == webSocket) {
                } else {
                    Log.e(TAG, "onMessage: webSocket 不是当前实例");
                    return;
                }
                Log.d(TAG, "收到消息: " + text + " webSocket:" + webSocket);
                try {

                    EventPair eventPair = gson.fromJson(text, EventPair.class);
                    // Negative status values are server errors. On -4, reconnecting stops. On -2,
                    // the event reaches listeners and the link is then closed. Any other negative
                    // value only marks the link down and leaves the socket open.
                    if (eventPair.status < 0) {
                        if (isConnected) {
                            isConnected = false;
                            mainHandler.post(() -> onConnectionChanged(false, reconnCount));
                        }
                        if (eventPair.status == -4) {
                            // Together with disconnect(), which also sets -1 and nulls mWebSocket,
                            // this ensures the close callbacks that follow schedule no retry.
                            reconnCount = -1;
                            disconnect();
                        } else if (eventPair.status == -2) {
                            mainHandler.post(() -> onMessageReceived(eventPair));
                            disconnect();
                        }
                        return;
                    }
                    receS2Times = 0;
                    mainHandler.post(() -> onMessageReceived(eventPair));
                } catch (Exception e) {
                    // A malformed frame is logged and dropped, and the connection state does not
                    // change.
                    Log.e(TAG, "JSON 解析错误: " + e.getMessage());
                }
            }

            @Override
            public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                super.onClosing(webSocket, code, reason);
                if (mWebSocket != null && mWebSocket == webSocket) {
                } else {
                    Log.e(TAG, "onMessage: webSocket 不是当前实例");
                    return;
                }
                Log.d(TAG, "开始连接关闭 code: " + code + " reason: " + reason);
                // A close started by the server is handled like a failure: it counts toward the
                // same five-retry limit.
                isConnected = false;
                // 5次重连未成功，停止前台服务
                if (reconnCount < 0 || reconnCount >= 5) {
                    // 停止前台服务
                    Log.e(TAG, "onClosing: 重连次数已达上限(reconnCount=" + reconnCount + ")，调用disableForegroundService()");
                    disableForegroundService();
                    mainHandler.post(() -> onConnectFailed(null));
                } else {
                    // The delay grows by one second per retry. Traced: a first failure sets the
                    // count to 1 and waits 4 s, and a fifth sets it to 5 and waits 8 s. A failure
                    // after that gives up.
                    reconnCount++;
                    mainHandler.postDelayed(() -> {
                        // 重连
                        if (mWebSocket != webSocket) {
                            return;
                        }
                        Log.e(TAG, "onClosing 开始重连 reconnCount: " + reconnCount);
                        connect();
                    }, reconnCount * 1000 + 3000);
                }
            }

            @Override
            public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                if (mWebSocket != null && mWebSocket == webSocket) {
                } else {
                    Log.e(TAG, "onMessage: webSocket 不是当前实例");
                    return;
                }
                Log.d(TAG, "连接关闭 code: " + code + " reason: " + reason);
                // Normally the retry was already scheduled in onClosing. Only a stop flag of -1
                // leads to a full disconnect here.
                if (isConnected) {
                    isConnected = false;
                    mainHandler.post(() -> onConnectionChanged(false, reconnCount));
                }
                if (reconnCount == -1) {
                    disconnect();
                } else {
                    Log.e(TAG, "onClosed: 准备重连");
                }

            }

            @Override
            public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response) {
                // Covers the 5 s connect timeout, network errors and missed pongs. It uses the
                // same limit and back-off as onClosing.
                if (mWebSocket != null && mWebSocket == webSocket) {
                } else {
                    Log.e(TAG, "onMessage: webSocket 不是当前实例");
                    return;
                }
                Log.e(TAG, "连接失败 contorlKey: " + key + "  Message：" + t.getMessage() + " webSocket:" + webSocket + " reconnCount:" + reconnCount);
                Log.e(TAG, "连接失败: " + t.getClass().getName());
                t.printStackTrace();
                isConnected = false;
                // 5次重连未成功，停止前台服务
                if (reconnCount < 0 || reconnCount >= 5) {
                    // 停止前台服务
                    Log.e(TAG, "onFailure: 重连次数已达上限(reconnCount=" + reconnCount + ")，调用disableForegroundService()");
                    disableForegroundService();
                    mainHandler.post(() -> onConnectFailed(null));
                } else {
                    reconnCount++;
                    mainHandler.postDelayed(() -> {
                        // 重连
                        if (mWebSocket != webSocket) {
                            return;
                        }
                        Log.e(TAG, "连接失败 开始重连 reconnCount: " + reconnCount);
                        connect();
                    }, reconnCount * 1000 + 3000);
                }

            }
        });
        Log.e(TAG, "当前 connect: webSocket: " + mWebSocket);
    }

    /**
     * Sends a status-2 EventPair with empty data. A false result, from no link or from side A
     * without B, stops the check timer in mainHandler.
     */
    public boolean sendCheckMessage() {
        com.vellenia.shumei.websocket.controlbean.Message.getControlMessage("", 0, null);
        EventPair eventPair = new EventPair(piar, key, 2, "");
        return sendMessage(eventPair);
    }

    /**
     * Side A never sends keep messages, so returning false ends its keep loop at once.
     */
    private boolean sendKeepMessage() {
        if (isPairA()) {
            return false;
        }
        com.vellenia.shumei.websocket.controlbean.Message keepMessage = DeviceUtils.getKeepMessage();
        EventPair eventPair = new EventPair(piar, key, 0, null, gson.toJson(keepMessage));
        // 这里发送保持连接
        boolean sent = sendMessage(eventPair);
        // While a retry is still possible (reconnCount 0 to 4), the timer is rearmed even after a
        // failed send, so keep messages resume once the socket reopens.
        if (sent || (reconnCount >= 0 && reconnCount < 5)) {
            mainHandler.removeMessages(WATH_KEEP);
            mainHandler.sendEmptyMessageDelayed(WATH_KEEP, KEEP_DISTANCE_MS);
        }
        return sent;
    }

    /**
     * Wraps the control message as status-0 JSON and stamps the last send time on SjtyBleDevice.
     * It then restarts both timers from now, so check and keep messages only go out after that
     * much idle time. The send result is not reported.
     */
    public void sendMessage(com.vellenia.shumei.websocket.controlbean.Message message) {
        SjtyBleDevice.LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        EventPair eventPair = new EventPair(piar, key, 0, null, gson.toJson(message));
        sendMessage(eventPair);
        mainHandler.removeMessages(WATH_CHECH);
        mainHandler.sendEmptyMessageDelayed(WATH_CHECH, CHECK_DISTANCE_MS);
        if (!isPairA()) {
            mainHandler.removeMessages(WATH_KEEP);
            mainHandler.sendEmptyMessageDelayed(WATH_KEEP, KEEP_DISTANCE_MS);
        }
    }

    /**
     * Returns false when there is no open link. In a final state (reconnCount -1 or at least 5),
     * it also reports the drop to listeners straight away on the calling thread. Returns true
     * after handing the JSON to mWebSocket.send.
     */
    public boolean sendMessage(EventPair eventPair) {
        if (mWebSocket == null || !isConnected) {
            if (reconnCount < 0 || reconnCount >= 5) {
                Log.e(TAG, "WebSocket 未连接，发送失败");
                isConnected = false;
                onConnectionChanged(false, reconnCount);
            } else {
                Log.e(TAG, "WebSocket 未连接，正在重连中");
            }
            return false;
        }
        if (isPairA() && !aPairBConnedted) {
            Log.d(TAG, "发送消息 pair A 的B还未连接: ");
            return false;
        }
        String message = gson.toJson(eventPair);
        mWebSocket.send(message);
        Log.d(TAG, "发送消息: " + message);
        return true;
    }

    /**
     * Sets the stop flag first so that pending retries and sendKeepMessage rearming stop. It then
     * stops the foreground service, sends a -4 notice, closes with normal code 1000 and nulls
     * mWebSocket. The -4 notice goes through the usual gate, so it is only sent while still
     * connected and, on side A, after B has joined.
     */
    public void disconnect() {
        Log.e(TAG, "========== disconnect() 被调用 ==========");
        Log.e(TAG, "调用时间: " + System.currentTimeMillis());
        Log.e(TAG, "当前连接状态: isConnected=" + isConnected + ", reconnCount=" + reconnCount);
        // 打印调用栈
        Log.e(TAG, "调用栈信息:");
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Skips the first two frames and logs at most eight frames of the callers that led here.
        for (int i = 2; i < Math.min(stackTrace.length, 10); i++) {
            Log.e(TAG, "  [" + i + "] " + stackTrace[i].toString());
        }
        Log.e(TAG, "========================================");

        // 禁用前台服务
        reconnCount = -1;
        Log.e(TAG, "disconnect: 准备调用disableForegroundService()");
        disableForegroundService();
        if (mWebSocket != null) {
            sendMessage(new EventPair(piar, key, -4, "App 主动关闭"));
            mWebSocket.close(1000, "App 主动关闭");
            mWebSocket = null;
        }
        isConnected = false;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isPartAContorled() {
        // True only when the link is open and this side is A.
        return this.isConnected && isPairA();
    }

    public void setWebSocketListener(WebSocketListener listener) {
        this.listener = listener;
    }

    public void setControlWebSocketListener(WebSocketListener listener) {
        this.contorlListener = listener;
    }

    /**
     * For status 0, data is parsed into a Message, and its command is sent to each listed device
     * that DeviceConnectedBus2 knows. Unknown ids are logged and skipped. The listener gets every
     * event afterwards, whatever its status.
     */
    private void onMessageReceived(EventPair eventPair) {
        if (eventPair.status == 0) {
            com.vellenia.shumei.websocket.controlbean.Message message = new Gson().fromJson(eventPair.data.toString(), com.vellenia.shumei.websocket.controlbean.Message.class);
            if (message != null && message.deviceIds != null && !message.deviceIds.isEmpty()) {
                Iterator<String> iterator = message.deviceIds.iterator();
                while (iterator.hasNext()) {
                    String deviceId = iterator.next();
                    BaseDevice device = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(deviceId);
                    if (device != null) {
                        // Every registered device is assumed to be an SjtyBleDevice.
                        SjtyBleDevice sjtyBleDevice = (SjtyBleDevice) device;
                        sjtyBleDevice.sendCommand(message.command, null);
                    } else {
                        Log.e(TAG, "设备不存在：" + deviceId);
                    }
                }
            } else {
                Log.e(TAG, "收到消息，但没有设备id");
            }
        }
        if (listener != null) {
            listener.onMessageReceived(eventPair);
        }


    }

    /**
     * Reports to both listeners. An exhausted retry count reaches this method through a
     * main-thread post.
     */
    private void onConnectFailed(String message) {
        if (listener != null) {
            Log.e(TAG, "onConnectFailed: this.isConnected = " + isConnected + "，isConnected = " + isConnected + ", message = " + message);
            listener.onConnectFailed(message);
        }
        if (contorlListener != null) {
            contorlListener.onConnectFailed(message);
        }

    }

    /**
     * Reports to both listeners. The count passed is whatever the caller captured, which may
     * differ from the current field.
     */
    private void onConnectionChanged(boolean isConnected, int reconnCount) {
        if (listener != null) {
            Log.e(TAG, "onConnectionChanged: this.isConnected = " + this.isConnected + "，isConnected = " + isConnected + ", reconnCount = " + reconnCount);
            listener.onConnectionChanged(isConnected, reconnCount);
        }
        if (contorlListener != null) {
            contorlListener.onConnectionChanged(isConnected, reconnCount);
        }

    }

    public String getUrlA(String contorlKey, String showName, String userId) {
        // Values are concatenated with showName percent-encoded, e.g. key "k1", showName "n", id "7" gives
        // WEBSOCKET_URL + "/sjty/pair?key=k1&pair=A&showName=n&id=7".
        return webUrl + "key=" + contorlKey + "&pair=A&showName=" + Uri.encode(showName) + "&id=" + userId;
    }

    /**
     * Builds the same URL as getUrlA but with pair=B and no id. Only showName is percent-encoded;
     * the key is inserted unchanged.
     */
    public String getUrlB(String contorlKey, String showName) {
        return webUrl + "key=" + contorlKey + "&pair=B&showName=" + Uri.encode(showName);
    }

}
