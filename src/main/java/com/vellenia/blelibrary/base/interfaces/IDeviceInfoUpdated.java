package com.vellenia.blelibrary.base.interfaces;

import android.bluetooth.BluetoothGatt;

/**
 * Told by BaseDevice when a device's received data changed its device info.
 */
public interface IDeviceInfoUpdated<T> {

    void updated(BluetoothGatt gatt, T deviceInfo, byte[] topic);
}
