/*
 * Drives a device light through hue, saturation and brightness controls: three seek bars, a halo
 * color wheel and ten preset swatches rewrite the shared Constant.HUE, SATURATION and BRIGHTNESS
 * fields and send the new values through DeviceUtils. The RGB read-out is updated through a
 * Handler message with what 0, so initRGB, refreshView and the listeners all set currColor and
 * Constant r, g and b the same way. syncUIData re-reads device state every 500 ms while the power
 * overlay is shown or the color is still the untouched white default. The binding is static and is
 * nulled in onDestroyView, so refreshDeviceInfo and refreshView return early when it is null.
 */
package com.vellenia.shumei.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.databinding.FragmentHslBinding;
import com.vellenia.shumei.entity.SceneInfo;
import com.vellenia.shumei.ui.dialog.SaveSceneDialog;
import com.vellenia.shumei.utils.DeviceUtils;
import com.vellenia.shumei.widgets.HaloColorPicker;
import com.vellenia.shumei.widgets.HueSeekbarView;
import com.vellenia.shumei.widgets.RectangleColorView;
import com.vellenia.shumei.widgets.SeekBarView;

import java.util.List;

public class HSLFragment extends BaseControlFragment {
    private static final String TAG = "HSLFragment";
    /**
     * Static, so it is shared by every instance of this fragment; onDestroyView clears it only
     * when it still belongs to this fragment's own view.
     */
    private static FragmentHslBinding binding;
    /**
     * Last color shown, set by the handler, a swatch click or a wheel drag; syncUIData compares it
     * with nomColor.
     */
    private static int currColor;
    /**
     * Time of the last throttled RGB send in changeColor; zero means the next send goes through at
     * once.
     */
    private long mLastSendTime;
    /**
     * Scratch HSV array: hue 0 to 360, saturation 0 to 1, and value always set to 1 here.
     */
    private final float[] mHsv = new float[3];
    /**
     * When false, handler message 1 updates currColor but does not move the color wheel.
     */
    public static boolean write = true;
    public boolean loaded = false;
    /**
     * The untouched starting color; while currColor still equals it and no user edit has happened,
     * syncUIData keeps polling.
     */
    private int nomColor = Color.WHITE;
    /**
     * Set by any user edit of a bar, the wheel or a swatch; once true, polling stops unless the
     * power overlay is visible.
     */
    private boolean isChangedColor = false;
    /**
     * Never assigned in this class, so it stays false; it is passed as the second argument of
     * every setSeekBarProgress call.
     */
    private boolean isGetData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHslBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        initView();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refresh only when the fragment becomes visible again; hiding it needs no work.
        if (!hidden){
            syncUIData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed();
        syncUIData();
    }

    /**
     * Re-enters syncUIData, which reposts this runnable, so together they form a 500 ms loop that
     * ends once the condition in syncUIData fails or the fragment is hidden.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isHidden()){
                return;
            }
            syncUIData();
        }
    };

    private void syncUIData(){
        // The overlay is visible when the device is off, as set in refreshDeviceInfo.
        if (binding != null && (binding.rlNoClick.getVisibility() == View.VISIBLE || (currColor == nomColor && !isChangedColor))){
            //没有获取到设备数据,查询设备数据
            refreshDeviceInfo();
            refreshView();
            // Removing before posting keeps at most one pending runnable, however often syncUIData
            // is called.
            binding.rlNoClick.removeCallbacks(runnable);
            binding.rlNoClick.postDelayed(runnable,500);
        }
    }

    public void resumed(){
        refreshDeviceInfo();
        refreshView();
    }

    /**
     * Refreshes the views and then tells the device to switch to page 2, the value of
     * getDevicePageNum.
     */
    public void sendPage() {
        Log.d("dddddddd", "onResume: hsl");
        resumed();
        DeviceUtils.DevicePage(getDevicePageNum());
    }

    @Override
    public int getDevicePageNum() {
        return 2;
    }

