/*
 * Declares the GATT-side listener contract that extends BleReceiverCallback. It covers connection
 * progress, disconnection with a reason, write, read and notify results, MTU and PHY changes, and
 * error reporting through numeric codes. Two groups of int constants supply those codes: a
 * negative group for disconnects and a small positive group for GATT errors.
 */
package com.vellenia.blelibrary.core.callbak;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public interface BleGattCallback extends BleReceiverCallback {

    /**
     * Library-defined disconnect reasons. All four are negative and distinct, which keeps them
     * apart from the positive GATT error codes below.
     */
    int DISCONNECTEDCALLBACK_STATUS_REVEIVER = -999;
    int DISCONNECTEDCALLBACK_STATUS_SJTYCHECK = -998;
    int DISCONNECTEDCALLBACK_STATUS_CLOSE = -997;
    int DISCONNECTEDCALLBACK_STATUS_CONN_TIMEOUT = -996;

    /**
     * GATT error codes. These are plain ints, so a receiver compares them by value.
     */
    int GATT_ERR_CODE_DEVICE_BONDING = 2;
    int GATT_ERR_CODE_DISCOVER_SERVICES = 3;
    int GATT_ERR_CODE_DISCOVER_SERVICES_TIMEOUT = 4;
    int GATT_ERR_CODE_NO_CHARACTERISTIC = 5;
    int GATT_ERR_CODE_CHARACTERISTIC_SET_FIAL = 6;
    /**
     * Shares the value 6 with GATT_ERR_CODE_CHARACTERISTIC_SET_FIAL, so a receiver comparing the
     * code cannot tell these two apart, and both cannot appear as separate case labels in one
     * switch.
     */
    int GATT_ERR_CODE_WRITE_CONTINUATION_FAIL = 6;// 写contiuation失败
    int GATT_ERR_CODE_CHARACTERISTIC_SET_TIMEOUT = 7;
    int GATT_ERR_CODE_SET_MTU_FAIL = 8;//mtu设置失败
    int GATT_ERR_CODE_SET_MTU_TIMEOUT = 9;//mtu设置超时
    int GATT_ERR_CODE_NO_GATT = 11;
    int GATT_ERR_CODE_NO_SERVICE = 12;

    //正在连接回调
    void connectingCallback(String address);

    //已连接
    void connectedCallback(BluetoothGatt gatt);

    //设备已连接完成
    void connectCompleteCallback(BluetoothGatt gatt);

    //连接失败
    void connectFailCallback(BluetoothGatt gatt, int status);

    //蓝牙断开连接中
    void disconnectingCallback(String address, boolean isConnCompleteDisconn);

    //蓝牙断开连接完成
    void disconnectedCallback(String address, int disRule);

    //写入失败回调
    void writeErrorCallBack(String address, byte[] value, BluetoothGatt gatt);

    //连接超时回调
    void connctTimeoutCallback(String address);

    // ble错误回调
    void bleGattError(String address, int errCode, BluetoothGatt gatt);

    void onMtuChanged(BluetoothGatt gatt, int mtu, int status);

    /**
     * The status argument carries the write outcome for the given characteristic, paired with the
     * gatt it was written on.
     */
    void writeCallBack(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    void readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    /**
     * Argument order here is characteristic first and gatt second, the reverse of writeCallBack
     * and readCharacteristic, so implementations must not swap them.
     */
    void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] value);

    /**
     * Raw connection-state callback with both status and newState, delivered alongside the
     * higher-level connect and disconnect callbacks above.
     */
    void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status);

    void onServiceChanged(BluetoothGatt gatt);

    void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status);

    void onReliableWriteCompleted(BluetoothGatt gatt, int status);

    void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status);
}
