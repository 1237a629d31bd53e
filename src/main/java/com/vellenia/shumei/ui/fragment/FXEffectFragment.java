/*
 * Shows a four-column grid of effects from the shared Base.mSpecialEfficiencyManager. A tap sends
 * the position as DeviceFX1 when type is 0 or DeviceFX2 when type is 1, and the two types use page
 * numbers 3 and 4. Brightness and speed seek bars send DeviceBrightness and DeviceSpeed on user
 * moves and keep Constant.BRIGHTNESS and Constant.SPEED in step. syncUIData re-reads device state,
 * reloads the bars from those constants, rebuilds the adapter and shows or hides the two type tabs
 * according to Constant.TYPE. It repeats on a 500 ms timer a bounded number of times after view
 * creation, after a show and after resumed(). Fan and power buttons mirror the inherited
 * deviceInfo, and an overlay blocks the controls while the device is off.
 */
package com.vellenia.shumei.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.databinding.FragmentFxEffectBinding;
import com.vellenia.shumei.entity.Base;
import com.vellenia.shumei.ui.adapter.SpecialEfficiencyAdapter;
import com.vellenia.shumei.utils.DeviceUtils;
import com.vellenia.shumei.widgets.SeekBarView;

public class FXEffectFragment extends BaseControlFragment {
    FragmentFxEffectBinding binding;

