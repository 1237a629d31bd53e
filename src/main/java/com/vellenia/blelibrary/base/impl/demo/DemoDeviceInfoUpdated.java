/*
 * IDeviceInfoUpdated listener for DemoDeviceInfo; updated receives the gatt, the info and the
 * topic bytes but does nothing.
 */
package com.vellenia.blelibrary.base.impl.demo;

import android.bluetooth.BluetoothGatt;

import com.vellenia.blelibrary.base.interfaces.IDeviceInfoUpdated;

public class DemoDeviceInfoUpdated implements IDeviceInfoUpdated<DemoDeviceInfo> {

    @Override
    public void updated(BluetoothGatt gatt, DemoDeviceInfo deviceInfo, byte[] topic) {
    }
}
