/*
 * Drives a light from five sliders, red, green and blue from 0 to 255 and white and yellow from 0
 * to 100, plus a brightness bar, and keeps their values in the shared Constant fields so the page
 * can rebuild itself from them. Each slider change goes through changeRGBWYText. That method
 * stores the values, redraws the hex label, swatch and number labels, and sends either an RGB or a
 * yellow/white command, depending on which listener called it. The isTouchScroll flag, shared by
 * both listeners, makes only user drags send commands. A full-screen overlay blocks input while
 * the device is off.
 */
package com.vellenia.shumei.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.databinding.FragmentRgbwyBinding;
import com.vellenia.shumei.utils.DeviceUtils;
import com.vellenia.shumei.widgets.SeekBarView;

public class RGBWYFragment extends BaseControlFragment {

    FragmentRgbwyBinding binding;
    private static final String TAG = "RGBWYFragment";

    /**
     * Handles the red, green and blue bars, which send RGB commands.
     */
    private seekBarChangeListener seekBarChangeListener = new seekBarChangeListener();
    /**
     * Handles the white and yellow bars, which send yellow/white commands.
     */
    private seekBarChangeListenerWY seekBarChangeListenerWY = new seekBarChangeListenerWY();

    /**
     * Set when a drag starts and cleared when it ends. Programmatic setProgress calls therefore
     * fire onProgressChanged without sending anything to the device.
     */
    private boolean isTouchScroll;

