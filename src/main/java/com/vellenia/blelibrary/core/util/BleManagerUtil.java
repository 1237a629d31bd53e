/*
 * Provides static BLE helpers. addScanTimeMS and scanOften share a static list of scan start times
 * to throttle scans to five within a 32-second window. getScanCallback_5_0 builds an unfiltered
 * ScanCallback_5_0 that posts device results and scan errors to a list of BleCallback listeners
 * through a Handler. Two reflection helpers call BluetoothGatt methods that are not part of its
 * public API: refresh, and requestLeConnectionUpdate.
 */
package com.vellenia.blelibrary.core.util;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.util.Log;

import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.callbak.BleCallback;
import com.vellenia.blelibrary.core.scan.FindDeviceCallback;
import com.vellenia.blelibrary.core.scan.ScanCallback_5_0;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BleManagerUtil {
    private static final String TAG = "BleManagerUtil";
    /**
     * Static and shared by all callers. Timestamps are appended in call order, so index 0 is
     * always the oldest. Only scanOften removes entries.
     */
    private static List<Long> scanTimeMSList = new ArrayList<>();

    /**
     * Record a time here for each scan start, so that scanOften can measure the window.
     */
    public static void addScanTimeMS() {
        scanTimeMSList.add(System.currentTimeMillis());
    }

    /**
     * Returns the milliseconds to wait before the next scan, or 0. With fewer than five entries it
     * returns 0 without pruning. Otherwise it drops entries older than 32 s. If five or more
     * remain, the wait is 32000 minus the oldest entry's age. Example: the oldest is 10 s old, so
     * the wait is 22000. If the oldest is 40 s old it is removed, and with four left the result is
     * 0.
     */
    public static int scanOften(BleManager2 bleManager) {
        if (scanTimeMSList.size() < 5) {
            return 0;
        }
        if (scanTimeMSList.size() > 0) {
            //移除这段时间之前的扫描记录
            while (scanTimeMSList.size() > 0 &&
                    System.currentTimeMillis() - scanTimeMSList.get(0) > 32 * 1000) {
                scanTimeMSList.remove(0);
            }

            if (scanTimeMSList.size() >= 5) {
                //让程序延迟执行
                long loadedMS = 32 * 1000 - (System.currentTimeMillis() - scanTimeMSList.get(0));
                return (loadedMS > 0 ? (int) loadedMS : 0);
            } else {
                return 0;
            }
        } else {
            return 0;
        }

    }

    /**
     * Builds a ScanCallback_5_0 with no name filter. Each event is posted to mHandler, so
     * listeners run on that handler's thread. mList is read when the runnable runs, not when the
     * event arrives, and null entries are skipped.
     */
    public static ScanCallback_5_0 getScanCallback_5_0(List<BleCallback> mList,
                                                       Handler mHandler,
                                                       Application mContext) {
        if (BleManager2.isDebug) {
            Log.e(TAG, "FilterNameInfo BleManagerUtil getScanCallback_5_0 new ScanCallback_5_0");
        }
        ScanCallback_5_0 scanCallback_5_0 = new ScanCallback_5_0(new FindDeviceCallback() {
            @Override
            public void findDevice(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult scanResult) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback bleCallbackInterface : mList) {
                            if (bleCallbackInterface != null) {
                                bleCallbackInterface.scanDeviceCallBack(device, rssi, scanRecord, scanResult);
                            }
                        }
                    }
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Registration failure stops the scan through the BleManager2 singleton right
                // away, on the calling thread, before listeners are notified.
                if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                    Log.e(TAG, "onScanFailed: " + errorCode + " BleManager2开始停止搜索");
                    BleManager2.getInstance(mContext).stopScan();
                }
                // Every code that reaches here goes to each listener's scanErr. Code 1 never
                // arrives, because ScanCallback_5_0 keeps it back.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BleCallback bleCallbackInterface : mList) {
                            if (bleCallbackInterface != null) {
                                Log.e(TAG, "onScanFailed:" + errorCode);
                                bleCallbackInterface.scanErr(errorCode);
                            }
                        }
                    }
                });
            }
        });
        return scanCallback_5_0;
    }

    /**
     * Gatt刷新
     */
    public static boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            if (gatt != null) {
                BluetoothGatt localBluetoothGatt = gatt;
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh", new Class[0]);
                if (localMethod != null) {
                    boolean bool = ((Boolean) localMethod.invoke(localBluetoothGatt, new Object[0])).booleanValue();
                    return bool;
                }
            }
        } catch (Exception localException) {
            Log.i(TAG, "An exception occured while refreshing device");
        }
        return false;
    }

    /**
     * Invokes requestLeConnectionUpdate with the six values in the order given. The result is only
     * printed, and any exception is printed and swallowed, so the caller gets no signal of success
     * or failure.
     */
    public static void reflectGattRequestLeConnectionUpdate(BluetoothGatt gatt, int minConnectionInterval, int maxConnectionInterval, int slaveLatency, int supervisionTimeout, int minConnectionEventLen, int maxConnectionEventLen) {
        try {
            Class<?> gattClass = BluetoothGatt.class;
            Method method = gattClass.getMethod("requestLeConnectionUpdate", int.class, int.class, int.class, int.class, int.class, int.class);

            Object result = method.invoke(gatt, minConnectionInterval, maxConnectionInterval, slaveLatency, supervisionTimeout, minConnectionEventLen, maxConnectionEventLen);
            System.out.println("reflectGattRequestLeConnectionUpdate Result: " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
