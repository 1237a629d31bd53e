/*
 * A single shared manager for Android Bluetooth LE scanning and GATT connections. A broadcast
 * receiver reports adapter on/off and ACL link events; adapter on/off wipes all connection and
 * scan state. Scans use either a service-UUID filter or a name filter, with main-thread timers
 * that stop the scan, reset a stale scanning flag, or restart a scan that saw nothing. Connections
 * run one at a time from a queue of MAC strings whose head is the current attempt, and each
 * BluetoothGatt moves between four lists as it connects, discovers services, disconnects or is
 * closed. GATT events advance the queue and reach the registered BleCallback listeners, unless
 * extendBluetoothGattCallback is set, in which case most events go to that callback and the queue
 * is not advanced.
 */
package com.vellenia.blelibrary.core;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import com.vellenia.blelibrary.bleReceiver.BluetoothListenerReceiver;
import com.vellenia.blelibrary.core.callbak.BleCallback;
import com.vellenia.blelibrary.core.callbak.BleReceiverCallback;
import com.vellenia.blelibrary.core.scan.ScanCallback_5_0;
import com.vellenia.blelibrary.core.util.BleManagerUtil;
import com.vellenia.blelibrary.utils.PermissionBleUtil;
import com.vellenia.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Only getInstance creates an instance, because the constructor is private, so the whole process
 * shares one set of lists, flags and timers.
 */
public class BleManager2 {
    private static final String TAG = "BleManger2";
    private Application mContext;
    /**
     * Created once under mLock. The Application passed on any later getInstance call is ignored.
     */
    private static BleManager2 mBleManager;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Built once in initialize. The same instance goes to startScan and to stopScan, and that
     * shared instance is how stopScan finds the running scan.
     */
    private ScanCallback_5_0 scanCallback_5_0;
    /**
     * In this class it only turns on the extra filter logs in scanDevice.
     */
    public static boolean isDebug = false;
    /**
     * Guards creation of the singleton and also the whole body of connectDevice(boolean).
     */
    private static final Object mLock = new Object();

