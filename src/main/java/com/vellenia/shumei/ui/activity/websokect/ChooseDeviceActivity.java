/*
 * Lists the devices that are both stored in the local repository and currently connected over BLE,
 * and lets the user pick one device, or on the second tab one group with at least one connected
 * member, returning the pick to the caller. initView builds the device list and wires the tab
 * switches and confirm button. The group list is built lazily by initGroupData the first time the
 * groups tab is tapped and is then kept. Selection state lives on the DeviceInfo and GroupInfo
 * objects themselves, and each click handler keeps at most one item selected per list.
 */
package com.vellenia.shumei.ui.activity.websokect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.databinding.ActivityChooseDeviceBinding;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.ui.adapter.DeviceListChooseAdapter;
import com.vellenia.shumei.ui.adapter.GroupListChooseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 以设备或分组的形式选择已经连接的设备
 */
public class ChooseDeviceActivity extends AppCompatActivity {
    ActivityChooseDeviceBinding binding;
    DeviceListChooseAdapter deviceListAdapter;
    GroupListChooseAdapter groupListAdapter;
    /**
     * Stored devices whose address matches a connected device's MAC, in connection order; the
     * device adapter, its click handler and the confirm button all share this list.
     */
    List<DeviceInfo> deviceInfoList;
    /**
     * Stays null until the groups tab is first tapped; initGroupData uses null as its build-once
     * marker.
     */
    List<GroupInfo> groupInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityChooseDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        initView();
    }

    private void initView() {
        binding.backIv.setOnClickListener((v) -> {
            finish();
        });
        // The device tab starts selected, and the confirm button reads this state to decide
        // whether to return a device or a group.
        binding.devicesLl.setSelected(true);
        deviceInfoList = new ArrayList<>();
        List<DeviceInfo> deviceInfoListTemp = MMLEDRepository.getInstance(this).getAllDevice();
        Collection<BaseDevice> connectedDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
        // Matching is by exact MAC string equality. A stored record is added once for each
        // connected device with its address, so two stored records sharing one address are both
        // listed.
        for (BaseDevice connedDevice : connectedDevices) {
            for (DeviceInfo deviceInfo : deviceInfoListTemp) {
                if (connedDevice.mMac.equals(deviceInfo.getAddress())) {
                    deviceInfoList.add(deviceInfo);
                }
            }
        }
        // With no connected stored device the screen cancels itself at once, and returning here
        // skips wiring views that are never used.
        if (deviceInfoList == null || deviceInfoList.isEmpty()) {
            Toast.makeText(this, R.string.need_min_one_device, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        deviceListAdapter = new DeviceListChooseAdapter(this, deviceInfoList);
        binding.rv1.setLayoutManager(new LinearLayoutManager(this));
        binding.rv1.setAdapter(deviceListAdapter);
        // Single-choice toggle: tapping an unselected device clears the first selected one and
        // selects the tapped one, while tapping the selected one clears it. At most one device is
        // selected, and confirming may find none.
        deviceListAdapter.setOnItemClickListener((clickedDevice) -> {
            if (!clickedDevice.isSelect()) {
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    if (deviceInfo.isSelect()) {
                        deviceInfo.setSelect(false);
                        break;
                    }
                }
                clickedDevice.setSelect(true);
                deviceListAdapter.notifyDataSetChanged();
            } else {
                clickedDevice.setSelect(false);
                deviceListAdapter.notifyDataSetChanged();
            }
        });
        binding.rv1.setVerticalScrollBarEnabled(true);  // 允许显示滚动条
        // Keeps the scrollbar permanently visible instead of letting it fade out.
        binding.rv1.setScrollbarFadingEnabled(false);
        binding.rv1.setScrollBarFadeDuration(0);
        binding.devicesLl.setOnClickListener((v) -> {
            binding.devicesLl.setSelected(true);
            binding.groupsLl.setSelected(false);
            binding.rv1.setVisibility(View.VISIBLE);
            binding.rv2.setVisibility(View.GONE);
        });
        // initGroupData runs on every tap but builds the list only once, so a group selection
        // survives switching tabs.
        binding.groupsLl.setOnClickListener((v) -> {
            initGroupData();
            binding.groupsLl.setSelected(true);
            binding.devicesLl.setSelected(false);
            binding.rv1.setVisibility(View.GONE);
            binding.rv2.setVisibility(View.VISIBLE);
        });
        // The selected tab decides which list is read. The first selected item is returned with
        // RESULT_OK under the "deviceInfo" or "groupInfo" extra; with none selected, a toast is
        // shown and the screen stays open.
        binding.confirmButton.setOnClickListener((v) -> {
            if (binding.devicesLl.isSelected()) {
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    if (deviceInfo.isSelect()) {
                        Intent intent = new Intent();
                        intent.putExtra("deviceInfo", deviceInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                }
                Toast.makeText(this, R.string.need_select_device, Toast.LENGTH_SHORT).show();
            } else if (binding.groupsLl.isSelected()) {
                for (GroupInfo groupInfo : groupInfoList) {
                    if (groupInfo.isSelecte) {
                        Intent intent = new Intent();
                        intent.putExtra("groupInfo", groupInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                }
                Toast.makeText(this, R.string.need_select_device_group, Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void initGroupData() {
        if (groupInfoList == null) {
            groupInfoList = new ArrayList<>();
            List<GroupInfo> groupInfoListTemp = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
            Collection<BaseDevice> connectDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            // A group is kept if any member's address matches a connected MAC, and the isConnect
            // flag stops the member scan after the first match, so each group is added at most
            // once. Example: a group whose members X and Y are both connected is added once, on X.
            for (int i = 0; i < groupInfoListTemp.size(); i++) {
                GroupInfo groupInfo1 = groupInfoListTemp.get(i);
                // Groups whose getDeviceInfoList returns null are skipped entirely.
                if (groupInfo1.getDeviceInfoList() != null) {
                    for (DeviceInfo deviceInfo : groupInfo1.getDeviceList()) {
                        boolean isConnect = false;
                        for (BaseDevice baseDevice : connectDevice) {
                            if (baseDevice.mMac.equals(deviceInfo.getAddress())) {
                                groupInfoList.add(groupInfo1);
                                isConnect = true;
                                break;
                            }
                        }
                        if (isConnect) {
                            break;
                        }
                    }
                }
            }
            groupListAdapter = new GroupListChooseAdapter(this, groupInfoList);
            binding.rv2.setLayoutManager(new LinearLayoutManager(this));
            binding.rv2.setAdapter(groupListAdapter);
            // Same single-choice toggle as the device list, applied to the isSelecte field.
            groupListAdapter.setOnItemClickListener((groupInfo) -> {
                if (!groupInfo.isSelecte) {
                    for (GroupInfo groupInfo2 : groupInfoList) {
                        if (groupInfo2.isSelecte) {
                            groupInfo2.isSelecte = false;
                            break;
                        }
                    }
                    groupInfo.isSelecte = true;
                    groupListAdapter.notifyDataSetChanged();
                } else {
                    groupInfo.isSelecte = false;
                    groupListAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
