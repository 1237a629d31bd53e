/*
 * Adapts android.bluetooth.le.ScanCallback to FindDeviceCallback with optional device-name
 * filtering. A filter of exactly one blank entry is stored as null, which means no filtering. Each
 * result stamps BleManager2.lastscaningStateTime, is filtered by trimmed name, and is forwarded
 * with its rssi, its raw advertising bytes and the full ScanResult. Scan failures are forwarded,
 * except code 1, which is only logged.
 */
package com.vellenia.blelibrary.core.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import com.vellenia.blelibrary.core.BleManager2;

public class ScanCallback_5_0 extends ScanCallback {
    public static final String TAG = ScanCallback_5_0.class.getName();
    private FindDeviceCallback callback;
    private String[] filterName = null;
    /**
     * Defaults to false, so constructor filters use substring matching.
     */
    private boolean fullMatch;

    public ScanCallback_5_0(FindDeviceCallback callback) {
        if (BleManager2.isDebug) {
            Log.e(TAG, "FilterNameInfo ScanCallback_5_0: new ScanCallback_5_0");
        }
        this.callback = callback;
    }

    public ScanCallback_5_0(String[] filterName, FindDeviceCallback callback) {
        Log.e(TAG, "FilterNameInfo ScanCallback_5_0: new ScanCallback_5_0  filterName = " + (filterName == null ? "null" : String.join(",", filterName)));
        // Example: {"  "} becomes null and disables filtering, while {"A", " "} is kept unchanged.
        if (filterName != null && filterName.length == 1 && filterName[0].trim().isEmpty()) {
            this.filterName = null;
        } else {
            this.filterName = filterName;
        }
        this.callback = callback;
    }

    public String[] getFilterName() {
        return filterName;
    }

    /**
     * Applies the same single-blank-entry normalization as the constructor, then sets the match
     * mode.
     */
    public void setFilterName(boolean fullMatch, String... filterName) {
        if (BleManager2.isDebug) {
            Log.e(TAG, "FilterNameInfo setFilterName: fullMatch = " + fullMatch + " filterName = " + (filterName == null ? "null" : String.join(",", filterName)));
        }
        if (filterName != null && filterName.length == 1 && filterName[0].trim().isEmpty()) {
            this.filterName = null;
        } else {
            this.filterName = filterName;
        }
        this.fullMatch = fullMatch;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        // Stamped for every result, including those filtered out below.
        BleManager2.lastscaningStateTime = System.currentTimeMillis();
        super.onScanResult(callbackType, result);
        BluetoothDevice device = result.getDevice();
        // getName can return null. That only matters when a filter is set, because an unfiltered
        // scan forwards nameless devices too.
        String name = device.getName();
        //没有设置过滤条件则直接进入回调
        if (filterName != null && filterName.length > 0) {
            //设置了过滤条件但没有名字则不进入回调
            if (name == null) {
                return;
            }
            name = name.trim();
            //判断名字是否符合过滤列表
            boolean isFilter = isFilter(name);
            if (!isFilter) {
                return;
            }
        }
        // Starts as an empty array so the callback never receives null bytes, even when the result
        // carries no ScanRecord.
        byte[] bytes = new byte[0];
        ScanRecord scanRecord = result.getScanRecord();
        if (scanRecord != null) {
            bytes = scanRecord.getBytes();
        }
        if (callback != null) {
            callback.findDevice(device, result.getRssi(), bytes, result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        Log.e(TAG, "onScanFailed: " + errorCode);
        // Code 1 is ScanCallback.SCAN_FAILED_ALREADY_STARTED. It is only logged, and every other
        // code goes to callback.onScanFailed.
        if (1 == errorCode) {
            Log.e(TAG, "onScanFailed: 已经开启");
        } else {
            if (callback != null) {
                callback.onScanFailed(errorCode);
            }
        }
    }

    /**
     * Returns true if any entry matches, either by equality or by substring depending on
     * fullMatch, with the same rules as in ScanCallback_4_3.
     */
    private boolean isFilter(String name) {
        boolean isFilter = false;

        for (int i = 0; i < filterName.length; i++) {
            if (fullMatch) {
                if (name.equals(filterName[i])) {
                    isFilter = true;
                }
            } else {
                if (name.contains(filterName[i])) {
                    isFilter = true;
                }
            }
        }

        return isFilter;
    }
}
