/*
 * Gives an empty body to each BleCallback method it overrides, covering scan, connection, GATT and
 * adapter-state notifications, so a subclass overrides only the ones it needs. Identity comes from
 * the subclass's getTagKey rather than from the object instance: equals compares only those keys.
 * As a result, lookups through equals, such as List.contains or List.remove, treat two helpers
 * with the same key as one entry.
 */
package com.vellenia.blelibrary.core.callbak;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

public abstract class BleCallbackHelper implements BleCallback {
    private static final String TAG = BleCallbackHelper.class.getSimpleName();

    /**
     * Key that equals compares. Two helpers with the same non-null key are equal even if they are
     * different subclasses, and a null key matches only another null key.
     */
    protected abstract String getTagKey();

    /**
     * Each overridden callback body is empty, so the event is ignored unless a subclass overrides
     * the method.
     */
    @Override
    public void stopScanCallBack(boolean isTimeOut) {

    }

    @Override
    public void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] scanRecord,ScanResult scanResult) {

    }

    @Override
    public void scanErr(int errCode) {

    }

    @Override
    public void connectingCallback(String address) {

    }

    @Override
    public void connectedCallback(BluetoothGatt gatt) {

    }

    @Override
    public void connectCompleteCallback(BluetoothGatt gatt) {

    }

    @Override
    public void connectFailCallback(BluetoothGatt gatt, int status) {

    }

    @Override
    public void disconnectingCallback(String address, boolean isConnCompleteDisconn) {

    }

    @Override
    public void disconnectedCallback(String address, int disRule) {

    }

    @Override
    public void connctTimeoutCallback(String address) {

    }

    @Override
    public void bleGattError(String address, int errCode, BluetoothGatt gatt) {

    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {

    }

    @Override
    public void writeCallBack(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {

    }

    @Override
    public void readCharacteristic(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    @Override
    public void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] value) {

    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

    }

    @Override
    public void stateTurningOn() {

    }

    @Override
    public void stateOn() {

    }

    @Override
    public void stateTurningOff() {

    }

    @Override
    public void stateOff() {

    }

    @Override
    public void connectedCallback(BluetoothDevice device) {

    }

    @Override
    public void disConnectedCallBack(BluetoothDevice device) {

    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {

    }

    @Override
    public void onServiceChanged(BluetoothGatt gatt) {

    }

    @Override
    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {

    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {

    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

    }

    /**
     * Worked cases: keys "a" and "a" give true, "a" and null give false, and null and null give
     * true.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else {
            // Any object that is not a BleCallbackHelper is never equal, including other
            // BleCallback implementations that carry the same data.
            if (obj instanceof BleCallbackHelper) {
                BleCallbackHelper call = (BleCallbackHelper) obj;
                String tag = call.getTagKey();
                if (tag == null && this.getTagKey() == null) {
                    return true;
                } else {
                    // When the other key is non-null and this key is null, String.equals(null)
                    // returns false, so a mixed null pair is unequal in both directions.
                    return tag != null && tag.equals(this.getTagKey());
                }
            } else {
                return false;
            }
        }
    }
}
