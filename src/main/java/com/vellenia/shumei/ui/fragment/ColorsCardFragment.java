/*
 * Shows a two-column grid of colour cards from one of two shared lists: Base.mRoscoList when type
 * is 0 and Base.mLeeList when type is 1. Tapping a card sends its red, green and blue values to
 * the device through DeviceUtils.DeviceRGB. A brightness seek bar sends DeviceBrightness on user
 * moves and keeps Constant.BRIGHTNESS in step. Device state comes from the host ControlActivity
 * into the inherited deviceInfo. While the device is off, the rlNoClick overlay covers the
 * controls, and syncUIData re-reads the state every 500 ms until the overlay goes away or the
 * fragment is hidden. Switching lists also sends the device a page number, 6 for type 0 and 5 for
 * type 1, which getDevicePageNum reports too.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.databinding.FragmentColorsCardBinding;
import com.vellenia.shumei.entity.Base;
import com.vellenia.shumei.entity.ColourAtlaInfo;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.ui.activity.ControlActivity;
import com.vellenia.shumei.ui.adapter.ColourAtlaAdapter;
import com.vellenia.shumei.utils.DeviceUtils;
import com.vellenia.shumei.widgets.SeekBarView;

import java.util.List;

public class ColorsCardFragment extends BaseControlFragment {

    private static final String TAG = "ColorsCardFragment";
    FragmentColorsCardBinding binding;
    //  0  麦科彩卡   l 利仁彩卡
    private int type = 0;
    private int add = 0;
    /**
     * Points at one of the shared Base lists rather than a copy, so the select flags set on tap
     * live in those lists and outlive this fragment.
     */
    private List<ColourAtlaInfo> colourAtlaInfos;
    private ColourAtlaAdapter adapter;
    private boolean isGetData;
    private int upX;
    private int upY;

    /**
     * True from the end of initView until onDestroyView or onDestroy.
     */
    public boolean loaded = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initView runs, because initView and every listener it
        // wires read it.
        binding = FragmentColorsCardBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        initView();
        return view;
    }


    /**
     * Showing a fragment again through hide and show does not call onResume, so the sync is
     * started here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            syncUIData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        syncUIData();
    }

    private void syncUIData() {
        if (binding == null) {
            return;
        }
        // Polls only while the off-state overlay is shown, and each pass reposts itself. Removing
        // the pending callback first keeps a single chain instead of stacking a new one on every
        // resume or show. Once the overlay is GONE, the next pass sees that and posts nothing
        // more.
        if (binding.rlNoClick.getVisibility() == View.VISIBLE) {
            refreshDeviceInfo();
            binding.rlNoClick.removeCallbacks(runnable);
            binding.rlNoClick.postDelayed(runnable, 500);
        }

    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Skips the pass while hidden, which ends the chain until onHiddenChanged starts it
            // again.
            if (!isHidden()) {
                syncUIData();
            }
        }
    };

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding == null) {
            return;
        }
        Log.d("dddd", "device.name : " + deviceInfo.getName());
        // Power on hides the overlay and power off shows it, and this is what ends or continues
        // the polling in syncUIData.
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        refreshDevice();
        // Scrolling is switched off in both directions, so the grid only lays out its cells in two
        // columns and never scrolls by itself.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 2) {
            @Override
            public boolean canScrollVertically() {
//                affect: Whether layout is allowed to scroll vertically
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        binding.rcvColorCard.setLayoutManager(manager);
        colourAtlaInfos = type == 0 ? Base.mRoscoList : Base.mLeeList;
        adapter = new ColourAtlaAdapter(requireContext(), colourAtlaInfos);
        binding.rcvColorCard.setAdapter(adapter);
        binding.rosco.setSelected(type == 0);
        binding.lee.setSelected(type == 1);
        initListener();
        loaded = true;
        // The touch listener keeps parent views from taking over a drag while the brightness bar
        // is being moved.
        scrollView(binding.seekbarBrightness);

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
    }

        public void resumed() {
        refreshDevice();
    }

    /**
     * Refreshes device state, then tells the device which colour-card page is showing: 6 for the
     * first list and 5 for the second, the same numbers getDevicePageNum returns.
     */
    public void sendPage() {
        Log.d("dddddddd", "onResume: colorcard");
        resumed();
        if (type == 0) {
            DeviceUtils.DevicePage(6);
        } else {
            DeviceUtils.DevicePage(5);
        }
    }

    /**
     * Acts only when hosted by ControlActivity. A null current device leaves the previous
     * deviceInfo in place, and without a view only deviceInfo is updated.
     */
    private void refreshDevice() {
        if (getActivity() != null && getActivity() instanceof ControlActivity) {
            DeviceInfo currentDeviceInfo = ((ControlActivity) getActivity()).getCurrentDeviceInfo();
            if (currentDeviceInfo == null) {
                return;
            }
            deviceInfo = currentDeviceInfo;
            Log.e(TAG, "refreshDevice: isStatus " + deviceInfo.isStatus());
            if (binding == null) {
                return;
            }
            binding.colorsCardDevicePower.setSelected(deviceInfo.isStatus());
            binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
            Log.e(TAG, "resumed: seekbarBrightness Constant.BRIGHTNESS " + Constant.BRIGHTNESS);
            // Loads the shared brightness into the bar with false as the second argument; the
            // listener below sends a brightness command only when its fromUser flag is true.
            binding.seekbarBrightness.setSeekBarProgress(Constant.BRIGHTNESS, false);
        }
    }

    /**
     * Switches the list and the tab highlight but, unlike the tab clicks, sends no page command.
     * It uses adapter and binding, so the view must already exist.
     */
    public void changeToLEE(boolean isLee) {
        type = isLee ? 1 : 0;
        changeAdapter();
    }

    private void initListener() {
        binding.rosco.setOnClickListener(v -> {
            type = 0;
            changeAdapter();
            DeviceUtils.DevicePage(6);
        });
        binding.lee.setOnClickListener(v -> {
            type = 1;
            changeAdapter();
            DeviceUtils.DevicePage(5);
        });

        // Every change, from the user or not, is stored in Constant.BRIGHTNESS, which
        // refreshDevice reads back into the bar and FXEffectFragment also uses.
        binding.seekbarBrightness.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int progress, boolean fromUser) {
                Log.e(TAG, "onchange: progress = " + progress + " fromUser：" + fromUser);
                if (fromUser) {
                    Log.e(TAG, "亮度 onchange: " + progress + " " + fromUser);
                    DeviceUtils.DeviceBrightness(progress);
                }
                Constant.BRIGHTNESS = progress;
            }
        });
        
        adapter.setOnClickListener(new ColourAtlaAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                ColourAtlaInfo colourAtlaInfo = colourAtlaInfos.get(position);
                // Tapping an already selected card does nothing and resends nothing. Otherwise,
                // each entry whose number matches the tapped one has its flag flipped, which turns
                // the tapped card on, and every other entry is cleared. The other list is then
                // cleared too, so a card chosen earlier from it does not stay marked.
                if (!colourAtlaInfo.isSelect()) {
                    for (ColourAtlaInfo info : colourAtlaInfos) {
                        if (info.getNumber().equals(colourAtlaInfo.getNumber())) {
                            info.setSelect(!info.isSelect());
                        } else {
                            info.setSelect(false);
                        }
                    }
                    if (type == 0) {//  0  麦科彩卡   l 利仁彩卡
                        for (ColourAtlaInfo info : Base.mLeeList) {
                            info.setSelect(false);
                        }
                    } else if (type == 1) {
                        for (ColourAtlaInfo info : Base.mRoscoList) {
                            info.setSelect(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Color.red, green and blue take the 8-bit channels from the packed ARGB int;
                    // for example, 0xFF336699 gives 51, 102 and 153.
                    DeviceUtils.DeviceRGB(Color.red(colourAtlaInfo.getColor()), Color.green(colourAtlaInfo.getColor()), Color.blue(colourAtlaInfo.getColor()));
                }
            }
        });

        // An empty listener makes the overlay consume clicks, so the controls beneath it cannot be
        // used while the device is off.
        binding.rlNoClick.setOnClickListener(view -> {
            //No need to click events
        });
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
        binding.colorsCardDevicePower.setSelected(status);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }


    /**
     * 0  麦科彩卡   l 利仁彩卡
     */
    private void changeAdapter() {
        // Swaps in the other shared list; the caller decides whether to send a page command.
        colourAtlaInfos = type == 0 ? Base.mRoscoList : Base.mLeeList;
        adapter.refreshList(colourAtlaInfos);
        adapter.notifyDataSetChanged();
        binding.rosco.setSelected(type == 0);
        binding.lee.setSelected(type == 1);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void scrollView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every action other than ACTION_UP, including down and move, asks the root's
                // parents not to intercept, so an enclosing view cannot take over a drag on the
                // bar; lifting the finger releases that request. Returning false leaves the bar to
                // handle the event itself.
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
     * Matches the page numbers that sendPage and the tab clicks send.
     */
    @Override
    public int getDevicePageNum() {
        return type == 0 ? 6 : 5;
    }
}