    /**
     * The what value for the discover-services timeout message. msg.obj carries the mac. The
     * message is sent after discoverServices starts, and onServicesDiscovered removes every
     * pending message with this what, whatever mac it carries.
     */
    final int WATH_DISCOVER_SERVICES_TIMEOUT = 11106;
    private Handler mHandler;
    /**
     * A CopyOnWriteArrayList, so listeners can register or unregister while another thread is
     * looping over the list to dispatch an event.
     */
    public List<BleCallback> mCallbackList = new CopyOnWriteArrayList<>();
    private BluetoothListenerReceiver receiver;
    /**
     * Receives the adapter state and ACL broadcasts from BluetoothListenerReceiver and forwards
     * the adapter states to every listener. On turning on and turning off, local state is reset
     * before the listeners hear of it.
     */
    private BleReceiverCallback registeredCallback = new BleReceiverCallback() {
        @Override
        public void stateTurningOn() {
            bleAdaterOnoff();
            for (BleCallback bleCallback : mCallbackList) {
                bleCallback.stateTurningOn();
            }
        }

        @Override
        public void stateOn() {
            for (BleCallback bleCallback : mCallbackList) {
                bleCallback.stateOn();
            }
        }

        @Override
        public void stateTurningOff() {
            Log.d(TAG, "stateTurningOff: 关闭蓝牙中... 关闭所有Gatt 清理所有数据");
            // Gatts are closed first because bleAdaterOnoff only clears the lists. Once cleared, a
            // gatt can no longer be reached to close it.
            closeAllGatt();
            bleAdaterOnoff();
            for (BleCallback bleCallback : mCallbackList) {
                bleCallback.stateTurningOff();
            }
        }

        @Override
        public void stateOff() {
            Log.d(TAG, "stateOff: 蓝牙关闭");
            for (BleCallback bleCallback : mCallbackList) {
                bleCallback.stateOff();
            }
        }

        @Override
        public void connectedCallback(BluetoothDevice device) {
            // An ACL connect is only logged. Connection bookkeeping follows
            // onConnectionStateChange instead.
            Log.e(TAG, "connectedCallback 广播连接成功 前面回有ble正常的连接成功: " + device.getAddress());
            Log.e(TAG, "connectedCallback 广播连接成功 前面回有ble正常的连接成功: " + device.getAddress());
            Log.e(TAG, "connectedCallback 广播连接成功 前面回有ble正常的连接成功: " + device.getAddress());
        }

        @Override
        public void disConnectedCallBack(BluetoothDevice device) {
            // onConnectionStateChange and closeGatt store a timestamp for each disconnect. A
            // broadcast for the same mac within 2000 ms is dropped and its entry cleared. Example:
            // gatt disconnect at t=10000 and broadcast at t=11500 gives 1500 < 2000, so it is
            // skipped; a broadcast at t=12500 falls through.
            Long last = lastDisConnected.get(device.getAddress());
            if (last != null) {
                // 2000ms内已由ble回调处理过的断开，不再重复处理
                if (System.currentTimeMillis() - last < 2000) {
                    Log.d(TAG, "disConnectedCallBack: ble回调2000内已处理，不再重复处理");
                    lastDisConnected.remove(device.getAddress());
                    return;
                }
            }
            // A gatt already in the disconnected list means this disconnect was handled already.
            // The timestamp entry is left in place on this return.
            BluetoothGatt bluetoothGatt = macHasDisconnGatt(device.getAddress());
            if (bluetoothGatt != null) {
                return;
            }

            // Otherwise the first live gatt for the mac is moved to the disconnected list.
            // disconnectGatt returns at once if none is found.
            bluetoothGatt = macHasGatt(device.getAddress());
            disconnectGatt(bluetoothGatt);

            lastDisConnected.remove(device.getAddress());

            for (int i = 0; i < mCallbackList.size(); i++) {
                BleCallback bleCallbackInterface = mCallbackList.get(i);
                if (bleCallbackInterface != null) {
                    // Code -999 marks a disconnect that was learned only from the ACL broadcast.
                    bleCallbackInterface.disconnectedCallback(device.getAddress(), -999);
                }
            }
        }
    };
    /**
     * Set to 0 here whenever a scan starts or stops. The 6-second check treats a value still at 0
     * as nothing having updated it since the start. resetScanRunnable acts only when the value is
     * positive.
     */
    public static long lastscaningStateTime = 0;
    /**
     * Becomes true when scanDevice starts the system scan. It goes back to false in stopScan, in
     * resetScanRunnable, in detectionScanedRunnable and on adapter state changes.
     */
    private boolean scaningState = false;
    /**
     * The names are stored only for a name-filtered scan, and are empty for a UUID scan.
     * isSameFilter compares new requests against these two fields.
     */
    private String[] filterNames = new String[0];
    private UUID[] filterUUIDs = new UUID[0];
    private boolean fullMatch;
    /**
     * Posted for stopMill ms after a scan starts. It passes timeout=true so listeners can tell an
     * expiry from an explicit stop.
     */
    private Runnable stopScanRunnable = new Runnable() {
        @Override
        public void run() {
            stopScan(true);
        }
    };
    /**
     * When resetScanRunnable last cleared the flag. stopScan compares against it to decide whether
     * a scanner may still be running.
     */
    private long resetScanRunnableTime = 0;
    /**
     * The duration from the most recent scanDevice call. It is stored even when that call returns
     * early.
     */
    private long stopMill = 0;
    /**
     * Posted 10050 ms after a repeat request with the same filter. It only clears the flag when
     * lastscaningStateTime is over 10000 ms old. Example: a value of 50000 at now=61000 gives
     * 11000 > 10000, so it resets. The system scanner itself is not stopped here.
     */
    Runnable resetScanRunnable = new Runnable() {

        @Override
        public void run() {
            Log.d(TAG, "resetScanRunnable: " + (System.currentTimeMillis() - lastscaningStateTime) + " >  10_000 ");
            if (lastscaningStateTime > 0 && System.currentTimeMillis() - lastscaningStateTime > 10_000) {
                // 10S后 ， 搜索状态还是开启状态 ， 重置搜索状态
                scaningState = false;
                lastscaningStateTime = System.currentTimeMillis();
                resetScanRunnableTime = System.currentTimeMillis();
                Log.d(TAG, "resetScanRunnable 重置 搜索状态 成功: ");
            }

        }
    };
    /**
     * Posted 6000 ms after each scan start. If scanning is still flagged and lastscaningStateTime
     * is still 0, the scan is restarted.
     */
    Runnable detectionScanedRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "detectionScanedRunnable run 迟6s lastscaningStateTime:"+lastscaningStateTime);
            if (lastscaningStateTime == 0 && scaningState) {
                // The flag is cleared first so scanDevice does not take its same-filter shortcut
                // and return -1 without restarting.
                scaningState = false;
                int m = scanDevice(fullMatch,stopMill,filterUUIDs,filterNames);
                Log.d(TAG, "detectionScanedRunnable run 迟6s未搜索到任何设备，重新搜索: "+m+ " lastscaningStateTime:"+lastscaningStateTime);
                // A positive result is the wait requested by BleManagerUtil.scanOften, so the
                // restart is tried once more after that many ms.
                if (m > 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scanDevice(fullMatch,stopMill,filterUUIDs,filterNames);
                        }
                    },m);
                }
            }
        }
    };

    // 连接中的设备mac
    private List<String> conningMacList = new CopyOnWriteArrayList<>();
    // 连接中的设备
    private List<BluetoothGatt> conningBluetoothGattList = new CopyOnWriteArrayList<>();
    // 已连接的设备
    private List<BluetoothGatt> connedBluetoothGattList = new CopyOnWriteArrayList<>();
    // 已连接的并发现服务的设备
    private List<BluetoothGatt> connCompleteBluetoothGattList = new CopyOnWriteArrayList<>();
    // 断开连接后未关闭的Gatt
    private List<BluetoothGatt> disconnBluetoothGattList = new CopyOnWriteArrayList<>();

    // 连接2000ms以内不做重复处理 , macAddr,lastTime
    public Map<String, Long> lastDisConnected = new ConcurrentHashMap<>();
    /**
     * Stores the time of each disconnect with status 0, 19 or 8. closeGatt with errorCode 0 uses
     * it to skip a second report within 2000 ms.
     */
    Map<String, Long> disConnStatusTime = new ConcurrentHashMap<>();

    /**
     * Calls after the first return the existing instance and ignore the argument.
     */
    public static BleManager2 getInstance(Application application) {
        synchronized (mLock) {
            if (mBleManager == null) {
                mBleManager = new BleManager2(application);
            }
        }
        return mBleManager;
    }

    private BleManager2(Application application) {
        mContext = application;
        // The handler is bound to the main looper, so everything posted to it below runs on the
        // main thread, even when posted from a GATT callback thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.obj holds the mac. closeGatt(gatt) uses callbacked=true, so listeners get
                // only bleGattError code 4.
                if (msg.what == WATH_DISCOVER_SERVICES_TIMEOUT) {
                    String mac = msg.obj.toString();
                    // macHasGatt searches the disconnected, connecting, connected and complete
                    // lists. Nothing happens if the gatt has already been closed.
                    BluetoothGatt gatt = macHasGatt(mac);
                    if (gatt != null) {
                        // 发现服务超时，关闭gatt并连接下一个
                        closeGatt(gatt);
                        // closeGatt already took the mac out of the queue, so this forced call
                        // starts the new head.
                        connectDevice(true);
                        for (BleCallback callback : mCallbackList) {
                            callback.bleGattError(mac, 4, gatt);
                        }
                    }
                }
            }
        };
        // Must run before registerBleReceiver, because a broadcast delivered at once would reach
        // bleAdaterOnoff, which needs mHandler and the adapter.
        initialize();
        registerBleReceiver();
    }

    // 初始化 蓝牙, 和 扫描回调
    private void initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return;
        }
        scanCallback_5_0 = BleManagerUtil.getScanCallback_5_0(mCallbackList, mHandler, mContext);
    }

    /**
     * An equal listener is replaced in its old position. Otherwise the listener is appended, so
     * registering an equal object twice does not make it fire twice.
     */
    public void registerCallback(BleCallback bleCallback) {
        for (int i = 0; i < mCallbackList.size(); i++) {
            if (mCallbackList.get(i).equals(bleCallback)) {
                mCallbackList.set(i, bleCallback);
                return;
            }
        }
        mCallbackList.add(bleCallback);
    }

    public void unRegisterCallback(BleCallback bleCallback) {
        mCallbackList.remove(bleCallback);
    }

    // 系统蓝牙 出现问题，或蓝牙关闭，Gatt都会被作废，需要全部清理
    private void bleAdaterOnoff() {
        stopScan(false,true);
        // 连接中的设备mac
        conningMacList.clear();
        // 连接中的设备
        conningBluetoothGattList.clear();
        // 已连接的设备
        connedBluetoothGattList.clear();
        // 已连接的并发现服务的设备
        connCompleteBluetoothGattList.clear();
        // 断开连接后未关闭的Gatt
        disconnBluetoothGattList.clear();
        // 连接2000ms以内不做重复处理 , macAddr,lastTime
        lastDisConnected.clear();
        scaningState = false;
        connecting = false;
        mHandler.removeCallbacks(stopScanRunnable);
        // DeviceConnectedBus2 is told to remove all devices as well.
        DeviceConnectedBus2.getInstance(mContext).removeAllDevice();
    }

    public void registerBleReceiver() {
        // Registers at most once while the field is set. A failed registration is only logged, and
        // the field stays set, so later calls do not retry.
        if (null == receiver) {
            receiver = new BluetoothListenerReceiver(registeredCallback);
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);    // 蓝牙打开或关闭广播
            filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);    // 蓝牙连接广播
            filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);    //蓝牙断开连接广播
            filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
            filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
            try {
                // Above API 33, registerReceiver needs an explicit export flag. The older overload
                // is used on earlier versions.
                if (Build.VERSION.SDK_INT > 33) {
                    mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
                } else {
                    mContext.registerReceiver(receiver, filter);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消监听广播，避免内存泄漏
     */
    public void unRegisterBleReceiver() {
        // Safe to call repeatedly. Only the first call after a registration unregisters.
        if (null != receiver) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * With uuids null, the names are compared as one comma-joined string, so ["a","b"] and ["a,b"]
     * both become "a,b" and count as the same. With uuids given, the arrays must match in length,
     * order and each element.
     */
    private boolean isSameFilter(UUID[] uuids, String... filterName) {
        // 没有UUID过滤，则为系统搜索, 比较名字
        if (uuids == null) {
            String names = String.join(",", filterName);
            return String.join(",", filterNames).equals(names);
        } else {
            if (filterUUIDs == null || uuids.length != filterUUIDs.length) {
                return false;
            }
            for (int i = 0; i < uuids.length; i++) {
                if (!uuids[i].equals(filterUUIDs[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    public boolean isScaning() {
        return scaningState;
    }

    public void stopScan() {
        stopScan(false);
    }

    private void stopScan(boolean timeout) {
        stopScan(timeout,false);
    }

    private void stopScan(boolean timeout,boolean force) {
        // The 6-second restart check is always cancelled, even when nothing is stopped.
        mHandler.removeCallbacks(detectionScanedRunnable);
        // When not scanning and not forced, and at least stopMill has passed since the last reset,
        // only the fields are zeroed and no listener is told. Example: stopMill=15000 and a reset
        // at t=100000 means a stopScan at t=105000 still stops the system scanner, because the
        // reset cleared only the flag.
        if ( !scaningState && !force && System.currentTimeMillis() - resetScanRunnableTime >= stopMill) {
            // 重置成 未搜索状态
            lastscaningStateTime = 0L;
            scaningState = false;
        } else {
            mHandler.removeCallbacks(stopScanRunnable);
            try {
                // The scanner is null while the adapter is off. Exceptions are swallowed so that
                // the state reset and the listener notices still happen.
                BluetoothLeScanner sanner = mBluetoothAdapter.getBluetoothLeScanner();
                Log.d(TAG, "搜索启动与停止 stopScan 开始停止系统搜索.....");
                if (sanner != null) {
                    sanner.stopScan(scanCallback_5_0);
                }
            } catch (Exception e){
            }
            lastscaningStateTime = 0L;
            scaningState = false;
            for (BleCallback bleCallback : mCallbackList) {
                if (bleCallback != null) {
                    bleCallback.stopScanCallBack(timeout);
                }
            }
        }
    }

    /**
     * 扫描
     *
     * @param fullMatch  全匹配
     * @param stopMill   扫描情况情况下 ， 执行扫描时长
     * @param uuids      过滤的UUID, 为null , 不做过滤 , 根据名字过滤来判断扫描 是否值行
     * @param filterName 过滤的名称 , 为空 不被过滤
     */
    public int scanDevice(boolean fullMatch, long stopMill, UUID[] uuids, String... filterName) {

        // Returns 0 when no scan was started, -1 when a scan is running or was started, and a
        // positive number of ms to wait when scanOften refuses. The permission check comes first
        // and returns 0 without touching any state.
        if (!PermissionBleUtil.isGranted(mContext)) {
            Log.e(TAG, "scanDevice: 没有权限");
            Log.e(TAG, "scanDevice: 没有权限");
            Log.e(TAG, "scanDevice: 没有权限");
            Log.e(TAG, "scanDevice: 没有权限");
            return 0;
        }

        // Stored before any early return, so detectionScanedRunnable replays the latest request.
        this.stopMill = stopMill;
        this.fullMatch = fullMatch;

        // 判断是否正连接设备
        if (connecting) {
            // Scans are refused while the queue holds a mac. A connecting flag with an empty queue
            // is stale, so it is cleared and the scan goes ahead.
            if (!conningMacList.isEmpty()) {
                Log.d(TAG, "scanDevice: 正在连接设备，请稍后" + conningMacList.get(0));
                return 0;
            }
            // 需要连接的设备为空，没连接上，
            connecting = false;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            return 0;
        }

        // checkSysLockBle always returns false, so this branch never returns.
        if (checkSysLockBle(null)) {
            return 0;
        }

        // Same filter while already scanning: the scan is not restarted. The stop timer is
        // re-armed to a full stopMill from now, and a stale-flag reset is scheduled.
        if (isSameFilter(uuids, filterName) && scaningState) {
            if (stopMill > 0) {
                mHandler.removeCallbacks(stopScanRunnable);
                mHandler.postDelayed(stopScanRunnable, stopMill);
            }
            mHandler.postDelayed(resetScanRunnable, 10050L);
            Log.d(TAG, "scanDevice: scaningState ： " + scaningState + " isSameFilter true");
            return -1;
        } else {
            // 检查系统广播限制频繁搜索
            int ms = BleManagerUtil.scanOften(this);
            if (ms > 0) {
                return ms;
            }
        }

        // The filter is recorded before starting, so the next isSameFilter check compares against
        // this request.
        filterUUIDs = uuids;
        if (uuids == null) {
            filterNames =  filterName;
        } else {
            filterNames = new  String[0];
        }

        // 重新扫描 需要先停止扫描
        stopScan();
        try {
            // Blocks the calling thread for 500 ms between the stop and the new start. When called
            // from the handler runnables, this is the main thread.
            Thread.sleep(500);
        } catch (Exception e) {
        }
        // Set before the scanner is fetched, and set back to false on each path where the scanner
        // is null.
        scaningState = true;
        mHandler.removeCallbacks(resetScanRunnable);

        // 扫描检测
        mHandler.removeCallbacks(detectionScanedRunnable);
        mHandler.postDelayed(detectionScanedRunnable, 6000);

        // Zeroed so the 6-second check can see whether anything updated it after this start.
        lastscaningStateTime = 0;
        BluetoothLeScanner sanner = mBluetoothAdapter.getBluetoothLeScanner();
        Log.d(TAG, "搜索启动余与停止 scanDevice 开始启动系统搜索.....");

        // 根据UUID过滤
        if (uuids == null) {
            if (sanner == null) {
                Log.e(TAG, "scanDevice: sanner == null 启动搜索失败");
                scaningState = false;
                return 0;
            } else {
                if (isDebug) {
                    Log.e(TAG, "FilterNameInfo scanDevice uuids == null: 开始搜索 名字过滤：" + String.join(",", filterName));
                }
                // The system scan has no filter here, so names are matched in the scan callback
                // using fullMatch.
                scanCallback_5_0.setFilterName(fullMatch, filterName);
                sanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback_5_0);
            }
        } else {
            if (sanner == null) {
                Log.e(TAG, "scanDevice: sanner == null 启动搜索失败");
                scaningState = false;
                return 0;
            } else {
                // One ScanFilter per UUID. Android reports a result when any one filter in the
                // list matches.
                List<ScanFilter> list = new ArrayList<>();
                for (int i = 0; i < uuids.length; i++) {
                    list.add((new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuids[i])).build()));
                }
                if (isDebug) {
                    Log.e(TAG, "FilterNameInfo scanDevice uuids != null: 开始搜索 UUID过滤：");
                }
                scanCallback_5_0.setFilterName(true);
                sanner.startScan(list, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback_5_0);
            }
        }

        // Records this start so later scanOften calls can throttle frequent scans.
        BleManagerUtil.addScanTimeMS();
        if (stopMill > 0) {
            this.stopMill = stopMill;
            mHandler.postDelayed(stopScanRunnable, stopMill);
        }
        return -1;
    }


    /**
     * Takes any mac, including null, and returns false for all of them.
     */
    private boolean checkSysLockBle(String mac) {
        return false;
    }

    /**
     * Takes queued macs out, except lastConnMac, which is the attempt in progress. Example: queue
     * [A,B,C] with lastConnMac A and removeConnectQueue(A,C) leaves [A,B]. A null mac throws
     * inside the try and is skipped.
     */
    public void removeConnectQueue(String... macs) {
        // 从待连接队列中移除，当前正在连接的设备除外
        for (String mac : macs) {
            try {
                if (!mac.equals(lastConnMac) && conningMacList.contains(mac)) {
                    conningMacList.remove(mac);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true when the mac is already queued, was queued behind others, or was started. It
     * returns false only when checkSysLockBle is true. Example: with an empty queue, A is added
     * and connected at once; with [A] queued, B is appended and waits until A's attempt ends.
     */
    public boolean connectDevice(String mac) {
        Log.d(TAG, "app 开始连接 " + mac);
        if (conningMacList.contains(mac)) {
            // 已在连接队列中
            Log.d(TAG, "connectDevice: " + mac + " 正在连接或准备连接的设备，连接中：" + String.join(",", conningMacList));
            return true;
        }
        // 队列中已有设备，排队等待
        if (conningMacList.size() > 0) {
            // The mac is not added to the history here, only when it is queued into an empty
            // queue.
            conningMacList.add(mac);

            Log.d(TAG, "connectDevice:" + mac + " 正在连接或准备连接的设备数量大于0，不会马上连接，连接中：" + String.join(",", conningMacList));
            return true;
        }

        // 正常连接
        conningMacList.add(mac);

        // 需要连接连接的设备
        Log.d(TAG, "connectDevice: 正在连接:" + String.join(",", conningMacList));

        // 历史
        addToMacHis(mac);

        if (checkSysLockBle(mac)) {
            return false;
        }
        Log.d(TAG, "app 开始连接");
        // Not forced, so if the connecting flag is still set from an earlier attempt, this call
        // does nothing.
        connectDevice(false);
        return true;
    }

    /**
     * Runs CONNECT_TIMEOUT_TIME ms after an attempt starts. closeGatt with callbacked=false makes
     * listeners get disconnectedCallback(mac, -996). If no gatt is found for lastConnMac, nothing
     * is removed, and the forced connect restarts from the current head.
     */
    Runnable connTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            String mac = null;
            BluetoothGatt bluetoothGatt = macHasGatt(lastConnMac);
            if (bluetoothGatt != null) {
                mac = bluetoothGatt.getDevice().getAddress();
                closeGatt(bluetoothGatt, -996, false);
            }
            if (mac != null) {
                conningMacList.remove(mac);
            }
            Log.d(TAG, "超时后 连接下一个");
            // Clears lastConnMac before the next attempt sets it again.
            removeConnTimeout();
            connectDevice(true);
        }
    };

    /**
     * Cancels the pending connect timeout and clears lastConnMac. This also lifts the protection
     * that removeConnectQueue gives the current mac.
     */
    private void removeConnTimeout() {
        mHandler.removeCallbacks(connTimeoutRunnable);
        lastConnMac = "";
    }


    /**
     * True from the start of an attempt until it connects or ends, or the queue is empty.
     * connectDevice(false) does nothing while it is true.
     */
    private boolean connecting = false;
    /**
     * The mac the pending timeout guards, or "" when no timeout is pending.
     */
    private String lastConnMac = "";

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Drops whatever sits at index 0 and starts the new head with force. Example: [A,B] becomes
     * [B] and B is connected; [A] becomes empty and the connecting flag is cleared.
     */
    private void connectNextAndRemoveCurr() {
        Log.d(TAG, "connectNextAndRemoveCurr: 连接下一个 当前 ：" + String.join(",", conningMacList));

        // 切换下一个
        if (conningMacList.isEmpty()) {
            connecting = false;
            return;
        }
        try {
            conningMacList.remove(0);
        } catch (Exception e) {

        }
        if (conningMacList.isEmpty()) {
            connecting = false;
            return;
        }
        Log.d(TAG, "connectNextAndRemoveCurr: 连接下一个 最新要连接的 ：" + String.join(",", conningMacList));
        connectDevice(true);
    }


    /**
     * 连接设备
     *
     * @param force 强行连接, 不判断 连接状态
     */
    private void connectDevice(boolean force) {
        Log.d(TAG, "connectDevice: ");
        // An empty queue ends the chain of attempts and clears the flag.
        if (conningMacList.isEmpty()) {
            Log.d(TAG, "connectDevice: 需要连接的设备为空");
            connecting = false;
            return;
        }

        // 需要连接的设备, 单线程 , 依次连
        Log.d(TAG, "connectDevice: " + String.join(",", conningMacList));

        // Callbacks that end an attempt pass force=true so the next mac starts even though the
        // flag is still set.
        if (!force && connecting) {
            return;
        }

        connecting = true; // 标识正在连接

        synchronized (mLock) {
            // The head stays in the queue during its attempt. It is removed when the attempt
            // connects, fails, times out, or finishes discovery.
            String mac = conningMacList.get(0);
            // 重复连接已存在的蓝牙设备
            BluetoothGatt gatt = macHasDisconnGatt(mac);
            if (gatt != null) {
                // This path stops scanning only when the flag is set. The new-gatt path below
                // always forces a stop, which also notifies listeners.
                if (scaningState) {
                    stopScan(false,true);
                }
                gatt.connect();
                Log.d(TAG, "connectDevice: 重复利用gatt");
                disconnBluetoothGattList.remove(gatt);
                if (!conningBluetoothGattList.contains(gatt)) {
                    conningBluetoothGattList.add(gatt);
                }
                removeConnTimeout();
                lastConnMac = mac;
                // The connect timeout is read from Constants at each attempt, so runtime changes
                // take effect on the next attempt.
                mHandler.postDelayed(connTimeoutRunnable, Constants.CONNECT_TIMEOUT_TIME);
                for (BleCallback callback : mCallbackList) {
                    callback.connectingCallback(mac);
                }
                return;
            }

            // 获取蓝牙设备
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
            if (device == null) {
                conningMacList.remove(0);
                return;
            }

            // 连接前停止扫描
            stopScan(false,true);
            // 开始连接
            Log.e(TAG, "connectDevice: ===============20250621=======开始连接设备 mac:" + mac);
            BluetoothGattCallback callback = getMyBluetoothGattCallback();
            // autoConnect is false, so this is a direct connection attempt. 2 is
            // BluetoothDevice.TRANSPORT_LE. Each gatt gets its own callback instance.
            BluetoothGatt bluetoothGatt = device.connectGatt(mContext, false, callback, 2);
            if ( bluetoothGatt != null) {
                Log.d(TAG, "connectDevice: 新创建gatt");
                conningBluetoothGattList.add(bluetoothGatt);

                // 超时检查
                removeConnTimeout();
                lastConnMac = mac;
                mHandler.postDelayed(connTimeoutRunnable, Constants.CONNECT_TIMEOUT_TIME);
                for (BleCallback bleCallback : mCallbackList) {
                    bleCallback.connectingCallback(mac);
                }
                return;
            }
            Log.d(TAG, "connectDevice(): 新连接设备 获取gatt未成功： ");
            // No gatt was returned, so the head is dropped and the next mac is tried. Each
            // recursion removes one entry, so it ends at the latest when the queue is empty.
            conningMacList.remove(0);
            connectDevice(true);
            return;
        }
    }

    /**
     * A new callback for each connection. Android calls its methods off the main thread. When
     * extendBluetoothGattCallback is set, characteristic change, descriptor write and MTU change
     * go only to it. Connection state and service discovery then get reduced bookkeeping, and the
     * other events reach both it and the listeners.
     */
    private BluetoothGattCallback getMyBluetoothGattCallback() {
        return new BluetoothGattCallback() {

            @Override
            public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
                super.onPhyUpdate(gatt, txPhy, rxPhy, status);
                if (extendBluetoothGattCallback != null) {
                    extendBluetoothGattCallback.onPhyUpdate(gatt, txPhy, rxPhy, status);
                }
                // Listeners are notified through mHandler, so they run on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mCallbackList) {
                            callback.onPhyUpdate(gatt, txPhy, rxPhy, status);
                        }
                    }
                });
            }

            @Override
            public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
                super.onPhyRead(gatt, txPhy, rxPhy, status);
                if (extendBluetoothGattCallback != null) {
                    extendBluetoothGattCallback.onPhyRead(gatt, txPhy, rxPhy, status);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mCallbackList) {
                            callback.onPhyRead(gatt, txPhy, rxPhy, status);
                        }
                    }
                });
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                Log.e(TAG, "onConnectionStateChange gatt.statue == " + status + " newState==" + newState + " mac:" + gatt.getDevice().getAddress() );
                // With an extension set, this path only updates the lists and reports disconnects
                // and failures. It does not wait for bonding, call discoverServices, or start the
                // next queued mac.
                if (extendBluetoothGattCallback != null) {
                    super.onConnectionStateChange(gatt, status, newState);
                    String address = gatt.getDevice().getAddress();
                    lastDisConnected.remove(address);
                    conningBluetoothGattList.remove(gatt);
                    removeConnTimeout();

                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        // app连接成功
                        conningMacList.remove(address);
                        connedBluetoothGattList.add(gatt);
                        connecting = false;
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                        lastDisConnected.put(address, System.currentTimeMillis());
                        conningMacList.remove(address);
                        connecting = false;
                        // Statuses 0, 19 and 8 are reported as an ordinary disconnect and recorded
                        // in disConnStatusTime. Any other status is reported as a connect failure.
                        if (status == BluetoothGatt.GATT_SUCCESS || status == 19 || status == 8) {
                            disConnStatusTime.put(gatt.getDevice().getAddress(), System.currentTimeMillis());
                            DeviceConnectedBus2.getInstance(mContext).removeDevice(gatt.getDevice().getAddress());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (BleCallback bleCallback : mCallbackList) {
                                        bleCallback.disconnectedCallback(gatt.getDevice().getAddress(), status);
                                    }
                                }
                            });
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (BleCallback bleCallback : mCallbackList) {
                                        bleCallback.connectFailCallback(gatt, status);
                                    }
                                }
                            });
                        }
                    }

                    // onConnectionStateChange 回调
                    if (extendBluetoothGattCallback != null) {
                        extendBluetoothGattCallback.onConnectionStateChange(gatt, status, newState);
                    } else {
                        Log.e(TAG, "onConnectionStateChange: extendBluetoothGattCallback is null");
                    }
                    return;
                }

                // Intermediate states are only logged. The queue and the timeout are left as they
                // are.
                if (newState == BluetoothProfile.STATE_CONNECTING) {
                    Log.e(TAG, "onConnectionStateChange: 新状态 STATE_CONNECTING");
                } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                    Log.e(TAG, "onConnectionStateChange: 新状态 STATE_DISCONNECTING");
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.d(TAG, "onConnectionStateChange: 连接成功");

                    // The timeout is cancelled, but the mac stays at the queue head and the
                    // connecting flag stays set until service discovery ends.
                    lastDisConnected.remove(gatt.getDevice().getAddress());
                    conningBluetoothGattList.remove(gatt);
                    connedBluetoothGattList.add(gatt);
                    removeConnTimeout();

                    // 等待绑定完成
                    long currTime = System.currentTimeMillis();
                    // Busy-waits on the callback thread in 10 ms sleeps. The bonding wait and the
                    // discover retry below share one start time and one limit of
                    // GATT_DISCOVER_SERVICES_TIMEOUT. Example: 400 ms of bonding followed by 150
                    // ms of false discoverServices gives 550 > 500, so error 3 is reported.
                    while (gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDING) {
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                        }
                        if (System.currentTimeMillis() - currTime > Constants.GATT_DISCOVER_SERVICES_TIMEOUT) {
                            Log.d(TAG, "onConnectionStateChange: gatt.getDevice().getBondState()在" + Constants.GATT_DISCOVER_SERVICES_TIMEOUT + "ms内一直处于 BluetoothDevice.BOND_BONDING状态，断开连接，上报超时");
                            String mac = gatt.getDevice().getAddress();
                            // Code 2 means the device stayed in bonding too long. Listeners are
                            // called directly on this thread here, not through the handler.
                            disconnectGatt(gatt);
                            connectNextAndRemoveCurr();
                            for (BleCallback bleCallback : mCallbackList) {
                                bleCallback.bleGattError(mac, 2, gatt);
                            }
                            return;
                        }
                    }

                    // 等待discover可用
                    while (!gatt.discoverServices()) {
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                        }
                        if (System.currentTimeMillis() - currTime > Constants.GATT_DISCOVER_SERVICES_TIMEOUT) {
                            Log.d(TAG, "onConnectionStateChange: gatt.discoverServices() 在" + Constants.GATT_DISCOVER_SERVICES_TIMEOUT + "ms内一直处于 false，断开连接，上报超时");
                            String mac = gatt.getDevice().getAddress();
                            disconnectGatt(gatt);
                            connectNextAndRemoveCurr();
                            for (BleCallback bleCallback : mCallbackList) {
                                bleCallback.bleGattError(mac, 3, gatt);
                            }
                            return;
                        }
                    }

                    // 发现服务超时检查
                    Message message = new Message();
                    message.what = WATH_DISCOVER_SERVICES_TIMEOUT;
                    message.obj = gatt.getDevice().getAddress();
                    mHandler.sendMessageDelayed(message, Constants.DISCOVER_SERVICES_TIMEOUT);
                    // Unlike most events, listeners hear of the connection on the callback thread.
                    for (BleCallback bleCallback : mCallbackList) {
                        bleCallback.onConnectionStateChange(gatt, status, newState);
                    }
                    Log.d(TAG, "onConnectionStateChange: 启动发现服务完成" + this);
                    return;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.d(TAG, "onConnectionStateChange: 断开连接或者连接失败 status：" + status);
                    // Recorded so a matching ACL broadcast within 2000 ms is ignored.
                    lastDisConnected.put(gatt.getDevice().getAddress(), System.currentTimeMillis());
                    if (status == BluetoothGatt.GATT_SUCCESS || status == 19 || status == 8) {
                        // 断开连接, 需要回调给应用
                        disConnStatusTime.put(gatt.getDevice().getAddress(), System.currentTimeMillis());
                        // Computed before disconnectGatt, because that call removes the mac from
                        // the queue. Example: with queue [A,B] and A disconnecting, wasHead is
                        // true, the queue becomes [B], and B is connected.
                        boolean wasHead = !conningMacList.isEmpty() && conningMacList.get(0).equals(gatt.getDevice().getAddress());
                        // The gatt is disconnected but not closed. It stays in the disconnected
                        // list so a later connect of the same mac can reuse it.
                        disconnectGatt(gatt);
                        DeviceConnectedBus2.getInstance(mContext).removeDevice(gatt.getDevice().getAddress());
                        // 连接下一个
                        if (wasHead) {
                            connectDevice(true);
                        } else {
                            connectNextAndRemoveCurr();
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (BleCallback bleCallback : mCallbackList) {
                                    bleCallback.disconnectedCallback(gatt.getDevice().getAddress(), status);
                                }
                            }
                        });
                        Log.d(TAG, "断开 连接下一个");
                    } else {

                        // A failed attempt is closed fully. callbacked=true means no
                        // disconnectedCallback is sent, and listeners get connectFailCallback
                        // instead. closeGatt removes the mac, so the forced connect starts the
                        // next head.
                        closeGatt(gatt);
                        // 连接下一个
                        connectDevice(true);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (BleCallback bleCallback : mCallbackList) {
                                    bleCallback.connectFailCallback(gatt, status);
                                }
                            }
                        });
                        Log.d(TAG, "断开 连接下一个");
                    }
                } else {
                    Log.e(TAG, "onConnectionStateChange: 新状态不是断开也是不连上===== 未知状态   从未进来过");
                    // Any other state is treated as a failure: the gatt is kept as disconnected,
                    // the head is dropped, and listeners get connectFailCallback.
                    lastDisConnected.put(gatt.getDevice().getAddress(), System.currentTimeMillis());
                    // 问题:非法状态
                    disconnectGatt(gatt);
                    connectNextAndRemoveCurr();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (BleCallback bleCallback : mCallbackList) {
                                bleCallback.connectFailCallback(gatt, status);
                            }
                        }
                    });
                }
                super.onConnectionStateChange(gatt, status, newState);

            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {


                // With an extension set, a successful discovery only moves the gatt to the
                // complete list. The queue is not advanced and no completion is reported to
                // listeners.
                if (extendBluetoothGattCallback != null) {
                    super.onServicesDiscovered(gatt, status);
                    if (BluetoothGatt.GATT_SUCCESS == status) {
                        conningBluetoothGattList.remove(gatt);
                        connedBluetoothGattList.remove(gatt);
                        connCompleteBluetoothGattList.add(gatt);
                        disconnBluetoothGattList.remove(gatt);
                    }
                    if (extendBluetoothGattCallback != null) {
                        extendBluetoothGattCallback.onServicesDiscovered(gatt, status);
                    }

                    return;
                }

                // Cancels the discover timeout before anything else, so the handler no longer
                // closes this gatt.
                mHandler.removeMessages(WATH_DISCOVER_SERVICES_TIMEOUT);
                if (BluetoothGatt.GATT_SUCCESS == status) {
                    Log.d(TAG, "onServicesDiscovered: 发现服务回调" + gatt.getDevice().getAddress() + " status == " + status);
                    conningBluetoothGattList.remove(gatt);
                    connedBluetoothGattList.remove(gatt);
                    connCompleteBluetoothGattList.add(gatt);
                    disconnBluetoothGattList.remove(gatt);

                    // After 50 ms, the head is removed only if it is this device. The next
                    // connection then starts before listeners get connectCompleteCallback.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "发现服务后50ms 连接下一个");
                            if (!conningMacList.isEmpty() && conningMacList.get(0).equals(gatt.getDevice().getAddress())) {
                                conningMacList.remove(0);
                            }
                            connectDevice(true);
                            for (BleCallback callback : mCallbackList) {
                                callback.connectCompleteCallback(gatt);
                            }
                        }
                    },50);
                } else {
                    Log.d(TAG, "onServicesDiscovered: 发现服务失败" + gatt.getDevice().getAddress() + " status == " + status);
                    // On failure the gatt is kept for reuse and the head is dropped. Listeners get
                    // bleGattError with code 12.
                    disconnectGatt(gatt);
                    connectNextAndRemoveCurr();

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (BleCallback callback : mCallbackList) {
                                callback.bleGattError(gatt.getDevice().getAddress(), 12, gatt);
                            }
                        }
                    });
                }
                super.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                if (extendBluetoothGattCallback != null) {
                    extendBluetoothGattCallback.onCharacteristicRead(gatt, characteristic, status);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mCallbackList) {
                            callback.readCharacteristic(gatt, characteristic, status);
                        }
                    }
                });
            }

            // api33 的读回调，交由旧回调处理
            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
                super.onCharacteristicRead(gatt, characteristic, value, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                Log.i(TAG, "onCharacteristicWrite: 写数据成功回调 ：" + gatt.getDevice().getAddress() + " status: " + status + (status == 0 ? "成功" : "失败"));
                if (extendBluetoothGattCallback != null) {
                    extendBluetoothGattCallback.onCharacteristicWrite(gatt, characteristic, status);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mCallbackList) {
                            callback.writeCallBack(gatt, characteristic, status);
                        }
                    }
                });
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                if (extendBluetoothGattCallback != null) {
                    extendBluetoothGattCallback.onCharacteristicChanged(gatt, characteristic);
                    return;
                }

                // The value is copied out now, on the callback thread, so the posted dispatch
                // sends the bytes of this notification even if the characteristic's value changes
                // before it runs.
                byte[] bytes = characteristic.getValue();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mCallbackList) {
                            callback.notifyValueCallBack(characteristic, gatt, bytes);
                        }
                    }
                });
            }

            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorRead(gatt, descriptor, status);
                if (extendBluetoothGattCallback != null) {
                    extendBluetoothGattCallback.onDescriptorRead(gatt, descriptor, status);
                }

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mCallbackList) {
                            callback.onDescriptorWrite(gatt, descriptor, status);
                        }
                    }
                });
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                if (extendBluetoothGattCallback != null) {
                    extendBluetoothGattCallback.onDescriptorWrite(gatt, descriptor, status);
                    return;
                }

                // Delivered directly on the callback thread, not through mHandler.
                for (BleCallback callback : mCallbackList) {
                    callback.onDescriptorWrite(gatt, descriptor, status);
                }
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                super.onReliableWriteCompleted(gatt, status);
                if (extendBluetoothGattCallback != null) {
                    extendBluetoothGattCallback.onReliableWriteCompleted(gatt, status);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mCallbackList) {
                            callback.onReliableWriteCompleted(gatt, status);
                        }
                    }
                });
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
                if (extendBluetoothGattCallback != null) {
                    extendBluetoothGattCallback.onReadRemoteRssi(gatt, rssi, status);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mCallbackList) {
                            callback.onReadRemoteRssi(gatt, rssi, status);
                        }
                    }
                });
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                Log.e(TAG, "onMtuChanged gatt: " + gatt.getDevice().getAddress() + " mtu: " + mtu+ "status: " + status);
                if (extendBluetoothGattCallback != null) {
                    extendBluetoothGattCallback.onMtuChanged(gatt, mtu, status);
                    return;
                }
                // Delivered directly on the callback thread, with each listener logged.
                for (BleCallback callback : mCallbackList) {
                    Log.e(TAG, "onMtuChanged callback: " + callback);
                    callback.onMtuChanged(gatt, mtu, status);
                }
            }


            // api 31+ 调用
            @Override
            public void onServiceChanged(BluetoothGatt gatt) {
                super.onServiceChanged(gatt);
                Log.e(TAG, "onServiceChanged: 服务改变回调 库里未处理");
                Log.e(TAG, "onServiceChanged: 服务改变回调 库里未处理");
                Log.e(TAG, "onServiceChanged: 服务改变回调 库里未处理");
                // onServiceChanged exists only from API 31, so the call to the extension is
                // guarded by version.
                if (Build.VERSION.SDK_INT >= 31 && extendBluetoothGattCallback != null) {
                    extendBluetoothGattCallback.onServiceChanged(gatt);
                }
                // Listeners still get the event through the handler even though this class takes
                // no action on it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback callback : mCallbackList) {
                            callback.onServiceChanged(gatt);
                        }
                    }
                });
            }
        };
    }

    /**
     * Read at each GATT event. Setting it changes how the callbacks from
     * getMyBluetoothGattCallback behave, including those of gatts already connected.
     */
    public BluetoothGattCallback extendBluetoothGattCallback;

    /**
     * Returns the first gatt in the disconnected list whose address equals mac, or null.
     */
    private BluetoothGatt macHasDisconnGatt(String mac) {
        for (BluetoothGatt gatt : disconnBluetoothGattList) {
            if (gatt.getDevice().getAddress().equals(mac)) {
                Log.d(TAG, "macHasGatt: 断开连接的Gatt " + mac);
                return gatt;
            }
        }
        return null;
    }

    /**
     * 关闭 Gatt & close()
     */
    public boolean closeGatt(String mac) {
        // Searches the lists in the order disconnected, complete, connected, connecting, and
        // closes only the first match. Unlike closeGatt(gatt), it leaves the queue and the
        // disconnect timestamps alone and tells no listener.
        boolean isdisconn, isComp, isConed, isConing;

        isdisconn = closeGattList(mac, disconnBluetoothGattList);
        if (isdisconn)
            return true;
        isComp = closeGattList(mac, connCompleteBluetoothGattList);
        if (isComp)
            return true;
        isConed = closeGattList(mac, connedBluetoothGattList);
        if (isConed)
            return true;
        isConing = closeGattList(mac, conningBluetoothGattList);
        if(isConing)
            return true;
        return false;
    }

    /**
     * Empties all four gatt lists. Each gatt is disconnected, closed and has its cache refreshed.
     * The mac queue and the flags are not touched.
     */
    public void closeAllGatt() {
        closeAllGatt(disconnBluetoothGattList);
        closeAllGatt(connCompleteBluetoothGattList);
        closeAllGatt(connedBluetoothGattList);
        closeAllGatt(conningBluetoothGattList);
    }

    private void closeAllGatt(List<BluetoothGatt> gattList) {
        // Walks the list backwards and removes by index, so the earlier indexes stay valid as
        // entries go. A failed remove skips that slot.
        for (int i = gattList.size() - 1; i >= 0; i--) {
            BluetoothGatt gatt = null;
            try {
                gatt = gattList.remove(i);
            } catch (Exception e) {
                continue;
            }
            try {
                gatt.disconnect();
            } catch (Exception e) {
            }

            try {
                gatt.close();
            } catch (Exception e) {
            }

            try {
                BleManagerUtil.refreshDeviceCache(gatt);
            } catch (Exception e) {

            }

        }
    }


    private boolean closeGattList(String mac, List<BluetoothGatt> gattList) {
        // The CopyOnWriteArrayList iterator works on a snapshot, so removing during the loop is
        // allowed. It returns after the first match.
        for (BluetoothGatt gatt : gattList) {
            if (gatt.getDevice().getAddress().equals(mac)) {
                gattList.remove(gatt);

                // 断开连接
                try {
                    gatt.disconnect();
                } catch (Exception e) {
                }
                // 释放连接
                try {
                    gatt.close();
                } catch (Exception e) {
                }
                // 清理缓存
                try {
                    BleManagerUtil.refreshDeviceCache(gatt);
                } catch (Exception e) {
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the mac's gatts from the disconnected list and closes them.
     */
    public void closeAllGatt(String mac) {
        // Closes every disconnected gatt with this mac, not only the first. It only calls close(),
        // with no disconnect() or cache refresh.
        for (BluetoothGatt gatt : disconnBluetoothGattList) {
            if (gatt.getDevice().getAddress().equals(mac)) {
                disconnBluetoothGattList.remove(gatt);
                try {
                    gatt.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * @return 判断是否已连接，不需要二次连接
     */
    private BluetoothGatt macHasGatt(String mac) {
        BluetoothGatt gatt;

        // Lookup order is disconnected, connecting, connected, complete. The first match wins.
        gatt = macHasDisconnGatt(mac);
        if (gatt != null) return gatt;

        gatt = getConningGatt(mac);
        if (gatt != null) return gatt;

        return getCompleteGatt(mac);
    }

    public BluetoothGatt getConningGatt(String mac) {
        // The connecting list is checked before the connected list.
        for (BluetoothGatt item : conningBluetoothGattList) {
            if (item.getDevice().getAddress().equals(mac)) {
                Log.d(TAG, "macHasGatt: 正在连接的Gatt " + mac);
                return item;
            }
        }

        for (BluetoothGatt item : connedBluetoothGattList) {
            if (item.getDevice().getAddress().equals(mac)) {
                Log.d(TAG, "macHasGatt: 已连接的Gatt " + mac);
                return item;
            }
        }
        return null;
    }

    public BluetoothGatt getCompleteGatt(String mac) {
        // 已连接并发现服务的设备
        for (BluetoothGatt item : connCompleteBluetoothGattList) {
            if (item.getDevice().getAddress().equals(mac)) {
                Log.d(TAG, "macHasGatt: 已连接完成发现了服务的Gatt " + mac);
                return item;
            }
        }
        return null;
    }

    /**
     * Loaded lazily from preferences on the first addToMacHis call. It is in memory only after
     * that.
     */
    private List<String> macHisList;

    private void initMacList() {
        if (macHisList == null) {
            macHisList = new ArrayList<>();
            try {
                // A missing or failing read ends the loop, and the list keeps what was loaded so
                // far.
                String macHis = SPUtil.getString("sjty_mac_his");
                String[] macs = macHis.split(",");
                for (String mac : macs) {
                    macHisList.add(mac);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Duplicates are ignored. Past 100 entries the oldest is dropped: adding a 101st mac removes
     * index 0. The full list is saved after each change.
     */
    private void addToMacHis(String mac) {

        initMacList();
        if (macHisList.contains(mac)) {
            return;
        }
        macHisList.add(mac);
        if (macHisList.size() > 100) {
            macHisList.remove(0);
        }
        SPUtil.putString("sjty_mac_his", String.join(",", macHisList));

    }

    /**
     * 断开连接
     */
    public void disconnectGatt(BluetoothGatt gatt) {
        if (gatt == null) return;

        // Disconnects without close(). The gatt is parked in the disconnected list so
        // connectDevice can reuse it with connect(), and it is removed from the other lists and
        // the queue.
        gatt.disconnect();
        BleManagerUtil.refreshDeviceCache(gatt);

        disconnBluetoothGattList.add(gatt);
        conningBluetoothGattList.remove(gatt);
        connedBluetoothGattList.remove(gatt);
        connCompleteBluetoothGattList.remove(gatt);
        conningMacList.remove(gatt.getDevice().getAddress());

    }

    /**
     * 关闭Gatt(close()) & 缓存清理(refresh())
     */
    public void closeGatt(BluetoothGatt gatt) {
        // Uses callbacked=true, so no listener gets a disconnect report from this call.
        closeGatt(gatt, -997, true);
    }

    public void closeGatt(BluetoothGatt gatt, int errorCode, boolean callbacked) {
        if (gatt == null) return;

        // 断开连接
        try {
            // Each step has its own try, so a failure in one does not skip the others.
            gatt.disconnect();
        } catch (Exception e) {
        }
        // 释放连接
        try {
            gatt.close();
        } catch (Exception e) {
        }
        // 清理缓存
        try {
            BleManagerUtil.refreshDeviceCache(gatt);
        } catch (Exception e) {
        }
        disconnBluetoothGattList.remove(gatt);
        conningBluetoothGattList.remove(gatt);
        connedBluetoothGattList.remove(gatt);
        connCompleteBluetoothGattList.remove(gatt);
        String mac = gatt.getDevice().getAddress();
        conningMacList.remove(mac);
        // Recorded so an ACL disconnect broadcast within 2000 ms of this close is ignored.
        lastDisConnected.put(mac, System.currentTimeMillis());

        if (callbacked) return;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BleCallback bCallback : mCallbackList) {
                    // errorCode 0 is reported as -997, unless disConnStatusTime shows a disconnect
                    // within 2000 ms. Example: a disconnect at t=5000 and a close at t=6500 gives
                    // 5000 ≥ 4500, so it is skipped. Other codes are passed on as they are.
                    if (errorCode == 0) {

                        if (disConnStatusTime.containsKey(mac)) {
                            long lastTime = disConnStatusTime.get(mac);
                            // 2000ms内执行过断开，无需再次执行，防抖
                            if (lastTime >= System.currentTimeMillis() - 2000) {
                                continue;
                            }
                        }
                        bCallback.disconnectedCallback(mac, -997);

                        continue;
                    }
                    bCallback.disconnectedCallback(mac, errorCode);
                }
            }
        });
    }

    /**
     * 清理
     */
    public void closeAll() {

        // Same release steps as closeAllGatt, but entries are read by index and the lists are
        // cleared at the end. The queue, the flags and the listeners are left alone.
        for (int i = conningBluetoothGattList.size() - 1; i >= 0; i--) {
            BluetoothGatt gatt = conningBluetoothGattList.get(i);
            try {
                gatt.disconnect();
            } catch (Exception e) {
            }

            try {
                gatt.close();
            } catch (Exception e) {
            }
            try {
                BleManagerUtil.refreshDeviceCache(gatt);
            } catch (Exception e) {
            }
        }
        for (int i = connedBluetoothGattList.size() - 1; i >= 0; i--) {
            BluetoothGatt gatt = connedBluetoothGattList.get(i);
            try {
                gatt.disconnect();
            } catch (Exception e) {
            }

            try {
                gatt.close();
            } catch (Exception e) {
            }

            try {
                BleManagerUtil.refreshDeviceCache(gatt);
            } catch (Exception e) {
            }
        }
        for (int i = connCompleteBluetoothGattList.size() - 1; i >= 0; i--) {
            BluetoothGatt gatt = connCompleteBluetoothGattList.get(i);
            try {
                gatt.disconnect();
            } catch (Exception e) {
            }

            try {
                gatt.close();
            } catch (Exception e) {
            }
            try {
                BleManagerUtil.refreshDeviceCache(gatt);
            } catch (Exception e) {
            }
        }
        for (int i = disconnBluetoothGattList.size() - 1; i >= 0; i--) {
            BluetoothGatt gatt = disconnBluetoothGattList.get(i);
            try {
                gatt.disconnect();
            } catch (Exception e) {
            }

            try {
                gatt.close();
            } catch (Exception e) {
            }

            try {
                BleManagerUtil.refreshDeviceCache(gatt);
            } catch (Exception e) {
            }
        }
        conningBluetoothGattList.clear();
        connedBluetoothGattList.clear();
        connCompleteBluetoothGattList.clear();
        disconnBluetoothGattList.clear();
    }

    /**
     * Most fields are non-final statics, so they can be changed at runtime. Each use reads the
     * current value, for example at every postDelayed of the connect timeout.
     */
    public static final class Constants {
        public static final int SCANOFTEN_RANG_MS = 1000 * 32;
        public static final int SCANOFTEN_RANG_TIMES = 5;
        /**
         * 搜索设备后回调匹配错误时，执行重新搜索的等待时长
         */
        public static int SCAN_DISCOVERD_DEVICEERR_TIME = 1000 * 10;

        /**
         * 发现服务超时时长
         */
        public static int DISCOVER_SERVICES_TIMEOUT = 1000 * 10;
        /**
         * 等待绑定完成及启动发现服务的超时时长
         */
        public static int GATT_DISCOVER_SERVICES_TIMEOUT = 500;
        /**
         * 连接超时时长
         */
        public static int CONNECT_TIMEOUT_TIME = 1000 * 8;

        public static int setNotifyTimeout = 500;
        public static int mtuTimeout = 500;

    }

    public static final class VariableInner {

    }

    public static final class VariableArguments {
        public static int A = 0;
    }


}