    //  0  冷暖   l 彩光
    private int type = 0;
    private static final String TAG = "FXEffectFragment";
    private SpecialEfficiencyAdapter mEfficiencyAdapter;
    /**
     * True from the end of initView until onDestroyView or onDestroy.
     */
    public boolean loaded = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFxEffectBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        initView();
        // Starts the repeating sync with syncUIDataCount still at its initial 0.
        syncUIData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Resetting the counter gives each show a fresh run of repeats; showing a hidden
            // fragment does not call onResume.
            syncUIDataCount = 0;
            syncUIData();
        }
    }

    /**
     * Restarts the bounded sync from zero; sendPage calls this before sending the page number.
     */
    public void resumed() {
        syncUIDataCount = 0;
        syncUIData();
        if (binding == null) {
            return;
        }
    }

    private void syncUIData() {
        if (binding != null) {
            Log.e(TAG, "syncUIData Constant.TYPE: " + Constant.TYPE);
            refreshDeviceInfo();
            initSeekBar();
            // After initView the adapter is never null, so each pass replaces it with a new one
            // over the shared effect list. The item listener is re-attached because it would
            // otherwise stay on the old adapter.
            if (mEfficiencyAdapter != null) {
                mEfficiencyAdapter = new SpecialEfficiencyAdapter(getContext(), Base.mSpecialEfficiencyManager);
                binding.rcvSpecialEffectList.setAdapter(mEfficiencyAdapter);
                setAdapterLisener();
            }
            // Constant.TYPE 3 hides the lengNuan tab, and any other value shows it. Each
            // visibility change is made only when the current state differs, because this code
            // runs on every pass.
            if (Constant.TYPE == 3) {
                if (binding.lengNuan.getVisibility() != View.INVISIBLE) {
                    binding.lengNuan.setVisibility(View.INVISIBLE);
                }
            } else {
                if (binding.lengNuan.getVisibility() != View.VISIBLE) {
                    binding.lengNuan.setVisibility(View.VISIBLE);
                }
            }

            // Constant.TYPE 1, 2 or 6 hides the rgb tab.
            if (Constant.TYPE == 1 || Constant.TYPE == 2 || Constant.TYPE == 6) {
                if (binding.rgb.getVisibility() != View.INVISIBLE) {
                    binding.rgb.setVisibility(View.INVISIBLE);
                }
            } else {
                if (binding.rgb.getVisibility() != View.VISIBLE) {
                    binding.rgb.setVisibility(View.VISIBLE);
                }
            }

            // The switch row appears only when both tabs are visible. For example, TYPE 3 hides
            // lengNuan and TYPE 2 hides rgb, so in either case the row is GONE.
            if (binding.lengNuan.getVisibility() != View.INVISIBLE && binding.rgb.getVisibility() != View.INVISIBLE) {
                if (binding.typwSwtichLl.getVisibility() != View.VISIBLE) {
                    binding.typwSwtichLl.setVisibility(View.VISIBLE);
                }
            } else {
                if (binding.typwSwtichLl.getVisibility() != View.GONE) {
                    binding.typwSwtichLl.setVisibility(View.GONE);
                }
            }
            binding.rlNoClick.removeCallbacks(runnable);
            // Passes that see counts 0 to 4 each schedule one more, and the pass that sees 5
            // stops. A reset therefore yields six passes over about 2.5 s. Removing the pending
            // callback first keeps a single chain when a reset arrives mid-run.
            if (syncUIDataCount < 5) {
                syncUIDataCount++;
                binding.rlNoClick.postDelayed(runnable, 500);
            }
        }
    }

    /**
     * Restarts the sync, then sends page 3 for type 0 or page 4 for type 1, matching
     * getDevicePageNum.
     */
    public void sendPage() {
        Log.d("dddddddd", "onResume: fx");
        resumed();
        if (type == 0) {
            DeviceUtils.DevicePage(3);
        } else {
            DeviceUtils.DevicePage(4);
        }
    }

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding == null) {
            return;
        }
        // Each view is touched only when it disagrees with deviceInfo, since this runs on every
        // sync pass.
        if (binding.fxDevicePower.isSelected() != deviceInfo.isStatus()) {
            binding.fxDevicePower.setSelected(deviceInfo.isStatus());
        }
        if (binding.fxDeviceFan.isSelected() != deviceInfo.isFanStatus()) {
            binding.fxDeviceFan.setSelected(deviceInfo.isFanStatus());
        }
        // True whenever the overlay does not match the power state: it is not GONE while the
        // device is on, or not VISIBLE while the device is off.
        if ((binding.rlNoClick.getVisibility() != View.GONE && deviceInfo.isStatus()) || (binding.rlNoClick.getVisibility() != View.VISIBLE && !deviceInfo.isStatus())) {
            binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: ");
        // Cancels the pending pass before the binding is dropped, because removeCallbacks needs
        // the overlay view and that view cannot be reached once binding is null.
        if (binding != null) {
            binding.rlNoClick.removeCallbacks(runnable);
        }
        super.onDestroyView();
        binding = null;
        loaded = false;
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A pass skipped while hidden posts nothing more, so the chain ends until
            // onHiddenChanged restarts it.
            if (!isHidden()) {
                syncUIData();
            }
        }
    };


    private void initView() {
        mEfficiencyAdapter = new SpecialEfficiencyAdapter(getContext(), Base.mSpecialEfficiencyManager);
        // Four columns, with scrolling disabled in both directions, so the grid only lays out its
        // cells.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.rcvSpecialEffectList.setLayoutManager(manager);
        binding.rcvSpecialEffectList.setAdapter(mEfficiencyAdapter);
        binding.lengNuan.setSelected(type == 0);
        binding.rgb.setSelected(type == 1);
        // The adapter gets the same type that the click handler uses to choose between DeviceFX1
        // and DeviceFX2.
        mEfficiencyAdapter.setType(type);
        mEfficiencyAdapter.notifyDataSetChanged();

        initSeekBar();
        initListener();
        loaded = true;
        scrollView(binding.seekbarBrightness);
        scrollView(binding.seekbarSpeed);
    }

    /**
     * Pushes the shared constants into the bars with false as the second argument; the listeners
     * send commands only when their fromUser flag is true.
     */
    private void initSeekBar() {
        if (binding == null) {
            return;
        }

        binding.seekbarBrightness.setSeekBarProgress(Constant.BRIGHTNESS, false);
        binding.seekbarSpeed.setSeekBarProgress(Constant.SPEED, false);
    }

    private void initListener() {
        //防止点击事件穿透
        binding.rlNoClick.setOnClickListener(view -> {
            //do nothing
        });
        //风扇开关
        binding.fxDeviceFan.setOnClickListener(v -> changeFan());
        //冷暖,彩光切换
        binding.lengNuan.setOnClickListener(v -> {
            // The tab clicks switch the type and send page 3 or 4, whereas changeToRGB switches
            // the type without sending a page.
            type = 0;
            changeAdapter();
            DeviceUtils.DevicePage(3);
        });
        binding.rgb.setOnClickListener(v -> {
            type = 1;
            changeAdapter();
            DeviceUtils.DevicePage(4);
        });
// 亮度滑动条
        binding.seekbarBrightness.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "seekbarBrightness onchange: progress = " + progress + " fromUser：" + fromUser);
                // On a user move, sends the brightness and also copies the speed bar's current
                // value into Constant.SPEED. Every change is stored in Constant.BRIGHTNESS, which
                // ColorsCardFragment also reads.
                if (fromUser) {
                    Log.e(TAG, "亮度 onchange: " + progress + " " + fromUser);
                    DeviceUtils.DeviceBrightness(progress);
                    Constant.SPEED = binding.seekbarSpeed.getProgress();
                }
                Constant.BRIGHTNESS = progress;
            }
        });
