/*
 * Runs the home screen that lists saved lights and groups, connects to them over BLE through
 * BleManager2 and DeviceConnectedBus2, and keeps the stored connection and switch state in line
 * with what the devices report. Scan results, connection outcomes and notifications arrive in
 * mCallbackHelper, which onStart registers. Connected devices go onto the bus and into
 * Constant.lastMac. Failures and disconnects schedule another scan, or the next address of a
 * multi-device connect. revCmd parses incoming notifications, writes them to the database and
 * group snapshots, and forwards them to listeners added through addDeviceInfoNotify. dataMake is
 * the shared refresh step: it rebuilds both lists from the database, keeps only devices present on
 * the bus, and redraws the adapters and the empty view.
 */
package com.vellenia.shumei.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonElement;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.blelibrary.IBleCheck;
import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.interfaces.NotificationFilsh;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;
import com.vellenia.net.api.NetDataAppVersion;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.util.ContextUtil;
import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.ble.BlueToothUtils;
import com.vellenia.shumei.ble.GetData;
import com.vellenia.shumei.ble.SjtyBleDevice;
import com.vellenia.shumei.ble.SjtyYuntaiBleDevice;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.databinding.ActivityMainBinding;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.net.AppVersion;
import com.vellenia.shumei.ui.activity.yuntai.ControlYunTaiActivity;
import com.vellenia.shumei.ui.adapter.DeviceListAdapter;
import com.vellenia.shumei.ui.adapter.GroupListAdapter;
import com.vellenia.shumei.ui.dialog.DeviceMoreDialog;
import com.vellenia.shumei.ui.dialog.GroupMoreDialog;
import com.vellenia.shumei.ui.dialog.LoadingDialog;
import com.vellenia.shumei.ui.dialog.MessageDialog;
import com.vellenia.shumei.ui.dialog.RenameDialog;
import com.vellenia.shumei.ui.fragment.WebSocketFragment;
import com.vellenia.shumei.utils.DisplayUtils;
import com.vellenia.shumei.utils.GsonUtils;
import com.vellenia.shumei.utils.LogUploadUtil;
import com.vellenia.shumei.utils.SharedPreferencesUtils;
import com.vellenia.shumei.utils.VersionUtils;
import com.vellenia.shumei.websocket.WebSocketManager;
import com.vellenia.shumei.websocket.controlbean.Message;
import com.vellenia.util.dialog.DialogPyUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, IBleCheck {
    /**
     * View binding inflated in onCreate; every view in this screen is reached through it, so it
     * must exist before initView and any listener runs.
     */
    private ActivityMainBinding mainBinding;
    DeviceListAdapter deviceListAdapter;
    GroupListAdapter groupListAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Read from the "cun" preferences in onCreate and defaults to true. It is cleared in memory
     * when the user opens a device or group, taps the guide or opens the add popup. The handler's
     * message 0 uses it to decide whether guidenceLl is shown.
     */
    private boolean firstOpen = false;
    /**
     * Despite its name, this one dialog is shown during deletions and during connection attempts
     * alike. UPDATE_FINISH_UI messages dismiss it, and connectDevice schedules such a message 10
     * seconds ahead as a fallback.
     */
    private LoadingDialog deleteLoadingDialog;
    private DeviceMoreDialog deviceMoreDialog;
    /**
     * Group the user last acted on. The EDIT_GROUP handler passes it to EditGroupActivity, and
     * connectDevice(List) hands it to controlGroup once a group connect list runs empty while
     * control is set.
     */
    private GroupInfo curGroupInfo;
    /**
     * Set in onCreate and used as the Context for dialogs, intents and repository calls. Being
     * static, it always refers to the most recently created MainActivity.
     */
    public static MainActivity instance = null;
    public static boolean enable = false;
    //是否打开蓝牙
    public static boolean isOpenBlue;
    private PopupWindow mPopupWindowAddDevice;
    /**
     * Backing list for the synchronized wrapper on the next line. initView later replaces
     * deviceInfoList with the repository's own list, and from then on dataMake refills that list.
     */
    private List<DeviceInfo> deviceInfoList1 = new ArrayList<>();
    /**
     * After dataMake, holds only stored devices that also have a BaseDevice on
     * DeviceConnectedBus2. Group onConnect relies on this to treat a match as an already connected
     * member.
     */
    private List<DeviceInfo> deviceInfoList = Collections.synchronizedList(deviceInfoList1);
    /**
     * Shared-selection holders. addShareDevice and addShareGroup each null the other field and
     * leave exactly one element in their own, so at most one of the two is non-null after either
     * call.
     */
    public static List<DeviceInfo> choosedDevices;
    public static List<GroupInfo> choosedGroups;
    /**
     * One entry per address for devices the scan callback accepted (at or above
     * SjtyBleDevice.MIN_RSSI). canConnect only connects group members found here. Entries are
     * removed when the device connects or disconnects.
     */
    private final List<DeviceInfo> scanDeviceList = new ArrayList<>();
    private List<GroupInfo> groupInfoList = new ArrayList<>();
    /**
     * True while a group connect is running. In that state connectCompleteCallback also marks the
     * new device connected inside the group with id groupId. It is reset after each completed
     * connection and whenever a single device is tapped.
     */
    private boolean groupConnect = false;
    /**
     * Id of the group being connected; changeGroupStatus loads this group from the repository.
     */
    private int groupId;
    private long mLastScanTime;
    /**
     * Target state of the all-power button. The click handler flips it, then flips it back if no
     * connected device or group was found, so the button's selected state stays unchanged.
     */
    private boolean status;
    /**
     * Addresses connectDevice(String) has tried to connect. disconnectedCallback ignores any
     * address that is not in this set, so disconnects of devices never attempted here change
     * nothing.
     */
    Set<String> tryConnMacs = new HashSet<>();
    /**
     * Set when an already connected group is tapped, so that connectDevice(List) opens that
     * group's control screen once its list is empty instead of scanning. onStart resets it.
     */
    boolean control = false;
    /**
     * Throttles LogUploadUtil entries from the scan callback to at most one per 2000 ms.
     */
    long lastScanTime = 0L;

    /**
     * True while a list of devices is connected one after another. Connection outcomes then call
     * toConnectNext to advance through the list instead of scanning again.
     */
    static boolean moreConnect = false;
    /**
     * Devices still to connect in a multi-device connect. connectDevice(List) stores the caller's
     * own list object here, and toConnectNext removes each finished address from it.
     */
    private static List<DeviceInfo> moreConnectAddress = new ArrayList<>();
    private static boolean isConnecting = false;

    private static String TAG = "MainActivity";

    //关闭加载弹窗
    private static final int UPDATE_FINISH_UI = 1;
    //进入群组编辑页面
    private static final int EDIT_GROUP = 2;

    /**
     * Last page reported for each MAC by revPage. revCmd reads it and copies the effect fields
     * only when the page is 3 or 4.
     */
    public static Map<String, Integer> devicePageMap = new HashMap<>();

    /**
     * 设备状态监听
     */
    public interface DeviceInfoNotify {
        /**
         * Called with the updated record after a parsed status notification. The call may be
         * delayed by notifyRunnable while the user has just changed something.
         */
        void notifyValue(DeviceInfo deviceInfo);

        /**
         * Called from revPage with the page number and the address of the device that changed
         * page.
         */
        void changePage(int page, String mac);
    }

    /**
     * Static listener set shared by every instance. Because it is a HashSet, adding the same
     * listener twice keeps one entry, and removal needs the same object.
     */
    private static Set<DeviceInfoNotify> deviceInfoNotifySet = new HashSet<>();

    public static void addDeviceInfoNotify(DeviceInfoNotify deviceInfoNotify) {
        deviceInfoNotifySet.add(deviceInfoNotify);
    }

    public static void removeDeviceInfoNotify(DeviceInfoNotify deviceInfoNotify) {
        deviceInfoNotifySet.remove(deviceInfoNotify);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: instance must be set before initView, because initView builds
        // dialogs with instance as their context; lastMac is restored before the privacy dialog
        // can start scanning.
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate.......");
        mainBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mainBinding.getRoot());
        // Applies the system bar insets as padding, so the content is not drawn under the status
        // and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(mainBinding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        instance = this;
        // The same "cun" preferences file that saveData writes. Once saveData has run, the next
        // launch reads false here.
        SharedPreferences spf = getSharedPreferences("cun", Activity.MODE_PRIVATE);
        firstOpen = spf.getBoolean("firstOpen", true);
        //初始化View
        initView();
        initPopupWindow();
        initPopupWindowAddDevice();

        // lastMac is stored as one comma-joined string. For example, "mac1,mac2" restores two
        // entries.
        String lastMacStr = SharedPreferencesUtils.getString(this, "lastMac");
        Constant.lastMac.clear();
        // Splitting an empty string would yield one empty element, so an empty preference value
        // leaves the set empty instead.
        if (!"".equals(lastMacStr)) {
            Constant.lastMac.addAll(Arrays.asList(lastMacStr.split(",")));
        }
        Log.e(TAG, "onCreate lastMac: " + ReBean.getDateGson().toJson(Constant.lastMac));

        // On confirm, the prerequisite check (which leads to scanning) runs only if the BLE
        // permissions from getBlePermissions are already granted. Cancelling finishes the
        // activity. The two links open PrivacyActivity with type 1 for the agreement and type 0
        // for privacy.
        DialogPyUtil.showPy(this, new DialogPyUtil.IPyCallback() {
            @Override
            public void sure() {
                boolean isGranted = XXPermissions.isGrantedPermissions(MainActivity.this, getBlePermissions());
                Log.e(TAG, "sure: " + isGranted);
                if (isGranted) {
                    checkPrerequisiteAndCompletion(MainActivity.this);
                }
            }

            @Override
            public void cancel() {
                finish();
            }
        }, new DialogPyUtil.ISeeContent() {
            @Override
            public void goAgreement() {
                Log.d("dddddd", "goAgreement: ");
                Intent intent = new Intent(MainActivity.instance, PrivacyActivity.class).putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void goPrivacy() {
                Intent intent = new Intent(MainActivity.instance, PrivacyActivity.class).putExtra("type", 0);
                startActivity(intent);
            }
        });

        // Five seconds after launch, posted on a view so it runs on the main thread, the latest
        // version is requested. An update dialog appears only when the server's versionNum is
        // greater than the installed long version code. For example, 12 against 11 shows it; 11
        // against 11 does nothing.
        mainBinding.addDevice1.postDelayed(() -> {
            new NetDataAppVersion().lastVersionUnlogin(0, new AbsRequestBack<JsonElement>() {
                @Override
                public void requestSuccessBack(JsonElement backData) {
                    super.requestSuccessBack(backData);
                    AppVersion appVersion = ReBean.getBean(backData, AppVersion.class);
                    if (appVersion != null) {
                        // versionNum is compared to a long below, so a null value has to return
                        // here before that comparison unboxes it.
                        if (appVersion.versionNum == null) {
                            Log.e(TAG, "requestSuccessBack: versionNum 为null");
                            return;
                        }
                        try {
                            PackageManager manager = NetInterface.getContext().getPackageManager();
                            PackageInfo info = manager.getPackageInfo(NetInterface.getContext().getPackageName(), 0);
                            long versionCode = info.getLongVersionCode();
                            if (appVersion.versionNum > versionCode) {
                                Log.e(TAG, "requestSuccessBack: 需要升级版本");
                                showVersionUpDialog();
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "requestSuccessBack: 获取版本号错误");
                            e.printStackTrace();
                        }

                    } else {
                        Log.e(TAG, "requestSuccessBack: 没有数据");
                    }
                }
            });
        }, 5000);
    }

    /**
     * Builds the update prompt. Its confirm button dismisses the dialog and opens the app market
     * page through ContextUtil.goMarket.
     */
    private void showVersionUpDialog() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitleMessage(getString(R.string.version_up_title), getString(R.string.version_up_message));
        messageDialog.setOnItemClick(new MessageDialog.OnItemClick() {
            @Override
            public void setConfirm() {
                messageDialog.dismiss();
                ContextUtil.goMarket(MainActivity.this);
            }
        });
        messageDialog.setConfireText(getString(R.string.update));
        messageDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: .....");
        // Registers the BLE callback on every start, so scan and connection events reach this
        // screen again after it returns to the foreground.
        BleManager2.getInstance(App.getInstance()).registerCallback(mCallbackHelper);
        // Reset so that returning from a control screen does not reopen a group's control screen
        // when the next connect list runs empty.
        control = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop.......");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e(TAG, "onSaveInstanceState: .....1");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        Log.e(TAG, "onSaveInstanceState: .....2");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(TAG, "onRestart: .......");
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Log.e(TAG, "onPostCreate: ....");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Log.e(TAG, "onPostResume: .....");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume.......");

        // Rebuilds the shared bottom menu with entry 0 selected. Entry 0 is this screen and does
        // nothing. Any other entry opens XiezuoActivity without a transition animation.
        XiezuoActivity.initMenu(mainBinding.include1.menuRoot, 0, new XiezuoActivity.MenuClickCallback() {
            @Override
            public void onMenuClick(int position) {
                if (position == 0) {
                    return;
                }
                // Only position 1 passes true; position 2, for example, opens XiezuoActivity with
                // isXiezuo set to false.
                boolean isXiezuo = position == 1 ? true : false;
                Intent intent = new Intent(MainActivity.instance, XiezuoActivity.class);
                intent.putExtra("isXiezuo", isXiezuo);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        // The lists are refreshed first, then firstOpen=false is persisted, so from here on the
        // next launch skips the guide.
        dataMake();
        saveData();

        // Sends setQuery(0, null) to every connected SjtyBleDevice. Devices of type
        // SjtyYuntaiBleDevice are left untouched.
        Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
        for (BaseDevice device : baseDevices) {
            if (device instanceof SjtyBleDevice) {
                ((SjtyBleDevice) device).setQuery(0, null);
            } else if (device instanceof SjtyYuntaiBleDevice) {

            }
        }

        // While a WebSocket session is connected and isPairA reports true, this screen immediately
        // forwards to XiezuoActivity with isXiezuo set to true.
        if (WebSocketManager.getInstance().isConnected() && WebSocketManager.getInstance().isPairA()) {
            Toast.makeText(this, "Main重新展示，但是WebSocket A 连接，需要重新进入.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(instance, XiezuoActivity.class);
            intent.putExtra("isXiezuo", true);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ....");
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        Log.e(TAG, "onDestroy: -------------------------");
        // Persists firstOpen=false once more on destruction.
        saveData();
    }

    /**
     * Writes only firstOpen=false. apply commits asynchronously, so the write is not guaranteed to
     * be on disk when this returns.
     */
    private void saveData() {
        SharedPreferences mySharedPreferences = getSharedPreferences("cun", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean("firstOpen", false);
        editor.apply();
    }

    /**
     * Builds the lists and dialogs. It clears the connection, switch and fan flags of stored
     * devices and of every group snapshot, attaches the adapters, and then installs the listeners.
     * The listeners call into the adapters, so the adapters must exist first.
     */
    private void initView() {
        mainBinding.devicesLl.setSelected(true);
        deleteLoadingDialog = new LoadingDialog(instance);
        deviceMoreDialog = new DeviceMoreDialog(instance);
        List<DeviceInfo> DbDeviceInfos = MMLEDRepository.getInstance(App.getInstance()).getAllDevice();
        // Only stored devices that already have a BaseDevice on the bus are collected here, and
        // the next loop resets exactly those records.
        for (DeviceInfo deviceInfo : DbDeviceInfos) {
            BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(deviceInfo.getAddress());
            if (baseDevice != null) {
                synchronized (deviceInfoList) {
                    deviceInfoList.add(deviceInfo);
                }
            }
        }

        // For each collected device, connect, status and fanStatus are cleared and written back to
        // the repository.
        for (int i = 0; i < deviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = deviceInfoList.get(i);
            deviceInfo.setConnect(false);
            deviceInfo.setStatus(false);
            deviceInfo.setFanStatus(false);
            MMLEDRepository.getInstance(instance).update(deviceInfo);
        }
        groupInfoList = MMLEDRepository.getInstance(instance).getAllGroup();
        // Group snapshots keep their members as a JSON string. Changes to the parsed member list
        // are persisted only after re-serializing it with GsonUtils and updating the group.
        for (int i = 0; i < groupInfoList.size(); i++) {
            //还原群组快照 设备列表
            GroupInfo groupInfo1 = groupInfoList.get(i);
            groupInfo1.setConnect(false);
            groupInfo1.setStatus(false);
            List<DeviceInfo> deviceInfos = groupInfo1.getDeviceList();
            for (DeviceInfo info : deviceInfos) {
                info.setConnect(false);
                info.setStatus(false);
                info.setFanStatus(false);
            }
            groupInfo1.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
            MMLEDRepository.getInstance(instance).update(groupInfo1);
        }

        // The device adapter first receives every stored device. The next dataMake narrows the
        // same list down to devices present on the bus.
        deviceInfoList = MMLEDRepository.getInstance(instance).getAllDevice();
        deviceListAdapter = new DeviceListAdapter(this, deviceInfoList);
        // Devices are shown in a two-column grid, and groups in a single vertical list.
        mainBinding.rv1.setLayoutManager(new GridLayoutManager(this, 2));
        mainBinding.rv1.setAdapter(deviceListAdapter);

        groupListAdapter = new GroupListAdapter(this, groupInfoList);
        mainBinding.rv2.setLayoutManager(new LinearLayoutManager(this));
        mainBinding.rv2.setAdapter(groupListAdapter);


        // The vertical scroll bar is kept visible permanently, with no fading.
        mainBinding.rv1.setVerticalScrollBarEnabled(true);   //显示竖直方向滚动条
        mainBinding.rv1.setScrollbarFadingEnabled(false);      //是否开启动画淡入淡出效果，滚动时才显示
        mainBinding.rv1.setScrollBarFadeDuration(0);       //设置淡入淡出的动画时长
        initListener();
    }

    /**
     * 判断数据列表是否为空,显示空页面
     */
    private void initEmptyView() {
        //判断空页面显示
        if ((mainBinding.devicesLl.isSelected() && deviceInfoList.isEmpty()) ||
                (mainBinding.groupsLl.isSelected() && groupInfoList.isEmpty())) {
            mainBinding.emptyLl.setVisibility(View.VISIBLE);
            mainBinding.emptyLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mainBinding.devicesLl.isSelected()) {
                        Intent it = new Intent(MainActivity.instance, ConnectDeviceActivity.class);
                        startActivity(it);
                    } else {
                        Intent it = new Intent(MainActivity.instance, CreateGroupActivity.class);
                        startActivity(it);
                    }
                }
            });
            if (mainBinding.devicesLl.isSelected()) {
                mainBinding.emptyTv.setText(getString(R.string.no_device_go));
            } else {
                mainBinding.emptyTv.setText(getString(R.string.no_group_go));
            }
        } else {
            mainBinding.emptyLl.setVisibility(View.GONE);
        }
    }

    /**
     * 设备页面列表显示/群组列表页面显示
     *
     * @param isShow
     */
    private void viewToDeviceList(boolean isShow) {
        // The tab views' selected state is the single source of truth for which tab is active.
        // initEmptyView and both add buttons read devicesLl.isSelected().
        mainBinding.devicesLl.setSelected(isShow);
        mainBinding.devicesIv.setSelected(isShow);
        mainBinding.groupsLl.setSelected(!isShow);
        mainBinding.groupsIv.setSelected(!isShow);
        mainBinding.rv1.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mainBinding.rv2.setVisibility(isShow ? View.GONE : View.VISIBLE);
        initEmptyView();
    }

    private void initListener() {
        // Selecting the devices tab only swaps the visible list. Selecting the groups tab also
        // sends setQuery(0, null) to each connected SjtyBleDevice.
        mainBinding.devicesLl.setOnClickListener(v -> viewToDeviceList(true));

        mainBinding.groupsLl.setOnClickListener(v -> {
            viewToDeviceList(false);
            for (BaseDevice device : DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice()) {
                if (device instanceof SjtyBleDevice) {
                    ((SjtyBleDevice) device).setQuery(0, null);
                }
            }
        });

        deviceListAdapter.setOnItemClickListener(new DeviceListAdapter.OnItemClickListener() {
            @Override
            public void onLightOpen(DeviceInfo deviceInfo) {
                if (deviceInfo.isConnect()) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(deviceInfo.getAddress());//获得连接的设备
                    Log.d(TAG, "onLightOpen: ");
                    if (baseDevice != null && baseDevice instanceof SjtyBleDevice) {
                        SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                        if (suitDevice != null) {
                            deviceInfo.setStatus(!deviceInfo.isStatus());
                            suitDevice.deviceSwitch(deviceInfo.isStatus() ? 1 : 0, null);
                            // The new status is also mirrored into the repository record looked up
                            // by address.
                            DeviceInfo info = MMLEDRepository.getInstance(instance).findDeviceInfo(deviceInfo.getAddress());
                            info.setStatus(deviceInfo.isStatus());
                            MMLEDRepository.getInstance(instance).update(info);
                        }
                    }
                    dataMake();
                }
            }

            @Override
            public void onMoreClick(DeviceInfo deviceInfo) {
                // Opens the options dialog only if it is not already showing. Its click handler is
                // set afterwards, on each opening.
                if (!deviceMoreDialog.isShow()) {
                    deviceMoreDialog.show();
                    deviceMoreDialog.fullEdging(instance);
                    deviceMoreDialog.setOnItemClick(new DeviceMoreDialog.OnItemClick() {
                        @Override
                        public void rename() {
                            RenameDialog renameDialog = new RenameDialog(instance);
                            if (!TextUtils.isEmpty(deviceInfo.getReName())) {
                                renameDialog.setEditText(deviceInfo.getReName());
                            } else {
                                renameDialog.setEditText(deviceInfo.getName());
                            }
                            if (!renameDialog.isShow()) {
                                renameDialog.show();
                            }
                            renameDialog.setOnItemClick(new RenameDialog.OnItemClick() {
                                @Override
                                public void setConfirm() {
                                    if (!TextUtils.isEmpty(renameDialog.getModifyName())) {
                                        deviceInfo.setReName(renameDialog.getModifyName());
                                        Log.d("dddddddd", "setConfirm: renameDialog.getModifyName() = " + renameDialog.getModifyName());
                                        DeviceInfo info = MMLEDRepository.getInstance(instance).findDeviceInfo(deviceInfo.getAddress());
                                        info.setReName(renameDialog.getModifyName());
                                        MMLEDRepository.getInstance(instance).update(info);
                                        Log.d("dddddddd", "setConfirm: info.getRename = " + info.getReName());
                                        //改变群组的快照
                                        for (GroupInfo groupInfo1 : groupInfoList) {
                                            List<DeviceInfo> deviceInfos = groupInfo1.getDeviceList();
                                            for (DeviceInfo deviceInfo1 : deviceInfos) {
                                                if (deviceInfo1.getAddress().equals(deviceInfo.getAddress())) {
                                                    deviceInfo1.setReName(renameDialog.getModifyName());

                                                    groupInfo1.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                                    MMLEDRepository.getInstance(App.getInstance()).update(groupInfo1);
                                                }
                                            }
                                        }
                                        renameDialog.dismiss();
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.limit), Toast.LENGTH_SHORT).show();
                                    }
                                    dataMake();
                                }
                            });
                        }

                        @Override
                        public void delete() {
                            if (!deleteLoadingDialog.isShow()) {
                                deleteLoadingDialog.show();
                            } else {
                                Log.e(TAG, "delete: deleteLoadingDialog.isShow() ：" + deleteLoadingDialog.isShow());
                            }
                            //断开蓝牙连接
                            DeviceConnectedBus2.getInstance(App.getInstance()).removeDevice(deviceInfo.getAddress());
                            // While an address is in deleteMac, neither the scan callback nor
                            // connectDevice(String) will reconnect it. It is cleared again by a
                            // manual tap, by canConnect, or by a completed connection to that
                            // address.
                            Constant.deleteMac = deviceInfo.getAddress();
                            if (Constant.lastMac.contains(Constant.deleteMac)) {
                                Constant.lastMac.remove(Constant.deleteMac);
                                SharedPreferencesUtils.putString(MainActivity.this, "lastMac", String.join(",", Constant.lastMac));
                            }
                            Log.d("dddddddddd", "delete: 断开蓝牙");

                            //去除数据表的设备记录
                            DeviceInfo info = MMLEDRepository.getInstance(instance).findDeviceInfo(deviceInfo.getAddress());
                            MMLEDRepository.getInstance(instance).delete(info);

                            //改变群组的快照
                            if (groupInfoList.size() > 0) {
                                for (GroupInfo info1 : groupInfoList) {
                                    List<DeviceInfo> deviceInfos = info1.getDeviceList();
                                    for (DeviceInfo info2 : deviceInfos) {
                                        if (info.getAddress().equals(info2.getAddress())) {
                                            info2.setStatus(false);
                                            info2.setConnect(false);
                                            break;
                                        }
                                    }
                                    //检查是否还有开的，设定
                                    boolean status = false;
                                    for (DeviceInfo info2 : deviceInfos) {
                                        if (info2.isStatus()) {
                                            status = true;
                                            break;
                                        }
                                    }
                                    info1.setStatus(status);

                                    info1.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                    // The group's connect flag is recomputed with
                                    // GroupInfo.getDeviceConnect from the updated members.
                                    info1.setConnect(info1.getDeviceConnect());
                                    info1.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                    MMLEDRepository.getInstance(App.getInstance()).update(info1);
                                }
                            }
                            dataMake();
                            handler.sendEmptyMessageDelayed(UPDATE_FINISH_UI, 999);
                        }
                    });
                }
            }

            @Override
            public void onConnectDevice(DeviceInfo deviceInfo) {
                checkPrerequisiteAndCompletion(instance);
                Log.d("dddd", "onConnectDevice: isOpenBlue = " + isOpenBlue + " isConnect = " + deviceInfo.isConnect());
                if (!isOpenBlue) {
                    checkPrerequisiteAndCompletion(instance);
                }
                if (!deviceInfo.isConnect()) {
                    groupConnect = false;

                    // A manual tap on the last deleted address clears deleteMac, because
                    // connectDevice(String) would otherwise refuse it.
                    if (deviceInfo.getAddress().equals(Constant.deleteMac)) {
                        Constant.deleteMac = "";
                    }
                    Log.e(TAG, "sjty_conn onConnectDevice（List）: " + deviceInfo.getAddress());
                    connectDevice(deviceInfo.getAddress());
                } else if (deviceInfo.isConnect()) {
                    firstOpen = false;
                    mainBinding.guidenceLl.setVisibility(View.GONE);
                    saveData();

                    if (deviceInfo.isYuntai()) {
                        Intent it = new Intent(instance, ControlYunTaiActivity.class);
                        List<DeviceInfo> deviceInfos = new ArrayList<>();
                        deviceInfos.add(deviceInfo);
                        // The list is cast to Serializable so that the Serializable overload of
                        // putExtra is chosen.
                        it.putExtra("device", (Serializable) deviceInfos);
                        it.putExtra("one", true);
                        startActivity(it);
                    } else {
                        Intent it = new Intent(instance, ControlActivity.class);
                        List<DeviceInfo> deviceInfos = new ArrayList<>();
                        deviceInfos.add(deviceInfo);
                        it.putExtra("device", (Serializable) deviceInfos);
                        it.putExtra("one", true);
                        startActivity(it);
                    }
                }
            }
        });
        groupListAdapter.setOnItemClickListener(new GroupListAdapter.OnItemClickListener() {
            @Override
            public void onMoreClick(GroupInfo groupInfo) {
                curGroupInfo = groupInfo;
                GroupMoreDialog groupMoreDialog = new GroupMoreDialog(instance);
                groupMoreDialog.show();
                groupMoreDialog.fullEdging(instance);
                groupMoreDialog.setOnItemClick(new GroupMoreDialog.OnItemClick() {
                    @Override
                    public void rename() {
                        RenameDialog renameDialog = new RenameDialog(instance);
                        renameDialog.setEditText(groupInfo.getName());
                        if (!renameDialog.isShow()) {
                            renameDialog.show();
                        }
                        renameDialog.setOnItemClick(new RenameDialog.OnItemClick() {
                            @Override
                            public void setConfirm() {
                                if (!TextUtils.isEmpty(renameDialog.getModifyName())) {
                                    List<GroupInfo> groupInfoList = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                                    for (GroupInfo groupInfo1 : groupInfoList) {
                                        if (groupInfo1.getName().equals(renameDialog.getModifyName())) {
                                            Toast.makeText(instance, getString(R.string.group_name_exist), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    groupInfo.setName(renameDialog.getModifyName());
                                    GroupInfo info = MMLEDRepository.getInstance(App.getInstance()).findGroupInfo(groupInfo.getId());
                                    info.setName(groupInfo.getName());
                                    MMLEDRepository.getInstance(App.getInstance()).update(info);
                                    renameDialog.dismiss();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.limit), Toast.LENGTH_SHORT).show();
                                }
                                // The group list is redrawn from the in-memory groupInfo, whose
                                // name has already changed; no dataMake reload is needed here.
                                groupListAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void delete() {
                        // Deletion happens only when the loading dialog is not showing, so a tap
                        // during a connection attempt does nothing.
                        if (!deleteLoadingDialog.isShow()) {
                            deleteLoadingDialog.show();
                            GroupInfo info = MMLEDRepository.getInstance(App.getInstance()).findGroupInfo(groupInfo.getId());
                            MMLEDRepository.getInstance(App.getInstance()).delete(info);
                            dataMake();
                            handler.sendEmptyMessageDelayed(UPDATE_FINISH_UI, 999);
                        }
                    }

                    @Override
                    public void edit() {
                        curGroupInfo = groupInfo;
                        // Goes through the handler; EDIT_GROUP opens EditGroupActivity with
                        // curGroupInfo.
                        handler.sendEmptyMessage(EDIT_GROUP);
                    }
                });
            }

            @Override
            public void onConnect(GroupInfo groupInfo) {
                curGroupInfo = groupInfo;
                if (!isOpenBlue) {
                    checkPrerequisiteAndCompletion(instance);
                }
                if (groupInfo.getDeviceList().size() <= 0) {
                    Toast.makeText(MainActivity.this, getString(R.string.group_no_device), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!groupInfo.isConnect()) {
                    Log.e(TAG, "onConnect: " + groupInfo.getName());
                    groupId = groupInfo.getId();
                    //扫描连接群组中的所有蓝牙设备
                    for (DeviceInfo deviceInfo : groupInfo.getDeviceList()) {
                        // A match in deviceInfoList means the member is already on the bus, so
                        // changeGroupStatus marks it and the whole group connected.
                        for (Iterator<DeviceInfo> iterator = deviceInfoList.iterator(); iterator.hasNext(); ) {
                            DeviceInfo info = iterator.next();
                            Log.e(TAG, "onConnect: info = " + info.getAddress() + " deviceInfo = " + deviceInfo.getAddress());
                            if (info.getAddress().equals(deviceInfo.getAddress())) {
                                groupInfo.setConnect(true);
                                changeGroupStatus(deviceInfo);
                                dataMake();
                                break;
                            }
                        }
                    }
                    // canConnect runs first and may start connecting. The offline toast appears
                    // only when no member was scanned and none was already connected.
                    if (!canConnect(groupInfo) && !groupInfo.isConnect()) {
                        Toast.makeText(instance, getString(R.string.group_device_offline), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A locked group that is already connected ignores the tap entirely.
                    if (groupInfo.isLock()) {
                        return;
                    }
                    control = true;
                    groupId = groupInfo.getId();
                    if (!canConnect(groupInfo)) {
                        controlGroup(groupInfo);
                    }
                }
            }

            @Override
            public void onLightOpen(GroupInfo groupInfo) {
                if (groupInfo.isConnect()) {
                    boolean status = !groupInfo.isStatus();
                    List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                    for (DeviceInfo info : deviceInfos) {
                        BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(info.getAddress());//获得连接的设备
                        SjtyBleDevice sjtyBleDevice = baseDevice instanceof SjtyBleDevice ? (SjtyBleDevice) baseDevice : null;
                        if (sjtyBleDevice != null) {
                            info.setStatus(status);
                            groupInfo.setStatus(status);
                            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            sjtyBleDevice.deviceSwitch(status ? 1 : 0, null);
                            //同步本地设备记录的开关状态
                            DeviceInfo info1 = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(info.getAddress());

                            if (info1 != null) {
                                info1.setStatus(status);
                                MMLEDRepository.getInstance(App.getInstance()).update(info1);
                            }
                        }
                    }
                    dataMake();
                }
            }
        });

        // Toggles the app-info popup anchored under appInfo, rebuilding it first if it was never
        // created.
        mainBinding.appInfo.setOnClickListener(v -> {
            if (mPopupWindow == null) {
                initPopupWindow();
            }
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                mPopupWindow.showAsDropDown(mainBinding.appInfo);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
            }
        });

        // Tapping the guide overlay hides it and persists firstOpen=false.
        mainBinding.guidenceLl.setOnClickListener(v -> {
            mainBinding.guidenceLl.setVisibility(View.GONE);
            saveData();
        });

        // Both add buttons follow the selected tab: ConnectDeviceActivity for devices,
        // CreateGroupActivity for groups.
        mainBinding.addDevice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainBinding.devicesLl.isSelected()) {
                    Intent it = new Intent(instance, ConnectDeviceActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(instance, CreateGroupActivity.class);
                    startActivity(it);
                }
            }
        });
        mainBinding.addDevice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainBinding.devicesLl.isSelected()) {
                    Intent it = new Intent(instance, ConnectDeviceActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(instance, CreateGroupActivity.class);
                    startActivity(it);
                }
            }
        });
        mainBinding.addDevice11.setOnClickListener(v -> startActivity(new Intent(instance, AddDeviceActivity.class)));
        // addDevice12 is handled by this activity's onClick, which toggles the add popup.
        mainBinding.addDevice12.setOnClickListener(this);
        // Sends the toggled state to every SjtyBleDevice on the bus. It writes the state only to
        // stored devices marked connected, and to connected groups together with all their member
        // snapshots. If neither kind was found, the state is reverted; for example, with nothing
        // connected, status goes true and back to false.
        mainBinding.allPower.setOnClickListener(view -> {
            status = !status;
            boolean connect = false;
            Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
            for (BaseDevice device : baseDevices) {
                if (device instanceof SjtyBleDevice) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) device;

                    DeviceInfo info = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);
                    if (info != null && info.isConnect()) {
                        connect = true;
                        info.setStatus(status);
                        MMLEDRepository.getInstance(App.getInstance()).update(info);
                    }
                    // The command goes to each SjtyBleDevice on the bus, even when its stored
                    // record is missing or not marked connected.
                    suitDevice.deviceSwitch(status ? 1 : 0, null);
                }
            }
            List<GroupInfo> groupInfos = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
            for (GroupInfo info : groupInfos) {
                if (info.isConnect()) {
                    connect = true;
                    info.setStatus(status);
                    List<DeviceInfo> deviceInfos = info.getDeviceList();
                    for (DeviceInfo info1 : deviceInfos) {
                        info1.setStatus(status);
                    }
                    info.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                    MMLEDRepository.getInstance(App.getInstance()).update(info);
                }
            }
            if (connect) {
                mainBinding.allPower.setSelected(status);
            } else {
                status = !status;
            }
            dataMake();
        });
    }

    /**
     * The first member decides the screen: ControlYunTaiActivity if it isYuntai, otherwise
     * ControlActivity. The screen receives the whole member list and the group. An empty group
     * opens nothing.
     */
    private void controlGroup(GroupInfo groupInfo) {
        firstOpen = false;
        mainBinding.guidenceLl.setVisibility(View.GONE);
        saveData();
        List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
        if (deviceInfos.size() > 0) {
            Intent it = new Intent(instance, deviceInfos.get(0).isYuntai() ? ControlYunTaiActivity.class : ControlActivity.class);
            it.putExtra("device", (Serializable) deviceInfos);
            it.putExtra("group", groupInfo);
            startActivity(it);
        }
    }

    /**
     * Collects the members whose address appears in scanDeviceList and connects them as a list
     * with groupConnect set. It returns whether a connect started. For example, members A, B and C
     * with A and C scanned give connectDevice([A, C]) and true.
     */
    private boolean canConnect(GroupInfo groupInfo) {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        for (DeviceInfo deviceInfo : groupInfo.getDeviceList()) {
            for (Iterator<DeviceInfo> iterator = scanDeviceList.iterator(); iterator.hasNext(); ) {
                DeviceInfo info = iterator.next();
                if (info.getAddress().equals(deviceInfo.getAddress())) {
                    deviceInfos.add(deviceInfo);
                    // A scanned member that was the last deleted device is unblocked, because
                    // connectDevice(String) would otherwise skip it.
                    if (deviceInfo.getAddress().equals(Constant.deleteMac)) {
                        Constant.deleteMac = "";
                    }

                    break;
                }
            }

        }

        if (deviceInfos.size() > 0) {
            groupConnect = true;
            connectDevice(deviceInfos);
            return true;
        }
        return false;
    }

    @Override
    public String getBleAccessFindLocationDesc() {
        return "请允许位置信息，以便于设备的正常连接及使用！";
    }

    /**
     * 刷新界面
     */
    public void dataMake() {
        deviceInfoList.clear();
        List<DeviceInfo> DbDeviceInfos = MMLEDRepository.getInstance(App.getInstance()).getAllDevice();
        for (DeviceInfo deviceInfo : DbDeviceInfos) {
            BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(deviceInfo.getAddress());//获得连接的设备
            Log.e(TAG, "dataMake deviceInfo:" + deviceInfo.getAddress() + " 设备已连接....");
            if (baseDevice != null) {
                // Additions lock on the list object itself.
                synchronized (deviceInfoList) {

                    deviceInfo.setConnect(true);
                    deviceInfoList.add(deviceInfo);
                }
            }
        }
        deviceListAdapter.refreshList(deviceInfoList);
        deviceListAdapter.notifyDataSetChanged();

        groupInfoList.clear();
        // groupInfoList is replaced by a fresh repository list, which refreshList then hands to
        // the group adapter.
        groupInfoList = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
        for (int i = 0; i < groupInfoList.size(); i++) {
            GroupInfo groupInfo1 = groupInfoList.get(i);
            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo1);
        }
        groupListAdapter.refreshList(groupInfoList);
        groupListAdapter.notifyDataSetChanged();

        initEmptyView();
    }

    /**
     * The help and feedback rows both open PrivacyActivity with type 6. The privacy row passes no
     * type. The version row only shows the version name and does nothing on tap. The popup is 180
     * dp wide.
     */
    private void initPopupWindow() {
        mPopupWindow = new PopupWindow();
        mPopupWindow.setOutsideTouchable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_app_info, null, false);
        LinearLayout ll_privacy_policy = view.findViewById(R.id.ll_privacy_policy);
        LinearLayout ll_help = view.findViewById(R.id.ll_help);
        LinearLayout ll_version_code = view.findViewById(R.id.ll_version_code);
        TextView tv_cersion = view.findViewById(R.id.tv_version);
        ll_privacy_policy.setOnClickListener(v -> {
            Intent intent = new Intent(instance, PrivacyActivity.class);
            startActivity(intent);
        });
        ll_help.setOnClickListener(v -> {
            Intent intent = new Intent(instance, PrivacyActivity.class);
            intent.putExtra("type", 6);
            startActivity(intent);
        });
        view.findViewById(R.id.ll_feedback).setOnClickListener(v -> {
            Intent intent = new Intent(instance, PrivacyActivity.class);
            intent.putExtra("type", 6);
            startActivity(intent);
        });
        ll_version_code.setOnClickListener(v -> {
        });
        tv_cersion.setText(VersionUtils.getVerName(this));

        mPopupWindow.setWidth(DisplayUtils.dp2px(180));
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setContentView(view);
    }

    /**
     * Each entry dismisses the popup, opens its screen, and switches the tab to match: devices for
     * adding a device, groups for creating a group. The popup is 134 dp wide.
     */
    private void initPopupWindowAddDevice() {
        mPopupWindowAddDevice = new PopupWindow();
        mPopupWindowAddDevice.setOutsideTouchable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_add_device, null, false);
        view.findViewById(R.id.ll_add_device).setOnClickListener(v -> {
            mPopupWindowAddDevice.dismiss();
            Intent it = new Intent(instance, ConnectDeviceActivity.class);
            startActivity(it);
            viewToDeviceList(true);
        });

        view.findViewById(R.id.ll_add_group).setOnClickListener(v -> {
            mPopupWindowAddDevice.dismiss();
            Intent it = new Intent(instance, CreateGroupActivity.class);
            startActivity(it);
            viewToDeviceList(false);
        });

        mPopupWindowAddDevice.setWidth(DisplayUtils.dp2px(134));
        mPopupWindowAddDevice.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindowAddDevice.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        firstOpen = false;
        mainBinding.guidenceLl.setVisibility(View.GONE);
        if (mPopupWindowAddDevice == null) {
            initPopupWindowAddDevice();
        }
        if (mPopupWindowAddDevice.isShowing()) {
            mPopupWindowAddDevice.dismiss();
        } else {
            mPopupWindowAddDevice.showAsDropDown(mainBinding.addDevice1);
            mPopupWindowAddDevice.setFocusable(true);
            mPopupWindowAddDevice.setTouchable(true);
            mPopupWindowAddDevice.setOutsideTouchable(true);
        }
    }

    /**
     * Single callback object for every BLE event this screen reacts to. Its connection paths end
     * in either scanDevice or toConnectNext, which keeps the scan and reconnect cycle running.
     */
    private final BleCallbackHelper mCallbackHelper = new BleCallbackHelper() {


        @Override
        public void scanDeviceCallBack(BluetoothDevice device, int rssi, byte[] payload,
                                       ScanResult scanRecord) {
            Log.i(TAG, "scanDeviceCallBack: rssi: " + rssi + " name: " + scanRecord.getDevice().getName());

            // With a 2000 ms gap, results arriving at 0, 1500 and 2100 ms produce log entries for
            // the first and the third only.
            if (System.currentTimeMillis() - lastScanTime > 2000) {
                lastScanTime = System.currentTimeMillis();
                LogUploadUtil.addLog("scanDeviceCallBack: " + device.getAddress() + " rssi:" + rssi, false);
            }

            if (rssi < SjtyBleDevice.MIN_RSSI) {
                Log.i(TAG, "scanDeviceCallBack: 信号太弱容易133:rssi: " + rssi);
                return;
            }
            super.scanDeviceCallBack(device, rssi, payload, scanRecord);
            boolean isExist = false;

            synchronized (scanDeviceList) {
                for (Iterator<DeviceInfo> iterator = scanDeviceList.iterator(); iterator.hasNext(); ) {
                    DeviceInfo info = iterator.next();
                    if (info.getAddress().equals(device.getAddress())) {
                        isExist = true;
                        break;
                    }
                }
            }

            // Types are parsed for every result. They are stored on the scan entry only the first
            // time, but cached again with putType just before an automatic connect, so
            // connectCompleteCallback reads the types of this address.
            int[] typeT = GetData.getType(payload);
            if (!isExist) {
                DeviceInfo deviceInfo = new DeviceInfo(device.getName(), device.getAddress());
                deviceInfo.setTypes(typeT);
                DeviceInfo.putType(device.getAddress(), typeT, getApplication());
                scanDeviceList.add(deviceInfo);
            }

            if (!Constant.lastMac.isEmpty()) {
                if (Constant.lastMac.contains(device.getAddress()) && !device.getAddress().equals(Constant.deleteMac)) {
                    Log.e(TAG, "scanDeviceCallBack: toconnect");
                    if (!BleManager2.getInstance(MainActivity.this.getApplication()).isConnecting()) {
                        Log.e(TAG, "sjty_conn scanDeviceCallBack（）: " + device.getAddress());
                        DeviceInfo.putType(device.getAddress(), typeT, getApplication());
                        connectDevice(device.getAddress());
                    }
                }
            }
        }

        /**
         * 连接成功
         *
         * @param gatt
         */
        @Override
        public void connectCompleteCallback(BluetoothGatt gatt) {
            super.connectCompleteCallback(gatt);
            LogUploadUtil.addLog("connectCompleteCallback: " + gatt.getDevice(), false);
            Log.e(TAG, "connectCompleteCallback:" + gatt.getDevice().getAddress());
            int[] types = DeviceInfo.getType(gatt.getDevice().getAddress(), getApplication());
            boolean isYunTai = false;
            // A cached type pair of 7 and 5 selects SjtyYuntaiBleDevice; any other pair, such as 7
            // and 3, selects SjtyBleDevice.
            if (types[0] == 7 && types[1] == 5) {
                isYunTai = true;
            }
            BaseDevice baseDevice = null;
            if (!isYunTai) {
                baseDevice = new SjtyBleDevice(MainActivity.this, gatt);
            } else {
                baseDevice = new SjtyYuntaiBleDevice(MainActivity.this, gatt);
            }

            //类型为0的设备15秒后移除
            if (types[0] == 0) {
                BaseDevice finalBaseDevice = baseDevice;
                mainBinding.addDevice1.postDelayed(() -> {
                    try {
                        DeviceConnectedBus2.getInstance(App.getInstance()).removeDevice(finalBaseDevice);
                    } catch (Exception e) {
                    }
                }, 15000);
            }

            // mMac is read later by the all-power handler and by the notification lookup, so it is
            // set before the device is registered.
            baseDevice.mMac = gatt.getDevice().getAddress();
            Log.e(TAG, "连接成功 添加到DeviceConnectedBus2: " + baseDevice.getBluetoothGatt().getDevice().getAddress());
            DeviceConnectedBus2.getInstance(App.getInstance()).addDevice(baseDevice);
            BaseDevice finalBaseDevice1 = baseDevice;
            boolean finalIsYunTai = isYunTai;
            baseDevice.setMtuNotification(true, new NotificationFilsh() {
                @Override
                public void notificationFilsh(String uuid) {
                    // Outside a multi-device connect, scanning restarts so that other remembered
                    // devices can reconnect.
                    if (!moreConnect) {
                        scanDevice();//如果不是多设备连接则防止设备断开连接重新扫描
                    }
                    handler.sendEmptyMessage(UPDATE_FINISH_UI);
                    BluetoothDevice device = gatt.getDevice();
                    // The select flag comes from the stored "file_warm_cool_device_list" entry. A
                    // plain SjtyBleDevice is also sent setQuery(0, null).
                    boolean select = isSelect(device.getAddress());
                    if (finalBaseDevice1 != null) {
                        if (finalIsYunTai) {
                            ((SjtyYuntaiBleDevice) finalBaseDevice1).setSelect(select);
                        } else {
                            ((SjtyBleDevice) finalBaseDevice1).setSelect(select);
                            ((SjtyBleDevice) finalBaseDevice1).setQuery(0, null);
                        }
                    }
                    // The record is updated if it exists; otherwise it is created with the cached
                    // types. In both cases it is marked connected.
                    DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(device.getAddress());
                    if (deviceInfo != null) {
                        deviceInfo.setConnect(true);
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                    } else {
                        deviceInfo = new DeviceInfo(device.getName(), device.getAddress());
                        deviceInfo.setTypes(DeviceInfo.getType(deviceInfo.getAddress(), getApplication()));
                        deviceInfo.setConnect(true);
                        MMLEDRepository.getInstance(MainActivity.instance).insert(deviceInfo);
                    }

                    // The device becomes the sole shared selection. During a group connect,
                    // changeGroupStatus then replaces that selection with the group.
                    addShareDevice(deviceInfo);
                    if (groupConnect) {
                        changeGroupStatus(deviceInfo);
                    }
                    // Removes the address from the scan list and moves on to the next target, or
                    // rescans.
                    addDeviceConnectedBus(gatt, device, select);

                    if (Constant.deleteMac.equals(device.getAddress())) {
                        Constant.deleteMac = "";
                    }
                    // Remembering the address in lastMac lets scans in this and later launches
                    // reconnect it automatically.
                    if (!Constant.lastMac.contains(device.getAddress())) {
                        Constant.lastMac.add(device.getAddress());
                        SharedPreferencesUtils.putString(MainActivity.this, "lastMac", String.join(",", Constant.lastMac));
                    }
                    groupConnect = false;
                    dataMake();

                }
            });
        }

        /**
         * 连接失败
         *
         * @param gatt
         * @param status
         */
        @Override
        public void connectFailCallback(BluetoothGatt gatt, int status) {
            // After status 133, the next step waits 300 ms; any other status waits 100 ms. The
            // next step is the next address in multi-connect mode, or a new scan.
            super.connectFailCallback(gatt, status);
            String address = gatt.getDevice().getAddress();
            LogUploadUtil.addLog("connectFailCallback: " + address + ",errCode: " + status, true);
            Log.e(TAG, "sjty_conn connectFailCallback: " + gatt.getDevice().getAddress() + ",errCode: " + status);

            if (status == 133) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (moreConnect) {
                            toConnectNext(address);
                        } else {
                            scanDevice();
                        }
                    }
                }, 300);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (moreConnect) {
                            toConnectNext(address);
                        } else {
                            scanDevice();
                        }
                    }
                }, 100);
            }
            // Every failure path also checks whether the WebSocket session should end.
            breakedDeviceBreakA(gatt.getDevice().getAddress());

        }


        @Override
        public void bleGattError(String address, int errCode, BluetoothGatt gatt) {
            super.bleGattError(address, errCode, gatt);
            LogUploadUtil.addLog("bleGattError: " + address + ",errCode: " + errCode, true);
            Log.e(TAG, "sjty_conn bleGattError: " + address + ",errCode: " + errCode);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (moreConnect) {
                        toConnectNext(address);
                    } else {
                        scanDevice();
                    }
                }
            }, 100);

            breakedDeviceBreakA(address);
        }

        @Override
        protected String getTagKey() {
            return "MainActivity";
        }

        @Override
        public void disconnectedCallback(String address, int errCode) {
            super.disconnectedCallback(address, errCode);
            LogUploadUtil.addLog("设备断开" + address + " status = " + errCode, true);
            if (!tryConnMacs.contains(address)) {
                Log.e(MainActivity.TAG, "disConnectedCallBack: 从未连接过的设备，不做处理 mac = " + address);
                return;
            }
            Log.e(MainActivity.TAG, "disConnectedCallBack: mac = " + address);
            changeDisconnectStatus(address);
            Log.e(MainActivity.TAG, "disConnectedCallBack: status = " + errCode);


            // For example, errCode 8 takes this delayed branch, while errCode 19 takes the
            // immediate branch with the toast.
            if (errCode != 0 && errCode != 19 && errCode != -999 && errCode != -997) {
                Log.e(TAG, "sjty_conn disconnectedCallback: " + address + ",status: " + errCode);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (moreConnect) {
                            toConnectNext(address);
                        } else {
                            scanDevice();
                        }
                    }
                }, 100);

            } else {
                handler.removeMessages(UPDATE_FINISH_UI);
                handler.sendEmptyMessage(UPDATE_FINISH_UI);
                Toast.makeText(instance, getString(R.string.ble_disconnect), Toast.LENGTH_SHORT).show();
                if (moreConnect) {
                    toConnectNext(address);
                } else {
                    scanDevice();
                }
            }
            breakedDeviceBreakA(address);
        }

        /**
         * 写命令出错时的回调
         */
        @Override
        public void writeErrorCallBack(String mac, byte[] order, BluetoothGatt gatt) {
        }


        @Override
        public void stateOff() {
            super.stateOff();
            DeviceConnectedBus2.getInstance(App.getInstance()).removeAllDevice();
            BleManager2.getInstance(App.getInstance()).stopScan();
            if (deviceInfoList != null) {
                deviceInfoList.clear();
                deviceListAdapter.notifyDataSetChanged();
            }
            for (int i = 0; i < groupInfoList.size(); i++) {
                //还原群组快照 设备列表
                GroupInfo groupInfo1 = groupInfoList.get(i);
                groupInfo1.setConnect(false);
                groupInfo1.setStatus(false);
                List<DeviceInfo> deviceInfos = groupInfo1.getDeviceList();
                for (DeviceInfo info : deviceInfos) {
                    info.setConnect(false);
                    info.setStatus(false);
                    info.setFanStatus(false);
                }
                groupInfo1.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                MMLEDRepository.getInstance(instance).update(groupInfo1);
            }
            // A session in which this phone is controlled by the other side is ended too, because
            // it no longer has any device to control.
            if (WebSocketManager.getInstance().isPartAContorled()) {
                Log.e(TAG, "stateOff: 蓝牙关闭，且是被控制端，断开WebSocket连接");
                WebSocketManager.getInstance().disconnect();
            }
        }

        @Override
        public void stateOn() {
            super.stateOn();
            checkPrerequisiteAndCompletion(MainActivity.this);
        }

        @Override
        public void notifyValueCallBack(BluetoothGattCharacteristic characteristic, BluetoothGatt gatt, byte[] data) {
            super.notifyValueCallBack(characteristic, gatt, data);
            if (!BleManager2.getInstance(MainActivity.this.getApplication()).isConnecting()) {
                handler.sendEmptyMessage(UPDATE_FINISH_UI);
            }
            String cmd = StringHexUtils.Bytes2HexString(data);
            LogUploadUtil.addLog("收到指令: " + gatt.getDevice().getAddress() + " cmd:" + cmd, false);

            //换页推送，或者主动推送到手机端的cmd
            if (cmd.endsWith("FF") && cmd.startsWith("BBFE")) {
                revPage(gatt.getDevice().getAddress(), cmd);
                return;
            }
            Log.d(TAG, "notifyValueCallBack: " + cmd);
            // 30 hex characters correspond to 15 bytes, the minimum length handled as a status
            // frame.
            if (cmd.length() >= 30 && cmd.endsWith("FF") && cmd.startsWith("BBFD")) {

                BluetoothDevice device = gatt.getDevice();
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(device.getAddress());//获得连接的设备
                if (baseDevice == null) {
                    return;
                }
                if (WebSocketManager.getInstance().isPartAContorled()) {
                    WebSocketManager.getInstance().sendMessage(Message.getControlMessage(cmd, null, List.of(gatt.getDevice().getAddress())));
                }
                // The record may be null; revCmd then creates it.
                DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(baseDevice.mMac);
                revCmd(deviceInfo, cmd, gatt);

            }

        }

        /**
         * 停止扫描的回调方法
         *
         * @param isTimeout true 如果是超时回调的.
         */
        @Override
        public void stopScanCallBack(boolean isTimeout) {
            // After a timed-out scan, the prerequisite check runs again, and
            // checkPrerequisiteCompletioned starts the next scan.
            super.stopScanCallBack(isTimeout);
            if (isTimeout) {
                checkPrerequisiteAndCompletion(MainActivity.this);
            }
        }
    };

    /**
     * The page is hex characters 4 to 6, the third byte of the frame. For example, "BBFE03…FF"
     * gives page 3. Page 0 is ignored. Otherwise the page is saved through
     * ControlActivity.savePageLocal, kept in devicePageMap, and passed to every listener.
     */
    public void revPage(String mac, String cmd) {
        int page = Integer.parseInt(cmd.substring(4, 6), 16);
        if (page == 0) {
            return;
        }
        Log.e(TAG, "notifyValueCallBack devicePageMap: " + mac + " page: " + page);
        ControlActivity.savePageLocal(page, mac, 0);
        devicePageMap.put(mac, page);

        for (DeviceInfoNotify notify : deviceInfoNotifySet) {
            notify.changePage(page, mac);
        }
    }

    /**
     * Parses the frame with GetData into the stored record, or into a new record with cached types
     * when none exists, and saves it. It then updates each group snapshot containing the device,
     * refreshes the lists, and notifies listeners directly or through the debounce.
     */
    public void revCmd(DeviceInfo deviceInfo, String cmd, BluetoothGatt gatt) {
        if (deviceInfo != null) {
            GetData getData = new GetData();
            getData.setContentStr(cmd);
            deviceInfo.setConnect(true);
            deviceInfo.setStatus(getData.getDeviceSwitch());//开关
            deviceInfo.setFanStatus(getData.getDeviceFanSwitch());//风扇
            deviceInfo.setBrightness(getData.getBrightness());//亮度
            deviceInfo.setColorTemp(getData.getColorTemp());//冷暖
            deviceInfo.setGm(getData.getGM());//色彩
            deviceInfo.setHue(getData.getHue());//色相
            deviceInfo.setSaturation(getData.getSaturation());//饱和度
            deviceInfo.setSpeed(getData.getSpeed());//频闪
            deviceInfo.setColorTempMax(getData.getColorTempMax());//最高色温
            deviceInfo.setColorTempMin(getData.getColorTempMin());//最低色温

            int[] rgbyw = getData.getRGBYW();
            // RGBYW values are copied only when exactly five are present; otherwise the previous
            // values stay.
            if (rgbyw != null && rgbyw.length == 5) {
                deviceInfo.setRgbyw(rgbyw);
            }

            Integer page = devicePageMap.get(deviceInfo.getAddress());
            // Effect values are copied only while the device's last reported page is 3 or 4. An
            // unknown page leaves them unchanged.
            if (page != null && (page == 3 || page == 4)) {
                deviceInfo.setFx2(getData.getFxRGB());
                deviceInfo.setFx1(getData.getFx());
            }
            // Id 0 is taken to mean the record is not yet stored, so it is inserted instead of
            // updated.
            if (deviceInfo.getId() == 0) {
                MMLEDRepository.getInstance(App.getInstance()).insert(deviceInfo);
            } else {
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
            }
            Log.e(TAG, "==1=notifyValueCallBack:name: " + deviceInfo.getName() + deviceInfo.getAddress() + " power: " + getData.getDeviceSwitch() + " FanStatus: " + getData.getDeviceFanSwitch() + "  RGBWY:" + deviceInfo.getR() + "-" + deviceInfo.getB() + "-" + deviceInfo.getG() + "-" + deviceInfo.getY() + "-" + deviceInfo.getW() + " Brightness: " + getData.getBrightness() + " ColorTemp: " + getData.getColorTemp() + " Gm: " + getData.getGM() + " Hue: " + getData.getHue() + " Saturation: " + getData.getSaturation() + " Speed: " + getData.getSpeed() + " fx1: " + getData.getFx() + " fx2: " + getData.getFxRGB());
        } else {
            deviceInfo = new DeviceInfo(gatt.getDevice().getName(), gatt.getDevice().getAddress());
            //设备类型用本地数据缓存的，不从蓝牙上面拿。
            deviceInfo.setTypes(DeviceInfo.getType(deviceInfo.getAddress(), getApplication()));
            GetData getData = new GetData();
            getData.setContentStr(cmd);
            deviceInfo.setConnect(true);
            deviceInfo.setStatus(getData.getDeviceSwitch());//开关
            deviceInfo.setFanStatus(getData.getDeviceFanSwitch());//风扇
            deviceInfo.setBrightness(getData.getBrightness());//亮度
            deviceInfo.setColorTemp(getData.getColorTemp());//冷暖
            deviceInfo.setGm(getData.getGM());//色彩
            deviceInfo.setHue(getData.getHue());//色相
            deviceInfo.setSaturation(getData.getSaturation());//饱和度
            deviceInfo.setSpeed(getData.getSpeed());//频闪
            deviceInfo.setColorTempMax(getData.getColorTempMax());//最高色温
            deviceInfo.setColorTempMin(getData.getColorTempMin());//最低色温
            int[] rgbyw = getData.getRGBYW();
            if (rgbyw != null && rgbyw.length == 5) {
                deviceInfo.setRgbyw(rgbyw);
            }
            Integer page = devicePageMap.get(deviceInfo.getAddress());
            if (page != null && (page == 3 || page == 4)) {
                deviceInfo.setFx2(getData.getFxRGB());
                deviceInfo.setFx1(getData.getFx());
            }

            MMLEDRepository.getInstance(instance).insert(deviceInfo);
            Log.e("dddddddd1111", "===notifyValueCallBack:name: " + deviceInfo.getAddress() + " power: " + getData.getDeviceSwitch() + " FanStatus: " + getData.getDeviceFanSwitch() + "  RGBWY:" + deviceInfo.getR() + "-" + deviceInfo.getG() + "-" + deviceInfo.getB() + "-" + deviceInfo.getW() + "-" + deviceInfo.getY() + " Brightness: " + getData.getBrightness() + " ColorTemp: " + getData.getColorTemp() + " Gm: " + getData.getGM() + " Hue: " + getData.getHue() + " Saturation: " + getData.getSaturation() + " Speed: " + getData.getSpeed() + " fx1: " + getData.getFx() + " fx2: " + getData.getFxRGB());
        }
        //判断群组是否更新
        List<GroupInfo> groupInfos = MMLEDRepository.getInstance(instance).getAllGroup();
        if (!groupInfos.isEmpty()) {
            List<GroupInfo> changeGroupInfos = new ArrayList<>();
            for (GroupInfo groupInfo : groupInfos) {
                // status turns true when the notifying device reports on. Group status is only
                // raised here, never lowered.
                boolean status = false;
                List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                for (DeviceInfo deviceInfo1 : deviceInfos) {
                    if (deviceInfo.isStatus()) {
                        status = true;
                    }
                    if (deviceInfo1.getAddress().equals(deviceInfo.getAddress())) {
                        deviceInfo1.setConnect(true);
                        deviceInfo1.setStatus(deviceInfo.isStatus());
                        deviceInfo1.setFanStatus(deviceInfo.isFanStatus());
                        deviceInfo1.setBrightness(deviceInfo.getBrightness());
                        deviceInfo1.setColorTemp(deviceInfo.getColorTemp());
                        deviceInfo1.setGm(deviceInfo.getGm());
                        deviceInfo1.setHue(deviceInfo.getHue());
                        deviceInfo1.setSaturation(deviceInfo.getSaturation());
                        deviceInfo1.setSpeed(deviceInfo.getSpeed());
                        deviceInfo1.setColorTempMax(deviceInfo.getColorTempMax());
                        deviceInfo1.setColorTempMin(deviceInfo.getColorTempMin());
                        // For device types 3, 4 and 5, the snapshot's fx2 receives the device's
                        // fx1; for other types, fx1 receives fx2.
                        if (deviceInfo.getType() == 3 || deviceInfo.getType() == 4 || deviceInfo.getType() == 5) {
                            deviceInfo1.setFx2(deviceInfo.getFx1());
                        } else {
                            deviceInfo1.setFx1(deviceInfo.getFx2());
                        }

                        if (!groupInfo.isStatus() && status) {
                            groupInfo.setStatus(status);
                        }
                        groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                        changeGroupInfos.add(groupInfo);
                        // Only the first matching snapshot entry in each group is updated.
                        break;
                    }
                }
            }
            //如果为空直接结束
            if (!changeGroupInfos.isEmpty()) {
                for (GroupInfo groupInfo : changeGroupInfos) {
                    for (DeviceInfo info : groupInfo.getDeviceList()) {
                    }
                }
                // All changed groups are written in one update call.
                MMLEDRepository.getInstance(instance).update(changeGroupInfos.toArray(new GroupInfo[0]));
            }

        }

        dataMake();
        // Listeners are notified at once when the last change sent to a device is more than 1100
        // ms old. Otherwise notification waits 500 ms. For example, a change 800 ms ago defers it;
        // at 1300 ms it passes the runnable's 600 ms check.
        if (System.currentTimeMillis() - SjtyBleDevice.LAST_SEND_CHANGE_TIME > 1100) {
            for (DeviceInfoNotify notify : deviceInfoNotifySet) {
                notify.notifyValue(deviceInfo);
            }
        } else {
            // Removing the pending runnable first means that only the newest deferred record is
            // delivered.
            mainBinding.addDevice1.removeCallbacks(notifyRunnable);
            deviceInfoNotify = deviceInfo;
            mainBinding.addDevice1.postDelayed(notifyRunnable, 500);
        }
    }

    /**
     * Delivers deviceInfoNotify, unless another change was sent in the last 600 ms, in which case
     * it drops this update.
     */
    Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            if (deviceInfoNotify != null) {
                if (System.currentTimeMillis() - SjtyBleDevice.LAST_SEND_CHANGE_TIME > 600) {
                    for (DeviceInfoNotify notify : deviceInfoNotifySet) {
                        notify.notifyValue(deviceInfoNotify);
                    }
                } else {
                    Log.e(TAG, "notifyRunnable 再次判断是否操作了界面  不更新: ");
                }
            }
        }
    };
    /**
     * Latest record waiting for notifyRunnable; each deferred notification overwrites it.
     */
    DeviceInfo deviceInfoNotify;

    /**
     * Created with the no-argument constructor while the activity is being built. Its message
     * codes: 0 shows or hides the guide, UPDATE_FINISH_UI dismisses the loading dialog, EDIT_GROUP
     * opens group editing, and 66 continues the pending connect list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //引导页显示
                    mainBinding.guidenceLl.setVisibility(firstOpen ? View.VISIBLE : View.GONE);
                    break;
                case UPDATE_FINISH_UI:
                    // The dismiss is wrapped so that an exception is only printed and the handler
                    // keeps running.
                    try {
                        Log.e(TAG, "handleMessage: 1 deleteLoadingDialog.isShow（）：" + deleteLoadingDialog.isShow());
                        deleteLoadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case EDIT_GROUP: {
                    Intent it = new Intent(MainActivity.instance, EditGroupActivity.class);
                    it.putExtra("groupInfo", curGroupInfo);
                    startActivity(it);
                    break;
                }
                case 66: {
                    //继续连接剩余的设备
                    Log.e(TAG, "sjty_conn handler 66  moreConnectAddress: " + moreConnectAddress);
                    connectDevice(moreConnectAddress);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Always removes the address from the scan list. If its stored record is still marked
     * connected, the record and every group snapshot containing it are set disconnected and off.
     * If a record exists, the device is also removed from the bus and the lists are refreshed.
     */
    private void changeDisconnectStatus(String address) {
        removeScanDevice(address);

        DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(address);
        if (deviceInfo != null) {
            Log.e("dddd", "disConnectedCallBack: " + deviceInfo.getName());
            if (deviceInfo.isConnect()) {
                deviceInfo.setConnect(false);
                deviceInfo.setStatus(false);
                for (GroupInfo info : groupInfoList) {
                    Log.e("dddd", "disConnectedCallBack: 群组名" + info.getName());
                    List<DeviceInfo> deviceInfos = info.getDeviceList();
                    for (DeviceInfo info1 : deviceInfos) {
                        if (info1.getAddress().equals(address)) {
                            Log.e("dddd", "disConnectedCallBack: 是同一个设备：" + info1.getName());
                            info1.setConnect(false);
                            info1.setStatus(false);
                            info.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                            // Group connect is recomputed from the remaining members through
                            // getDeviceConnect, and group status is forced off.
                            if (info.getDeviceList().size() == 0) {
                                info.setConnect(false);
                            }
                            info.setConnect(info.getDeviceConnect());
                            info.setStatus(false);
                            MMLEDRepository.getInstance(App.getInstance()).update(info);

                        }
                    }
                }
                MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);

            }
            DeviceConnectedBus2.getInstance(App.getInstance()).removeDevice(address);

            dataMake();
        }
    }

    /**
     * Loads the group with id groupId, marks the given member and the group connected, saves the
     * group, dismisses the loading dialog, and makes the group the shared selection. Nothing
     * happens if no group has that id.
     */
    private void changeGroupStatus(DeviceInfo deviceInfo) {
        GroupInfo groupInfo = MMLEDRepository.getInstance(App.getInstance()).findGroupInfo(groupId);
        if (groupInfo != null) {
            Log.e("dddd", "connectedSuccessCallBack: groupConnect = " + groupConnect + " name " + groupInfo.getName());
            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
            for (DeviceInfo info : deviceInfos) {
                if (info.getAddress().equals(deviceInfo.getAddress())) {
                    info.setConnect(true);
                }
            }
            groupInfo.setConnect(true);
            groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
            handler.removeMessages(UPDATE_FINISH_UI);
            handler.sendEmptyMessage(UPDATE_FINISH_UI);
            addShareGroup(groupInfo);
        }
    }

    /**
     * Only the address is used: it is removed from the scan list, and the next connect target is
     * chosen.
     */
    private void addDeviceConnectedBus(BluetoothGatt gatt, BluetoothDevice device, boolean select) {
        removeScanDevice(device.getAddress());
        toConnectNext(device.getAddress());
    }

    /**
     * Removes at most one entry, the first with a matching address, while holding the list's lock.
     */
    private void removeScanDevice(String address) {
        synchronized (scanDeviceList) {
            for (Iterator<DeviceInfo> iterator = scanDeviceList.iterator(); iterator.hasNext(); ) {
                DeviceInfo info = iterator.next();
                if (info.getAddress().equals(address)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * In multi-connect mode, every entry for this address is removed and connecting continues with
     * what remains; an empty list ends the mode. Otherwise the loading dialog closes and a scan
     * starts only if some remembered device is not yet on the bus.
     */
    private void toConnectNext(String address) {
        Log.e(TAG, "toConnectNext: moreConnect = " + moreConnect);
        if (moreConnect) {
            for (Iterator<DeviceInfo> iterator = moreConnectAddress.iterator(); iterator.hasNext(); ) {
                DeviceInfo info = iterator.next();
                if (address.equals(info.getAddress())) {
                    iterator.remove();
                }
            }
            Log.e(TAG, "sjty_conn toConnectNext: " + address);
            connectDevice(moreConnectAddress);
        } else {
            handler.removeMessages(UPDATE_FINISH_UI);
            handler.sendEmptyMessage(UPDATE_FINISH_UI);
            if (isExistNotConnect()) {
                scanDevice();
            }
        }
    }

    /**
     * True as soon as one lastMac address has no device on the bus. An empty lastMac gives false.
     */
    private boolean isExistNotConnect() {
        boolean isExistNotConnect = false;
        for (String s : Constant.lastMac) {
            BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(s);//获得连接的设备
            if (baseDevice == null) {
                isExistNotConnect = true;
                break;
            }
        }
        return isExistNotConnect;
    }

    /**
     * Looks the address up in the stored "file_warm_cool_device_list"; false when the list or the
     * entry is missing.
     */
    private boolean isSelect(String address) {
        boolean isSelect = false;
        String name = "file_warm_cool_device_list";
        List<DeviceInfo> deviceInfoList = SharedPreferencesUtils.getConnDevice(instance, name);
        if (deviceInfoList != null) {
            for (DeviceInfo info : deviceInfoList) {
                if (info.getAddress().equals(address)) {
                    isSelect = info.isSelect();
                    break;
                }
            }
        }
        return isSelect;
    }

    /**
     * Refuses a null address and the deleteMac address. Otherwise it shows the loading dialog
     * after 500 ms, schedules its dismissal 10 seconds ahead, remembers the address in lastMac and
     * tryConnMacs, and starts the BLE connection.
     */
    private void connectDevice(String address) {
        Log.d(TAG, "connectDevice: toconnect " + address);
        if (address != null && !address.equals(Constant.deleteMac)) {
            if (!deleteLoadingDialog.isShow()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deleteLoadingDialog.show();
                    }
                }, 500);
            }
            // Removing any pending dismissal first means a message left by an earlier attempt
            // cannot close the dialog early. For example, an old 999 ms dismissal is replaced by a
            // fresh 10-second one.
            handler.removeMessages(UPDATE_FINISH_UI);
            handler.sendEmptyMessageDelayed(UPDATE_FINISH_UI, 10000);

            if (!Constant.lastMac.contains(address)) {
                Constant.lastMac.add(address);
                SharedPreferencesUtils.putString(this, "lastMac", String.join(",", Constant.lastMac));
            }
            tryConnMacs.add(address);
            BleManager2.getInstance(App.getInstance()).connectDevice(address);
        } else {
            Log.d(TAG, "connectDevice: toconnect 是最后删除的设备");
        }
    }


    @Override
    public void checkPrerequisiteCompletioned() {
        Log.e(TAG, "checkPrerequisiteCompletioned: ");
        if (new BlueToothUtils().checkBlue(instance)) {
            isOpenBlue = true;
        } else {
            isOpenBlue = false;
        }
        Log.e(TAG, "checkPrerequisiteCompletioned start: ");
        scanDevice();

    }

    /**
     * Starts a filtered scan and schedules another call. A positive return value is used as the
     * delay plus 100; for example, 2000 schedules the retry at 2100 ms. A zero or negative value
     * schedules it after 1000 ms.
     */
    private void scanDevice() {
        int scanned = BleManager2.getInstance(App.getInstance()).scanDevice(false,
                INTERVAL_TIME_DETECTION, null, SjtyBleDevice.BLE_NAME_WARM_COOL);
        Log.e(TAG, "scanDevice: 搜索蓝牙设备:" + "scanned: " + scanned);
        if (scanned > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleManager2.getInstance(App.getInstance()).scanDevice(false,
                            INTERVAL_TIME_DETECTION, null, SjtyBleDevice.BLE_NAME_WARM_COOL);
                }

            }, scanned + 100);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleManager2.getInstance(App.getInstance()).scanDevice(false,
                            INTERVAL_TIME_DETECTION, null, SjtyBleDevice.BLE_NAME_WARM_COOL);
                }

            }, 1000);
        }
    }

    /**
     * Second argument to every BleManager2.scanDevice call in this class.
     */
    private static final long INTERVAL_TIME_DETECTION = 30000L;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IBleCheck.super.onActivityResult(requestCode, resultCode, data);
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
                if (deniedList.isEmpty()) {
                    //判断蓝牙是否开启
                    if (new BlueToothUtils().checkBlue(instance)) {
                        isOpenBlue = true;
                    } else {
                        isOpenBlue = false;
                    }
                    scanDevice();
                } else {
                    Toast.makeText(instance, getString(R.string.allow_permissions), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * A non-empty list enters multi-connect mode. If the first device is not on the bus, it is
     * connected; otherwise it is removed and the rest is handled. An empty list leaves the mode,
     * closes the loading dialog, and opens the group when control is set, otherwise it scans.
     */
    public void connectDevice(List<DeviceInfo> address) {
        Log.e(TAG, "connectDevice: " + address.size() + " GsonString: " + GsonUtils.GsonString(address));
        if (address.size() > 0) {
            moreConnect = true;
            // The caller's list object is stored itself, so later removals through
            // moreConnectAddress change that same list.
            moreConnectAddress = address;
            BaseDevice baseDevice = DeviceConnectedBus2.getInstance(getApplication()).getDevice(address.get(0).getAddress());//获得连接的设备
            if (baseDevice == null) {
                // 设备未连接
                Log.e(TAG, "connectDevice: toconnect ");

                Log.e(TAG, "sjty_conn connectDevice（List）: " + moreConnectAddress);
                connectDevice(address.get(0).getAddress());
            } else {
                Log.e(TAG, "sjty_conn connectDevice: " + baseDevice.mMac);
                for (Iterator<DeviceInfo> iterator = moreConnectAddress.iterator(); iterator.hasNext(); ) {
                    DeviceInfo info = iterator.next();
                    if (baseDevice.mMac.equals(info.getAddress())) {
                        iterator.remove();
                    }
                }
                connectDevice(moreConnectAddress);
            }
        } else {
            moreConnect = false;
            handler.sendEmptyMessage(UPDATE_FINISH_UI);

            //已经连接群组的，再次点击群组进入控制页面
            if (control) {
                controlGroup(curGroupInfo);

            } else {
                scanDevice();
            }
        }
    }

    /**
     * Makes this device the only shared selection and clears the group selection.
     */
    private void addShareDevice(DeviceInfo deviceInfo) {
        Log.e(TAG, "添加分享设备 addShareDevice: " + deviceInfo);
        choosedGroups = null;
        if (choosedDevices != null) {
            choosedDevices.clear();
        } else {
            choosedDevices = new ArrayList<>();
        }
        choosedDevices.add(deviceInfo);
    }

    /**
     * Makes this group the only shared selection and clears the device selection.
     */
    private void addShareGroup(GroupInfo groupInfo) {
        Log.e(TAG, "添加分享群组 addShareGroup: " + groupInfo);
        choosedDevices = null;
        if (choosedGroups != null) {
            choosedGroups.clear();
        } else {
            choosedGroups = new ArrayList<>();
        }
        choosedGroups.add(groupInfo);
    }

    /**
     * 此处的类型是，被控制设备断开连接，判断是否A端在控制的，如果是被控制设备的职责终止
     *
     * @param mac 被控制设备的断开蓝牙连接
     */
    private void breakedDeviceBreakA(String mac) {
        // Applies only while isPartAContorled. A single controlled device ends the session when it
        // is the disconnected address. A controlled group ends it unless another member is still
        // marked connected. For example, with members A and B where B is disconnected, losing A
        // ends the session.
        if (WebSocketManager.getInstance().isPartAContorled()) {
            boolean lastDevice = false;
            if (WebSocketFragment.deviceInfo == null && WebSocketFragment.groupInfo == null) {
                return;
            }

            if (WebSocketFragment.deviceInfo != null) {
                if (WebSocketFragment.deviceInfo.getAddress().equals(mac)) {
                    lastDevice = true;
                }
            } else {
                List<DeviceInfo> deviceInfos = WebSocketFragment.groupInfo.getDeviceList();
                for (DeviceInfo deviceInfo : deviceInfos) {
                    if (!deviceInfo.getAddress().equals(mac)) {
                        if (deviceInfo.isConnect()) {
                            //证明还有A端控制的设备存在连接。
                            return;
                        }
                    }
                }
                lastDevice = true;

            }
            if (lastDevice) {
                Log.e(TAG, "breakedDeviceBreakA: 被控制的最后一个BLE设备断开(mac=" + mac + ")，断开WebSocket连接");
                WebSocketManager.getInstance().disconnect();//主动断开BLE设备的异常，在此需要解除连接，告诉手机A/B端 沟通.
            }
        }
    }
}
