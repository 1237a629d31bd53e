package com.vellenia.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.util.BleManagerUtil;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for a BLE light or the pan-tilt head ("YB-DTYD-A1", type 7 subtype 5), on Robolectric's
 * Bluetooth shadows; there is no real device here. It advertises its name with manufacturer data
 * giving its type (not while a phone is connected to it), offers service FFF0 with FFF3 (write) and FFF4 (notify, descriptor 0x2902),
 * keeps the state that the AA..FF commands set and answers the query (FD) with a BBFD state frame
 * and a page command (FE) with a BBFE frame. The shadows call the app's GATT callbacks at once;
 * like a real stack, this stand-in posts each of them to the main looper instead.
 */
public class StandInLight {
    public static final String HEAD_NAME = "YB-DTYD-A1";
    public static final UUID SERVICE = uuid16("FFF0");
    public static final UUID WRITE = uuid16("FFF3");
    public static final UUID NOTIFY = uuid16("FFF4");
    public static final UUID CLIENT_CONFIG = uuid16("2902");

    public final String name;
    public final String address;
    public final int type;
    public final int subType;
    /** Every frame the app wrote, as upper-case hex. */
    public final List<String> commands = new ArrayList<>();
    public boolean notifying;

    // State as the state frame reports it; gm is the raw byte (100 means 0).
    public boolean on, fan;
    public int brightness = 100, colorTemp = 5600, colorTempMax = 10000, colorTempMin = 2500, gm = 100;
    public int hue, saturation = 100, fx1, speed = 1, fx2, red, green, blue, yellow, white;
    public int page, musicSwitch, rhythm, direction, position;

    private final Handler main = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private ScanResult result;

    private StandInLight(String name, String address, int type, int subType) {
        this.name = name;
        this.address = address;
        this.type = type;
        this.subType = subType;
    }

    public static StandInLight panTiltHead(String address) {
        return putInRange(HEAD_NAME, address, 7, 5);
    }

