/*
 * Builds a dialog for composing a lighting scene in one of two modes: a colour-temperature tab
 * with brightness, a Kelvin arc and a GM slider, each with preset chips, and a hue/saturation tab
 * with a colour picker, swatches and brightness, hue and saturation sliders. bindView finds the
 * views and wires every control so that user changes are written to the static Constant fields and
 * sent through DeviceUtils, then opens the colour-temperature tab. selectCCT reads those same
 * Constant fields back into the sliders, so values carry across tab switches and later dialogs.
 * The add button copies the visible tab's sliders into a SceneInfo for the OnItemClick callback.
 */
package com.vellenia.shumei.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.entity.SceneInfo;
import com.vellenia.shumei.ui.adapter.CCTButtonAdapter;
import com.vellenia.shumei.utils.DeviceUtils;
import com.vellenia.shumei.widgets.ArcSeekBarSjty;
import com.vellenia.shumei.widgets.HaloColorPicker;
import com.vellenia.shumei.widgets.HueSeekbarView;
import com.vellenia.shumei.widgets.RectangleColorView;
import com.vellenia.shumei.widgets.SeekBarView;

import java.util.ArrayList;
import java.util.List;

public class SceneAddDialog extends BaseDialogBuild {
    private static final String TAG = "ddddDeviceDialog";
    private Context context;
    /**
     * Static, so the last chosen colour is shared by every instance of this dialog; it is set by
     * initRGB, onColorMove and swatch clicks.
     */
    private static int currColor;
    public static int sendIndex = 1;
    public static boolean sendFlag = false;
    public static long lastsendTime = 0;
    public SceneAddDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SceneAddDialog(Context context, int width) {
        super(context, width);
        this.context = context;
    }

    public SceneAddDialog(Context context, int width, int height) {
        super(context, width, height);
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_scene_add;
    }

    private LinearLayout cctLl;
    private LinearLayout shlLl;
    private TextView cctTv, shlTv;
    private SeekBarView seekbar1;
    private ArcSeekBarSjty seekbar2;
    private SeekBarView seekbar3;
    private RecyclerView rv2, rv3;
    private TextView kValueTv;
    private EditText editR, editG, editB;
    HaloColorPicker haloColorPicker;

    private SeekBarView seekbar1Hsl;
    private HueSeekbarView seekbar2Hsl;
    private SeekBarView seekbar3Hsl;
    CCTButtonAdapter adapter2, adapter3;
    private RelativeLayout rl_deviceMoreDialog;

    private final float[] mHsv = new float[3];
    private TextView addTv;
    private LinearLayout gmLl;

    /**
     * Switches tabs by showing one panel, hiding the other and marking the matching label
     * selected; the add button later reads cctTv's selected state to pick the scene type. Each
     * switch reloads that tab's sliders from Constant, so bindView must have found the views
     * first.
     */
    private void selectCCT(boolean isCCT) {
        cctLl.setVisibility(isCCT ? View.VISIBLE : View.GONE);
        shlLl.setVisibility(!isCCT ? View.VISIBLE : View.GONE);
        cctTv.setSelected(isCCT);
        shlTv.setSelected(!isCCT);

        if (isCCT) {
            seekbar1.setSeekBarProgress(Constant.BRIGHTNESS, false);
            // The arc's maximum is the width of the Kelvin range; if the minimum were 2500 and the
            // maximum 7500, the arc would span 0 to 5000 and 3200 K would sit at 700.
            seekbar2.setMax(Constant.COLOR_TEMPERATURE_MAX - Constant.COLOR_TEMPERATURE_MIN);
            // the arc's progress is offset from the minimum colour temperature
            seekbar2.setProgress(Constant.COLOR_TEMPERATURE - Constant.COLOR_TEMPERATURE_MIN);
            seekbar2.setProgressColor(Color.parseColor("#F6D046"), Color.WHITE);
            seekbar3.setSeekBarProgress(Constant.GM, false);
            kValueTv.setText(Constant.COLOR_TEMPERATURE + "K");
        } else {
            seekbar1Hsl.setSeekBarProgress(Constant.BRIGHTNESS, false);
            seekbar2Hsl.setSeekBarName(context.getString(R.string.hue));
            seekbar2Hsl.setSeekBarMax(0, 360);
            seekbar2Hsl.setSeekBarProgress(Constant.HUE, false);
            seekbar3Hsl.setSeekBarProgress(Constant.SATURATION, false);
            mHsv[0] = Constant.HUE;
            // Saturation is kept as 0 to 100 but HSV needs 0 to 1, so 75 becomes 0.75; value is
            // pinned at 1 so the RGB fields show the full-strength colour, with brightness held by
            // its own slider.
            mHsv[1] = Constant.SATURATION / 100f;
            mHsv[2] = 1;
            int color = Color.HSVToColor(mHsv);
            initRGB(color);
        }
    }

