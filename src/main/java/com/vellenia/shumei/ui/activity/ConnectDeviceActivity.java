/*
 * Scans for nearby devices and lets the user pick which ones to connect. onCreate registers
 * mCallbackHelper with BleManager2, builds the list and then starts the IBleCheck check. When the
 * check completes, scanDevice starts a scan whose results flow through scanDeviceCallBack into
 * addDeviceList and the adapter. A scan that stops on timeout is restarted, and turning Bluetooth
 * on reruns the check. Tapping connect hands the selected devices to
 * MainActivity.instance.connectDevice and closes every collected activity; onDestroy stops
 * scanning and unregisters the callback.
 */
package com.vellenia.shumei.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.blelibrary.IBleCheck;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.shumei.ActivityCollector;
import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.ble.BlueToothUtils;
import com.vellenia.shumei.ble.GetData;
import com.vellenia.shumei.ble.SjtyBleDevice;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.databinding.ActivityConnectDeviceBinding;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.ui.adapter.AddDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描/连接设备页面
 */
public class ConnectDeviceActivity extends BaseActivity implements IBleCheck {
    private ActivityConnectDeviceBinding binding;
    private AddDeviceAdapter adapter;
    public static ConnectDeviceActivity instance = null;
    /**
     * Devices shown in the list, kept unique by address; the adapter is built on this list, so it
     * is cleared and refilled in place.
     */
    private List<DeviceInfo> addDeviceList = new ArrayList<>();
    /**
     * Rebuilt from the select flags on each item tap or connect tap.
     */
    private ArrayList<DeviceInfo> selectList = new ArrayList<>();
    private long mLastScanTime;
    private final BleCallbackHelper mCallbackHelper = new BleCallbackHelper() {
        @Override
        public void scanDeviceCallBack(final BluetoothDevice device, final int rssi, final byte[] advertising, ScanResult result) {
            super.scanDeviceCallBack(device, rssi, advertising, result);
            // Filters run in this order: unnamed device, name without a known prefix, weak signal,
            // address already listed; any match drops the result.
            if (TextUtils.isEmpty(device.getName())) {
                return;
            }
            boolean isSlef = false;
            for (String s : SjtyBleDevice.BLE_NAME_WARM_COOL) {
                if (device.getName().startsWith(s)) {
                    isSlef = true;
                    break;
                }
            }
            if (!isSlef) {
                return;
            }
            // Results with an rssi under SjtyBleDevice.MIN_RSSI are logged and skipped, so weak
            // devices never appear in the list.
            if (rssi < SjtyBleDevice.MIN_RSSI) {
                Log.i("IBleCheck", "scanDeviceCallBack: 信号太弱容易133 : " + rssi + " name: " + device.getName());
                return;
            }
            boolean isExist = false;
            for (DeviceInfo deviceInfo : addDeviceList) {
                if (deviceInfo.getAddress().equals(device.getAddress())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                Log.e("IBleCheck", "scanDeviceCallBack advertising type: ==" + StringHexUtils.Bytes2HexString(advertising));
                // Device types are parsed from the advertising bytes and stored per address
                // through DeviceInfo.putType before the DeviceInfo is built.
                int[] types = GetData.getType(advertising);
                Log.e("IBleCheck", "scanDeviceCallBack advertising types: ==" + types);
                DeviceInfo.putType(device.getAddress(), types, getApplication());
                Log.e("IBleCheck", "scanDeviceCallBack: " + device.getAddress() + " type: " + DeviceInfo.getType(device.getAddress(), getApplication()));
                // A stored record for this address is reused so its saved fields carry over, with
                // only the name refreshed; otherwise a new one is created from name and address.
                // Either way the freshly parsed types replace the old ones.
                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(device.getAddress());
                if (deviceInfo == null) {
                    deviceInfo = new DeviceInfo(device.getName(), device.getAddress());
                } else {
                    deviceInfo.setName(device.getName());
                }
                deviceInfo.setTypes(types);
                Log.e("IBleCheck", "type数据 查询: " + device.getAddress() + ": " + deviceInfo.getType() + "  " + deviceInfo.getSubType());
                addDeviceList.add(deviceInfo);
                adapter.notifyDataSetChanged();
                // Right after an add the list is non-empty, so the tips hide and the connect
                // button shows.
                binding.addTipsLl.setVisibility(addDeviceList.isEmpty() ? View.VISIBLE : View.GONE);
                binding.connect.setVisibility(addDeviceList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        protected String getTagKey() {
            return "ConnectDeviceActivity";
        }

        @Override
        public void stopScanCallBack(boolean isTimeOut) {
            super.stopScanCallBack(isTimeOut);
            // Restarting on timeout keeps scanning in repeated windows while the screen is open; a
            // stop that is not a timeout is not restarted here.
            if (isTimeOut) {
                scanDevice();
            }
        }

        @Override
        public void stateOn() {
            super.stateOn();
            // When Bluetooth turns on, the prerequisite check runs again, and its completion
            // starts a fresh scan.
            checkPrerequisiteAndCompletion(instance);
        }

        @Override
        public void writeErrorCallBack(String address, byte[] data, BluetoothGatt bluetoothGatt) {
        }
    };
    /**
     * Message codes for mHandler; each one maps to a single branch of handleMessage.
     */
    private final int TOKEN_CONNECTED = 1001;
    private final int TOKEN_FINISH = 1002;
    private final int TOKEN_SCANED = 1003;

    /**
     * Runs on the main looper: TOKEN_CONNECTED rescans after a connect got no response,
     * TOKEN_FINISH closes all collected activities, and TOKEN_SCANED stops the scan.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TOKEN_CONNECTED:
                    //连接
                    Log.e("IBleCheck", "===handleMessage:8秒无响应: 连接失败...");
                    scanDevice();
                    break;
                case TOKEN_FINISH:
                    ActivityCollector.finishAll();
                    break;
                case TOKEN_SCANED:
                    BleManager2.getInstance(App.getInstance()).stopScan();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConnectDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        instance = this;
        ActivityCollector.addActivity(instance);
        BleManager2.getInstance(App.getInstance()).registerCallback(mCallbackHelper);
        // initView must run before the check starts scanning, because scanDeviceCallBack calls
        // methods on adapter.
        initView();
        checkPrerequisiteAndCompletion(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public String getBleAccessFindLocationDesc() {
        return getString(R.string.ble_access_find_location_desc);
    }

    private void initView() {
        // The list starts empty, with the tips visible and connect hidden until the first result
        // arrives.
        addDeviceList.clear();
        binding.addTipsLl.setVisibility(View.VISIBLE);
        binding.connect.setVisibility(View.GONE);
        adapter = new AddDeviceAdapter(instance, addDeviceList);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new AddDeviceAdapter.OnItemClickListener() {
            @Override
            public void onSelect(DeviceInfo deviceInfo) {
                // The selection is recomputed from every item's select flag rather than from the
                // tapped item alone; a selected device whose address equals Constant.deleteMac
                // clears that field.
                selectList.clear();
                for (int i = 0; i < addDeviceList.size(); i++) {
                    DeviceInfo deviceInfo1 = addDeviceList.get(i);
                    if (deviceInfo1.isSelect()) {
                        if (deviceInfo1.getAddress().equals(Constant.deleteMac))
                            Constant.deleteMac = "";
                        selectList.add(deviceInfo1);
                    }
                }
                // The connect button's selected state shows whether anything is selected; its
                // click handler runs either way.
                binding.connect.setSelected(!selectList.isEmpty());
            }
        });
        binding.connectDeviceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectList.clear();
                for (int i = 0; i < addDeviceList.size(); i++) {
                    DeviceInfo deviceInfo1 = addDeviceList.get(i);
                    if (deviceInfo1.isSelect()) {
                        if (deviceInfo1.getAddress().equals(Constant.deleteMac))
                            Constant.deleteMac = "";
                        selectList.add(deviceInfo1);
                    }
                }
                // With nothing selected no connection is requested, but all collected activities
                // still close.
                if (!selectList.isEmpty()) {
                    MainActivity.instance.connectDevice(selectList);
                }
                ActivityCollector.finishAll();
            }
        });
        // Refresh empties the list and deselects connect, then reruns the check so a new scan
        // fills the list again.
        binding.renewList.setOnClickListener(v -> {
            //清空列表，重新扫描
            binding.connect.setSelected(false);
            addDeviceList.clear();
            adapter.notifyDataSetChanged();
            checkPrerequisiteAndCompletion(this);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the scan and unregistering keep scan callbacks from reaching this destroyed
        // activity's views.
        BleManager2.getInstance(getApplication()).stopScan();
        BleManager2.getInstance(getApplication()).unRegisterCallback(mCallbackHelper);
    }

    private void scanDevice() {
        // Passes the same prefix list that scanDeviceCallBack filters on; the returned int is only
        // logged, and a stop on timeout calls this method again.
        int i = BleManager2.getInstance(getApplication()).scanDevice(false,30000,null,SjtyBleDevice.BLE_NAME_WARM_COOL);
        Log.e("IBleCheck", "===scanDevice: " + i);
    }

    private void connectDevice() {
        // Clears any pending rescan and scan-stop messages from mHandler.
        mHandler.removeMessages(TOKEN_CONNECTED);
        mHandler.removeMessages(TOKEN_SCANED);
    }

    @Override
    public int checkPrerequisiteAndCompletion(Activity mContext) {
        return IBleCheck.super.checkPrerequisiteAndCompletion(mContext);
    }

    @Override
    public void checkPrerequisiteCompletioned() {
        // Completing the check starts the scan.
        scanDevice();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IBleCheck.super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void openBleCancel() {
        IBleCheck.super.openBleCancel();
    }

    @Override
    public void openLocaltionCancel() {
        IBleCheck.super.openLocaltionCancel();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public OnPermissionCallback getOnPermissionCallback() {
        return new OnPermissionCallback() {
            @Override
            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                // With every permission granted, BlueToothUtils.checkBlue runs and its result is
                // ignored; otherwise the allow_location toast is shown.
                if (deniedList.isEmpty()) {
                    new BlueToothUtils().checkBlue(instance);
                } else {
                    Toast.makeText(ConnectDeviceActivity.instance, getString(R.string.allow_location), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
