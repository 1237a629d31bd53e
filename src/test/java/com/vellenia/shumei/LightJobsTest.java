/*
 * Robolectric tests of single-light jobs on the main screen: a first scan and add with Bluetooth
 * permission still to grant, reconnecting a remembered light, opening its control page, powering,
 * renaming, deleting, and showing the page a light reports. setUp signs in with Bluetooth granted
 * through MainScreen. Each test puts one or two lights in range, opens MainActivity and drives it
 * with MainScreen's taps and idles. Results are read back from MMLEDRepository, the lastMac
 * preference, DeviceConnectedBus2, the lights' own fields and the list rows.
 */
package com.vellenia.shumei;

import static com.vellenia.shumei.MainScreen.LAMP;
import static com.vellenia.shumei.MainScreen.LAMP2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.shumei.ui.activity.AddDeviceActivity;
import com.vellenia.shumei.ui.activity.ConnectDeviceActivity;
import com.vellenia.shumei.ui.activity.ControlActivity;
import com.vellenia.shumei.ui.activity.MainActivity;
import com.vellenia.shumei.ui.fragment.HSLFragment;
import com.vellenia.shumei.utils.SharedPreferencesUtils;
import com.vellenia.standin.StandInLight;
import com.vellenia.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LightJobsTest {

    @Before
    public void setUp() throws Exception {
        MainScreen.signedInWithBluetooth();
    }

    /**
     * The connected-device bus singleton, used to check which addresses have a device on it.
     */
    private static DeviceConnectedBus2 bus() {
        return DeviceConnectedBus2.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scanAndAddALightFromTheAddPage() {
        // a fresh install: Bluetooth not granted yet
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        // The 300 here is asserted below as the stored subtype.
        StandInLight light = StandInLight.putInRange("BSC-60", LAMP, 1, 300);
        MainActivity main = MainScreen.open();
        assertTrue(main.findViewById(R.id.empty_ll).isShown());

        main.findViewById(R.id.add_device_11).performClick();
        AddDeviceActivity add = MainScreen.next(main, AddDeviceActivity.class);
        // allow answers the permission request AddDeviceActivity raised, granting every name it
        // asked for, before add_device can go on to the scan page.
        MainScreen.allow(add);
        add.findViewById(R.id.add_device).performClick();
        ConnectDeviceActivity scan = MainScreen.next(add, ConnectDeviceActivity.class);
        MainScreen.connectFromScanPage(scan, light);

        // Connecting finishes both the add page and the scan page, leaving main on top.
        assertTrue(add.isFinishing() && scan.isFinishing());
        assertTrue(MainScreen.stored(LAMP).isConnect());
        assertEquals(300, MainScreen.stored(LAMP).getSubType());
        assertEquals(LAMP, MainScreen.remembered());
        // The first command the light received must start with AAFD; on failure the message shows
        // every command sent.
        assertTrue(light.commands.toString(), light.commands.get(0).startsWith("AAFD"));
        assertEquals(1, MainScreen.rows(main, R.id.rv_1));
        assertEquals("BSC-60", MainScreen.rowName(main, R.id.rv_1, 0));
        assertFalse(main.findViewById(R.id.empty_ll).isShown());
    }

    @Test
    public void aRememberedLightReconnectsWhenHeard() {
        // lastMac is stored before main opens; 31 s later the light must be connected, notifying
        // and listed without any tap.
        SharedPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "lastMac", LAMP);
        StandInLight light = StandInLight.putInRange("BSC-60", LAMP, 1, 300);
        MainActivity main = MainScreen.open();

        MainScreen.idle(31_000);

        assertEquals(LAMP, bus().getDevice(LAMP).mMac);
        assertTrue(MainScreen.stored(LAMP).isConnect());
        assertTrue(light.notifying);
        assertEquals(1, MainScreen.rows(main, R.id.rv_1));
    }

    @Test
    public void tappingAConnectedLightOpensItsControl() {
        StandInLight light = StandInLight.putInRange("BSC-RGB", LAMP, 5, 1);
        MainActivity main = MainScreen.open();
        MainScreen.addLights(main, light);

        MainScreen.tapRow(main, R.id.rv_1, 0, R.id.item_root);
        ControlActivity control = MainScreen.next(main, ControlActivity.class);

        assertEquals("BSC-RGB", ((TextView) control.findViewById(R.id.control_title)).getText().toString());
        // After the control page opens the light must be on page 1.
        assertEquals(1, light.page);
    }

    @Test
    public void powerOneLightThenAll() {
        StandInLight first = StandInLight.putInRange("BSC-1", LAMP, 1, 300);
        StandInLight second = StandInLight.putInRange("BSC-2", LAMP2, 1, 300);
        MainActivity main = MainScreen.open();
        MainScreen.addLights(main, first, second);
        assertEquals(2, MainScreen.rows(main, R.id.rv_1));

        MainScreen.tapRow(main, R.id.rv_1, 0, R.id.device_status);
        MainScreen.idle(200);
        // Which light row 0 shows is not fixed, so the powered address is read from the stored
        // status.
        String on = MainScreen.stored(LAMP).isStatus() ? LAMP : LAMP2;
        // Exclusive or: exactly one light is on after the single tap.
        assertTrue(first.on ^ second.on);
        assertTrue(MainScreen.stored(on).isStatus());

        // The first all_power tap switches both lights on and selects the button; the second
        // switches both off and clears both stored statuses.
        main.findViewById(R.id.all_power).performClick();
        MainScreen.idle(200);
        assertTrue(first.on && second.on);
        assertTrue(main.findViewById(R.id.all_power).isSelected());
        main.findViewById(R.id.all_power).performClick();
        MainScreen.idle(200);
        assertFalse(first.on || second.on);
        assertFalse(MainScreen.stored(LAMP).isStatus() || MainScreen.stored(LAMP2).isStatus());
    }

    @Test
    public void renameALight() {
        StandInLight light = StandInLight.putInRange("BSC-60", LAMP, 1, 300);
        MainActivity main = MainScreen.open();
        MainScreen.addLights(main, light);

        MainScreen.tapRow(main, R.id.rv_1, 0, R.id.iv_more);
        MainScreen.inDialog(R.id.rename_tv).performClick();
        MainScreen.rename("Desk");

        assertEquals("Desk", MainScreen.stored(LAMP).getReName());
        assertEquals("Desk", MainScreen.rowName(main, R.id.rv_1, 0));
    }

    @Test
    public void anEmptyNameIsRefused() {
        StandInLight light = StandInLight.putInRange("BSC-60", LAMP, 1, 300);
        MainActivity main = MainScreen.open();
        MainScreen.addLights(main, light);

        MainScreen.tapRow(main, R.id.rv_1, 0, R.id.iv_more);
        MainScreen.inDialog(R.id.rename_tv).performClick();
        // An empty name must raise the limit toast, keep the rename dialog open and leave reName
        // null.
        MainScreen.rename("");

        assertEquals(main.getString(R.string.limit), ShadowToast.getTextOfLatestToast());
        assertTrue(MainScreen.inDialog(R.id.et_rename).isShown());
        assertNull(MainScreen.stored(LAMP).getReName());
    }

    @Test
    public void deleteALightAndItStaysAway() throws Exception {
        StandInLight light = StandInLight.putInRange("BSC-60", LAMP, 1, 300);
        MainActivity main = MainScreen.open();
        MainScreen.addLights(main, light);

        MainScreen.tapRow(main, R.id.rv_1, 0, R.id.iv_more);
        MainScreen.inDialog(R.id.delete_tv).performClick();
        // 31 s of scanning after the delete must not bring the light back, though it is still in
        // range.
        MainScreen.idle(31_000);

        assertNull(MainScreen.stored(LAMP));
        assertEquals("", MainScreen.remembered());
        assertTrue(shadowOf(light.gatt()).isClosed());
        assertNull(bus().getDevice(LAMP));
        assertEquals(0, MainScreen.rows(main, R.id.rv_1));
        // Its disconnect is logged to the server at once.
        List<JsonObject> logs = AppTestSupport.server().app.crashes;
        // The log list is copied on each poll while the server keeps adding to it; any log whose
        // content holds LAMP passes.
        AppTestSupport.await(() -> new ArrayList<>(logs).stream().anyMatch(log -> log.get("content").getAsString().contains(LAMP)));
    }

    @Test
    public void thePageTheLightReportsIsShown() {
        StandInLight light = StandInLight.putInRange("BSC-RGB", LAMP, 5, 1);
        MainActivity main = MainScreen.open();
        MainScreen.addLights(main, light);
        MainScreen.tapRow(main, R.id.rv_1, 0, R.id.item_root);
        ControlActivity control = MainScreen.next(main, ControlActivity.class);
        MainScreen.idle(1_000);

        // After this notification the control page must show HSLFragment with title2 selected, and
        // record 2 both under lastPage plus the address and in MainActivity.devicePageMap.
        light.notifyApp(new byte[]{(byte) 0xBB, (byte) 0xFE, 2, 0, 0, 0, 0, 0, 0, 0, (byte) 0xFF});
        MainScreen.idle(500);

        Fragment shown = control.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(String.valueOf(shown), shown instanceof HSLFragment);
        assertTrue(control.findViewById(R.id.title2).isSelected());
        assertEquals("2", SPUtil.getString("lastPage" + LAMP));
        assertEquals(Integer.valueOf(2), MainActivity.devicePageMap.get(LAMP));
    }
}
