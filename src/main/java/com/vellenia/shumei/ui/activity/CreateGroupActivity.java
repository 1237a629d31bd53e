/*
 * Lets the user build a group from devices that are currently connected, or add more connected
 * devices to an existing group passed in as the groupInfo extra. dataMake loads stored devices,
 * keeps those that DeviceConnectedBus2 reports as connected, and in edit mode drops the ones
 * already in the group. While creating, the first pick narrows the list to devices of the same
 * isYuntai kind, and select-all refuses a mixed list. changeView rebuilds selectDeviceList after
 * each change, and confirm either inserts a new group or updates the existing one in
 * MMLEDRepository.
 */
package com.vellenia.shumei.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.shumei.ActivityCollector;
import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.databinding.ActivityCreateGroupBinding;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.ui.adapter.AddDeviceAdapter;
import com.vellenia.shumei.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CreateGroupActivity extends BaseActivity {
    private static final String TAG = "CreateGroupActivity";
    /**
     * What the list shows; in create mode it can be narrowed to one isYuntai kind and restored
     * from connedDeviceList.
     */
    private List<DeviceInfo> addDeviceList = new ArrayList<>();
    private List<DeviceInfo> selectDeviceList = new ArrayList<>();
    private AddDeviceAdapter adapter;
    private CreateGroupActivity instance = null;
    private boolean all = false, edit = false;
    private GroupInfo groupInfo;
    private ActivityCreateGroupBinding binding;
    /**
     * Full set of connected devices, kept so a narrowed list can be restored or filtered again.
     */
    private List<DeviceInfo> connedDeviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        instance = this;
        ActivityCollector.addActivity(instance);
        // groupInfo is null when no extra was passed, which leaves the screen in create mode.
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        initView();
    }

    private void initView() {
        // A passed group with a non-empty name switches to edit mode; this must happen before
        // dataMake, which filters out the group's members only when edit is true.
        if (groupInfo != null && !groupInfo.getName().isEmpty()) {
            edit = true;
            binding.groupName.setText(groupInfo.getName());
        }
        binding.confirmConfig.setText(getResources().getString(R.string.add));
        dataMake();
        adapter = new AddDeviceAdapter(instance, addDeviceList);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(adapter);
        binding.selectedNum.setText(getResources().getString(R.string.selected, selectDeviceList.size()));
        binding.createGroupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.allSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In create mode select-all does nothing when the list mixes isYuntai kinds: for
                // example, with two yuntai devices followed by one non-yuntai device, it returns
                // at the third item without changing any selection.
                if (!edit && !addDeviceList.isEmpty()) {
                    boolean isYuntaiType = addDeviceList.get(0).isYuntai();
                    for (DeviceInfo deviceInfo : addDeviceList) {
                        if (isYuntaiType != deviceInfo.isYuntai()) {
                            return;
                        }
                    }
                }
                all = true;
                for (DeviceInfo deviceInfo : addDeviceList) {
                    deviceInfo.setSelect(true);
                }
                changeView();
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemClickListener(new AddDeviceAdapter.OnItemClickListener() {
            @Override
            public void onSelect(DeviceInfo deviceInfo) {
                //规则 没选中，都可选，只选一个呢
                // 一个、云台，只显示云台，一个非云台，只显示非云台的，
                if (!edit) {
                    // selectDeviceList still holds the selection from before this tap, because
                    // changeView runs afterwards. For example, with nothing selected and a yuntai
                    // device now selected, only yuntai connected devices stay listed; with one
                    // device selected and this device now unselected, the full connected list
                    // comes back.
                    if (selectDeviceList.isEmpty() && deviceInfo.isSelect()) {
                        addDeviceList.clear();
                        for (DeviceInfo deviceInfo1 : connedDeviceList) {
                            if (deviceInfo.isYuntai() == deviceInfo1.isYuntai()) {
                                addDeviceList.add(deviceInfo1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else if (selectDeviceList.size() == 1 && !deviceInfo.isSelect()) {
                        addDeviceList.clear();
                        addDeviceList.addAll(connedDeviceList);
                        adapter.notifyDataSetChanged();
                    }
                }
                changeView();
            }
        });
        binding.confirmConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming with nothing selected only logs a message and stays on the screen.
                if (selectDeviceList.isEmpty()) {
                    Log.e(TAG, "onClick: 最少选择一个设备 ");
                    return;
                }
                if (!edit) {
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setDeviceInfoList(GsonUtils.GsonString(selectDeviceList));
                    // The default name counts the stored groups: with 2 groups stored, the new one
                    // is named Group3.
                    groupInfo.setName("Group" + (MMLEDRepository.getInstance(App.getInstance()).getAllGroup().size() + 1));//创建时给个默认命名
                    groupInfo.setConnect(true);
                    MMLEDRepository.getInstance(App.getInstance()).insert(groupInfo);
                    // Creating closes all collected activities, while editing below closes only
                    // this one.
                    ActivityCollector.finishAll();
                } else {
                    // The newly selected devices are appended to the group's current list and
                    // serialized again with GsonUtils before the update.
                    List<DeviceInfo> deviceInfos = CreateGroupActivity.this.groupInfo.getDeviceList();
                    deviceInfos.addAll(selectDeviceList);
                    CreateGroupActivity.this.groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                    CreateGroupActivity.this.groupInfo.setConnect(true);
                    MMLEDRepository.getInstance(App.getInstance()).update(CreateGroupActivity.this.groupInfo);
                    finish();
                }
            }
        });
    }

    private void changeView() {
        // A new list is built on each call; the all flag is cleared as soon as any listed device
        // is unselected.
        selectDeviceList = new ArrayList<>();
        for (DeviceInfo deviceInfo : addDeviceList) {
            if (deviceInfo.isSelect()) {
                selectDeviceList.add(deviceInfo);
            } else {
                all = false;
            }
        }
        binding.selectedNum.setText(getResources().getString(R.string.selected, selectDeviceList.size()));
    }

    private void dataMake() {
        addDeviceList.clear();
        selectDeviceList.clear();
        connedDeviceList.clear();
        List<DeviceInfo> dbDeviceInfos = MMLEDRepository.getInstance(App.getInstance()).getAllDevice();
        //只保留已连接的设备
        for (DeviceInfo deviceInfo : dbDeviceInfos) {
            // A device counts as connected when DeviceConnectedBus2 returns a BaseDevice for its
            // address.
            BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(deviceInfo.getAddress());
            if (baseDevice != null) {
                addDeviceList.add(deviceInfo);
                connedDeviceList.add(deviceInfo);
            }
        }
        if (edit) {
            //过滤显示设备列表中和组内的重复设备
            Iterator<DeviceInfo> deviceIterator = addDeviceList.iterator();
            while (deviceIterator.hasNext()) {
                DeviceInfo deviceInfo = deviceIterator.next();
                // A device is removed when its address matches one in the group's stored device
                // list.
                for (DeviceInfo deviceInfo1 : groupInfo.getDeviceList()) {
                    if (deviceInfo.getAddress().equals(deviceInfo1.getAddress())) {
                        deviceIterator.remove();//使用集合，的过滤方式，move时不影响遍历，反之亦然，否则出现异常
                    }
                }
            }
        }
    }
}
