/*
 * Drives the colour-temperature page: three seek bars for brightness, kelvin and GM, each paired
 * with a row of preset buttons, plus fan, save-scene and a tap-blocking overlay. Slider changes
 * are written to static Constant fields and mirrored into the matching preset row, and they reach
 * the device through DeviceUtils only when the listener reports fromUser. Each resume re-reads the
 * host's device and re-seeds the sliders from Constant. The preset rows and all listeners are
 * built once in initView, which is posted to run later. A scene save inserts a SceneInfo after
 * checking that the name is not empty and not already used.
 */
package com.vellenia.shumei.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.databinding.FragmentCctBinding;
import com.vellenia.shumei.entity.SceneInfo;
import com.vellenia.shumei.ui.activity.ControlActivity;
import com.vellenia.shumei.ui.adapter.CCTButtonAdapter;
import com.vellenia.shumei.ui.dialog.SaveSceneDialog;
import com.vellenia.shumei.utils.DeviceUtils;
import com.vellenia.shumei.widgets.SeekBarView;

import java.util.ArrayList;
import java.util.List;

public class CCTFragment extends BaseControlFragment {
    private static final String TAG = "CCTFragment";
    /**
     * True only after initView has built the adapters and listeners; cleared again in
     * onDestroyView and onDestroy.
     */
    public boolean loaded = false;
    FragmentCctBinding binding;
    /**
     * Preset rows for brightness, kelvin and GM, created inside initView's posted block, so they
     * are null until it runs.
     */
    CCTButtonAdapter adapter1;
    CCTButtonAdapter adapter2;
    CCTButtonAdapter adapter3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: " + this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView: " + this);
        // 页面加载
        binding = FragmentCctBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // Deferred so initView, which posts once more to rv1, runs after the view is attached
        // rather than during inflation.
        view.post(this::initView);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page is shown again, the host's device is re-read so that power, fan and
        // overlay match it.
        if (!hidden) {
            // 页面可见状态下刷新整机信息
            refreshDeviceInfo();
        }
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: cct" + this);
        super.onResume();
        resumed();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach: ");
    }

    /**
     * Re-reads the device and re-seeds the sliders from Constant, so values changed while the page
     * was away show up on return.
     */
    public void resumed() {
        refreshDeviceInfo();
        initSeekbar();
        Log.e(TAG, "resumed: " + this);
    }

    public void sendPage() {

    }

    private void initView() {
        Log.e(TAG, "initView: " + this);
        Log.e(TAG, "initView binding : " + binding);
        binding.rv1.post(() -> {
            List<String> data1 = new ArrayList<String>() {{
                // Label order must match the indices in getAdapter1CurPosition and the adapter1
                // click handler: index 0 is 25 and index 3 is 100.
                add(getString(R.string.percent_25));
                add(getString(R.string.percent_50));
                add(getString(R.string.percent_75));
                add(getString(R.string.percent_100));
            }};
            binding.rv1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            adapter1 = new CCTButtonAdapter(getActivity(), data1);
            // Highlights the preset matching the stored brightness; a value off the presets gives
            // -1.
            adapter1.setCurposition(getAdapter1CurPosition(Constant.BRIGHTNESS));
            binding.rv1.setAdapter(adapter1);
            List<String> data2 = new ArrayList<String>() {{
                add(getString(R.string.color_temp_2700k));
                add(getString(R.string.color_temp_3200k));
                add(getString(R.string.color_temp_5600k));
                add(getString(R.string.color_temp_6500k));
            }};
            binding.rv2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            adapter2 = new CCTButtonAdapter(getActivity(), data2);
            adapter2.setCurposition(getAdapter2CurPosition(Constant.COLOR_TEMPERATURE));
            binding.rv2.setAdapter(adapter2);
            List<String> data3 = new ArrayList<String>() {{
                add(getString(R.string.gm_negative_25));
                add(getString(R.string.gm_0));
                add(getString(R.string.gm_25));
            }};
            binding.rv3.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            adapter3 = new CCTButtonAdapter(getActivity(), data3);
            adapter3.setCurposition(getAdapter3CurPosition(Constant.GM));
            binding.rv3.setAdapter(adapter3);
            // Listeners are attached only after all three adapters exist, because they call
            // setCurposition and setOnItemClickListener on them.
            initListener();
            loaded = true;
            // 设置seekbar触摸时禁止父布局拦截
            scrollView(binding.seekbar1);
            scrollView(binding.seekbar2);
            scrollView(binding.seekbar3);
        });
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

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        // binding is null until onCreateView has run, and onHiddenChanged can reach this earlier.
        if (binding == null) return;
        Log.d("dddd", "device.name : " + deviceInfo.getName());
        binding.cctDevicePower.setSelected(deviceInfo.isStatus());
        binding.cctDeviceFan.setSelected(deviceInfo.isFanStatus());
        // The overlay is shown while the device is off, so the controls beneath cannot be used.
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    private void initSeekbar() {
        if (binding == null) return;
        Log.e(TAG, "initSeekbar: " + this);
        binding.seekbar1.setSeekBarProgress(Constant.BRIGHTNESS, false);
        // The kelvin bounds are set before the stored kelvin value is applied.
        binding.seekbar2.setMaxMin(Constant.COLOR_TEMPERATURE_MAX, Constant.COLOR_TEMPERATURE_MIN);
        binding.seekbar2.setSeekBarProgress(Constant.COLOR_TEMPERATURE, false);
        binding.seekbar3.setSeekBarProgress(Constant.GM, false);

        // 按设备类型隐藏色温和GM滑条
        if (Constant.TYPE == 1 || Constant.TYPE == 4) {
            // TYPE 1 or 4 hides both rows, 2 or 6 keeps only kelvin, and any other value shows
            // both.
            binding.seekbar2Ll.setVisibility(View.GONE);
            binding.seekbar3Ll.setVisibility(View.GONE);
        } else if (Constant.TYPE == 2 || Constant.TYPE == 6) {
            binding.seekbar2Ll.setVisibility(View.VISIBLE);
            binding.seekbar3Ll.setVisibility(View.GONE);
        } else {
            binding.seekbar2Ll.setVisibility(View.VISIBLE);
            binding.seekbar3Ll.setVisibility(View.VISIBLE);
        }
        // Runs after the TYPE check and overrides it; for example, TYPE 3 with subtype 4 shows
        // kelvin but hides GM.
        if (getActivity() != null && ((ControlActivity) getActivity()).subTypes.contains(4)) {
            binding.seekbar3Ll.setVisibility(View.GONE);
        }
    }

    /**
     * Maps brightness to a preset index, for example 75 to 2; a value in between, such as 60,
     * gives -1.
     */
    private int getAdapter1CurPosition(int value) {
        switch (value) {
            case 25:
                return 0;
            case 50:
                return 1;
            case 75:
                return 2;
            case 100:
                return 3;
        }
        return -1;
    }

    /**
     * Kelvin to preset index: 2700, 3200, 5600 and 6500 map to 0 through 3; other values, for
     * example 4000, give -1.
     */
    private int getAdapter2CurPosition(int value) {
        switch (value) {
            case 2700:
                return 0;
            case 3200:
                return 1;
            case 5600:
                return 2;
            case 6500:
                return 3;
        }
        return -1;
    }

    /**
     * GM to preset index: -50 to 0, 0 to 1 and 50 to 2; anything else gives -1.
     */
    private int getAdapter3CurPosition(int value) {
        switch (value) {
            case -50:
                return 0;
            case 0:
                return 1;
            case 50:
                return 2;
        }
        return -1;
    }

    private void initListener() {
        // 监听SeekBar变化
        binding.seekbar1.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int value, boolean fromUser) {
                // Only user-driven changes are sent; other changes just update Constant and the
                // highlight.
                if (fromUser) {
                    DeviceUtils.DeviceBrightness(value);
                }
                // Stored either way, so initSeekbar and the next initView start from the latest
                // brightness.
                Constant.BRIGHTNESS = value;
                adapter1.setCurposition(getAdapter1CurPosition(value));
            }
        });
        binding.seekbar2.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int value, boolean fromUser) {
                if (fromUser) {
                    DeviceUtils.DeviceColorTemp(value);
                }
                Constant.COLOR_TEMPERATURE = value;
                // A kelvin that is not a preset passes -1 here.
                adapter2.setCurposition(getAdapter2CurPosition(value));
            }
        });
        binding.seekbar3.setOnChangeProgressListener(new SeekBarView.OnChangeProgressListener() {
            @Override
            public void onchange(int value, boolean fromUser) {
                if (fromUser) {
                    DeviceUtils.DevideGM(value);
                }
                Constant.GM = value;
                adapter3.setCurposition(getAdapter3CurPosition(value));
            }
        });
        // 监听风扇按钮
        binding.cctDeviceFan.setOnClickListener((View view) -> {
            changeFan();
        });
        // 监听亮度档位按钮
        adapter1.setOnItemClickListener(new CCTButtonAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {
                // Positions follow the label order in data1. The second argument is true here,
                // while initSeekbar passes false, and the listener sends to the device only when
                // its fromUser is true.
                switch (position) {
                    case 0:
                        binding.seekbar1.setSeekBarProgress(25, true);
                        break;
                    case 1:
                        binding.seekbar1.setSeekBarProgress(50, true);
                        break;
                    case 2:
                        binding.seekbar1.setSeekBarProgress(75, true);
                        break;
                    case 3:
                        binding.seekbar1.setSeekBarProgress(100, true);
                        break;
                }
            }
        });
        adapter2.setOnItemClickListener(new CCTButtonAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        binding.seekbar2.setSeekBarProgress(2700, true);
                        break;
                    case 1:
                        binding.seekbar2.setSeekBarProgress(3200, true);
                        break;
                    case 2:
                        binding.seekbar2.setSeekBarProgress(5600, true);
                        break;
                    case 3:
                        binding.seekbar2.setSeekBarProgress(6500, true);
                        break;
                }
            }
        });
        adapter3.setOnItemClickListener(new CCTButtonAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {
                switch (position) {
                    case 0:
                        // The values mirror getAdapter3CurPosition, so each preset maps back to
                        // its own index.
                        binding.seekbar3.setSeekBarProgress(-50, true);
                        break;
                    case 1:
                        binding.seekbar3.setSeekBarProgress(0, true);
                        break;
                    case 2:
                        binding.seekbar3.setSeekBarProgress(50, true);
                        break;
                }
            }
        });
        binding.cctSave.setOnClickListener((View view) -> {
            SaveSceneDialog saveSceneDialog = new SaveSceneDialog(getActivity());
            saveSceneDialog.show();
            saveSceneDialog.setOnItemClick(new SaveSceneDialog.OnItemClick() {
                @Override
                public void setConfirm() {
                    // An empty name shows the limit message and leaves the dialog open.
                    if (!TextUtils.isEmpty(saveSceneDialog.getModifyName())) {
                        List<SceneInfo> findAllSceneInfo = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();
                        // Exact, case-sensitive comparison with every stored scene; a clash shows
                        // a toast and returns with the dialog still open.
                        for (SceneInfo sceneInfo : findAllSceneInfo) {
                            if (sceneInfo.getSceneName().equals(saveSceneDialog.getModifyName())) {
                                Toast.makeText(getContext(), getString(R.string.scene_name_exist), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        SceneInfo sceneInfo = new SceneInfo();
                        // Stored as type 0 with brightness, kelvin and the GM slider position
                        // (GM + 100) as strings, e.g. "50", "3200", "100".
                        sceneInfo.setType(0);
                        sceneInfo.setSceneName(saveSceneDialog.getModifyName());
                        sceneInfo.setData1(binding.seekbar1.getProgress() + "");
                        // Kelvin, as SceneFragment sends it back; the slider's position is not.
                        sceneInfo.setData2(Constant.COLOR_TEMPERATURE + "");
                        sceneInfo.setData3(binding.seekbar3.getProgress() + "");
                        MMLEDRepository.getInstance(App.getInstance()).insert(sceneInfo);
                        Log.d("dddd", "setConfirm: " + MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo().size());
                        // The dialog closes only on this path, after the insert.
                        saveSceneDialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.limit), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        });
        binding.rlNoClick.setOnClickListener(view -> {
            // 防止点击穿透
        });
    }

    public void changeFan() {
        // Flips the locally stored fan state; for example, an off fan gives true, which is sent,
        // shown on the button and written back to deviceInfo.
        boolean fanStatus = !deviceInfo.isFanStatus();
        DeviceUtils.DeviceFanSwitch(fanStatus);
        binding.cctDeviceFan.setSelected(fanStatus);
        deviceInfo.setFanStatus(fanStatus);
    }

    public void changePower() {
        // Reflects deviceInfo's power status on the button and overlay without toggling it or
        // sending anything; does nothing before the view exists.
        if (binding == null) return;
        boolean status = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.cctDevicePower.setSelected(status);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    private void scrollView(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any action other than ACTION_UP, including DOWN and MOVE, stops ancestors from
                // taking over the drag; UP releases them again.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    binding.getRoot().requestDisallowInterceptTouchEvent(false);
                } else {
                    binding.getRoot().requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the seek bar still handle the event itself.
                return false;
            }
        });
    }

    @Override
    public int getDevicePageNum() {
        // Fixed page number for this fragment.
        return 1;
    }
}
