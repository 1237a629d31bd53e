package com.vellenia.shumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.shumei.ble.SjtyBleDevice;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.entity.Base;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.SceneInfo;
import com.vellenia.shumei.ui.activity.ControlActivity;
import com.vellenia.shumei.widgets.RectangleColorView;
import com.vellenia.standin.StandInLight;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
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

@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {
    static final String LAMP = "A4:C1:38:00:00:01";

    private Application app;
    private StandInLight light;
    private ActivityController<ControlActivity> controller;
    private ControlActivity control;

    /** What MainActivity does when a light connects: its device class on the bus, notifications on. */
    private final BleCallbackHelper connector = new BleCallbackHelper() {
        @Override
        protected String getTagKey() {
            return "ControlJobsTest";
        }

        @Override
        public void writeErrorCallBack(String address, byte[] value, BluetoothGatt gatt) {
        }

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
        AppTestSupport.resetApp();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        light = StandInLight.putInRange("BSC-60", LAMP, 5, 1);
        light.on = true;
        BleManager2.getInstance(app).registerCallback(connector);
        assertTrue(BleManager2.getInstance(app).connectDevice(LAMP));
        idle(200);
    }

    @After
    public void tearDown() {
        BleManager2.getInstance(app).unRegisterCallback(connector);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Opens the control page for the light, with the extras MainActivity gives it: the light's
     * record holding the state the light last reported.
     */
    private ControlActivity open() {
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
        devices.add(MMLEDRepository.getInstance(app).findDeviceInfo(LAMP));
        Intent intent = new Intent(app, ControlActivity.class)
                .putExtra("device", (Serializable) devices).putExtra("one", true);
        controller = Robolectric.buildActivity(ControlActivity.class, intent).setup();
        control = controller.get();
        idle(700);
        light.commands.clear();
        return control;
    }

    /** The row at the position of a list on screen, laid out wide enough to hold it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 4000);
        list.scrollToPosition(position);
        list.layout(0, 0, 4000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tapTab(int name) {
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
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(edit)).setText(name);
        dialog.findViewById(confirm).performClick();
        idle(100);
    }

    /** A view of the page shown, else of the control screen around it. */
    private <T extends View> T view(int id) {
        T inPage = control.findViewById(R.id.fragment).findViewById(id);
        return inPage != null ? inPage : control.findViewById(id);
    }

    @Test
    public void powerAndFanButtonsSwitchTheLight() {
        open();
        view(R.id.onoff_iv).performClick();
        idle(200);
        assertFalse(light.on);
        assertEquals(View.VISIBLE, view(R.id.rl_no_click).getVisibility());
        view(R.id.fan_iv).performClick();
        idle(200);
        assertTrue(light.fan);
        assertTrue(MMLEDRepository.getInstance(app).findDeviceInfo(LAMP).isFanStatus());
    }

    @Test
    public void cctPresetsSetTheLightAndASavedSceneBringsThemBack() {
        open();
        RecyclerView brightness = view(R.id.rv1), kelvin = view(R.id.rv2), gm = view(R.id.rv3);
        row(brightness, 1).findViewById(R.id.cct_button).performClick();
        row(kelvin, 1).findViewById(R.id.cct_button).performClick();
        row(gm, 0).findViewById(R.id.cct_button).performClick();
        idle(300);
        assertEquals(50, light.brightness);
        assertEquals(3200, light.colorTemp);
        assertEquals(100 - 50, light.gm);

        view(R.id.cct_save).performClick();
        nameInDialog(R.id.et_scene_name, R.id.save_scene_comfirm, "Warm");
        SceneInfo saved = MMLEDRepository.getInstance(app).findAllSceneInfo().get(0);
        assertEquals("Warm", saved.getSceneName());

        row(kelvin, 3).findViewById(R.id.cct_button).performClick();
        row(brightness, 3).findViewById(R.id.cct_button).performClick();
        idle(300);
        assertEquals(6500, light.colorTemp);
        tapTab(R.string.scene);
        light.commands.clear();
        RecyclerView scenes = view(R.id.rv);
        row(scenes, 0).performClick();
        idle(300);
        assertEquals(50, light.brightness);
        assertEquals(3200, light.colorTemp);
        assertEquals(100 - 50, light.gm);
    }

    @Test
    public void hslSwatchSendsItsHueAndSaturationWithTheBrightness() {
        open();
        tapTab(R.string.HSL);
        RectangleColorView orange = view(R.id.rcv_orange);
        float[] hsv = new float[3];
        Color.colorToHSV(orange.getColor(), hsv);

        orange.performClick();
        idle(300);

        assertEquals((int) hsv[0], light.hue);
        assertEquals((int) (hsv[1] * 100), light.saturation);
        assertEquals(100, light.brightness);
        assertEquals(String.valueOf(Color.red(orange.getColor())), ((TextView) view(R.id.edit_r)).getText().toString());
    }

    /** Drags a plain slider of the page to the value, as a finger does. */
    private static void drag(SeekBar bar, int value) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(value);
        listener.onStopTrackingTouch(bar);
        idle(300);
    }

    @Test
    public void rgbAndYellowWhiteSlidersSetTheLight() {
        open();
        tapTab(R.string.RGBWY);

        drag(view(R.id.seekbar_red), 200);
        drag(view(R.id.seekbar_blue), 30);
        drag(view(R.id.seekbar_white), 70);

        assertEquals(200, light.red);
        assertEquals(30, light.blue);
        assertEquals(70, light.white);
        assertEquals("200", ((TextView) view(R.id.tv_red_value)).getText().toString());
    }

    @Test
    public void rgbPageShowsTheLightsColourAboveHalf() {
        light.red = 200;
        light.white = 80;
        open();
        tapTab(R.string.RGBWY);

        assertEquals("200", ((TextView) view(R.id.tv_red_value)).getText().toString());
        assertEquals("80", ((TextView) view(R.id.tv_white_value)).getText().toString());
        assertEquals(200, Constant.RED);
    }

    @Test
    public void effectsComeFromTheAssetsAndSetTheLight() throws Exception {
        open();
        AppTestSupport.await(() -> Base.mSpecialEfficiencyManager.getSpecialEfficiencyList().size() > 3);
        tapTab(R.string.FX_effect);
        RecyclerView effects = view(R.id.rcv_special_effect_list);
        idle(600);
        assertEquals("Paparazzi", ((TextView) row(effects, 0).findViewById(R.id.tv_special_efficiency)).getText().toString());

        row(effects, 2).performClick();
        idle(300);
        assertEquals(2, light.fx1);

        view(R.id.rgb).performClick();
        idle(600);
        row(effects, 1).performClick();
        idle(300);
        assertEquals(4, light.page);
        assertEquals(1, light.fx2);
        assertEquals("Police car", ((TextView) row(effects, 0).findViewById(R.id.tv_special_efficiency)).getText().toString());
    }

    @Test
    public void gelCardSendsItsColour() throws Exception {
        open();
        AppTestSupport.await(() -> Base.mLeeList.size() > 0);
        tapTab(R.string.colors_card);
        view(R.id.lee).performClick();
        idle(300);
        assertEquals(5, light.page);
        RecyclerView cards = view(R.id.rcv_color_card);

        row(cards, 1).performClick();
        idle(300);

        int colour = Base.mLeeList.get(1).getColor();
        assertEquals(Color.red(colour), light.red);
        assertEquals(Color.green(colour), light.green);
        assertEquals(Color.blue(colour), light.blue);
        assertTrue(Base.mLeeList.get(1).isSelect());
    }
}
