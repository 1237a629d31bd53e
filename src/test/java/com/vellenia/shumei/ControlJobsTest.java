package com.vellenia.shumei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.ImageReader;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.entity.Base;
import com.vellenia.shumei.entity.SceneInfo;
import com.vellenia.shumei.ui.dialog.LoadingDialog;
import com.vellenia.shumei.ui.fragment.HSLFragment;
import com.vellenia.shumei.widgets.HueSeekbarView;
import com.vellenia.shumei.widgets.RectangleColorView;
import com.vellenia.shumei.widgets.SeekBarView;
import com.vellenia.standin.CameraFrames;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Drives each page of the control screen, opened by the inherited open(), and checks the fields of
 * light, which record what the sent commands set. Taps go through views found with view() and list
 * rows found with row(). After each tap the test idles for a set time so the command can reach
 * light before the assert. Scene tests save the current page as a scene in MMLEDRepository, change
 * the light, then tap the saved scene on the scene tab to bring the old values back. The effect
 * and gel card pages load their lists from Base in the background, so those tests wait for the
 * list before tapping. The camera test sets up a back camera with two JPEG sizes and feeds one
 * frame through CameraFrames. It then checks the colour picked from the centre of that frame.
 */
public class ControlJobsTest extends ControlScreenTest {

    @Test
    public void powerAndFanButtonsSwitchTheLight() {
        open();
        view(R.id.onoff_iv).performClick();
        idle(200);
        // Turning off sets light.on to false and shows the rl_no_click cover over the page.
        assertFalse(light.on);
        assertEquals(View.VISIBLE, view(R.id.rl_no_click).getVisibility());
        view(R.id.fan_iv).performClick();
        idle(200);
        assertTrue(light.fan);
        // The fan state is checked both on the light and in the stored device info for LAMP.
        assertTrue(MMLEDRepository.getInstance(app).findDeviceInfo(LAMP).isFanStatus());
    }