    @Override
    public void bindView(View view) {
        cctLl = (LinearLayout) view.findViewById(R.id.cct_ll);
        shlLl = (LinearLayout) view.findViewById(R.id.shl_ll);
        cctTv = (TextView) view.findViewById(R.id.cct_tv);
        shlTv = (TextView) view.findViewById(R.id.shl_tv);
        addTv = (TextView) view.findViewById(R.id.add_tv);
        gmLl = (LinearLayout) view.findViewById(R.id.gm_ll);

        seekbar1 = (SeekBarView) view.findViewById(R.id.seekbar1);
        seekbar2 = (ArcSeekBarSjty) view.findViewById(R.id.seekbar2);
        seekbar3 = (SeekBarView) view.findViewById(R.id.seekbar3);
        rv2 = (RecyclerView) view.findViewById(R.id.rv2);
        rv3 = (RecyclerView) view.findViewById(R.id.rv3);
        kValueTv = (TextView) view.findViewById(R.id.k_value_tv);
        editR = (EditText) view.findViewById(R.id.edit_r);
        editG = (EditText) view.findViewById(R.id.edit_g);
        editB = (EditText) view.findViewById(R.id.edit_b);
        haloColorPicker = (HaloColorPicker) view.findViewById(R.id.haloColorPicker);
        // Each preset swatch applies its own colour through colorsViewClick.
        view.findViewById(R.id.rcv_blue).setOnClickListener(v -> {
            colorsViewClick((RectangleColorView) view.findViewById(R.id.rcv_blue));
        });
        view.findViewById(R.id.rcv_indigo).setOnClickListener(v -> {
            colorsViewClick((RectangleColorView) view.findViewById(R.id.rcv_indigo));
        });
        view.findViewById(R.id.rcv_pink).setOnClickListener(v -> {
            colorsViewClick((RectangleColorView) view.findViewById(R.id.rcv_pink));
        });
        view.findViewById(R.id.rcv_orange).setOnClickListener(v -> {
            colorsViewClick((RectangleColorView) view.findViewById(R.id.rcv_orange));
        });
        view.findViewById(R.id.rcv_white).setOnClickListener(v -> {
            colorsViewClick((RectangleColorView) view.findViewById(R.id.rcv_white));
        });
        seekbar1Hsl = (SeekBarView) view.findViewById(R.id.seekbar1_shl);
        seekbar2Hsl = (HueSeekbarView) view.findViewById(R.id.seekbar2_shl);
        seekbar3Hsl = (SeekBarView) view.findViewById(R.id.seekbar3_shl);

        // Chip order must match the position-to-Kelvin switch in adapter2's listener and the
        // reverse switch in the arc listener: index 0 is 2700 K up to index 3 at 6500 K. Index 2,
        // 5600 K, starts highlighted.
        List<String> strings2 = new ArrayList<String>() {{
            add(mContext.getString(R.string.color_temp_2700k));
            add(mContext.getString(R.string.color_temp_3200k));
            add(mContext.getString(R.string.color_temp_5600k));
            add(mContext.getString(R.string.color_temp_6500k));
        }};
        rv2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter2 = new CCTButtonAdapter(mContext, strings2);
        adapter2.setCurposition(2);
        rv2.setAdapter(adapter2);

        // Chip positions 0, 1 and 2 map to slider values -50, 0 and 50 in adapter3's listener; the
        // middle chip starts highlighted.
        List<String> strings3 = new ArrayList<String>() {{
            add(mContext.getString(R.string.gm_negative_25));
            add(mContext.getString(R.string.gm_0));
            add(mContext.getString(R.string.gm_25));
        }};
        rv3.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        adapter3 = new CCTButtonAdapter(mContext, strings3);
        adapter3.setCurposition(1);
        rv3.setAdapter(adapter3);

        seekbar1.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromuser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromuser);
                // Brightness is stored even for programmatic moves so Constant tracks the slider,
                // but only a user drag is sent to the device.
                Constant.BRIGHTNESS = progress;
                if (fromuser) {
                    Log.e(TAG, "亮度 onchange: "+progress+" "+fromuser);
                    startSend();
                    DeviceUtils.DeviceBrightness(progress);
                }
            }
        });
        adapter2.setOnItemClickListener(new CCTButtonAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {
                // Maps the tapped chip back to Kelvin; an unknown position returns without moving
                // the arc or sending anything.
                int p;
                switch (position) {
                    case 0:
                        p = 2700;
                        break;
                    case 1:
                        p = 3200;
                        break;
                    case 2:
                        p = 5600;
                        break;
                    case 3:
                        p = 6500;
                        break;
                    default:
                        return;
                }
                // The arc is set by its offset from the minimum, and the chosen Kelvin is sent
                // straight to the device from here.
                seekbar2.setProgress(p - Constant.COLOR_TEMPERATURE_MIN);
                startSend();
                DeviceUtils.DeviceColorTemp(p);
            }
        });
        seekbar2.setOnChangeListener(new ArcSeekBarSjty.OnChangeListener() {
            @Override
            public void onStartTrackingTouch(boolean isCanDrag) {

            }

            @Override
            public void onProgressChanged(float progress, float max, boolean isFromUser) {
                // Rebuilds absolute Kelvin from the arc offset and truncates to a multiple of 100
                // by integer division: 5678 becomes 56 and then 5600, which matches a preset and
                // highlights chip 2.
                int progress1 = (int) progress + Constant.COLOR_TEMPERATURE_MIN;
                progress1 = progress1 / 100 * 100;
                if (isFromUser) {
                    startSend();
                    DeviceUtils.DeviceColorTemp(progress1);
                }
                // The label and Constant are updated for programmatic moves too, keeping the
                // shared temperature in step with the arc.
                kValueTv.setText(progress1 + "K");
                Constant.COLOR_TEMPERATURE = progress1;
                // Reverse of the chip mapping; any value that is not one of the four presets
                // clears the highlight with -1.
                switch (progress1) {
                    case 2700:
                        adapter2.setCurposition(0);
                        break;
                    case 3200:
                        adapter2.setCurposition(1);
                        break;
                    case 5600:
                        adapter2.setCurposition(2);
                        break;
                    case 6500:
                        adapter2.setCurposition(3);
                        break;
                    default:
                        adapter2.setCurposition(-1);
                        break;
                }
            }

            @Override
            public void onStopTrackingTouch(boolean isCanDrag) {

            }

            @Override
            public void onSingleTapUp() {

            }
        });
        adapter3.setOnItemClickListener(new CCTButtonAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {
                // The seekbar3 listener maps -50, 0 and 50 back to these same positions, so the
                // tapped chip stays highlighted; any other position does nothing.
                switch (position) {
                    case 0:
                        seekbar3.setSeekBarProgress(-50, true);
                        break;
                    case 1:
                        seekbar3.setSeekBarProgress(0, true);
                        break;
                    case 2:
                        seekbar3.setSeekBarProgress(50, true);
                        break;
                }
            }
        });
        seekbar3.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromuser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromuser);
                if (fromuser) {
                    startSend();
                    DeviceUtils.DevideGM(progress);
                }
                // Stored whether or not the user moved the slider; only user moves are sent
                // through DevideGM.
                Constant.GM = progress;
                switch (progress) {
                    case -50:
                        adapter3.setCurposition(0);
                        break;
                    case 0:
                        adapter3.setCurposition(1);
                        break;
                    case 50:
                        adapter3.setCurposition(2);
                        break;
                    default:
                        adapter3.setCurposition(-1);
                        break;
                }
            }
        });
        haloColorPicker.setOnColorPickerChangerListener(new HaloColorPicker.OnColorPickerChangerListener() {
            @Override
            public void onColorPickerChanger(int color, int red, int green, int blue) {
                // RGBToHSV fills mHsv with hue 0 to 360 and saturation 0 to 1; both are truncated
                // to ints, so a saturation of 0.456 becomes 45.
                Color.RGBToHSV(red, green, blue, mHsv);
                Constant.HUE = (int) mHsv[0];
                Constant.SATURATION = (int) (mHsv[1] * 100);
                seekbar2Hsl.setSeekBarProgress(Constant.HUE, false);
                seekbar3Hsl.setSeekBarProgress(Constant.SATURATION, false);
                startSend();
                DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
            }

            @Override
            public void onColorMove(int color, int red, int green, int blue) {
                // Unlike onColorPickerChanger, a move also records the colour and refreshes the
                // RGB text fields before sending the same HSL command.
                currColor = color;
                editR.setText(red + "");
                editG.setText(green + "");
                editB.setText(blue + "");
                Color.RGBToHSV(red, green, blue, mHsv);
                Constant.HUE = (int) mHsv[0];
                Constant.SATURATION = (int) (mHsv[1] * 100);
                seekbar2Hsl.setSeekBarProgress(Constant.HUE, false);
                seekbar3Hsl.setSeekBarProgress(Constant.SATURATION, false);
                initRGB(color);
                startSend();
                DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
            }
        });
        seekbar1Hsl.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);
                mHsv[0] = seekbar2Hsl.getProgress();
                mHsv[1] = seekbar3Hsl.getProgress() / 100f;
                mHsv[2] = 1;
                Constant.BRIGHTNESS = progress;
                if (fromUser) {
                    Log.e(TAG, "亮度 onchange: "+progress+" "+fromUser);
                    startSend();
                    DeviceUtils.DeviceBrightness(progress);
                }
            }
        });
        seekbar2Hsl.setOnChangeProgressListener(new HueSeekbarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);
                // Rebuilds a full-value colour from the new hue and the current saturation slider
                // so the picker and RGB fields follow the hue slider.
                mHsv[0] = progress;
                mHsv[1] = seekbar3Hsl.getProgress() / 100f;
                mHsv[2] = 1;
                int color = Color.HSVToColor(mHsv);
                haloColorPicker.setCurrentColor(color);
                Constant.HUE = progress;
                // Brightness is re-read from its slider so the HSL command carries its current
                // position.
                Constant.BRIGHTNESS = seekbar1Hsl.getProgress();
                if (fromUser) {
                    startSend();
                    DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
                }
                initRGB(color);
            }
        });
        seekbar3Hsl.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);
                mHsv[0] = seekbar2Hsl.getProgress();
                mHsv[1] = progress / 100f;
                mHsv[2] = 1;
                int color = Color.HSVToColor(mHsv);
                // Keeps the picker in step with the saturation slider; a saturation of 40 becomes
                // 0.4 in mHsv.
                haloColorPicker.setCurrentColor(color);
                Constant.SATURATION = progress;
                if (fromUser) {
                    startSend();
                    DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
                }
                initRGB(color);

            }
        });
        rl_deviceMoreDialog = (RelativeLayout) view.findViewById(R.id.rl_deviceMoreDialog);
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is built without a listener. The selected tab decides the record: type 0
                // holds brightness, Kelvin and the GM slider value; type 1 holds brightness, hue
                // and saturation, each as a decimal string. The dialog stays open after the
                // callback.
                if (listener!=null){
                    SceneInfo info = new SceneInfo();
                    if (cctTv.isSelected()){
                        info.setType(0);
                        info.setData1(seekbar1.getProgress()+"");
                        info.setData2((seekbar2.getProgress()/100*100+Constant.COLOR_TEMPERATURE_MIN)+"");
                        info.setData3(seekbar3.getProgress()+"");
                    }else {
                        info.setType(1);
                        info.setData1(seekbar1Hsl.getProgress() +"");
                        info.setData2(seekbar2Hsl.getProgress()+"");
                        info.setData3(seekbar3Hsl.getProgress()+"");
                    }
                    listener.add(info);
                }
            }
        });
        cctTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCCT(true);
            }
        });
        shlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCCT(false);
            }
        });
        // Taps on the root layout outside the content panel close the dialog.
        rl_deviceMoreDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // swallows clicks so tapping the content does not dismiss the dialog
        view.findViewById(R.id.content_ll).setOnClickListener(v -> {

        });
        // Opens on the colour-temperature tab; this must come after all views and listeners are
        // set up, since selectCCT touches them.
        selectCCT(true);
        // When Constant.TYPE is 1 or 2 the GM row is hidden; any other value shows it.
        if (Constant.TYPE == 1 || Constant.TYPE == 2) {
            gmLl.setVisibility(View.GONE);
        } else {
            gmLl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Splits the colour into red, green and blue channels of 0 to 255, ignoring alpha, stores them
     * in Constant.r, g and b and shows them in the edit fields; 0xFF3366CC gives 51, 102 and 204.
     */
    private void initRGB(int color) {
        currColor = color;
        Constant.r = Color.red(currColor);
        Constant.g = Color.green(currColor);
        Constant.b = Color.blue(currColor);
        editR.setText(Constant.r + "");
        editG.setText(Constant.g + "");
        editB.setText(Constant.b + "");
    }

    /**
     * Converts the swatch colour to hue and truncated saturation, moves the hue and saturation
     * sliders with a false flag, and sends HSL with the current brightness.
     */
    private void colorsViewClick(RectangleColorView rectangleColorView) {
        int color = rectangleColorView.getColor();
        currColor = color;
        Color.RGBToHSV(Color.red(currColor), Color.green(currColor), Color.blue(currColor), mHsv);
        Constant.HUE = (int) mHsv[0];
        Constant.SATURATION = (int) (mHsv[1] * 100);
        seekbar2Hsl.setSeekBarProgress(Constant.HUE, false);
        seekbar3Hsl.setSeekBarProgress(Constant.SATURATION, false);
        startSend();
        DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
    }

    /**
     * Receives the SceneInfo built by the add button; while null, add taps do nothing.
     */
    private OnItemClick listener;

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }
    public void startSend() {

    }

    /**
     * Implemented by the host to take the composed scene.
     */
    public interface OnItemClick {
        void add(SceneInfo info);
    }
}
