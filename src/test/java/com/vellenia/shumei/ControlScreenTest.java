/*
 * Base for control-screen tests. setUp resets the app, grants the Bluetooth, camera and audio
 * permissions, puts one light named BSC-60 in range and asks BleManager2 to connect it. When that
 * connection completes, the connector callback puts an SjtyBleDevice on DeviceConnectedBus2 and
 * turns its notifications on. Subclasses then call open(), which stores the light's state in
 * MMLEDRepository and starts ControlActivity with it, and drive the pages with tapTab, view and
 * nameInDialog. Nothing posted to the main looper runs until idle advances it, and tearDown
 * unregisters the connector so a later test's registration is not joined by this one.
 */
package com.vellenia.shumei;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.shumei.ble.SjtyBleDevice;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.ui.activity.ControlActivity;
import com.vellenia.standin.StandInLight;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The control screen as the app reaches it: the stand-in light connected through the app's
 * BleManager2 and DeviceConnectedBus2 as MainActivity connects it, then ControlActivity started
 * with the extras MainActivity gives it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ControlScreenTest {
    /**
     * The one address the light is put in range at, connected under, stored under and looked up
     * by, both in setUp and in open().
     */
    static final String LAMP = "A4:C1:38:00:00:01";

    protected Application app;
    protected StandInLight light;
    protected ActivityController<ControlActivity> controller;
    protected ControlActivity control;

    /** What MainActivity does when a light connects: its device class on the bus, notifications on. */
    private final BleCallbackHelper connector = new BleCallbackHelper() {
        @Override
        protected String getTagKey() {
            return "ControlScreenTest";
        }

        @Override
        public void writeErrorCallBack(String address, byte[] value, BluetoothGatt gatt) {
        }

        // Runs when BleManager2 reports the connection; mMac is copied from the GATT device before
        // the device goes on the bus, where later lookups by address read it, and notifications
        // are switched on only after that.
        @Override
        public void connectCompleteCallback(BluetoothGatt gatt) {
            SjtyBleDevice device = new SjtyBleDevice(app, gatt);
            device.mMac = gatt.getDevice().getAddress();
            DeviceConnectedBus2.getInstance(App.getInstance()).addDevice(device);
            device.setMtuNotification(true, uuid -> { });
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reset runs before the light and the callback are set up, so it cannot undo them.
        AppTestSupport.resetApp();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        light = StandInLight.putInRange("BSC-60", LAMP, 5, 1);
        light.on = true;
        BleManager2.getInstance(app).registerCallback(connector);
        // connectDevice must accept the address; the connection completes on the looper, and the
        // 200 ms idle lets connectCompleteCallback run before any test body starts.
        assertTrue(BleManager2.getInstance(app).connectDevice(LAMP));
        idle(200);
    }

    @After
    public void tearDown() {
        BleManager2.getInstance(app).unRegisterCallback(connector);
    }

    /**
     * Robolectric's paused main looper runs posted tasks only as this moves its clock forward by
     * ms, running every task that falls due in that span.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Opens the control page for the light, with the extras MainActivity gives it: the light's
     * record holding the state the light last reported.
     */
    protected ControlActivity open() {
        // The record copies the light's current fields, so the control page starts from what the
        // light holds; status and connect are set true as for a connected, lit lamp.
        DeviceInfo info = new DeviceInfo(light.name, LAMP);
        info.setBrightness(light.brightness);
        info.setColorTemp(light.colorTemp);
        info.setSaturation(light.saturation);
        info.setR(light.red);
        info.setW(light.white);
        info.setType(light.type);
        info.setSubType(light.subType);
        info.setStatus(true);
        info.setConnect(true);
        MMLEDRepository.getInstance(app).insert(info);
        List<DeviceInfo> devices = new ArrayList<>();
        // The extra carries the record read back from the repository, not info itself, so the page
        // gets it as the repository holds it.
        devices.add(MMLEDRepository.getInstance(app).findDeviceInfo(LAMP));
        Intent intent = new Intent(app, ControlActivity.class)
                .putExtra("device", (Serializable) devices).putExtra("one", true);
        // setup() drives create, start and resume; the 700 ms idle then lets the page's startup
        // writes reach the light, and clearing commands afterwards leaves only what a test's own
        // taps send.
        controller = Robolectric.buildActivity(ControlActivity.class, intent).setup();
        control = controller.get();
        idle(700);
        light.commands.clear();
        return control;
    }

    /** The row at the position of a list on screen, laid out wide enough to hold it. */
    static View row(RecyclerView list, int position) {
        // A 4000-pixel exact square lays the list out; after scrollToPosition a second layout
        // binds the row at position, which findViewHolderForAdapterPosition needs to return a
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        list.scrollToPosition(position);
        list.layout(0, 0, 4000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * name is a string resource id; each tab row is laid out and its tab_text compared with that
     * string, the first match has its tab_container clicked and the page change gets 700 ms, and
     * no match fails the test.
     */
    protected void tapTab(int name) {
        RecyclerView tabs = control.findViewById(R.id.rv);
        for (int i = 0; i < tabs.getAdapter().getItemCount(); i++) {
            TextView text = row(tabs, i).findViewById(R.id.tab_text);
            if (control.getString(name).contentEquals(text.getText())) {
                row(tabs, i).findViewById(R.id.tab_container).performClick();
                idle(700);
                return;
            }
        }
        throw new AssertionError("no tab " + control.getString(name));
    }

    /** Types a name in the dialog on top and confirms it. */
    static void nameInDialog(int edit, int confirm, String name) {
        // Uses the dialog Robolectric recorded last, so call this right after the dialog opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(edit)).setText(name);
        dialog.findViewById(confirm).performClick();
        idle(100);
    }

    /** A view of the page shown, else of the control screen around it. */
    protected <T extends View> T view(int id) {
        // The R.id.fragment container is searched first, so an id present both in the page and on
        // the screen resolves to the page's view.
        T inPage = control.findViewById(R.id.fragment).findViewById(id);
        return inPage != null ? inPage : control.findViewById(id);
    }
}
