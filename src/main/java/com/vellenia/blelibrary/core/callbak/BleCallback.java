package com.vellenia.blelibrary.core.callbak;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/**
 * Everything BleManager2 reports to a listener: scanning on top of the connection and GATT events.
 */
public interface BleCallback extends BleGattCallback {

    void stopScanCallBack(boolean isTimeOut);

    void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult scanResult);

    void scanErr(int errCode);
}
