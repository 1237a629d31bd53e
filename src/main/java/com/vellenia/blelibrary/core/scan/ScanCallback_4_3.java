/*
 * Adapts the legacy BluetoothAdapter.LeScanCallback to FindDeviceCallback. Every result first
 * stamps BleManager2.lastscaningStateTime with the current time. When a name filter is set, only
 * devices whose trimmed name passes isFilter are forwarded. Results reach the callback with a null
 * ScanResult, because this scan API has none.
 */
package com.vellenia.blelibrary.core.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.vellenia.blelibrary.core.BleManager2;

public class ScanCallback_4_3 implements BluetoothAdapter.LeScanCallback {
    private static final String TAG = ScanCallback_4_3.class.getSimpleName();
    private FindDeviceCallback callback;
    private String[] filterName = null;
    /**
     * Defaults to false, so names given through the constructor are matched by substring until
     * setFilterName sets the mode.
     */
    private boolean fullMatch;//是否完全匹配名称

    public ScanCallback_4_3(FindDeviceCallback callback) {
        this.callback = callback;
    }

    public ScanCallback_4_3(String[] filterName, FindDeviceCallback callback) {
        this.filterName = filterName;
        this.callback = callback;
    }

    public String[] getFilterName() {
        return filterName;
    }

    /**
     * Replaces the filter list and the match mode together. Passing null or no names turns
     * filtering off.
     */
    public void setFilterName(boolean fullMatch, String... filterName) {
        this.filterName = filterName;
        this.fullMatch = fullMatch;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Stamped before filtering, so results that are dropped still count as scan activity.
        BleManager2.lastscaningStateTime = System.currentTimeMillis();
        if (filterName != null && filterName.length > 0) {
            // Filtering is active, so a device without a name can never match and is dropped.
            // Without a filter, every result is forwarded.
            if (device == null || device.getName() == null) {
                return;
            }
            String name = device.getName().trim();
            if (name != null) {
                name = name.trim();
            }
            //判断名字是否符合过滤列表
            boolean isFilter = isFilter(name);
            if (!isFilter) {
                return;
            }
        }
        if (callback != null) {
            // The fourth argument is null because LeScanCallback supplies only the device, rssi
            // and raw record.
            callback.findDevice(device, rssi, scanRecord, null);
        }
    }

    /**
     * Returns true if any entry matches. For example, name "Band-42" with filter {"Band"} passes
     * in substring mode and fails in exact mode. The loop checks every entry even after a match.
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
