/*
 * Base class for one connected BLE peripheral. It wraps a BluetoothGatt, registers a listener with
 * BleManager2, and turns GATT callbacks into writes, parsed notifications and observer updates.
 * Setup runs in order: the constructor schedules a handshake deadline, setMtuNotification requests
 * the MTU, onMtuChanged enables notifications by writing configuration descriptors, and
 * onDescriptorWrite reports readiness through NotificationFilsh. Commands pass through sendCommand
 * into writeData, which allows one write in flight through the isOk flag, retries failed writes,
 * and disconnects after repeated failures. Incoming notifications are filtered by MAC and notify
 * UUID, checked for the two-packet handshake, then routed to the real-time listener, the pending
 * command's parser and the subclass's analysisData.
 */
package com.vellenia.blelibrary.base.impl;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.vellenia.blelibrary.base.interfaces.AnalyticDataInterface;
import com.vellenia.blelibrary.base.interfaces.IDeviceInfoUpdated;
import com.vellenia.blelibrary.base.interfaces.NotificationFilsh;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.callbak.BleCallback;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.util.LogUtils;
import com.vellenia.blelibrary.utils.StringHexUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * T is the subclass's device-state type: initDeviceInfo creates it once, and analysisData hands
 * that same deviceInfo object to every observer after each accepted packet.
 */
public abstract class BaseDevice<T> {
    private static final String TAG = "BaseDevice";
    /**
     * When true, analysisData logs every received packet as hex before handling it; because it is
     * static, it applies to all devices at once.
     */
    public static boolean logShowHexCmd = false;
    /**
     * Handled by mHandler: it fires receiveComplete on the pending ReturnDataInterface once and
     * clears both per-command interfaces, so later packets no longer reach that command's parser.
     */
    private static final int WHAT_RECEIVE_COMPLETE = 16;
    /**
     * Handshake deadline posted by the constructor; when it fires and isSjtyDevice is still true,
     * checkSjtyDevice disconnects unless checkKey has already set sjtyDevicePass.
     */
    private static final int WATH_CHECK_SJTY_DEVICE = 126;
    /**
     * Used as the what of a delayed message on handler after a write finally fails; its only
     * effect comes from handler.dispatchMessage, which resets isOk 20 ms later.
     */
    private static final int COMPLETE_DELAY = 0;
    /**
     * MTU deadline posted by setMtuNotification and removed by onMtuChanged for this MAC; if it
     * fires first, the device is removed from DeviceConnectedBus2, its GATT is closed and every
     * callback gets error code 9.
     */
    private static final int WATH_SET_MTU = 986;
    /**
     * Posted on handler by onMtuChanged and removed in onDescriptorWrite once a recorded
     * descriptor write is acknowledged; if it is delivered, handler's dispatch override resets
     * isOk.
     */
    private static final int WATH_SET_NOTIFICATION_TIMEOUT = 987;
    /**
     * Shared by every BaseDevice instance, so one observer hears updates from all devices;
     * analysisData calls each observer on the notification thread.
     */
    private static Set<IDeviceInfoUpdated> mIDeviceInfoUpdatedSet = new HashSet<>();


    public Application mContext;


    protected T deviceInfo;

    /**
     * Main-looper handler for the deadline messages and for posting notificationFilsh and some
     * error callbacks onto the main thread.
     */
    protected Handler mHandler;
    /**
     * Minimum packet length for notifying observers; shorter packets still reach the subclass's
     * analysisData, but observers are not told even when it returns true.
     */
    protected int analysisDataLen = 2;

    /**
     * Listener and parser for the command most recently sent through sendCommand; each call
     * replaces both, so only the latest command's parser sees replies.
     */
    private AnalyticDataInterface.ReturnDataInterface mReturnDataInterface;
    private AnalyticDataInterface mAnalyticDataInterface;

    public String mMac;
    public BluetoothDevice mBluetoothDevice;
    // 握手密钥，占位值，需替换为实际密钥（32字节）
    byte[] Secret = new byte[32];
    /**
     * Subclasses that set this to false skip handshake interception in analysisData and the
     * deadline check, which reads the flag when the message fires rather than at construction.
     */
    protected boolean isSjtyDevice = true;
    /**
     * Set true only by checkKey after all 16 check bytes match; until then the deadline or a
     * failed check disconnects the device.
     */
    protected boolean sjtyDevicePass = false;
    /**
     * Read once in this constructor, so a subclass initializer or constructor that changes it does
     * not move the first deadline.
     */
    protected int check_timeOut = 15000;

    public int getRequestMtu() {
        return requestMtu;
    }

    /**
     * Basis of writeData's size limit of requestMtu - 3 bytes; with the default of 40, a write may
     * carry at most 37 bytes. onMtuChanged lowers it to the granted MTU when the grant is smaller,
     * and setMtuNotification caps it at 512.
     */
    protected int requestMtu = 40;
    /**
     * A packet of at least 10 bytes starting with awakenTop triggers sendKey; one starting with
     * checkTop goes to checkKey.
     */
    protected byte[] awakenTop = {(byte) 0xBB, (byte) 0xB6};
    protected byte[] checkTop = {(byte) 0xCC, (byte) 0xBB};
    /**
     * When false, writeData keeps the characteristic's own write type before Android 13 and uses
     * the default write type from Android 13 on.
     */
    protected boolean writeTypeNoResponse = true;

    protected void setWriteTypeNoResponse(boolean writeTypeNoResponse) {
        this.writeTypeNoResponse = writeTypeNoResponse;
    }

