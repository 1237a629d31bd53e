/*
 * Example BaseDevice whose info starts with brightness 100 and is handed back cast to
 * DemoDeviceInfo. It names no service, write or notify UUID, returning null for each, and
 * analysisData returns false for every packet.
 */
package com.vellenia.blelibrary.base.impl.demo;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import com.vellenia.blelibrary.base.impl.BaseDevice;

public class DemoDevice<T> extends BaseDevice {

    public DemoDevice(Application context, BluetoothGatt device) {
        super(context, device);
    }

    @Override
    protected DemoDeviceInfo initDeviceInfo() {
        DemoDeviceInfo testInfo = new DemoDeviceInfo();
        testInfo.brightness = 100;
        return testInfo;
    }

    @Override
    public DemoDeviceInfo getDeviceInfo() {
        return (DemoDeviceInfo) deviceInfo;
    }

    @Override
    public String getServiceUUID() {
        return null;
    }

    @Override
    public String getWriteUUID() {
        return null;
    }

    @Override
    public String getNotifyUUID() {
        return null;
    }


    @Override
    public boolean analysisData(String uuid, byte[] receiverData, BluetoothGatt bluetoothGatt) {
        return false;
    }
}
