/*
 * Drives a Bluetooth LE device listed in BLE_NAME_YUNTAI with three commands: D0 carries a
 * direction, D1 a position parameter, and D2 is a reset whose content is built from 0. Each
 * control method builds the command string through SendData. It then hands it to the local
 * sendCommand overload with an analyser that passes the raw reply bytes back unchanged, and stores
 * the send time in the static LAST_SEND_CHANGE_TIME. That overload writes through BaseDevice only
 * while a GATT connection exists. Because every control method passes reSend true, it also
 * schedules one identical repeat 100 ms later on mHandler.
 */
package com.vellenia.shumei.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.interfaces.AnalyticDataInterface;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.shumei.App;

public class SjtyYuntaiBleDevice extends BaseDevice {


    private static final String TAG = "SjtyYuntaiBleDevice";

    public SjtyYuntaiBleDevice(Context context, BluetoothGatt bluetoothGatt) {
        super(App.getInstance(), bluetoothGatt);
        writeTypeNoResponse = true;
        logShowHexCmd = true;
        requestMtu = 512;
        sjtyDevicePass = true;
        // new Handler() binds to the Looper of the constructing thread, so the delayed repeats in
        // sendCommand run on that thread; building the device on a thread without a Looper throws
        // a RuntimeException.
        mHandler = new Handler();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Name list for this device type, holding one entry.
     */
    public static final String BLE_NAME_YUNTAI[] = {"YB-DTYD-A1"};
    private final Handler mHandler;

    private boolean select;

    /**
     * Static, so one value is shared by every instance. It holds System.currentTimeMillis() of the
     * latest D0, D1 or D2 send from any device, and is set right after the first write is issued,
     * not after the 100 ms repeat.
     */
    public static long LAST_SEND_CHANGE_TIME = 0;

    @Override
    public Object getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    protected Object initDeviceInfo() {
        return new Object();
    }

    /**
     * The three UUIDs use the Bluetooth base UUID form: service 0xFFF0, commands written to
     * characteristic 0xFFF3, notifications on 0xFFF4.
     */
    @Override
    public String getServiceUUID() {
        return "0000FFF0-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getWriteUUID() {
        return "0000FFF3-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getNotifyUUID() {
        return "0000FFF4-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public boolean analysisData(String serviceUUID, byte[] data, BluetoothGatt bluetoothGatt) {
        return false;
    }

    public <T> void controlDirection(int direction, AnalyticDataInterface.ReturnDataInterface<T> dataInterface) {

        SendData sendData = new SendData("D0");
        String directionStr = StringHexUtils.ten2SixteenOfOneByte(direction);
        sendData.setContentStr(directionStr);
        // The last argument, reSend true, makes the same command string and callbacks go out a
        // second time 100 ms later.
        sendCommand(sendData.getSendCmd(), dataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] data) {
                // Unchecked cast of the raw byte array, so a caller that chose a T other than
                // byte[] gets a ClassCastException where it uses the value.
                return (T) data;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        },true);
        // Recorded whether or not the write succeeded, since sendCommand's result is ignored here.
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        android.util.Log.e(TAG, "notifyValueCallBack: ===controlDirection:方向:direction: " + direction + " ===发送指令: " + sendData.getSendCmd());
    }

    /**
     * 发送指令；reSend 为 true 时 100ms 后再补发一次
     */
    protected <T> boolean sendCommand(String sendCmd, AnalyticDataInterface.ReturnDataInterface<T> returnDataInterface, AnalyticDataInterface<T> analyticDataInterface,boolean reSend) {
        // Stays false when there is no GATT connection, so the caller sees the command as not
        // sent.
        boolean b = false;
        // With no GATT the BaseDevice write is skipped, but the repeat below is still scheduled
        // and checks the GATT again when it runs.
        if (getBluetoothGatt() != null) {
            b = super.sendCommand(sendCmd, returnDataInterface, analyticDataInterface);
        }
        if (reSend){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Passes reSend false, so each call yields at most one repeat, never a chain.
                    sendCommand(sendCmd, returnDataInterface, analyticDataInterface,false);
                }
            },100);
        }
        // Only the first attempt's result is returned; the delayed repeat's outcome is not
        // reported to anyone.
        return b;
    }


    public <T> void recordPosition(int param, AnalyticDataInterface.ReturnDataInterface<T> dataInterface) {

        // D1 carries param as its content and is sent, repeated and timestamped the same way as
        // controlDirection.
        SendData sendData = new SendData("D1");
        String powerStr = StringHexUtils.ten2SixteenOfOneByte(param);
        sendData.setContentStr(powerStr);
        sendCommand(sendData.getSendCmd(), dataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] data) {
                return (T) data;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        },true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        android.util.Log.e(TAG, "===recordPosition:记录位置:position: " + param + " ===发送指令: " + sendData.getSendCmd());
    }


    public <T> void reset(AnalyticDataInterface.ReturnDataInterface<T> dataInterface) {

        // D2 always sends content built from 0, so reset takes no argument besides the callback.
        SendData sendData = new SendData("D2");
        String powerStr = StringHexUtils.ten2SixteenOfOneByte(0);
        sendData.setContentStr(powerStr);
        sendCommand(sendData.getSendCmd(), dataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] data) {
                return (T) data;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        },true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        android.util.Log.e(TAG, "===reset:复位 ===发送指令: " + sendData.getSendCmd());
    }

}
