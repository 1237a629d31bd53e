package com.vellenia.shumei.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * Listener for the BLE link: scan result, connection, notified replies, disconnect, errors, no
 * service found and connection parameter changes, each given the GATT it concerns.
 */
public interface OnReceivedData {

    /**
     * 已经扫描到对应的设备
     */
    public void onScanSuccessfully(final BluetoothDevice bluetoothDevice);

    /**
     * 连接蓝牙成功
     */
    public void onConnectSuccessfully(final BluetoothGatt gatt);

    /**
     * 设备指令回调数据
     */
    public void onNotifyData(final BluetoothGatt gatt, final String strData);

    /**
     * 连接断开
     */
    public void onDisConnection(final BluetoothGatt gatt);

    /**
     * 连接出错
     */
    public void onError(final BluetoothGatt gatt);

    /**
     * 无服务器
     */
    public void noDiscoverServer(BluetoothGatt gatt);

    /**
     * 连接参数更新
     *
     * @param interval     连接间隔
     * @param latency      延迟
     * @param timeout      超时
     * @param status       状态码
     */
    void onConnectionUpdated(final BluetoothGatt gatt, int interval, int latency, int timeout, int status);
}