    @Test
    public void cctPresetsSetTheLightAndASavedSceneBringsThemBack() {
        open();
        RecyclerView brightness = view(R.id.rv1), kelvin = view(R.id.rv2), gm = view(R.id.rv3);
        // Row 1 of brightness gives 50, row 1 of kelvin gives 3200, and row 0 of G/M leaves
        // light.gm at 100 - 50.
        row(brightness, 1).findViewById(R.id.cct_button).performClick();
        row(kelvin, 1).findViewById(R.id.cct_button).performClick();
        row(gm, 0).findViewById(R.id.cct_button).performClick();
        idle(300);
        assertEquals(50, light.brightness);
        assertEquals(3200, light.colorTemp);
        assertEquals(100 - 50, light.gm);

        view(R.id.cct_save).performClick();
        nameInDialog(R.id.et_scene_name, R.id.save_scene_comfirm, "Warm");
        // The first saved scene is the one just named, because each test starts with the
        // repository instance reset.
        SceneInfo saved = MMLEDRepository.getInstance(app).findAllSceneInfo().get(0);
        assertEquals("Warm", saved.getSceneName());

        row(kelvin, 3).findViewById(R.id.cct_button).performClick();
        row(brightness, 3).findViewById(R.id.cct_button).performClick();
        idle(300);
        // The light has moved away from the saved scene, so tapping the scene below must really
        // restore the values.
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
    public void hslSwatchAndHueKeepTheLightsBrightnessAndASavedSceneBringsItBack() {
        // Brightness is set before opening so the page starts from 60. The swatch and hue taps
        // below must leave it at 60.
        light.brightness = 60;
        open();
        tapTab(R.string.HSL);
        RectangleColorView orange = view(R.id.rcv_orange);
        float[] hsv = new float[3];
        Color.colorToHSV(orange.getColor(), hsv);

        orange.performClick();
        idle(300);

        // Hue and saturation are truncated to int, with saturation scaled by 100. A hue of 30.6
        // and saturation 0.85 would give 30 and 85.
        assertEquals((int) hsv[0], light.hue);
        assertEquals((int) (hsv[1] * 100), light.saturation);
        assertEquals(60, light.brightness);
        assertEquals(String.valueOf(Color.red(orange.getColor())), ((TextView) view(R.id.edit_r)).getText().toString());

        // The increase button of the hue slider raises light.hue by exactly one.
        view(R.id.seekbar2).findViewById(R.id.seekbar_increase).performClick();
        idle(300);
        assertEquals((int) hsv[0] + 1, light.hue);
        assertEquals(60, light.brightness);

        view(R.id.hsl_save).performClick();
        nameInDialog(R.id.et_scene_name, R.id.save_scene_comfirm, "Orange");
        // The scene stores the brightness in data1 as "60".
        assertEquals("60", MMLEDRepository.getInstance(app).findAllSceneInfo().get(0).getData1());
        // Brightness is lowered to 20 so that restoring the scene can be seen to bring back 60.
        light.brightness = 20;
        tapTab(R.string.scene);
        row(view(R.id.rv), 0).performClick();
        idle(300);
        assertEquals(60, light.brightness);
        assertEquals((int) hsv[0] + 1, light.hue);
    }

    /** Drags a plain slider of the page to the value, as a finger does. */
    private static void drag(SeekBar bar, int value) {
        // Calls start, setProgress and stop in that order, so the listener sees a whole touch as a
        // finger gives it. Then it idles so the command is sent.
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
        // The value label beside the red slider follows the drag.
        assertEquals("200", ((TextView) view(R.id.tv_red_value)).getText().toString());
    }

    @Test
    public void rgbPageShowsTheLightsColourAboveHalf() {
        // Values set on light before opening must show on the page, and Constant.RED holds the red
        // value afterwards.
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
        // The effect list is loaded from the assets in the background, so the test waits until it
        // has more than three entries.
        AppTestSupport.await(() -> Base.mSpecialEfficiencyManager.getSpecialEfficiencyList().size() > 3);
        tapTab(R.string.FX_effect);
        RecyclerView effects = view(R.id.rcv_special_effect_list);
        idle(600);
        assertEquals("Paparazzi", ((TextView) row(effects, 0).findViewById(R.id.tv_special_efficiency)).getText().toString());

        row(effects, 2).performClick();
        idle(300);
        // Tapping row 2 sets fx1 to that row's index, 2.
        assertEquals(2, light.fx1);

        // The rgb button switches to a second list. Its taps set page 4 and fx2, and its first row
        // becomes Police car.
        view(R.id.rgb).performClick();
        idle(600);
        row(effects, 1).performClick();
        idle(300);
        assertEquals(4, light.page);
        assertEquals(1, light.fx2);
        assertEquals("Police car", ((TextView) row(effects, 0).findViewById(R.id.tv_special_efficiency)).getText().toString());
    }

    @Test
    public void theControlScreenStaysOnItsPageWhenRecreated() {
        open();
        tapTab(R.string.HSL);

        // recreate builds a new activity instance, so control must be fetched from the controller
        // again.
        controller.recreate();
        control = controller.get();
        idle(700);

        assertFalse(control.isFinishing());
        // The page chosen before the recreate, HSL, is still the one in the fragment container.
        assertTrue(control.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof HSLFragment);
    }

    @Test
    public void slidersMadeInCodeAndTheLoadingTipShowTheirValues() {
        open();
        for (HueSeekbarView hue : new HueSeekbarView[]{new HueSeekbarView(control), new HueSeekbarView(control, null, 0)}) {
            // The hue slider is laid out and drawn on a 600 by 100 bitmap before its progress is
            // set and read back.
            hue.layout(0, 0, 600, 100);
            hue.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)));
            hue.setSeekBarProgress(60, false);
            assertEquals(60, hue.getProgress());
        }
        // Both constructors of each slider are used, one with only a context and one with an
        // attribute set and style.
        for (SeekBarView bar : new SeekBarView[]{new SeekBarView(control), new SeekBarView(control, null, 0)}) {
            bar.setSeekBarProgress(40, false);
            assertEquals(40, bar.getProgress());
        }

        LoadingDialog loading = new LoadingDialog(control);
        loading.setTips("Saving");
        loading.show();
        assertEquals("Saving", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tips)).getText().toString());
    }

    @Test
    public void gelCardSendsItsColour() throws Exception {
        open();
        // The gel card list comes from Base.mLeeList, which fills in the background.
        AppTestSupport.await(() -> Base.mLeeList.size() > 0);
        tapTab(R.string.colors_card);
        view(R.id.lee).performClick();
        idle(300);
        // The lee button switches the light to page 5.
        assertEquals(5, light.page);
        RecyclerView cards = view(R.id.rcv_color_card);

        row(cards, 1).performClick();
        idle(300);

        // The red, green and blue sent to the light are those of the tapped card's colour, and
        // that card is marked selected.
        int colour = Base.mLeeList.get(1).getColor();
        assertEquals(Color.red(colour), light.red);
        assertEquals(Color.green(colour), light.green);
        assertEquals(Color.blue(colour), light.blue);
        assertTrue(Base.mLeeList.get(1).isSelect());
    }

    @Test
    @Config(shadows = CameraFrames.class)
    public void pickUpOpensTheCameraAndSendsThePickedColour() throws Exception {
        // Builds a back camera at the FULL hardware level, with sensor orientation 90 and JPEG
        // sizes 4000x3000 and 640x480, and registers it as camera 0.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        int blob = 0x21; // HAL_PIXEL_FORMAT_BLOB, as the camera lists its JPEG sizes
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(blob, new Size(4000, 3000)).addOutputSize(blob, new Size(640, 480)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        open();
        tapTab(R.string.pick_up_colors);
        TextureView preview = view(R.id.aftv_preview);
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        // The page opens the camera when its preview surface becomes available, here at 640 by
        // 480.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 480);
        idle(300);
        // The page opened the back camera on the camera stand-in.
        assertEquals(1, ReflectionHelpers.<Set<?>>getStaticField(ShadowCameraManager.class, "createdCameras").size());
        // Its frames come at the size the camera gives nearest the preview's.
        ImageReader frames = ReflectionHelpers.getField(ReflectionHelpers.getField(
                control.getSupportFragmentManager().findFragmentById(R.id.fragment), "mCamera2Helper"), "mImageReader");
        // Of the two sizes listed, 640x480 matches the preview.
        assertEquals(640 + "x" + 480, frames.getWidth() + "x" + frames.getHeight());

        // The camera sees a blue scene; the page follows the centre of the frame.
        BufferedImage scene = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 640; x++) {
            for (int y = 0; y < 480; y++) {
                scene.setRGB(x, y, 0x0050E0);
            }
        }
        // The scene is encoded as JPEG and passed to the page through CameraFrames.deliver as if
        // the camera had taken it.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(scene, "jpg", jpeg);
        CameraFrames.deliver(jpeg.toByteArray());
        idle(300);
        // The expected colour is decoded from the same JPEG bytes at the centre, 320 by 240. JPEG
        // compression can shift the pixel away from 0x0050E0.
        int centre = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size()).getPixel(320, 240);
        float[] hsv = new float[3];
        Color.colorToHSV(centre, hsv);
        // The hue label shows the truncated hue followed by a degree sign. The value label shows
        // the colour as six upper-case hex digits, red then green then blue.
        assertEquals((int) hsv[0] + "°", ((TextView) view(R.id.tv_hue)).getText().toString());
        assertEquals(String.format("%02X%02X%02X", Color.red(centre), Color.green(centre), Color.blue(centre)),
                ((TextView) view(R.id.color_value)).getText().toString());

        view(R.id.btGetColor).performClick();
        idle(300);
        // Picking the colour must send a command that begins with AAFA, and it sets the light's
        // hue and saturation from the centre pixel.
        assertTrue(light.commands.toString(), light.commands.stream().anyMatch(c -> c.startsWith("AAFA")));
        assertEquals((int) hsv[0], light.hue);
        assertEquals((int) (hsv[1] * 100), light.saturation);
        // After picking, the brightness, hue and saturation row is shown.
        assertEquals(View.VISIBLE, view(R.id.bri_hue_sat_ll).getVisibility());
    }
}
