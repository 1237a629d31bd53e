/*
 * Shows the devices of one group, passed in as the "groupInfo" extra, and lets the user remove the
 * ticked ones or open CreateGroupActivity to add more. On every resume the group is read again
 * from MMLEDRepository by id and all ticks are cleared. On delete, changeView first collects the
 * ticked devices. The group's device list is then pruned by address and saved back as JSON. A
 * message to the handler then dismisses the loading dialog and reloads the list.
 */
package com.vellenia.shumei.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenia.shumei.ActivityCollector;
import com.vellenia.shumei.App;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.databinding.ActivityEditGroupBinding;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.ui.adapter.EditDeviceAdapter;
import com.vellenia.shumei.ui.dialog.DeleteLoadingDialog;
import com.vellenia.shumei.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 编辑分组页面
 */
public class EditGroupActivity extends BaseActivity {

    /**
     * Set in onCreate and used as the Context for the loading dialog and the add-device Intent; it
     * points at the most recently created page until that page is destroyed.
     */
    public static EditGroupActivity instance = null;
    private ActivityEditGroupBinding binding;

    /**
     * Replaced in onCreate by the intent extra, which may be null, and later by the stored copy
     * that dataMake loads.
     */
    private GroupInfo groupInfo = new GroupInfo();
    /**
     * Stays null until changeView first runs, so anything that reads it must call changeView
     * before.
     */
    private List<DeviceInfo> selectDeviceList;
    private EditDeviceAdapter adapter;

    /**
     * The list the adapter shows; changeView reads the select flags of these items.
     */
    private List<DeviceInfo> deviceInfos = new ArrayList<>();

    private String TAG = "EditGroupActivity";
    private DeleteLoadingDialog deleteLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        View rootView = binding.getRoot();
        // Pads the root by the system bar insets so the content does not sit under the status or
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Must be set before initView, because the loading dialog and the add-device Intent are
        // built with this field as their Context.
        instance = this;
        ActivityCollector.addActivity(instance);
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means that changes saved while another page was on top, such as
        // after adding devices, appear here on return.
        dataMake();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if no newer page has replaced it since this one was created.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 数据初始处理
     */
    private void dataMake() {
        // With no group extra, or no stored row for its id, the list keeps whatever it last
        // showed.
        if (groupInfo == null) {
            return;
        }
        GroupInfo stored = MMLEDRepository.getInstance(App.getInstance()).findGroupInfo(groupInfo.getId());
        if (stored == null) {
            return;
        }
        groupInfo = stored;
        deviceInfos = groupInfo.getDeviceList();
        // 未选中
        for (DeviceInfo info : deviceInfos) {
            info.setSelect(false);
        }

        adapter.refreshList(deviceInfos);
        adapter.notifyDataSetChanged();
    }

    /**
     * 界面初始及动态设置
     */
    private void initView() {
        deleteLoadingDialog = new DeleteLoadingDialog(instance);
        deleteLoadingDialog.fullEdging(instance);
        // 分组名称
        if (groupInfo != null) {
            if (!groupInfo.getName().isEmpty()) {
                // 设置分组名称
                binding.groupName.setText(groupInfo.getName());
            }
        }
        // 返回
        binding.editGroupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // With no group, the adapter starts with the empty list that the field was created with.
        if (groupInfo != null) {
            deviceInfos = groupInfo.getDeviceList();
            Log.d("dddd", "initView: deviceInfos.size = " + deviceInfos.size());
        }
        adapter = new EditDeviceAdapter(this, deviceInfos);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(adapter);
        // 列表的监听 item click
        adapter.setOnItemClickListener(new EditDeviceAdapter.OnItemClickListener() {
            @Override
            public void onSelect(DeviceInfo deviceInfo) {
                changeView();
            }
        });

        // 删除按钮
        binding.removeDevice.setOnClickListener(v -> {
            // Rebuilds the selection before it is read, so selectDeviceList is never null here.
            changeView();
            // 从分组中移除选中的设备（按地址比较），并更新数据库
            if (!deleteLoadingDialog.isShow()) {
                deleteLoadingDialog.show();
                if (selectDeviceList.size() > 0) {
                    // 分组中的设备集合
                    List<DeviceInfo> deviceList = groupInfo.getDeviceList();
                    for (DeviceInfo info : selectDeviceList) {
                        Log.d(TAG, "initView: info = " + info.getName());
                        // The Iterator's remove is what allows entries to be dropped during the
                        // loop without a ConcurrentModificationException. Every entry with a
                        // matching address goes. For example, if A is ticked and the group is [A,
                        // B, A], the result is [B].
                        Iterator<DeviceInfo> deviceInfoIterator = deviceList.iterator();
                        while (deviceInfoIterator.hasNext()) {
                            DeviceInfo info1 = deviceInfoIterator.next();
                            if (info.getAddress().equals(info1.getAddress())) {
                                deviceInfoIterator.remove();
                            }
                        }
                    }
                    // 剩余设备都未连接时，分组设为未连接
                    boolean isExist = false;
                    for (DeviceInfo deviceInfo : deviceList) {
                        if (deviceInfo.isConnect() == true) {
                            Log.e(TAG, "initView: " + deviceInfo.getReName() + " " + deviceInfo.getName());
                            isExist = true;
                            break;
                        }
                    }
                    if(isExist ==false)
                    {
                        groupInfo.setConnect(false);
                    }
                    // 删除完成之后，把设备集合更新到数据库
                    groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceList));
                    MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                }
                // The message is handled later on the main thread. There it dismisses the dialog
                // and calls dataMake again, after the direct call on the next line.
                handler.sendEmptyMessage(0);
                dataMake();
            }
        });
        // 添加设备
        binding.addDevice.setOnClickListener(v -> {
            Intent it = new Intent(instance, CreateGroupActivity.class);
            // 把当前的组传过去
            it.putExtra("groupInfo", groupInfo);
            startActivity(it);
        });

    }

    /**
     * Builds a new list holding the currently ticked items of deviceInfos, in list order.
     */
    private void changeView() {
        selectDeviceList = new ArrayList<>();
        for (DeviceInfo deviceInfo1 : deviceInfos) {
            if (deviceInfo1.isSelect()) {
                selectDeviceList.add(deviceInfo1);
            }
        }
    }

    /**
     * Created with no Looper, so it binds to the thread that builds the page and handles its
     * messages there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (deleteLoadingDialog.isShow()){
                        deleteLoadingDialog.dismiss();
                    }
                    dataMake();
                    break;
                default:
                    break;
            }
        }
    };
}
