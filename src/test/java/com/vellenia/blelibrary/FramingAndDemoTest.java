/*
 * Checks the checksum helpers and the two command framers against each other. It then checks that
 * the demo activity joins BaseDevice's static set of device-info observers while it lives and
 * leaves it when destroyed. The assertions trace the frame byte by byte: top byte AA, the tag,
 * content padded with zeros, end byte FF unless the longer form is asked for, and a CRC-8 over
 * every byte before it.
 */
package com.vellenia.blelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.impl.BaseSendData;
import com.vellenia.blelibrary.base.impl.BaseSendDataStr;
import com.vellenia.blelibrary.base.impl.demo.DemoActivity;
import com.vellenia.blelibrary.base.impl.demo.DemoDevice;
import com.vellenia.blelibrary.utils.CheckUtils;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.standin.StandInLight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;

/** The command frames (AA tag content FF crc) and the library's demo screen and device. */
@RunWith(RobolectricTestRunner.class)
public class FramingAndDemoTest {

    @Test
    public void framesCarryTopTagContentEndAndCrc8() {
        assertEquals("CRC-8/MAXIM check value", "A1", CheckUtils.CRC8("123456789".getBytes(StandardCharsets.US_ASCII)));
        assertEquals((byte) 0xA1, CheckUtils.CRC8Byte("123456789".getBytes(StandardCharsets.US_ASCII)));
        // SUM0 gives the byte that brings the total to zero mod 256: 1 + 2 = 3, and 0x100 - 3 =
        // 0xFD.
        assertEquals((byte) 0xFD, CheckUtils.SUM0(new byte[]{1, 2}));

        BaseSendData data = new BaseSendData((byte) 0x05);
        data.setContent(new byte[]{0x11, 0x22});
        byte[] frame = data.getSendCmd();
        String hex = StringHexUtils.Bytes2HexString(frame);
        // AA, tag 05, content 1122 padded with six zero bytes to eight, then FF: 11 bytes before
        // the CRC.
        assertTrue(hex, hex.startsWith("AA051122000000000000FF"));
        assertEquals(12, frame.length);
        // The CRC covers AA through FF, and substring(22) is the last byte's two hex digits.
        assertEquals(CheckUtils.CRC8(Arrays.copyOf(frame, 11)), hex.substring(22));

        BaseSendDataStr text = new BaseSendDataStr("05");
        text.setContentStr("1122");
        assertEquals("both framings agree", hex, text.getSendCmd());

        // With the flag set and ten content bytes, the frame is AA, the tag, ten bytes and the
        // CRC, 13 bytes in all.
        BaseSendData longer = new BaseSendData((byte) 0x06, true);
        longer.setContent(new byte[10]);
        byte[] open = longer.getSendCmd();
        assertEquals("no end byte", 13, open.length);
        assertEquals(CheckUtils.CRC8Byte(Arrays.copyOf(open, 12)), open[12]);
    }

    @SuppressWarnings("unchecked")
    private static Set<Object> observers() throws Exception {
        // The observer set is private and static, so it is read by reflection with a null
        // instance.
        Field field = BaseDevice.class.getDeclaredField("mIDeviceInfoUpdatedSet");
        field.setAccessible(true);
        return (Set<Object>) field.get(null);
    }

    @Test
    public void demoScreenWatchesDevicesWhileItLives() throws Exception {
        StandInLight light = StandInLight.putInRange("BLE transfer", "A4:C1:38:00:00:09", 1, 1);
        BluetoothGatt gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(light.address)
                .connectGatt(RuntimeEnvironment.getApplication(), false, new BluetoothGattCallback() {
                });
        DemoDevice<?> device = new DemoDevice<>(RuntimeEnvironment.getApplication(), gatt);
        // A new DemoDevice starts at brightness 100.
        assertEquals(100, device.getDeviceInfo().brightness);

        ActivityController<DemoActivity> screen = Robolectric.buildActivity(DemoActivity.class).setup();
        // setup registers the activity in the set, and destroy must remove it, or the static set
        // would keep holding the closed screen.
        assertTrue(observers().contains(screen.get()));
        screen.pause().stop().destroy();
        assertFalse(observers().contains(screen.get()));
        // Ends the connection opened for the device.
        device.disConnected();
    }
}
