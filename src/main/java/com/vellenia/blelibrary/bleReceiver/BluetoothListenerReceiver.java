/*
 * Turns system Bluetooth broadcasts into calls on BleReceiverCallback: adapter state changes map
 * to stateOff, stateOn, stateTurningOff or stateTurningOn, and ACL connect or disconnect events
 * pass the device to the matching callback. Every instance dispatches to one static callback set,
 * so a callback registered once hears broadcasts from all registered receivers. Other actions are
 * ignored.
 */
package com.vellenia.blelibrary.bleReceiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.vellenia.blelibrary.core.callbak.BleReceiverCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * 监听蓝牙开关状态变化以及设备连接、断开事件，并分发给所有已注册的回调
 */
public class BluetoothListenerReceiver extends BroadcastReceiver {

    private static final String TAG = "BluetoothListenerReceiv";

    /**
     * 存在多个接收器使用此对象
     */
    private static Set<BleReceiverCallback> callbacks = new HashSet<>();

    public static void addCallback(BleReceiverCallback callback) {
        callbacks.add(callback);
    }

    public static void removeCallback(BleReceiverCallback callback) {
        callbacks.remove(callback);
    }

    public BluetoothListenerReceiver() {
    }

    /**
     * 传入的回调会加入到全局共享的回调集合中,
     * 因此使用完成后务必一定要清除掉，此时需要调用方法removeCallback
     * {@link BleReceiverCallback}
     *
     * @param callback 实现了blereceiver回调类
     */
    public BluetoothListenerReceiver(BleReceiverCallback callback) {
        // The callback stays in the static set after this receiver is unregistered, until
        // removeCallback is called.
        callbacks.add(callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Read for every action; it may be null when the broadcast carries no device, hence the
        // null checks in the logs.
        BluetoothDevice deivice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing state extra yields 0, which matches none of the four STATE_ constants
                // (10 to 13), so no callback runs.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                Log.e(TAG, "onReceive ACTION_STATE_CHANGED blueState : " + blueState + ",deivice : " + (deivice != null ? deivice.getAddress() : "null"));
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.e("TAG", "onReceive---------蓝牙已经关闭");
                        // Callbacks must not call addCallback or removeCallback during dispatch,
                        // or the HashSet iterator throws ConcurrentModificationException.
                        for (BleReceiverCallback callback : callbacks) {
                            callback.stateOff();
                        }
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.e("TAG", "onReceive---------蓝牙已经打开");
                        for (BleReceiverCallback callback : callbacks) {
                            callback.stateOn();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.e("TAG", "onReceive---------蓝牙正在关闭中");
                        for (BleReceiverCallback callback : callbacks) {
                            callback.stateTurningOff();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.e("TAG", "onReceive---------蓝牙正在打开中");
                        for (BleReceiverCallback callback : callbacks) {
                            callback.stateTurningOn();
                        }
                        break;
                }
                break;

            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                Log.e(TAG, "onReceive ACTION_ACL_DISCONNECTED ,deivice : " + (deivice != null ? deivice.getAddress() : "null"));
                for (BleReceiverCallback callback : callbacks) {
                    // The device is passed on as read and can be null.
                    callback.disConnectedCallBack(deivice);
                }
                break;

            case BluetoothDevice.ACTION_ACL_CONNECTED:
                Log.e(TAG, "onReceive ACTION_ACL_CONNECTED ,deivice : " + (deivice != null ? deivice.getAddress() : "null"));
                for (BleReceiverCallback callback : callbacks) {
                    callback.connectedCallback(deivice);
                }
                break;
        }


    }
}
