/*
 * Drives BleManager2 against StandInLight devices placed in Robolectric's Bluetooth shadows. It
 * covers scanning by name, connecting, queuing a second connection, timing out and sending framed
 * commands. The recorder callback logs scan hits, disconnects and notified frames as strings in
 * events, and logs connected GATTs in completed. Tests assert on these after advancing the main
 * looper. connect wraps the first completed GATT in the local Light class, adds it to
 * DeviceConnectedBus2 and turns on notifications before any command is sent. GetData decodes both
 * the returned state frames and advertising records.
 */
package com.vellenia.blelibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.shumei.ble.GetData;
import com.vellenia.shumei.ble.SendData;
import com.vellenia.standin.StandInLight;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {
    /**
     * Name filters passed to scanDevice. A device whose name matches none of them, such as Kettle
     * in the scan test, is not reported.
     */
    private static final String[] NAMES = {"BLE transfer", "BSC", StandInLight.HEAD_NAME};
    private static final String LAMP = "A4:C1:38:00:00:01";

    private Application app;
    private BleManager2 manager;
    private final List<String> events = new ArrayList<>();
    private final List<BluetoothGatt> completed = new ArrayList<>();
    /**
     * Fills events and completed from the manager's callbacks and ignores failed writes.
     */
    private final BleCallbackHelper recorder = new BleCallbackHelper() {
        @Override
        protected String getTagKey() {
            return "test";
        }

        @Override
        public void writeErrorCallBack(String address, byte[] value, BluetoothGatt gatt) {
        }

        @Override
        public void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] scanRecord, ScanResult scanResult) {
            // getType reads a pair of numbers from the advertising record. The lamp set up with 1
            // and 300 shows up as 1/300.
            int[] type = GetData.getType(scanRecord);
            events.add("found " + device.getName() + " " + type[0] + "/" + type[1]);
        }

        @Override
        public void connectCompleteCallback(BluetoothGatt gatt) {
            completed.add(gatt);
        }

        @Override
        public void disconnectedCallback(String address, int disRule) {
            events.add("disconnected " + address + " " + disRule);
        }

        @Override
        public void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] value) {
            events.add(StringHexUtils.Bytes2HexString(value));
        }
    };

    /** A device on the light's service, declared as the app's light class declares it. */
    static class Light extends BaseDevice<Object> {
        /**
         * requestMtu is set before any connection work, so the MTU request asks for 512, as the
         * connect test asserts.
         */
        Light(Application app, BluetoothGatt gatt) {
            super(app, gatt);
            requestMtu = 512;
            sjtyDevicePass = true;
        }

        @Override
        public Object getDeviceInfo() {
            return deviceInfo;
        }

        @Override
        protected Object initDeviceInfo() {
            return new Object();
        }

        @Override
        public String getServiceUUID() {
            return StandInLight.SERVICE.toString();
        }

        @Override
        public String getWriteUUID() {
            return StandInLight.WRITE.toString();
        }

        @Override
        public String getNotifyUUID() {
            return StandInLight.NOTIFY.toString();
        }

        @Override
        public boolean analysisData(String uuid, byte[] data, BluetoothGatt gatt) {
            return false;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Android 12 and later gate Bluetooth scanning, connecting and advertising behind these
        // runtime permissions.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
    }

    @After
    public void tearDown() {
        if (manager != null) {
            // Removes this test's recorder from the manager so it does not keep collecting events
            // after the test ends.
            manager.unRegisterCallback(recorder);
        }
    }

    private void start() {
        manager = BleManager2.getInstance(app);
        manager.registerCallback(recorder);
    }

    /**
     * Advances the main looper's virtual clock, running everything posted within the given
     * milliseconds.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String cmd(String tag, String content) {
        SendData data = new SendData(tag);
        data.setContentStr(content);
        // The framed command text that sendCommand takes.
        return data.getSendCmd();
    }

    private Light connect(StandInLight light, List<String> ready) {
        // Clearing first makes completed.get(0) the GATT of this connection.
        completed.clear();
        assertTrue(manager.connectDevice(light.address));
        idle(100);
        Light device = new Light(app, completed.get(0));
        DeviceConnectedBus2.getInstance(app).addDevice(device);
        // ready receives the UUID of each characteristic whose notifications are turned on. The
        // second idle lets that finish before the caller sends commands.
        device.setMtuNotification(true, ready::add);
        idle(100);
        return device;
    }

    @Test
    public void scanFindsTheLightsByNameWithTheirTypes() {
        StandInLight.putInRange("BSC-60", LAMP, 1, 300);
        StandInLight.panTiltHead("A4:C1:38:00:00:02");
        StandInLight.putInRange("Kettle", "A4:C1:38:00:00:03", 1, 1);
        start();

        // The scan runs for 30 s of virtual time, so after only 10 ms it is still in progress.
        assertEquals(-1, manager.scanDevice(false, 30_000, null, NAMES));
        idle(10);

        // Two hits: the lamp as 1/300 and the pan-tilt head as 7/5. Kettle is filtered out.
        assertEquals(2, events.size());
        assertTrue(events.contains("found BSC-60 1/300"));
        assertTrue(events.contains("found YB-DTYD-A1 7/5"));
        assertTrue(manager.isScaning());
    }

    @Test
    public void connectReachesNotificationReady() {
        StandInLight light = StandInLight.putInRange("BLE transfer", LAMP, 1, 1);
        start();
        List<String> ready = new ArrayList<>();

        Light device = connect(light, ready);

        assertEquals(LAMP, device.mMac);
        assertEquals(List.of(StandInLight.NOTIFY.toString()), ready);
        assertTrue(light.notifying);
        assertEquals(512, device.getRequestMtu());
    }

    @Test
    public void commandChangesTheLightAndGetDataReadsItsStateFrame() {
        StandInLight light = StandInLight.putInRange("BLE transfer", LAMP, 1, 1);
        start();
        Light device = connect(light, new ArrayList<>());

        assertTrue(device.sendCommand(cmd("F1", StringHexUtils.ten2SixteenOfOneByte(1))));
        // FA carries hue 300 as two bytes (012C), then saturation 80 (50) and brightness 40 (28)
        // as one byte each. The GetData assertions below read them back in that order.
        assertTrue(device.sendCommand(cmd("FA", StringHexUtils.ten2SixteenOfTwoByte(300)
                + StringHexUtils.ten2SixteenOfOneByte(80) + StringHexUtils.ten2SixteenOfOneByte(40))));
        // FD with content 00 asks for state. The light answers with a notified frame, which
        // becomes the last entry in events.
        assertTrue(device.sendCommand(cmd("FD", "00")));
        idle(10);

        assertTrue(light.on);
        assertEquals(40, light.brightness);
        String frame = events.get(events.size() - 1);
        // A state frame starts with BB and the FD tag, ends with FF, and is at least 15 bytes long
        // (30 hex characters).
        assertTrue(frame, frame.startsWith("BBFD") && frame.endsWith("FF") && frame.length() >= 30);
        GetData data = new GetData();
        data.setContentStr(frame);
        assertTrue(data.getDeviceSwitch());
        assertFalse(data.getDeviceFanSwitch());
        assertEquals(40, data.getBrightness());
        assertEquals(300, data.getHue());
        assertEquals(80, data.getSaturation());
        // No command set colour temperature or GM, so these are the values the light reports by
        // itself.
        assertEquals(5600, data.getColorTemp());
        assertEquals(0, data.getGM());
    }

    @Test
    public void secondConnectWaitsForTheFirstToComplete() {
        StandInLight first = StandInLight.putInRange("BSC-1", LAMP, 1, 1);
        StandInLight second = StandInLight.putInRange("BSC-2", "A4:C1:38:00:00:02", 1, 1);
        start();

        assertTrue(manager.connectDevice(first.address));
        assertTrue(manager.connectDevice(second.address));
        // The second connection waits in a queue: no GATT exists for it until the first connection
        // completes.
        assertNull(second.gatt());
        idle(100);

        assertEquals(2, completed.size());
        assertEquals(first.address, completed.get(0).getDevice().getAddress());
        assertEquals(second.address, completed.get(1).getDevice().getAddress());
    }

    @Test
    public void connectToADeviceOutOfRangeTimesOut() {
        StandInLight.putInRange("BSC-1", LAMP, 1, 1);
        start();
        String away = "A4:C1:38:00:00:09";

        assertTrue(manager.connectDevice(away));
        // No light is in range at this address, so only the connect timeout ends the attempt.
        idle(BleManager2.Constants.CONNECT_TIMEOUT_TIME + 100);

        // The timeout produces exactly one callback, a disconnect for this address with rule -996.
        assertEquals(List.of("disconnected " + away + " -996"), events);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(away);
        // The GATT opened for the attempt is closed when the timeout fires.
        assertTrue(shadowOf(shadowOf(device).getBluetoothGatts().get(0)).isClosed());
        assertFalse(manager.isConnecting());
    }

    @Test
    public void getDataReadsOffsetsAndFallsBack() {
        GetData data = new GetData();
        // switch, fan, brightness, CT 2700, max, min, GM byte 0x5A, hue 0x0200 (512), saturation, fx 3, speed 7; no RGBYW
        data.setContentStr("BBFD" + "0001" + "32" + "0A8C" + "2710" + "09C4" + "5A" + "0200" + "64" + "03" + "07" + "FF");

        // The two bytes after the tag are 00 and 01: switch off, fan on.
        assertFalse(data.getDeviceSwitch());
        assertTrue(data.getDeviceFanSwitch());
        assertEquals(2700, data.getColorTemp());
        // The GM byte 0x5A is 90, and it reads back as -10.
        assertEquals(-10, data.getGM());
        // Hue 0x0200 is 512, which is above 360, so it falls back to 360.
        assertEquals(360, data.getHue());
        assertEquals(3, data.getFx());
        // The frame ends after the speed byte, so there are no RGBYW bytes and null comes back.
        assertNull(data.getRGBYW());
        // The record holds a flags entry (length 2, type 0x01) and a name entry (length 3, type
        // 0x09, "BS") but no type data, so getType gives 0 and 0.
        assertArrayEquals(new int[]{0, 0}, GetData.getType(new byte[]{2, 0x01, 0x06, 3, 0x09, 'B', 'S'}));
    }
}
