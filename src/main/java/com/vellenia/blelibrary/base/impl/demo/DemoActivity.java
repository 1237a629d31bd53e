/*
 * Minimal activity bound to DemoDeviceInfo; its updated callback ignores every device-info update.
 */
package com.vellenia.blelibrary.base.impl.demo;

import android.bluetooth.BluetoothGatt;

import com.vellenia.blelibrary.ui.BaseActivityAppCompat;

public class DemoActivity extends BaseActivityAppCompat<DemoDeviceInfo> {


    @Override
    public void updated(BluetoothGatt gatt, DemoDeviceInfo deviceInfo, byte[] topic) {
    }
}