//     速度滑动条
        binding.seekbarSpeed.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "seekbarSpeed onchange: progress = " + progress + " fromUser：" + fromUser);
                // Mirrors the brightness listener: sends the speed and copies the brightness bar's
                // value into Constant.BRIGHTNESS.
                if (fromUser) {
                    DeviceUtils.DeviceSpeed(progress);
                    Constant.BRIGHTNESS = binding.seekbarBrightness.getProgress();
                }
                Constant.SPEED = progress;
            }
        });

        setAdapterLisener();
    }

    /**
     * Sends the tapped position as the effect index, through DeviceFX1 for type 0 and DeviceFX2
     * for type 1. syncUIData calls this again for every new adapter.
     */
    private void setAdapterLisener(){
        mEfficiencyAdapter.setOnItemClickListener(new SpecialEfficiencyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (type == 0) {
                    DeviceUtils.DeviceFX1(position);
                } else {
                    DeviceUtils.DeviceFX2(position);
                }
            }
        });
    }

    /**
     * Flips the fan from deviceInfo's current value, sends the new state and updates the button if
     * the view exists. The state is also recorded in deviceInfo, because refreshDeviceInfo checks
     * the fan button against that value.
     */
    public void changeFan() {
        boolean fanStatus = !deviceInfo.isFanStatus();
        DeviceUtils.DeviceFanSwitch(fanStatus);
        if (binding != null) {
            binding.fxDeviceFan.setSelected(fanStatus);
        }
        deviceInfo.setFanStatus(fanStatus);
    }

    /**
     * Only redraws the power button and overlay from deviceInfo and sends nothing to the device;
     * deviceInfo must already be set.
     */
    public void changePower() {
        if (binding == null) {
            return;
        }
        boolean status = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.fxDevicePower.setSelected(status);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the type even when there is no view, because changeAdapter then returns early;
     * initView later applies the stored type.
     */
    public void changeToRGB(boolean toRGB) {
        type = toRGB ? 1 : 0;
        changeAdapter();
    }


    /**
     * 0  冷暖   l 彩光
     */
    private void changeAdapter() {
        if (binding == null) {
            return;
        }
        // Highlights the chosen tab and passes the type to the adapter; no page command is sent
        // here.
        binding.lengNuan.setSelected(type == 0);
        binding.rgb.setSelected(type == 1);
        mEfficiencyAdapter.setType(type);
        mEfficiencyAdapter.notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void scrollView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any action other than ACTION_UP keeps parent views from intercepting a drag on
                // the bar, and ACTION_UP releases that request. Returning false lets the bar
                // handle the touch itself.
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
     * Counts sync passes since the last reset; syncUIData stops reposting at 5.
     */
    int syncUIDataCount = 0;
    boolean move = false;

    @Override
    public int getDevicePageNum() {
        // Matches the page numbers that sendPage and the tab clicks send.
        return type == 0 ? 3 : 4;
    }
}