    public BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    public BleManager2 bleManager;

    private BluetoothGatt bluetoothGatt;

    /**
     * Reads the MAC from the gatt, so bluetoothGatt must not be null. The handlers must exist
     * before the handshake deadline is posted, so initHandler runs before the last line.
     */
    public BaseDevice(Application context, BluetoothGatt bluetoothGatt) {
        this.mContext = context;
        this.mMac = bluetoothGatt.getDevice().getAddress();
        bleManager = BleManager2.getInstance(context);
        this.bluetoothGatt = bluetoothGatt;
        mBluetoothDevice = bluetoothGatt.getDevice();
        // This call runs inside the superclass constructor, so subclass field initializers have
        // not executed yet when initDeviceInfo runs.
        this.deviceInfo = initDeviceInfo();
        initHandler();
        bleManager.registerCallback(bleCallbackHelper);
        // Starts the handshake clock: unless a correct check packet arrives within check_timeOut
        // ms (15000 by default), checkSjtyDevice disconnects this device.
        mHandler.sendEmptyMessageDelayed(WATH_CHECK_SJTY_DEVICE, check_timeOut);
    }

    private void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_RECEIVE_COMPLETE:
                        if (mReturnDataInterface != null) {
                            mReturnDataInterface.receiveComplete();
                            mReturnDataInterface = null;
                        }
                        if (mAnalyticDataInterface != null) {
                            mAnalyticDataInterface = null;
                        }
                        break;
                    case WATH_CHECK_SJTY_DEVICE:
                        if (isSjtyDevice) {
                            Log.e(TAG, "handleMessage 检查sjtyDevice 通信握手");
                            checkSjtyDevice();
                        }
                        break;
                    case WATH_SET_MTU:
                        Log.e(TAG, "handleMessage: 设置MTU超时 开始断开设备：" + mMac);
                        DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
                        try {
                            bleManager.closeGatt(getBluetoothGatt());
                            for (BleCallback bleCallback : bleManager.mCallbackList) {
                                bleCallback.bleGattError(mMac, 9, getBluetoothGatt());
                            }
                        } catch (Exception e) {

                        }
                        break;
                    case WATH_SET_NOTIFICATION_TIMEOUT:
                        Log.e(TAG, "setCharacteristicNotification 超时:  " + this);
                        break;
                }
            }
        };
        // Every message delivered through this handler sets isOk to true after normal dispatch,
        // whatever its what; writeData relies on this to release the write lock 20 ms after a
        // final failure.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                isOk = true;
            }
        };
    }

    private Handler handler;
    // 连续写入失败的最大次数，同时作为回调的错误码
    public static int GATT_ERR_CODE_WRITE_CONTINUATION_FAIL = 6;
    // true 超过异常回调最大次数就主动断开连接 false 只回调异常  默认算断开
    public static boolean GATT_ERR_WRITE_DISCONNECTED = true;

    /**
     * 添加监听
     *
     * @param observer 添加设备变化监听
     */
    public static void addObserver(IDeviceInfoUpdated observer) {
        mIDeviceInfoUpdatedSet.add(observer);
    }

    /**
     * 移除监听
     *
     * @param observer 移除监听
     */
    public static void removeObserver(IDeviceInfoUpdated observer) {
        mIDeviceInfoUpdatedSet.remove(observer);
    }

    /**
     * 移除全部监听
     */
    public static void removeAllObserver() {
        mIDeviceInfoUpdatedSet.clear();
    }

    /**
     * Failure times per MAC, shared across instances; checkSjtyDevice appends one entry each time
     * a device fails or misses the handshake, and this class only appends to it.
     */
    private static Map<String, List<Long>> blacklistMap = new HashMap<>();

    /**
     * True when the second most recent failure is under ten minutes old, meaning two failures
     * within the last ten minutes. Example: failures at minute 0 and minute 3 give true at minute
     * 8 (8 < 10) and false at minute 11; a MAC with zero or one failure is never blacklisted.
     */
    public static boolean inBlacklist(String mac) {
        List<Long> times = blacklistMap.get(mac);
        if (times == null)
            return false;
        if (times.size() >= 2) {
            Long time = times.get(times.size() - 2);
            return System.currentTimeMillis() - time < 10 * 60 * 1000;
        }
        return false;
    }

    /**
     * Records the failure time for inBlacklist, drops the MAC from DeviceConnectedBus2,
     * disconnects the GATT and reports status -998 to every registered callback; it does nothing
     * once sjtyDevicePass is true.
     */
    protected void checkSjtyDevice() {
        if (sjtyDevicePass == false) {
            List<Long> times = blacklistMap.get(mMac);
            if (times == null) {
                times = new ArrayList<>();
                blacklistMap.put(mMac, times);
            }
            times.add(System.currentTimeMillis());
            DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
            try {
                bleManager.disconnectGatt(getBluetoothGatt());
                for (BleCallback bleCallback : bleManager.mCallbackList) {
                    bleCallback.disconnectedCallback(mMac, -998);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Registered in the constructor and removed by cleanObject; callbacks may concern any device,
     * so each override first compares the MAC with mMac.
     */
    private final BleCallbackHelper bleCallbackHelper = new BleCallbackHelper() {
        @Override
        protected String getTagKey() {
            return "device:" + mMac;
        }

        @Override
        public void notifyValueCallBack(BluetoothGattCharacteristic notifyUuid, BluetoothGatt gatt, byte[] data) {
            super.notifyValueCallBack(notifyUuid, gatt, data);
            if (gatt.getDevice().getAddress().equals(mMac)) {
                // A single notify UUID takes precedence; the array from getNotifyUUIDs is
                // consulted only when getNotifyUUID returns null, and the comparison ignores case.
                String uuid = getNotifyUUID();
                if (uuid != null) {
                    if (notifyUuid.getUuid().toString().equalsIgnoreCase(getNotifyUUID())) {
                        // 解析数据
                        analysisData(notifyUuid.getUuid().toString(), gatt, data);
                    }
                } else {
                    String uuids[] = getNotifyUUIDs();
                    if (uuids == null || uuids.length <= 0)
                        return;
                    for (String s : uuids) {
                        if (notifyUuid.getUuid().toString().equalsIgnoreCase(s)) {
                            // 解析数据
                            analysisData(notifyUuid.getUuid().toString(), gatt, data);
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public void connectedCallback(BluetoothGatt gatt) {
            super.connectedCallback(gatt);
            if (gatt.getDevice().getAddress().equals(mMac)) {
                bleConnectionStatus = true;
            }
        }

        @Override
        public void disconnectedCallback(String mac, int status) {
            super.disconnectedCallback(mac, status);
            if (mac.equals(mMac)) {
                bleConnectionStatus = false;
                // A disconnect for this MAC tears the instance down through disConnected, which
                // also unregisters this listener, so no later callbacks reach it.
                disConnected();
            }
        }

        // Write errors delivered to this listener are ignored; writeData reports them itself to
        // the callbacks in mCallbackList.
        @Override
        public void writeErrorCallBack(String bluetoothAddress, byte[] data, BluetoothGatt gatt) {

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d(TAG, "onDescriptorWrite: " + gatt.getDevice().getAddress() + " descriptor.getUuid(): " + descriptor.getUuid() + " status: " + status + this);
            if (gatt.getDevice().getAddress().equals(mMac)) {
                // Only acknowledgements for descriptors recorded in nofityDescriptorsUuids end the
                // notification timeout and trigger notificationFilsh.
                for (UUID uuid : nofityDescriptorsUuids) {
                    if (descriptor.getUuid().equals(uuid)) {
                        handler.removeMessages(WATH_SET_NOTIFICATION_TIMEOUT);
                        Log.d(TAG, "onDescriptorWrite 通知设置 : " + gatt.getDevice().getAddress() + " descriptor.getUuid(): " + descriptor.getUuid() + " status: " + status + this);
                        if (status != BluetoothGatt.GATT_SUCCESS)
                            Log.e(TAG, "onDescriptorWrite: 通知 设置失败 " + this);
                        // notificationFilsh runs on the main thread with the characteristic UUID,
                        // even when status reports a failure.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (notificationFilsh != null) {
                                    notificationFilsh.notificationFilsh(descriptor.getCharacteristic().getUuid().toString());
                                }
                            }
                        });
                        break;
                    }
                }
            }
        }


        // For this MAC it cancels the MTU deadline, records the granted MTU, then enables
        // notifications. Example: requesting 40 and getting 23 sets requestMtu to 23, so writes
        // are limited to 20 bytes; getting 247 keeps 40 because the grant exceeds the request.
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.d(TAG, "onMtuChanged mtu设置回调 : " + gatt.getDevice().getAddress() + " 新的mtu: " + mtu + " status: " + status + this);
            super.onMtuChanged(gatt, mtu, status);
            if (gatt.getDevice().getAddress().equals(mMac)) {
                mHandler.removeMessages(WATH_SET_MTU);
                Log.d(TAG, "onMtuChanged: " + gatt.getDevice().getAddress() + " mtu: " + mtu + " status: " + status + this);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (mtu > requestMtu) {
                        Log.e(TAG, "onMtuChanged: 设置返回的mtu：" + mtu + "大于请求的mtu：" + requestMtu);
                        Log.e(TAG, "onMtuChanged: 设置返回的mtu：" + mtu + "大于请求的mtu：" + requestMtu);
                        Log.e(TAG, "onMtuChanged: 设置返回的mtu：" + mtu + "大于请求的mtu：" + requestMtu);
                    } else {
                        requestMtu = mtu;
                    }
                } else {
                    Log.e(TAG, "onMtuChanged: mtu 设置失败");
                    Log.e(TAG, "onMtuChanged: mtu 设置失败");
                    Log.e(TAG, "onMtuChanged: mtu 设置失败");
                }
                // The timeout is armed before any descriptor is written, so an acknowledgement
                // cannot arrive before it exists.
                handler.sendEmptyMessageDelayed(WATH_SET_NOTIFICATION_TIMEOUT, BleManager2.Constants.setNotifyTimeout);
                String uuid = getNotifyUUID();
                if (uuid != null) {
                    setCharacteristicNotification(getNotifyUUID(), enabledNotification);
                } else {
                    String uuids[] = getNotifyUUIDs();
                    if (uuids == null || uuids.length <= 0)
                        return;
                    for (String s : uuids) {
                        setCharacteristicNotification(s, enabledNotification);
                    }
                }
            }
        }
    };
    private boolean bleConnectionStatus = false;

    public boolean isBleConnectionStatus() {
        return bleConnectionStatus;
    }

    /**
     * Starts the MTU and notification setup; the callback is kept for onDescriptorWrite, and
     * writeData warns when it is missing. The MTU deadline is posted whether or not bluetoothGatt
     * is null.
     */
    public void setMtuNotification(boolean enabled, NotificationFilsh notificationFilsh) {
        this.notificationFilsh = notificationFilsh;
        enabledNotification = enabled;
        if (this.bluetoothGatt != null) {
            if (requestMtu > 512) {
                Log.e(TAG, "setMtuNotification: requestMtu(" + requestMtu + ") > 512;暂不支持此情况，自动设置为512");
                Log.e(TAG, "setMtuNotification: requestMtu(" + requestMtu + ") > 512;暂不支持此情况，自动设置为512");
                Log.e(TAG, "setMtuNotification: requestMtu(" + requestMtu + ") > 512;暂不支持此情况，自动设置为512");
                requestMtu = 512;
            }
            this.bluetoothGatt.requestMtu(requestMtu);
        }
        mHandler.sendEmptyMessageDelayed(WATH_SET_MTU, BleManager2.Constants.mtuTimeout);
    }

    /**
     * Takes the MTU as given without asking the stack, writes no descriptor, and calls
     * notificationFilsh at once on the calling thread, so that argument must not be null.
     */
    public void setjlMtuNotify(int mtu, NotificationFilsh notificationFilsh) {
        requestMtu = mtu;
        this.notificationFilsh = notificationFilsh;
        this.notificationFilsh.notificationFilsh(getNotifyUUID());
    }

    public abstract T getDeviceInfo();

    protected abstract T initDeviceInfo();

    /**
     * 获取写入的UUID
     *
     * @return 写入特征的UUID
     */
    public abstract String getWriteUUID();

    /**
     * Used by writeData only when getWriteUUID returns null; the first listed UUID whose
     * characteristic exists in the service wins.
     */
    @Deprecated
    public String[] getWriteUUIDs() {
        return null;
    }

    public abstract String getServiceUUID();

    public abstract String getNotifyUUID();

    /**
     * Used only when getNotifyUUID returns null, both to enable notifications and to filter
     * incoming packets.
     */
    @Deprecated
    public String[] getNotifyUUIDs() {
        return null;
    }

    /**
     * Called for each packet that survives handshake and per-command handling; returning true
     * makes analysisData notify observers if the packet has at least analysisDataLen bytes.
     */
    public abstract boolean analysisData(String uuid, byte[] hexData, BluetoothGatt bluetoothGatt);

    /**
     * Every entry is the same configuration descriptor UUID, added once per accepted descriptor
     * write, so entries can repeat.
     */
    private List<UUID> nofityDescriptorsUuids = new ArrayList<>();
    private NotificationFilsh notificationFilsh;
    /**
     * Counts consecutive writeData calls that ended in failure; any successful write resets it to
     * 0.
     */
    private int continuousFail = 0;
    /**
     * One-write-at-a-time lock: writeData clears it before writing and sets it again on success or
     * an error exit, or handler sets it when a message is delivered.
     */
    private boolean isOk = true;
    private boolean enabledNotification = false;

    /**
     * Swaps in a new gatt without changing mMac; with null, mBluetoothDevice keeps its old value
     * and later writes take the null-gatt path.
     */
    public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
        this.bluetoothGatt = bluetoothGatt;
        if (bluetoothGatt != null) {
            this.mBluetoothDevice = bluetoothGatt.getDevice();
        }
    }

    /**
     * Within this class notifications are always subscribed in notification mode, never
     * indication.
     */
    private void setCharacteristicNotification(String notificationUuid, boolean enabled) {
        setCharacteristicNotification(notificationUuid, enabled, false);
    }

    /**
     * 设置打开设备通知
     *
     * @param notificationUuid 通知uuid
     * @param enabled          是否订阅
     * @param isNotifyOrIndiy  true indication， false  notification
     */
    private void setCharacteristicNotification(String notificationUuid, boolean enabled, boolean isNotifyOrIndiy) {
        if (bluetoothGatt != null) {
            BluetoothGattService service = this.bluetoothGatt.getService(UUID.fromString(getServiceUUID()));
            if (service != null) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(notificationUuid));
                if (characteristic == null) {
                    // 蓝牙状态不可用，或者uuid错误导致没有uuid的通道
                    return;
                }
                // Local delivery is enabled first; the peripheral only starts sending once the
                // configuration descriptor below is written.
                this.bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
                int properties = characteristic.getProperties();
                List<BluetoothGattDescriptor> lists = characteristic.getDescriptors();

                for (int i = 0; i < lists.size(); i++) {
                    BluetoothGattDescriptor descriptor = lists.get(i);
                    UUID uuid = descriptor.getUuid();
                    // 00002902 is the standard Client Characteristic Configuration Descriptor;
                    // other descriptors of the characteristic are skipped.
                    if (uuid != null && uuid.equals(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))) {
                        if (enabled) {

                            //读取descriptor权限
                            int permissions = descriptor.getPermissions();
                            if (!isNotifyOrIndiy) {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            } else {
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                            }
                        } else {
                            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        }
                        // A false return means the stack did not start the write, for example
                        // while another GATT operation is still pending.
                        boolean writeDescriptorResult = bluetoothGatt.writeDescriptor(descriptor);
                        LogUtils.debug("BaeDevice", "writeDescriptor success=" + writeDescriptorResult);
                        if (writeDescriptorResult) {
                            nofityDescriptorsUuids.add(uuid);
                        } else {
                            // Blocks the calling thread for 500 ms and tries exactly once more; if
                            // that also fails, error code 6 is posted and no UUID is recorded, so
                            // the notification timeout is not cancelled for this descriptor.
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }
                            writeDescriptorResult = bluetoothGatt.writeDescriptor(descriptor);
                            LogUtils.debug("BaeDevice", "writeDescriptor 第二次success=" + writeDescriptorResult);
                            if (writeDescriptorResult) {
                                nofityDescriptorsUuids.add(uuid);
                            } else {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (BleCallback bleCallback : bleManager.mCallbackList) {
                                            bleCallback.bleGattError(mMac, 6, getBluetoothGatt());
                                        }
                                    }
                                });

                            }
                        }
                    }
                }

            } else {
                // A missing service removes the device, closes its GATT and posts error code 12; a
                // null gatt (below) posts error code 11 without closing anything.
                Log.e(TAG, "没有发现服务" + this);
                DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
                try {
                    bleManager.closeGatt(getBluetoothGatt());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (BleCallback bleCallback : bleManager.mCallbackList) {
                                bleCallback.bleGattError(mMac, 12, getBluetoothGatt());
                            }
                        }
                    });

                } catch (Exception e) {

                }
            }
        } else {
            Log.e(TAG, "连接池中没有找到Gatt==bluetoothGatte==" + bluetoothGatt + this);
            DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
            try {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback bleCallback : bleManager.mCallbackList) {
                            bleCallback.bleGattError(mMac, 11, getBluetoothGatt());
                        }
                    }
                });

            } catch (Exception e) {

            }
        }
    }


    /**
     * These convenience overloads pass anonymous interfaces with no overrides, replacing any
     * pending command parser, and turn automatic retries on.
     */
    @Deprecated
    public <T> boolean sendCommand(String cmd) {
        return sendCommand(cmd, new AnalyticDataInterface.ReturnDataInterface<Object>() {
        }, new AnalyticDataInterface<Object>() {
        });
    }

    public <T> boolean sendCommand(byte[] cmd) {
        return sendCommand(cmd, new AnalyticDataInterface.ReturnDataInterface<Object>() {
        }, new AnalyticDataInterface<Object>() {
        });
    }

    @Deprecated
    protected <T> boolean sendCommand(String cmd, AnalyticDataInterface.ReturnDataInterface<T> returnDataInterface, AnalyticDataInterface<T> analyticDataInterface) {
        return sendCommand(cmd, true, returnDataInterface, analyticDataInterface);
    }

    protected <T> boolean sendCommand(byte[] cmd, AnalyticDataInterface.ReturnDataInterface<T> returnDataInterface, AnalyticDataInterface<T> analyticDataInterface) {
        return sendCommand(cmd, true, returnDataInterface, analyticDataInterface);
    }

    /**
     * 发送数据
     *
     * @param cmd                   16进制命令字符串
     * @param autoRepeat            是否失败自动重发 true 自动重发
     * @param returnDataInterface   数据返回
     * @param analyticDataInterface 数据解析
     * @param <T>                   返回值类型
     * @return 是否发送成功
     */
    @Deprecated
    protected <T> boolean sendCommand(String cmd, boolean autoRepeat, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface, AnalyticDataInterface<T> analyticDataInterface) {
        mReturnDataInterface = returnDataInterface;
        mAnalyticDataInterface = analyticDataInterface;
        // Hex text becomes half as many bytes before the size check; the 12-character keepConnCmd
        // becomes 6 bytes.
        byte[] bytes = StringHexUtils.hexStr2Bytes(cmd);
        return sendCommand(bytes, autoRepeat, returnDataInterface, analyticDataInterface);
    }

    /**
     * The listener and parser are stored before writing, so a reply arriving after a failed write
     * is still matched against them.
     */
    protected <T> boolean sendCommand(byte[] cmd, boolean autoRepeat, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface, AnalyticDataInterface<T> analyticDataInterface) {
        mReturnDataInterface = returnDataInterface;
        mAnalyticDataInterface = analyticDataInterface;
        return writeData(cmd, autoRepeat);
    }

    /**
     * @param hexString 要发送的数据
     * @param aotoRepat true 通信失败 自动重新发送
     * @return 是否发送成功
     */
    private boolean writeData(byte[] hexString, boolean aotoRepat) {
        //判断发送数据长度
        if (hexString.length > requestMtu - 3) {
            // Oversized payloads are refused before isOk or continuousFail are touched, because 3
            // bytes of each ATT packet are header. Example: with requestMtu 40, 37 bytes pass and
            // 38 fail.
            Log.e(TAG, "writeData: 发送数据过长，最大发送 " + (requestMtu - 3));
            return false;
        }
        // A call made while the previous write still holds the lock returns false at once; it is
        // not queued.
        if (isOk == false) {
            Log.d(TAG, "sjty APP发送数据-- 上一条数据发送中，本次数据：" + StringHexUtils.Bytes2HexString(hexString) + " mac:" + mMac);
            return false;
        }
        if (notificationFilsh == null) {
            Log.e(TAG, "writeData: setMtuNotification()未调用，未设置mtu个通知回调，可能导致长数据发送失败以及无法接收数据");
        }
        // Lock taken here; every exit below either sets isOk back to true or leaves that to
        // handler's delayed message.
        isOk = false;
        if (bluetoothGatt != null) {
            BluetoothGattService service = this.bluetoothGatt.getService(UUID.fromString(getServiceUUID()));
            if (service != null) {
                BluetoothGattCharacteristic characteristic = null;
                String uuid = getWriteUUID();
                if (uuid != null) {
                    characteristic = service.getCharacteristic(UUID.fromString(uuid));
                } else {
                    String uuids[] = getWriteUUIDs();
                    if (uuids != null && uuids.length > 0) {
                        for (String s : uuids) {
                            characteristic = service.getCharacteristic(UUID.fromString(s));
                            if (characteristic != null) {
                                break;
                            }
                        }
                    }
                }
                if (characteristic != null) {
                    // The pre-Android-13 write call sends the characteristic's stored value, so
                    // the value is set here.
                    characteristic.setValue(hexString);

                    if (writeTypeNoResponse) {
                        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    }
                    // With autoRepeat, a failing write is tried up to four times, sleeping 40, 60
                    // and 80 ms between tries (180 ms in total) on the calling thread; without it,
                    // only one attempt is made.
                    int sendNum = 1;
                    // Checked before every attempt so that disConnected, which nulls
                    // bluetoothGatt, ends the retry loop; that exit releases the lock and reports
                    // error code 11.
                    while (bluetoothGatt != null) {
                        boolean isSuccess;
                        try {
                            // Android 13 (API 33) and later use the overload that takes the value
                            // and write type and returns a status code; earlier releases use the
                            // boolean form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                                int code = bluetoothGatt.writeCharacteristic(characteristic, hexString,
                                        writeTypeNoResponse ?
                                                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                                isSuccess = code == BluetoothStatusCodes.SUCCESS;
                                if (!isSuccess) Log.e(TAG, "writeData 失败 BluetoothStatusCodes code : " + code);
                            } else {
                                isSuccess = bluetoothGatt.writeCharacteristic(characteristic);
                            }
                        } catch (Exception e) {
                            // An exception releases the lock, reports error code 11 with a null
                            // gatt and returns false, without counting toward continuousFail.
                            e.printStackTrace();
                            for (BleCallback bleCallback : bleManager.mCallbackList) {
                                bleCallback.bleGattError(mMac, 11, null);
                            }
                            isOk = true;
                            return false;
                        }
                        if (isSuccess || !aotoRepat || sendNum > 3) {
                            Log.d(TAG, "sjty APP发送数据--- " + StringHexUtils.Bytes2HexString(hexString) + "---" + (isSuccess ? "success" : "false") + " mac:" + mMac);
                            if (!isSuccess) {
                                // After a final failure the lock stays taken; the message on
                                // handler releases it 20 ms later, while a success cancels any
                                // such pending message and frees the lock at once.
                                handler.sendEmptyMessageDelayed(COMPLETE_DELAY, 20);
                            } else {
                                handler.removeMessages(COMPLETE_DELAY);
                                isOk = true;
                            }
                            if (isSuccess) {
                                continuousFail = 0;
                            } else {
                                continuousFail++;
                                // Escalation needs more than GATT_ERR_CODE_WRITE_CONTINUATION_FAIL
                                // failed calls in a row, so with the default of 6 the 7th triggers
                                // it. The same number is reported as the error code, and
                                // continuousFail is not reset here, so each further failure
                                // escalates again.
                                if (continuousFail > GATT_ERR_CODE_WRITE_CONTINUATION_FAIL) {
                                    Log.e(TAG, "writeData: 连续" + continuousFail + "(" + GATT_ERR_CODE_WRITE_CONTINUATION_FAIL + ")次发送数据失败");
                                    // Clears all pending mHandler work, including the handshake
                                    // and MTU deadlines, before closing or reporting.
                                    mHandler.removeCallbacksAndMessages(null);
                                    // When true, the device is removed, its GATT is closed and
                                    // bleGattError is called; when false, callbacks receive only
                                    // writeErrorCallBack with the failed payload and the
                                    // connection stays.
                                    if (GATT_ERR_WRITE_DISCONNECTED) {
                                        //统一断开连接并且回调错误状态码
                                        DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
                                        try {
                                            bleManager.closeGatt(getBluetoothGatt());
                                            for (BleCallback bleCallback : bleManager.mCallbackList) {
                                                bleCallback.bleGattError(mMac, GATT_ERR_CODE_WRITE_CONTINUATION_FAIL, getBluetoothGatt());
                                            }
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        for (BleCallback bleCallback : bleManager.mCallbackList) {
                                            bleCallback.writeErrorCallBack(mMac, hexString, getBluetoothGatt());
                                        }
                                    }
                                }
                            }
                            return isSuccess;
                        }
                        Log.d(TAG, "sjty APP发送数据--- " + StringHexUtils.Bytes2HexString(hexString) + " 失败自动重发" + sendNum + " mac:" + mMac);
                        sendNum++;
                        try {
                            Thread.sleep(20 * sendNum);
                        } catch (Exception e) {
                        }
                    }
                    Log.d(TAG, "sjty APP发送数据--- " + "bluetoothGatt 已经断开 mac:" + mMac);
                    isOk = true;
                    DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
                    for (BleCallback bleCallback : bleManager.mCallbackList) {
                        bleCallback.bleGattError(mMac, 11, getBluetoothGatt());
                    }
                } else {
                    Log.e(TAG, "服务中没有发现写的特性" + this + " mac:" + mMac);
                    DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
                    try {
                        bleManager.closeGatt(getBluetoothGatt());
                        for (BleCallback bleCallback : bleManager.mCallbackList) {
                            bleCallback.bleGattError(mMac, 5, getBluetoothGatt());
                        }
                    } catch (Exception e) {

                    }
                    isOk = true;
                    return false;
                }
            } else {
                Log.e(TAG, "没有发现服务" + this + " mac:" + mMac
                        + " mac:" + mMac);
                isOk = true;
                DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
                try {
                    bleManager.closeGatt(getBluetoothGatt());
                    for (BleCallback bleCallback : bleManager.mCallbackList) {
                        bleCallback.bleGattError(mMac, 12, getBluetoothGatt());
                    }
                } catch (Exception e) {

                }
            }
        } else {
            Log.e(TAG, "连接池中没有找到Gatt==bluetoothGatte==" + bluetoothGatt + this + " mac:" + mMac);
            isOk = true;
            DeviceConnectedBus2.getInstance(mContext).removeDevice(mMac);
            try {
                for (BleCallback bleCallback : bleManager.mCallbackList) {
                    bleCallback.bleGattError(mMac, 11, getBluetoothGatt());
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    private Timer timer;

    public boolean isTimerRunning() {
        return timer != null;
    }

    public void stopRealTime() {
        if (timer != null) {
            timer.cancel();
            mRealTimeDataInterface = null;
            timer = null;
        }
    }

    /**
     * While set, this listener receives every non-handshake packet of this device, before
     * per-command parsing.
     */
    private AnalyticDataInterface.RealTimeDataInterface mRealTimeDataInterface;

    /**
     * 定时发送命令同步数据
     *
     * @param millis               毫秒
     * @param realTimeDataInterface 数据返回
     */
    public void startRealTime(long millis, AnalyticDataInterface.RealTimeDataInterface realTimeDataInterface) {
        // The listener is replaced on every call, but a timer is created only if none is running,
        // so a second call keeps the first period. realTimeSynchronization runs at once and then
        // every millis ms on the Timer's own thread, not the main thread.
        mRealTimeDataInterface = realTimeDataInterface;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    realTimeSynchronization();
                }
            }, 0, millis);
        }
    }

    protected void realTimeSynchronization() {
    }

    /**
     * 取第三到第十字节并逐个按位取反
     *
     * @param str 收到的唤醒数据
     * @return 取反后的8个字节
     */
    private byte[] getYihuo(byte[] str) {
        // The input needs at least 10 bytes. Example: 0x12 at index 2 becomes 0xED in B8[0].
        byte[] B8 = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
        byte str1;
        //将第三位到第十位字节按位取反
        str1 = (byte) ~str[2];
        B8[0] = str1;
        str1 = (byte) ~str[3];
        B8[1] = str1;
        str1 = (byte) ~str[4];
        B8[2] = str1;
        str1 = (byte) ~str[5];
        B8[3] = str1;
        str1 = (byte) ~str[6];
        B8[4] = str1;
        str1 = (byte) ~str[7];
        B8[5] = str1;
        str1 = (byte) ~str[8];
        B8[6] = str1;
        str1 = (byte) ~str[9];
        B8[7] = str1;
        return B8;
    }

    /**
     * 计算SHA-256并转为16进制字符串
     *
     * @param code 原始数据
     * @return 16进制摘要字符串
     */
    private String getSHA256StrJava(byte[] code) {
        // Returns 64 lowercase hex characters; through byte2Hex it also stores the raw 32-byte
        // digest in keyBytes for checkKey.
        MessageDigest messageDigest;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(code);
            encodeStr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    /**
     * Holds the digest from the most recent sendKey; checkKey derives the expected bytes from it,
     * and while it is null the check fails.
     */
    private byte[] keyBytes = null;

    /**
     * 将byte转为16进制
     *
     * @param bytes 摘要数据
     * @return 16进制字符串
     */
    private String byte2Hex(byte[] bytes) {
        // This side effect links sendKey to checkKey; any other call to byte2Hex would replace the
        // stored digest.
        keyBytes = bytes;
        StringBuffer stringBuffer = new StringBuffer();
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF avoids sign extension, and a single-digit result is zero-padded,
            // so 0x0A becomes 0a.
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                stringBuffer.append("0");
            }
            stringBuffer.append(temp);
        }
        return stringBuffer.toString();

    }

    /**
     * Folds the key in half with XOR, so a 32-byte digest yields 16 bytes with b[j] = key[j] ^
     * key[16 + j]; for example, 0x0F and 0xF0 give 0xFF.
     */
    private byte[] getKeyCheck(byte[] key) {
        byte[] b = new byte[key.length / 2];
        for (int j = 0; j < b.length; j++) {
            b[j] = (byte) (key[j] ^ key[b.length + j]);
        }
        return b;
    }

    private void checkKey(byte[] order) {
        // The deadline is removed first, so the outcome of this check alone decides the
        // connection; a pass leaves nothing scheduled to disconnect.
        mHandler.removeMessages(WATH_CHECK_SJTY_DEVICE);
        byte[] keyCheck = keyBytes == null ? null : getKeyCheck(keyBytes);
        // A missing digest (no challenge handled yet) or a packet under 18 bytes fails the
        // handshake at once.
        if (keyCheck == null || keyCheck.length < 16 || order == null || order.length < 18) {
            sjtyDevicePass = false;
            checkSjtyDevice();
            return;
        }
        // Bytes 2 through 17 of the packet must equal the 16 folded digest bytes in order; the
        // first mismatch disconnects.
        for (int i = 2; i < 18; i++) {
            if (order[i] != keyCheck[i - 2]) {
                sjtyDevicePass = false;
                checkSjtyDevice();
                return;
            }
        }
        sjtyDevicePass = true;
    }

    //发送密钥
    private void sendKey(byte[] order) {
        // The 48-byte hash input is bytes 2 to 9 of the challenge, their bitwise complements, then
        // the 32 bytes of Secret.
        byte[] bytes8 = getYihuo(order);
        //第一组取order第三到第十字节
        //第二组取这8个字节按位取反的结果
        //第三组取secret
        byte[] data = new byte[48];
        for (int j = 0; j < 8; j++) {
            data[j] = order[j + 2];
        }
        for (int j = 8; j < 16; j++) {
            data[j] = bytes8[j - 8];
        }
        for (int j = 16; j < 48; j++) {
            data[j] = Secret[j - 16];
        }
        // The reply is two prefix bytes, the 32-byte digest and a trailing byte, 35 bytes in all,
        // which fits the default limit of 37.
        String msg = "AAAA" + getSHA256StrJava(data) + "FF";
        int count = 0;
        // The null interfaces clear the pending command's listener and parser. Up to four
        // sendCommand calls are made, sleeping 40, 80 and 120 ms between them on the notification
        // thread, and each call may retry internally.
        while (!sendCommand(msg, null, null)) {
            if (++count > 3) {
                Log.e(TAG, "sendKey fail" + this);
                return;
            }
            try {
                Thread.sleep(count * 40);
            } catch (Exception e) {

            }
        }
    }


    private final <T> void analysisData(String uuid, BluetoothGatt gatt, byte[] data) {
        String mac = gatt.getDevice().getAddress();
        if (mMac.equals(mac)) {
            if (BaseDevice.logShowHexCmd) {
                String valueStr = StringHexUtils.Bytes2HexString(data);
                Log.e(TAG, "analysisData 接收数据==" + valueStr + ", mac:" + mMac);
            }

            // Handshake packets are consumed here and never reach any listener, the subclass or
            // the observers; packets under 10 bytes skip this check even when they start with a
            // handshake prefix.
            if (isSjtyDevice && data.length >= 10) {
                if (data[0] == awakenTop[0] && data[1] == awakenTop[1]) {
                    sendKey(data);
                    return;
                } else if (data[0] == checkTop[0] && data[1] == checkTop[1]) {
                    checkKey(data);
                    return;
                }
            }
            if (mRealTimeDataInterface != null) {
                mRealTimeDataInterface.returnValue(data);
            }
            if (mAnalyticDataInterface != null) {
                LogUtils.debug(TAG, "接收数据== mAnalyticDataInterface is null:" + (mAnalyticDataInterface == null) + "==" + (mAnalyticDataInterface == null ? "" : mAnalyticDataInterface.getClass().getCanonicalName()));
                // The command parser runs only for packets from its notifiUuId that begin with its
                // getTopString bytes; a null prefix skips matching.
                byte[] mAnalyticDataInterfaceTop = mAnalyticDataInterface.getTopString();
                if (mAnalyticDataInterface != null && mAnalyticDataInterfaceTop != null) {
                    if (data.length >= mAnalyticDataInterfaceTop.length) {
                        String notifyUUId = mAnalyticDataInterface.notifiUuId();
                        if (uuid.equalsIgnoreCase(notifyUUId)) {
                            boolean isTop = true;
                            for (int i = 0; i < mAnalyticDataInterfaceTop.length; i++) {
                                if (data[i] != mAnalyticDataInterfaceTop[i]) {
                                    isTop = false;
                                    break;
                                }
                            }
                            // Each matching packet produces a returnValue; the listener stays
                            // installed until WHAT_RECEIVE_COMPLETE is handled or the next
                            // sendCommand replaces it.
                            if (isTop && mReturnDataInterface != null) {
                                Object value = mAnalyticDataInterface.analyticData(data);
                                mReturnDataInterface.returnValue(value);
                            }
                        }
                    } else {
                        // Returning here means the subclass's analysisData and the observers also
                        // never see a packet shorter than the prefix.
                        Log.e(TAG, "收到数据长度小于TopString长度");
                        return;
                    }
                }
            }
            if (analysisData(uuid, data, gatt)) {
                if (data.length >= analysisDataLen) {
                    // 在调用线程处理回调
                    for (final IDeviceInfoUpdated deviceInfoUpdated : mIDeviceInfoUpdatedSet) {
                        deviceInfoUpdated.updated(gatt, deviceInfo, data);
                    }
                }
            }

        }
    }

    public void cleanObject() {
        bleManager.unRegisterCallback(bleCallbackHelper);
    }

    public void cleanBluetoothGatt() {
        bluetoothGatt = null;
    }

    /**
     * The order matters: cancel both deadlines so they cannot disconnect or report later, stop the
     * timer, unregister the listener, then null the gatt so any writeData retry loop exits.
     */
    public void disConnected() {
        mHandler.removeMessages(WATH_CHECK_SJTY_DEVICE);
        mHandler.removeMessages(WATH_SET_MTU);
        stopRealTime();
        cleanObject();
        cleanBluetoothGatt();
    }

    /**
     * 保持联通命令
     */
    protected String keepConnCmd = "DAFA6490DAAf";

    /**
     * Goes through the hex-string path with empty interfaces, so it replaces the pending command
     * parser and is subject to the same lock and size checks.
     */
    public boolean sendKeepConnCmd() {
        return sendCommand(keepConnCmd, new AnalyticDataInterface.ReturnDataInterface<String>() {
        }, new AnalyticDataInterface<String>() {
        });
    }

    public void testSend() {
        if (getBluetoothGatt() == null)
            return;
        sendKeepConnCmd();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);
    }

}
