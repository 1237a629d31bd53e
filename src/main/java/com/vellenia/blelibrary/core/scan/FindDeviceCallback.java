package com.vellenia.blelibrary.core.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/**
 * Receives the devices a scan callback lets through its name filter, and scan failures.
 */
public interface FindDeviceCallback {

    void findDevice(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult scanResult);

    void onScanFailed(int errorCode);
}
