package com.vellenia.blelibrary.core.callbak;

import android.bluetooth.BluetoothDevice;

/**
 * Adapter state and ACL connection broadcasts, as BluetoothListenerReceiver hands them on.
 */
public interface BleReceiverCallback {

    void stateTurningOn();

    void stateOn();

    void stateTurningOff();

    void stateOff();

    void connectedCallback(BluetoothDevice device);

    void disConnectedCallBack(BluetoothDevice device);
}
