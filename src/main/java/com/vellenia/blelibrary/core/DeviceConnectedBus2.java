/*
 * Keeps connected BaseDevice objects in one process-wide map keyed by their mMac address.
 * addDevice replaces an entry with the same address after cleaning the old device. removeDevice
 * cleans the device, closes its gatt through BleManager2 and drops it. removeAllDevice does the
 * same for every entry on the main thread, then calls BleManager2.closeAll. The map getters return
 * the live map, so entries changed through them skip this cleanup.
 */
package com.vellenia.blelibrary.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vellenia.blelibrary.base.impl.BaseDevice;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述： 已连接设备容器
 */
public class DeviceConnectedBus2 {

    private static final String TAG = "DeviceConnectedBus";

    /**
     * 单例
     */
    private static DeviceConnectedBus2 deviceConnectedBus;

    /**
     * 已连接上的设备
     */
    private final ConcurrentHashMap<String, BaseDevice> deviceHashMap;

    /**
     * Kept from the first getInstance call and used to reach BleManager2 during removal.
     */
    private Application mContext;

    private DeviceConnectedBus2(Application context) {
        deviceHashMap = new ConcurrentHashMap<>();
        this.mContext = context;
    }

    /**
     * Lazy and unsynchronized; a context passed after the first call is ignored.
     */
    public static DeviceConnectedBus2 getInstance(Application context) {
        if (deviceConnectedBus == null) {
            deviceConnectedBus = new DeviceConnectedBus2(context);
        }
        return deviceConnectedBus;
    }

    public ConcurrentHashMap<String, BaseDevice> getDeviceMap() {
        return deviceHashMap;
    }


    /**
     * 添加新的设备
     *
     * @param device 新设备
     * @return 如果已经存在，就会返回旧版本的设备
     */
    public BaseDevice addDevice(BaseDevice device) {
        BaseDevice oldDevice = null;
        // A duplicate address means an old object is still registered: it is removed, cleaned and
        // returned. The caller gets null only for a new address.
        if (deviceHashMap.containsKey(device.mMac)) {
            Log.e(TAG, "addDevice: BaseDevice 已经存在，请检查移除逻辑是否正确执行");
            Log.e(TAG, "addDevice: BaseDevice 已经存在，请检查移除逻辑是否正确执行");
            Log.e(TAG, "addDevice: BaseDevice 已经存在，请检查移除逻辑是否正确执行");
            oldDevice = deviceHashMap.remove(device.mMac);
            oldDevice.cleanObject();
            oldDevice.cleanBluetoothGatt();
        }
        deviceHashMap.put(device.mMac, device);
        return oldDevice;
    }


    /**
     * 获取设备值
     *
     * @param mac 设备的mac地址
     * @return 对应的设备，不存在时返回null
     */
    public BaseDevice getDevice(String mac) {
        // Needed because ConcurrentHashMap rejects null keys with NullPointerException.
        if (mac == null) {
            return null;
        }
        if (deviceHashMap.containsKey(mac)) {
            return deviceHashMap.get(mac);
        }
        return null;
    }


    /**
     * 返回设备容器内的唯一一个设备
     *
     * @return 容器内只有一个设备时返回该设备，否则返回null
     */
    public BaseDevice getOnlyDevice() {
        // With no devices, or with two or more, no single device can be chosen, so null is
        // returned.
        if (deviceHashMap.size() == 1) {
            return deviceHashMap.get(deviceHashMap.keySet().iterator().next());
        }
        return null;
    }

    public int getSize() {
        return deviceHashMap.size();
    }

    /**
     * 移除设备
     *
     * @param mac 设备的mac地址
     */
    public void removeDevice(String mac) {
        if (deviceHashMap.containsKey(mac)) {
            BaseDevice device = deviceHashMap.get(mac);
            if (device != null) {
                device.cleanObject();
                // closeGatt gets the gatt before cleanBluetoothGatt runs below; an unknown address
                // leaves the map untouched.
                BleManager2.getInstance(mContext).closeGatt(device.getBluetoothGatt(), 0, false);
            }
            if (device != null && device.getBluetoothGatt() != null) {
                device.cleanBluetoothGatt();
            }
            deviceHashMap.remove(mac);
        }
    }

    /**
     * 移除设备
     *
     * @param device baseDevice
     */
    public void removeDevice(BaseDevice device) {
        if (device != null) {
            removeDevice(device.mMac);
        }
    }

    public ConcurrentHashMap<String, BaseDevice> getDeviceHashMap() {
        return deviceHashMap;
    }

    /**
     * A live view: it reflects later additions and removals.
     */
    public Collection<BaseDevice> getAllConnectDevice() {
        return deviceHashMap.values();
    }

    public void removeAllDevice() {
        // The work is posted to the main looper, so the devices are still present when this method
        // returns.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Collection<BaseDevice> devices = deviceHashMap.values();
                Iterator<BaseDevice> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    BaseDevice device = iterator.next();
                    if (device != null) {
                        device.cleanObject();
                        if (device.getBluetoothGatt() != null) {
                            BleManager2.getInstance(mContext).closeGatt(device.getBluetoothGatt(), 0, false);
                            device.cleanBluetoothGatt();
                        }
                    }
                    // Removing through the values iterator deletes the map entry; the clear below
                    // also drops entries added in the meantime.
                    iterator.remove();
                }
                deviceHashMap.clear();
                BleManager2.getInstance(mContext).closeAll();
            }
        });


    }
}