    private myTouchListener listener = new myTouchListener();;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        binding = FragmentRgbwyBinding.inflate(inflater,container,false);
        View root = binding.getRoot();
        initView();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshDeviceInfo();
        }
    }

    /**
     * Restores the sliders from Constant without sending a command, because isTouchScroll is false
     * and initSeekbar passes -1.
     */
    public void resumed() {
        refreshDeviceInfo();
        initSeekbar();
    }

    public void sendPage() {
        Log.d("dddddddd", "onResume: rgbwy");
        resumed();
    }

    public boolean loaded = false;
    @Override
    public void onDestroyView() {
        Log.d("dddddddddd", "onDestroyView: ");
        super.onDestroyView();
        loaded = false;
    }

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding == null) {
            return;
        }
        // The power icon and the blocking overlay follow the device status: the overlay is shown,
        // and swallows taps, only while the device is off.
        binding.rgbwyDevicePower.setSelected(deviceInfo.isStatus());
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        refreshDeviceInfo();
        initSeekbar();
        binding.seekbarRed.setMax(255);
        binding.seekbarGreen.setMax(255);
        binding.seekbarBlue.setMax(255);
        binding.seekbarWhite.setMax(100);
        binding.seekbarYellow.setMax(100);
        binding.seekbarRed.setProgress(Constant.RED);
        binding.seekbarGreen.setProgress(Constant.GREEN);
        binding.seekbarBlue.setProgress(Constant.BLUE);
        binding.seekbarWhite.setProgress(Constant.WHITE);
        binding.seekbarYellow.setProgress(Constant.YELLOW);
        // The swatch and hex label are only filled in once the view is about to draw. The listener
        // removes itself first so this runs once. Returning true lets that first frame draw.
        ViewTreeObserver vto = binding.rbvColor.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                binding.rbvColor.getViewTreeObserver().removeOnPreDrawListener(this);
                changeRGBWYText(-1);
                return true;
            }
        });

        // Plain taps on the rows are consumed by myTouchListener, and the sliders and brightness
        // bar also get scrollView's touch handler.
        initListener();
        loaded = true;

        scrollView(binding.seekbarRed);
        scrollView(binding.seekbarGreen);
        scrollView(binding.seekbarBlue);
        scrollView(binding.seekbarWhite);
        scrollView(binding.seekbarYellow);
        scrollView(binding.sbvBrightness);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
    }

    private void initSeekbar() {
        if (binding == null) {
            return;
        }
        // Passing false sets the values without animation. Any listener that fires sees
        // isTouchScroll false, so nothing is sent.
        binding.seekbarRed.setProgress(Constant.RED, false);
        binding.seekbarGreen.setProgress(Constant.GREEN, false);
        binding.seekbarBlue.setProgress(Constant.BLUE, false);
        binding.seekbarWhite.setProgress(Constant.WHITE, false);
        binding.seekbarYellow.setProgress(Constant.YELLOW, false);
        binding.sbvBrightness.setSeekBarProgress(Constant.BRIGHTNESS, false);

        changeRGBWYText(-1);
    }

    private void initListener() {

        // The empty click listener makes the overlay clickable, so taps on it do not reach the
        // controls underneath.
        binding.rlNoClick.setOnClickListener(view -> {});

        binding.seekbarRed.setOnSeekBarChangeListener(seekBarChangeListener);
        binding.seekbarGreen.setOnSeekBarChangeListener(seekBarChangeListener);
        binding.seekbarBlue.setOnSeekBarChangeListener(seekBarChangeListener);
        binding.seekbarWhite.setOnSeekBarChangeListener(seekBarChangeListenerWY);
        binding.seekbarYellow.setOnSeekBarChangeListener(seekBarChangeListenerWY);
        binding.sbvBrightness.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);
                // Only user moves send a brightness command, but every change, programmatic ones
                // included, is stored in Constant.BRIGHTNESS.
                if (fromUser) {
                    Log.e(TAG, "亮度 onchange: " +  progress + " " + fromUser);
                    DeviceUtils.DeviceBrightness(progress);
                }
                Constant.BRIGHTNESS = progress;
            }
        });
        binding.llRed.setOnTouchListener(listener);
        binding.llGreen.setOnTouchListener(listener);
        binding.llBlue.setOnTouchListener(listener);
        binding.llWhite.setOnTouchListener(listener);
        binding.llYellow.setOnTouchListener(listener);
    }

    public void changePower() {
        if (binding == null) {
            return;
        }
        // Updates only the views from the current deviceInfo. Unlike refreshDeviceInfo, it does
        // not call the base refresh first.
        boolean status = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.rgbwyDevicePower.setSelected(status);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getDevicePageNum() {
        return 8;
    }

    /**
     * rgb picks the command: 0 sends RGB, 1 sends yellow/white, and any other value, such as -1,
     * only refreshes the labels. Every slider value is copied into Constant first, so both
     * commands read the current state.
     */
    private void changeRGBWYText(int rgb) {
        Constant.BLUE = binding.seekbarBlue.getProgress();
        Constant.GREEN = binding.seekbarGreen.getProgress();
        Constant.RED = binding.seekbarRed.getProgress();
        Constant.WHITE = binding.seekbarWhite.getProgress();
        Constant.YELLOW = binding.seekbarYellow.getProgress();
        int currentColor = Color.rgb(Constant.RED, Constant.GREEN, Constant.BLUE);
        // Masking drops the alpha byte. For example, red 255, green 128, blue 0 gives 0xFFFF8000,
        // which is masked to 0xFF8000 and shown as "FF8000".
        @SuppressLint("DefaultLocale") String hexColor = String.format("%06X", (0xFFFFFF & currentColor));
        binding.rbvHue.setTextContent(hexColor);
        binding.rbvColor.setBGCurrentColor(currentColor);
        binding.tvBlueValue.setText(Constant.BLUE + "");
        binding.tvGreenValue.setText(Constant.GREEN + "");
        binding.tvRedValue.setText(Constant.RED + "");
        binding.tvWhiteValue.setText(Constant.WHITE + "");
        binding.tvYellowValue.setText(Constant.YELLOW + "");

        if (rgb == 0) {
            DeviceUtils.DeviceRGB(Constant.RED, Constant.GREEN, Constant.BLUE);
        } else if (rgb == 1) {
            DeviceUtils.DeviceLightYW(Constant.YELLOW, Constant.WHITE); // 黄白
        }
    }

    public class seekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // While dragging, every step sends a command. Stopping sends the final value once
            // more.
            if (isTouchScroll) {
                changeRGBWYText(0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTouchScroll = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (isTouchScroll) {
                isTouchScroll = false;
                changeRGBWYText(0);
            }
        }
    }

    public class seekBarChangeListenerWY implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The same pattern as the RGB listener, but it sends yellow and white values.
            if (isTouchScroll) {
                changeRGBWYText(1);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTouchScroll = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (isTouchScroll) {
                isTouchScroll = false;
                changeRGBWYText(1);
            }
        }
    }

    private void scrollView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving, the parent is asked not to steal the gesture,
                // so scrolling does not take over a slider drag. The request is released on
                // ACTION_UP. Returning false leaves the event for the view's own handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.getRoot().requestDisallowInterceptTouchEvent(false);
                } else {
                    binding.getRoot().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Consumes every touch that reaches the row containers by returning true.
     */
    class myTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return true;
        }
    }
}