    /**
     * Turns Bluetooth on and puts the device in range: scans started from now on find it, and so
     * do the scans running now.
     */
    public static StandInLight putInRange(String name, String address, int type, int subType) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        forgetEarlierTest(adapter);
        StandInLight light = new StandInLight(name, address, type, subType);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(light::connected);
        light.result = new ScanResult(device, ScanRecord.parseFromBytes(light.advertising()), -60,
                SystemClock.elapsedRealtimeNanos());
        light.advertise(true);
        return light;
    }

    /**
     * Advertising or not: a light stops advertising while a phone is connected to it and starts
     * again when it is disconnected; the scans running then hear it.
     */
    private void advertise(boolean on) {
        ShadowBluetoothLeScanner shadowScanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        ReflectionHelpers.<Set<ScanResult>>getField(shadowScanner, "scanResults").remove(result);
        if (!on) {
            return;
        }
        shadowScanner.addScanResult(result);
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowScanner.getActiveScans()) {
            if (scan.scanCallback() != null
                    && (scan.scanFilters().isEmpty() || scan.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    /**
     * The library keeps its manager, connected devices and scan times in statics, which outlive a
     * Robolectric test while each test gets a new adapter: those of an earlier test are dropped.
     */
    private static void forgetEarlierTest(BluetoothAdapter adapter) {
        BleManager2 manager = ReflectionHelpers.getStaticField(BleManager2.class, "mBleManager");
        if (manager == null || ReflectionHelpers.getField(manager, "mBluetoothAdapter") == adapter) {
            return;
        }
        try {
            manager.unRegisterBleReceiver();
        } catch (RuntimeException e) {
            // the earlier test's application is gone
        }
        ReflectionHelpers.setStaticField(BleManager2.class, "mBleManager", null);
        ReflectionHelpers.setStaticField(DeviceConnectedBus2.class, "deviceConnectedBus", null);
        ReflectionHelpers.<List<?>>getStaticField(BleManagerUtil.class, "scanTimeMSList").clear();
        BleManager2.lastscaningStateTime = 0;
    }

    /** The app's GATT to this device, or null before it connects. */
    public BluetoothGatt gatt() {
        return gatt;
    }

    /** BB FD, switch, fan, brightness, colour temperature, its max and min, GM, hue, saturation, fx1, speed, fx2, R, G, B, Y, W, FF. */
    public byte[] stateFrame() {
        return bytes(0xBB, 0xFD, on ? 1 : 0, fan ? 1 : 0, brightness, colorTemp >> 8, colorTemp,
                colorTempMax >> 8, colorTempMax, colorTempMin >> 8, colorTempMin, gm, hue >> 8, hue,
                saturation, fx1, speed, fx2, red, green, blue, yellow, white, 0xFF);
    }

    /** Sends a notification on FFF4, once the app has turned notifications on. */
    public void notifyApp(byte[] value) {
        main.post(() -> {
            if (notifying && gatt != null && !shadowOf(gatt).isClosed()) {
                notify.setValue(value);
                app.onCharacteristicChanged(gatt, notify);
            }
        });
    }

    private void connected(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        this.gatt = gatt;
        app = shadow.getGattCallback();
        notifying = false;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Relay());
        advertise(false);
        shadow.notifyConnection(address);
    }

    private void received(byte[] frame) {
        commands.add(hex(frame));
        if (frame.length < 4 || (frame[0] & 0xFF) != 0xAA) {
            return;
        }
        int[] c = new int[8];
        for (int i = 0; i < c.length && i + 2 < frame.length; i++) {
            c[i] = frame[i + 2] & 0xFF;
        }
        switch (frame[1] & 0xFF) {
            case 0xF1: on = c[0] == 1; break;
            case 0xF2: fan = c[0] == 1; break;
            case 0xF3: brightness = c[0]; break;
            case 0xF4: colorTemp = c[0] << 8 | c[1]; break;
            case 0xF5: gm = c[0]; break;
            case 0xF6: red = c[0]; green = c[1]; blue = c[2]; break;
            case 0xF7: fx1 = c[0]; break;
            case 0xF8: fx2 = c[0]; break;
            case 0xF9: speed = c[0]; break;
            case 0xFA: hue = c[0] << 8 | c[1]; saturation = c[2]; brightness = c[3]; break;
            case 0xFB: yellow = c[0]; white = c[1]; break;
            case 0xFC: musicSwitch = c[0]; rhythm = c[1]; break;
            case 0xFD: notifyApp(stateFrame()); break;
            case 0xFE: page = c[0]; notifyApp(bytes(0xBB, 0xFE, page, 0, 0, 0, 0, 0, 0, 0, 0xFF)); break;
            case 0xD0: direction = c[0]; break;
            case 0xD1: position = c[0]; break;
            case 0xD2: direction = 0; position = 0; break;
        }
    }

    private byte[] advertising() {
        byte[] name = this.name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(bytes(2, 0x01, 0x06, name.length + 1, 0x09));
        out.writeBytes(name);
        // manufacturer data: company id, four bytes, type, subtype (two bytes, high first)
        out.writeBytes(bytes(10, 0xFF, 0xFF, 0xFF, 0, 0, 0, 0, type, subType >> 8, subType));
        return out.toByteArray();
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    private static UUID uuid16(String short16) {
        return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Takes the shadows' immediate callbacks and posts each to the app's callback; as on a phone,
     * none reaches the app once it has closed the GATT.
     */
    private class Relay extends BluetoothGattCallback {
        private void post(BluetoothGatt g, Runnable call) {
            main.post(() -> {
                if (!shadowOf(g).isClosed()) {
                    call.run();
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            post(g, () -> app.onConnectionStateChange(g, status, newState));
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                advertise(true);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(g, () -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            post(g, () -> app.onMtuChanged(g, mtu, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            post(g, () -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] frame = characteristic.getValue().clone();
            post(g, () -> app.onCharacteristicWrite(g, characteristic, status));
            received(frame);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            post(g, () -> app.onCharacteristicRead(g, characteristic, status));
        }
    }
}