    private void initView() {
        // The RGB boxes are read-only displays filled by the handler.
        binding.editR.setFocusable(false);
        binding.editG.setFocusable(false);
        binding.editB.setFocusable(false);
        // Queues a message; the handler writes the values after this method returns.
        initRGB(getResources().getColor(R.color.white));
        mHsv[2] = 1;
        // Matches the 0 to 360 hue range used by Color.RGBToHSV and HSVToColor.
        binding.seekbar2.setSeekBarMax(0, 360);
        binding.seekbar2.setSeekBarName(getString(R.string.hue));
        initListener();

        //拿到班里准备加载完毕的回调

        ViewTreeObserver viewTreeObserver = binding.haloColorPicker.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                //移除监听器
                //一定要移除，否则会疯狂调用
                binding.haloColorPicker.getViewTreeObserver().removeOnPreDrawListener(this);
                // Runs after the wheel has been laid out, so its current color reflects what it
                // will draw.
                int currentColor = binding.haloColorPicker.getCurrentColor();
                Log.e(TAG, "onPreDraw: currentColor = " + currentColor);
                initRGB(currentColor);
                // isSendData is false, so this only loads mHsv from the wheel color and sends
                // nothing to the device.
                changeColor(currentColor, false, true);
                // Returning true lets this frame draw normally.
                return true;
            }
        });
        loaded = true;
        // Keeps the parent from taking over drags on the sliders and the wheel; see scrollView.
        scrollView(binding.seekbar1);
        scrollView(binding.seekbar2);
        scrollView(binding.seekbar3);
        scrollView(binding.haloColorPicker);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
    }

    @Override
    public void onDestroyView() {
        Log.d("dddddddddd", "onDestroyView: ");
        super.onDestroyView();
        loaded = false;
        // Drops queued RGB messages so the handler does not run against a binding that is about to
        // be nulled.
        handler.removeCallbacksAndMessages(null);
        // Because binding is static, comparing roots keeps this fragment from clearing a binding
        // that another instance has since inflated.
        if (binding != null && binding.getRoot() == getView()) {
            binding.rlNoClick.removeCallbacks(runnable);
            binding = null;
        }
    }

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding == null) {
            return;
        }
        binding.hslDevicePower.setSelected(deviceInfo.isStatus());
        binding.hslDeviceFan.setSelected(deviceInfo.isFanStatus());
        // When the device is off the overlay is shown, and its empty click listener swallows taps
        // on the controls under it.
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    /**
     * 将当前颜色显示到视图上
     *
     * @param currentColor
     */
    private void initRGB(int currentColor) {
        // Showing the color is done through the handler so currColor, Constant r, g, b and the
        // text boxes change together on the handler's thread.
        Message message = new Message();
        message.obj = currentColor;
        message.what = 0;
        handler.sendMessage(message);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Example: 0xFFFF8000 splits into r 255, g 128, b 0, shown as the texts 255,
                    // 128 and 0.
                    int color = (int) msg.obj;
                    currColor = color;
                    Constant.r = Color.red(currColor);
                    Constant.g = Color.green(currColor);
                    Constant.b = Color.blue(currColor);
                    binding.editR.setText(Constant.r + "");
                    binding.editG.setText(Constant.g + "");
                    binding.editB.setText(Constant.b + "");
                    break;
                case 1:
                    // Rebuilds the color from the Constant r, g and b fields rather than from
                    // msg.obj.
                    currColor = Color.rgb(Constant.r, Constant.g, Constant.b);
                    if (write) {
                        binding.haloColorPicker.setCurrentColor(currColor);
                    }
                    break;
            }
        }
    };


    /**
     * @param currentColor 选择的颜色
     * @param isSendData   发送数据
     */
    private void changeColor(int currentColor, boolean isSendData, boolean isStop) {
        // mHsv is always updated; the device gets RGB only when isSendData is true. When isStop is
        // true it sends at once; otherwise a send needs more than 100 ms since the last one, e.g.
        // sent at 1000, a call at 1080 is dropped, one at 1150 is sent.
        Color.RGBToHSV(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor), mHsv);
        if (isSendData) {
            if (isStop) {
                // With the time reset to zero, the next throttled call always passes the 100 ms
                // check.
                mLastSendTime = 0;
                DeviceUtils.DeviceRGB(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
            } else {
                long currTime = System.currentTimeMillis();
                long difLast = currTime - mLastSendTime;
                if (difLast > 100) {
                    mLastSendTime = System.currentTimeMillis();
                    DeviceUtils.DeviceRGB(Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
                }
            }
        }
    }

    /**
     * Pushes the Constant values into the three bars and rebuilds the wheel color from hue and
     * saturation; e.g. hue 0 and saturation 100 give HSV (0, 1, 1), pure red 255, 0, 0.
     */
    public void refreshView() {
        if (binding == null) {
            return;
        }
        Log.e(TAG, "refreshView: BRIGHTNESS:" + Constant.BRIGHTNESS
                + " HUE:" + Constant.HUE
                + " SATURATION:" + Constant.SATURATION);
        binding.seekbar1.setSeekBarProgress(Constant.BRIGHTNESS, isGetData);
        binding.seekbar2.setSeekBarProgress(Constant.rangeHUE(), isGetData);
        binding.seekbar3.setSeekBarProgress(Constant.SATURATION, isGetData);
        mHsv[0] = Constant.rangeHUE();
        mHsv[1] = Constant.SATURATION / 100f;
        // Brightness is not folded into the color; value stays 1 and brightness is sent to the
        // device on its own.
        mHsv[2] = 1;
        int color = Color.HSVToColor(mHsv);
        binding.haloColorPicker.setCurrentColor(color);
        initRGB(color);
    }

    private void initListener() {
        // An empty listener still makes the overlay clickable, so it consumes taps meant for the
        // controls below.
        binding.rlNoClick.setOnClickListener(view -> {
        });

        binding.hslDeviceFan.setOnClickListener(v -> {
            changeFan();
        });

        binding.seekbar1.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean isChangeByUser) {
                // The flag is set before the equality check, so even a user touch that leaves the
                // value unchanged counts as an edit.
                if (isChangeByUser) {
                    isChangedColor = true;
                }
                // An unchanged value returns here, so no duplicate brightness command is sent.
                if (Constant.BRIGHTNESS == progress) return;

                mHsv[0] = binding.seekbar2.getProgress();
                mHsv[1] = (binding.seekbar3.getProgress() / 100f);
                mHsv[2] = 1;
                // Brightness changes only Constant.BRIGHTNESS and the device; the wheel color
                // stays the same.
                Constant.BRIGHTNESS = progress;
                Log.e(TAG, "onchange 1 : BRIGHTNESS:" + Constant.BRIGHTNESS
                        + " HUE:" + Constant.HUE
                        + " SATURATION:" + Constant.SATURATION);
                // Changes made by code, such as refreshView, update the fields but send nothing.
                if (isChangeByUser){
                    DeviceUtils.DeviceBrightness(progress);
                }
            }
        });

        binding.seekbar2.setOnChangeProgressListener(new HueSeekbarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean isChangeByUser) {
                if (isChangeByUser) {
                    isChangedColor = true;
                }
                if (Constant.HUE == progress) return;
                mHsv[0] = progress;
                mHsv[1] = (binding.seekbar3.getProgress() / 100f);
                mHsv[2] = 1;
                int color = Color.HSVToColor(mHsv);
                binding.haloColorPicker.setCurrentColor(color);
                Constant.HUE = progress;
                // Brightness is read back from its bar so the HSL command carries the value
                // currently shown.
                Constant.BRIGHTNESS = binding.seekbar1.getProgress();
                Log.e(TAG, "onchange 2 : BRIGHTNESS:" + Constant.BRIGHTNESS
                        + " HUE:" + Constant.HUE
                        + " SATURATION:" + Constant.SATURATION);
                if (isChangeByUser){
                    DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
                }
                initRGB(color);
            }
        });

        binding.seekbar3.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean isChangeByUser) {
                // Here the equality check comes before the flag, so an unchanged saturation does
                // not mark a user edit.
                if (Constant.SATURATION == progress) return;
                if (isChangeByUser) {
                    isChangedColor = true;
                }
                mHsv[0] = binding.seekbar2.getProgress();
                mHsv[1] = progress / 100f;
                mHsv[2] = 1;
                int color = Color.HSVToColor(mHsv);
                binding.haloColorPicker.setCurrentColor(color);
                Constant.SATURATION = progress;
                Log.e(TAG, "onchange 3 : BRIGHTNESS:" + Constant.BRIGHTNESS
                        + " HUE:" + Constant.HUE
                        + " SATURATION:" + Constant.SATURATION);
                if (isChangeByUser){
                    DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
                }
                initRGB(color);
            }
        });

        // Saves the current bar values as a named scene in the local repository.
        binding.hslSave.setOnClickListener(v -> {
            SaveSceneDialog saveSceneDialog = new SaveSceneDialog(getActivity());
            saveSceneDialog.show();
            saveSceneDialog.setOnItemClick(new SaveSceneDialog.OnItemClick() {
                @Override
                public void setConfirm() {
                    if (!TextUtils.isEmpty(saveSceneDialog.getModifyName())) {
                        List<SceneInfo> infoList = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();
                        // Names must be unique by exact, case-sensitive match; on a clash a toast
                        // is shown and the dialog stays open.
                        for (SceneInfo info : infoList) {
                            if (info.getSceneName().equals(saveSceneDialog.getModifyName())) {
                                Toast.makeText(getContext(), getString(R.string.scene_name_exist), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        SceneInfo sceneInfo = new SceneInfo();
                        sceneInfo.setSceneName(saveSceneDialog.getModifyName());
                        // Type 1 scenes store brightness, hue and saturation from the three bars
                        // as strings in data1 to data3.
                        sceneInfo.setType(1);
                        sceneInfo.setData1(binding.seekbar1.getProgress() + "");
                        sceneInfo.setData2(binding.seekbar2.getProgress() + "");
                        sceneInfo.setData3(binding.seekbar3.getProgress() + "");
                        MMLEDRepository.getInstance(App.getInstance()).insert(sceneInfo);
                        Log.d("dddd", "setConfirm: " + MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo().size());
                        saveSceneDialog.dismiss();
                    } else {
                        // An empty name is rejected and the dialog stays open.
                        Toast.makeText(getActivity(), getString(R.string.limit), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        });

        // Both callbacks send a full HSL command each time, without the changeColor throttle; only
        // the move callback also updates currColor and the RGB boxes.
        binding.haloColorPicker.setOnColorPickerChangerListener(new HaloColorPicker.OnColorPickerChangerListener() {
            @Override
            public void onColorPickerChanger(int currentColor, int r, int g, int b) {
                isChangedColor = true;
                Color.RGBToHSV(r, g, b, mHsv);
                // Casts truncate, e.g. hue 59.9 becomes 59 and saturation 0.996 becomes 99.
                Constant.HUE = (int) mHsv[0];
                Constant.SATURATION = (int) (mHsv[1] * 100);
                binding.seekbar2.setSeekBarProgress(Constant.HUE, isGetData);
                binding.seekbar3.setSeekBarProgress(Constant.SATURATION, isGetData);
                DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
            }

            @Override
            public void onColorMove(int currentColor, int r, int g, int b) {
                HSLFragment.currColor = currentColor;
                Color.RGBToHSV(r, g, b, mHsv);
                Constant.HUE = (int) mHsv[0];
                Constant.SATURATION = (int) (mHsv[1] * 100);
                binding.seekbar2.setSeekBarProgress(Constant.HUE, isGetData);
                binding.seekbar3.setSeekBarProgress(Constant.SATURATION, isGetData);
                initRGB(currentColor);
                DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
            }
        });

        binding.rcvRed.setOnClickListener(v -> colorsViewClick(binding.rcvRed));
        binding.rcvYellow.setOnClickListener(v -> colorsViewClick(binding.rcvYellow));
        binding.rcvCyan.setOnClickListener(v -> colorsViewClick(binding.rcvCyan));
        binding.rcvGreen.setOnClickListener(v -> colorsViewClick(binding.rcvGreen));
        binding.rcvAzure.setOnClickListener(v -> colorsViewClick(binding.rcvAzure));
        binding.rcvBlue.setOnClickListener(v -> colorsViewClick(binding.rcvBlue));
        binding.rcvIndigo.setOnClickListener(v -> colorsViewClick(binding.rcvIndigo));
        binding.rcvPink.setOnClickListener(v -> colorsViewClick(binding.rcvPink));
        binding.rcvOrange.setOnClickListener(v -> colorsViewClick(binding.rcvOrange));
        binding.rcvWhite.setOnClickListener(v -> colorsViewClick(binding.rcvWhite));
    }

    /**
     * Flips the stored fan state, sends it, then updates the button and deviceInfo to match.
     */
    public void changeFan() {
        boolean fanStatus = !deviceInfo.isFanStatus();
        DeviceUtils.DeviceFanSwitch(fanStatus);
        binding.hslDeviceFan.setSelected(fanStatus);
        deviceInfo.setFanStatus(fanStatus);
    }

    public void changePower() {
        // Reads the current status and applies it again to the button, deviceInfo and overlay; it
        // does not invert it.
        boolean status = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.hslDevicePower.setSelected(status);
        deviceInfo.setStatus(status);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    /**
     * A swatch sets hue and saturation from its color and keeps the current brightness; e.g.
     * rgb(0, 0, 255) gives hue 240 and saturation 100.
     */
    private void colorsViewClick(RectangleColorView view) {
        int color = view.getColor();
        isChangedColor = true;
        currColor = color;
        Color.RGBToHSV(Color.red(currColor), Color.green(currColor), Color.blue(currColor), mHsv);
        Constant.HUE = (int) mHsv[0];
        Constant.SATURATION = (int) (mHsv[1] * 100);
        binding.seekbar2.setSeekBarProgress(Constant.HUE, isGetData);
        binding.seekbar3.setSeekBarProgress(Constant.SATURATION, isGetData);
        initRGB(color);
        binding.haloColorPicker.setCurrentColor(currColor);
        DeviceUtils.DeviceHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS, true);
    }

    /**
     * While a finger is down the root is told not to intercept touches, so drags stay with this
     * view; ACTION_UP releases that, and any other action, such as a cancel, keeps it set.
     * Returning false lets the view handle the touch as usual.
     */
    private void scrollView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.getRoot().requestDisallowInterceptTouchEvent(false);
                } else {
                    binding.getRoot().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }
}
