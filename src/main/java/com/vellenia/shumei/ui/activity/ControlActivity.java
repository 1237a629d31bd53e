/*
 * Runs the lighting control screen for one device or a group. It reads the devices, group and
 * flags from the launching intent into static fields, and copies the first device's values into
 * the shared Constant fields. It then picks a tab layout from the lowest device type and the sub
 * types. The tab list (pageInfoList) feeds a horizontal tab strip, up to four title buttons that
 * each cover a group of tabs, and one fragment container; selectTitleView, selectTab and
 * selectFragment keep these three in step, and showFragment swaps the fragment and tells the
 * device which page is shown. Notifications relayed by MainActivity update Constant and the
 * current DeviceInfo, refresh loaded fragments and can move the screen to the page the device
 * reports.
 */
package com.vellenia.shumei.ui.activity;

import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.BleManager2;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.blelibrary.core.callbak.BleCallbackHelper;
import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.ble.SjtyBleDevice;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.databinding.ActivityControlBinding;
import com.vellenia.shumei.entity.Base;
import com.vellenia.shumei.entity.ColourAtlaInfo;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.entity.PageInfo;
import com.vellenia.shumei.entity.SpecialEfficiencyInfo;
import com.vellenia.shumei.ui.adapter.TabAdapter;
import com.vellenia.shumei.ui.dialog.LoadingDialog;
import com.vellenia.shumei.ui.fragment.BaseControlFragment;
import com.vellenia.shumei.ui.fragment.CCTFragment;
import com.vellenia.shumei.ui.fragment.ColorsCardFragment;
import com.vellenia.shumei.ui.fragment.FXEffectFragment;
import com.vellenia.shumei.ui.fragment.HSLFragment;
import com.vellenia.shumei.ui.fragment.MusicFragment;
import com.vellenia.shumei.ui.fragment.PickUpColorsFragment;
import com.vellenia.shumei.ui.fragment.RGBWYFragment;
import com.vellenia.shumei.ui.fragment.SceneFragment;
import com.vellenia.shumei.utils.DeviceUtils;
import com.vellenia.shumei.utils.ReadColourAtlaThread;
import com.vellenia.shumei.websocket.WebSocketManager;
import com.vellenia.shumei.websocket.controlbean.EventPair;
import com.vellenia.util.SPUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ControlActivity extends BaseActivity {

    /**
     * Keys passed to the fragment manager's getFragment when the activity is recreated from a
     * saved state.
     */
    public final static String CCT = "CCT";
    public final static String HSL = "HSL";
    public final static String FX = "FX";
    public final static String COLORS_CARD = "COLORS_CARD";
    public final static String PICK_UP_COLORS = "PICK_UP_COLORS";
    public final static String SCENE = "SCENE";
    public final static String RGBWY = "RGBWY";
    public final static String MUSIC = "MUSIC";

    private String TAG = "ControlActivity";
    /**
     * Set to the running screen in onCreate; the back button uses it as the context of the
     * MainActivity intent.
     */
    public static ControlActivity instance = null;
    /**
     * Devices being controlled, read from the "device" extra. When the "one" extra is true,
     * element 0 is read without a check in onCreate, getPageSaved and onDestroy, so the list must
     * then hold at least one device.
     */
    public static List<DeviceInfo> deviceInfos;
    /**
     * Group being controlled, read from the "group" extra. When oneDevice is false, its name
     * becomes the title and its id keys the saved page.
     */
    public static GroupInfo groupInfo;
    /**
     * True when the "one" extra selects a single device. A missing extra means group mode, and
     * onDestroy resets the flag to true.
     */
    public static boolean oneDevice = true;
    public static final String EXTRA_CONTROL_WEBSOCKTE = "control_websocket";
    /**
     * Set from EXTRA_CONTROL_WEBSOCKTE. When true, the back icon becomes a stop icon, the screen
     * stays on, back does not reopen MainActivity, and finish reports a cancelled result.
     */
    public static boolean isControlWebsockte = false;

    private ActivityControlBinding binding;

    /**
     * Tab titles of the layout chosen in initTabAndFragment. They match the fragments list and
     * pageInfoList index for index.
     */
    private String[] TAB_NAME ;
    /**
     * One title per device page slot. changeViewPage maps a device page number onto this table, in
     * which FX_effect and colors_card each take two slots.
     */
    private String[] devicePageIndexTabName;
    /**
     * Title buttons visible for the current type, in order, filled once by initTitleViews. Only
     * these buttons are searched when a tab is matched to its title.
     */
    private List<RelativeLayout> mTitleViewList = new ArrayList<>();
    /**
     * Tabs covered by each title button. The first entry of each list is the tab opened when that
     * button is tapped.
     */
    private Map<RelativeLayout,List<PageInfo>> titlePagesMap = new HashMap<>();

    private TabAdapter adapter;
    /**
     * Every tab in display order. An index into this list is the position used by the adapter,
     * curposition, selectTab, selectFragment and showFragment.
     */
    private List<PageInfo> pageInfoList = new ArrayList<>();

    private CCTFragment cctFragment;
    private HSLFragment hslFragment;
    private FXEffectFragment fxEffectFragment;
    private ColorsCardFragment colorsCardFragment;
    private PickUpColorsFragment pickUpColorsFragment;
    /**
     * These three are created when the field is initialised and the others in initFragment.
     * getFragment may overwrite all of them with restored instances or null, and initFragment then
     * fills any nulls.
     */
    private SceneFragment sceneFragment = new SceneFragment();
    private RGBWYFragment rgbwyFragment = new RGBWYFragment();
    private MusicFragment musicFragment = new MusicFragment();

    /**
     * Index into pageInfoList of the fragment shown, or -1 before the first one. showFragment
     * compares against it to skip showing the same page again.
     */
    private int curposition = -1;
    private List<BaseControlFragment> fragments;
    /**
     * Sub types of all controlled devices. If the set contains 3, initTabAndFragment uses the
     * six-tab layout, which has no colours card and no RGBWY tab.
     */
    public Set<Integer> subTypes = new HashSet<>();

    /**
     * Picks the device whose values the screen shows. In websocket mode it is element 0 whether or
     * not oneDevice is set. Otherwise, with no list it is the stored record of the first connected
     * device; with one device it is element 0 if present; in a group it is the first listed device
     * that is still connected. It returns null when none applies, and every caller here then stops
     * its work.
     */
    public DeviceInfo getCurrentDeviceInfo() {
        if (isControlWebsockte) {
            if (deviceInfos != null) {
                if (ControlActivity.oneDevice) {
                    return deviceInfos.get(0);
                } else {
                    return deviceInfos.get(0);
                }
            } else {
                Log.e(TAG, "getCurrentDeviceInfo isControlWebsockte : deviceInfos == null ");
            }
        } else {
            if (deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                Iterator<BaseDevice> deviceIterator = baseDevices.iterator();
                while (deviceIterator.hasNext()) {
                    // The loop body returns on its first pass, so only the first connected device
                    // is looked up. The cast needs each connected device to be an SjtyBleDevice.
                    SjtyBleDevice suitDevice = (SjtyBleDevice) deviceIterator.next();
                    return MMLEDRepository.getInstance(ControlActivity.this).findDeviceInfo(suitDevice.mMac);
                }
            } else {
                if (ControlActivity.oneDevice) {
                    if (deviceInfos.size() > 0) {
                        return deviceInfos.get(0);
                    }
                } else {
                    // Example: a group listing A, B and C where only B and C are connected returns
                    // B.
                    for (DeviceInfo info : deviceInfos) {
                        BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(info.getAddress());
                        if (baseDevice != null) {
                            return info;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before any view access below, because every later step
        // reaches views through it.
        binding = ActivityControlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // Pads the root by the system bar insets so that content sits inside the status and
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        instance = this;
        Intent intent = getIntent();
        // The statics outlive the activity, so they are cleared first. An intent without these
        // extras then leaves them null instead of holding an earlier screen's devices.
        ControlActivity.deviceInfos = null;
        ControlActivity.groupInfo = null;
        ControlActivity.deviceInfos = (List<DeviceInfo>) intent.getSerializableExtra("device");
        ControlActivity.groupInfo = (GroupInfo) intent.getSerializableExtra("group");
        ControlActivity.oneDevice = intent.getBooleanExtra("one", false);

        if (ControlActivity.oneDevice) {
            // The title is the device's rename when set and its plain name otherwise. In group
            // mode the group name is used, which requires the "group" extra.
            if (!TextUtils.isEmpty(deviceInfos.get(0).getReName())) {
                binding.controlTitle.setText(deviceInfos.get(0).getReName());
            } else {
                binding.controlTitle.setText(deviceInfos.get(0).getName());
            }
        } else {
            binding.controlTitle.setText(groupInfo.getName());
        }

        isControlWebsockte = intent.getBooleanExtra(EXTRA_CONTROL_WEBSOCKTE, false);
        if (isControlWebsockte) {
            binding.backIv.setImageResource(R.mipmap.control_stop);
            // Keeps the display awake for the whole remote session.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // A disconnect or a failed connect removes this listener and closes the screen;
            // received messages are ignored here.
            WebSocketManager.getInstance().setControlWebSocketListener(new WebSocketManager.WebSocketListener() {
                @Override
                public void onMessageReceived(EventPair json) {

                }

                @Override
                public void onConnectionChanged(boolean isConnected, int reconnCount) {
                    if (!isConnected) {
                        WebSocketManager.getInstance().setControlWebSocketListener(null);
                        ControlActivity.this.finish();
                    }
                }

                @Override
                public void onConnectFailed(String message) {
                    WebSocketManager.getInstance().setControlWebSocketListener(null);
                    ControlActivity.this.finish();
                }
            });
        }

        // TYPE starts at 5. The loop below lowers it to the smallest non-zero device type, and a
        // type of 0 is skipped.
        Constant.TYPE = 5;
        subTypes.clear();
        boolean has_TYPE_WARM_RG_COOL = false;
        if (ControlActivity.deviceInfos != null) {
            Log.e(TAG, "onCreate 111 : BRIGHTNESS:" + Constant.BRIGHTNESS + " HUE:" + Constant.HUE + " SATURATION:" + Constant.SATURATION + " COLOR_TEMPERATURE:" + ControlActivity.deviceInfos.get(0).getColorTemp());
            // The values shown by every tab come from the first device only, even when a group is
            // controlled.
            Constant.BRIGHTNESS = ControlActivity.deviceInfos.get(0).getBrightness();
            Constant.COLOR_TEMPERATURE = ControlActivity.deviceInfos.get(0).getColorTemp();
            Constant.GM = ControlActivity.deviceInfos.get(0).getGm();
            Constant.HUE = ControlActivity.deviceInfos.get(0).getHue();
            Constant.SATURATION = ControlActivity.deviceInfos.get(0).getSaturation();
            Constant.SPEED = ControlActivity.deviceInfos.get(0).getSpeed();
            Constant.RED = ControlActivity.deviceInfos.get(0).getR();
            Constant.GREEN = ControlActivity.deviceInfos.get(0).getG();
            Constant.BLUE = ControlActivity.deviceInfos.get(0).getB();
            Constant.WHITE = ControlActivity.deviceInfos.get(0).getW();
            Constant.YELLOW = ControlActivity.deviceInfos.get(0).getY();


            Constant.FX1_MODE = ControlActivity.deviceInfos.get(0).getFx1();
            Constant.FX2_MODE = ControlActivity.deviceInfos.get(0).getFx2();
            Log.e(TAG, "onBindViewHolder: setfx222 " + Constant.FX1_MODE + " " + Constant.FX2_MODE);

            Log.e(TAG, "onCreate 222 : BRIGHTNESS:" + Constant.BRIGHTNESS + " HUE:" + Constant.HUE + " SATURATION:" + Constant.SATURATION);

            // The on/off and fan buttons show as selected if at least one device is on or has its
            // fan on.
            boolean status = false;
            boolean fanStatus = false;
            for (DeviceInfo info : ControlActivity.deviceInfos) {
                if (info.isStatus()) {
                    status = true;
                }
                if (info.isFanStatus()) {
                    fanStatus = true;
                }
            }

            binding.onoffIv.setSelected(status);
            binding.fanIv.setSelected(fanStatus);
            for (DeviceInfo info : ControlActivity.deviceInfos) {
                Log.e(TAG, "type数据 控制界面获取数据: " + info.getAddress() + ": " + info.getType() + "  " + info.getSubType());
                subTypes.add(info.getSubType());
                // The sub type of each device is collected, and a type of 6 is remembered for the
                // override below.
                if (info.getType() == 6) {
                    has_TYPE_WARM_RG_COOL = true;
                }
                if (info.getType() == 0) {
                    Log.e(TAG, "onCreate: type is 0 不做处理：");
                } else if (info.getType() < Constant.TYPE) {
                    Log.e(TAG, "onCreate: type is < 设定：" + info.getType());
                    Constant.TYPE = info.getType();
                } else {
                    Log.e(TAG, "onCreate: type is >= 设定：" + info.getType());
                }
            }
        }

        // Type 6 takes over only when TYPE is above 2. Example: types {3, 6} give 3, then 6; types
        // {2, 6} stay at 2; a single type-6 device keeps TYPE at 5 in the loop, since 6 is not
        // below 5, and ends at 6.
        if (has_TYPE_WARM_RG_COOL && Constant.TYPE > 2) {
            Constant.TYPE = 6;
        }
        // Order matters here. The title buttons and TYPE must be settled before tabs are mapped
        // onto them, and initListener needs the adapter that initTabAndFragment creates.
        initTitleViews();
        initTabAndFragment(savedInstanceState);
        // Registers mCallbackHelper so that a device disconnect or Bluetooth turning off closes
        // the screen.
        BleManager2.getInstance(App.getInstance()).registerCallback(mCallbackHelper);
        loadColourAtla();

        initListener();

        // A saved non-zero page is restored through changeViewPage, passing the first device's
        // address so its address check matches, and is sent to the device. With no saved page, the
        // first title opens and device page 1 is sent.
        int page = getPageSaved();
        Log.e(TAG, "=== page onCreate: 查询到page" + page);
        if (page != 0) {
            changeViewPage(page, ControlActivity.deviceInfos.get(0).getAddress());
            DeviceUtils.DevicePage(page, true);
        } else {
            selectTitleView(binding.title1, true);
            DeviceUtils.DevicePage(1);
        }
        // Receives value and page notifications from MainActivity; onDestroy removes this listener
        // again.
        MainActivity.addDeviceInfoNotify(mDeviceInfoNotify);

        // Starts polling until the FX fragment reports loaded.
        loadFXData();
    }

    /**
     * A single device uses its address as the key and a group uses its group id. The result is 0
     * when nothing is saved.
     */
    private int getPageSaved() {
        int page;
        if (oneDevice) {
            String s = ControlActivity.deviceInfos.get(0).getAddress();
            page = getPageLocal(s, 0);
        } else {
            page = getPageLocal(null, groupInfo.getId());
        }
        return page;
    }

    /**
     * Reads the key "lastPage" plus the address, or "lastPage" plus the group id when address is
     * null, and parses it as an int. It returns 0 when nothing is stored; for example, group 12
     * reads key lastPage12.
     */
    public static int getPageLocal(String address, int groupId) {
        int page = 0;
        if (address != null) {
            String p = SPUtil.getString("lastPage" + address);
            if (p != null) {
                page = Integer.parseInt(p);
            }
        } else {
            String p = SPUtil.getString("lastPage" + groupId);
            if (p != null) {
                page = Integer.parseInt(p);
            }
        }
        return page;
    }


    /**
     * Always saves under the device address. In group mode it also saves under the group id, so
     * both the single-device screen and the group screen can reopen on this page.
     */
    public static void savePageLocal(int page, String address) {
        savePageLocal(page, address, 0);
        if (!ControlActivity.oneDevice) {
            savePageLocal(page, null, groupInfo.getId());
        }
    }

    /**
     * A non-null address takes precedence over groupId. The page is stored as a decimal string,
     * which getPageLocal parses back.
     */
    public static void savePageLocal(int page, String address, int groupId) {
        if (address != null) {
            SPUtil.putString("lastPage" + address, "" + page);
        } else {
            SPUtil.putString("lastPage" + groupId, "" + page);
        }
    }

    /**
     * Reposts itself every 100 ms on the title view until the FX fragment reports loaded. It then
     * calls resumed once and stops polling.
     */
    private void loadFXData() {
        if (fxEffectFragment != null && fxEffectFragment.loaded) {
            fxEffectFragment.resumed();
        } else {
            binding.controlTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFXData();
                }
            }, 100);
        }
    }

    /**
     * On a fresh start the fragments are created; on restore they are fetched from the fragment
     * manager by the key constants, and those not found there are created.
     */
    private void initTabAndFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Log.e(TAG, "onCreate: savedInstanceState == null");
            initFragment();
        } else {
            Log.e(TAG, "onCreate: savedInstanceState != null");
            getFragment(savedInstanceState);
            // initFragment runs after the restore to create any fragment that was not saved.
            initFragment();
        }
        Log.e(TAG, "onCreate: type  设定：" + Constant.TYPE);

        // Layouts: type 1 shows CCT only, types 2 and 6 add FX, sub type 3 gives six tabs, and
        // anything else gives all eight. Each TAB_NAME array must match its fragments list entry
        // for entry, because the loop below pairs them by index.
        if (Constant.TYPE == 1) {
            TAB_NAME = new String[]{getResources().getString(R.string.CCT)};
            fragments = new ArrayList<BaseControlFragment>() {{
                add(cctFragment);
            }};
        } else if (Constant.TYPE == 2 || Constant.TYPE == 6) {
            TAB_NAME = new String[]{getResources().getString(R.string.CCT),
                    getResources().getString(R.string.FX_effect)};
            fragments = new ArrayList<BaseControlFragment>() {{
                add(cctFragment);
                add(fxEffectFragment);
            }};
        } else if (subTypes.contains(3)) {
            TAB_NAME = new String[]{getResources().getString(R.string.CCT),
                    getResources().getString(R.string.HSL),
                    getResources().getString(R.string.FX_effect),
                    getResources().getString(R.string.pick_up_colors),
                    getResources().getString(R.string.scene),
                    getResources().getString(R.string.music)};
            fragments = new ArrayList<BaseControlFragment>() {{
                add(cctFragment);
                add(hslFragment);
                add(fxEffectFragment);
                add(pickUpColorsFragment);
                add(sceneFragment);
                add(musicFragment);
            }};
        } else {
            TAB_NAME = new String[]{getResources().getString(R.string.CCT),
                    getResources().getString(R.string.HSL),
                    getResources().getString(R.string.FX_effect),
                    getResources().getString(R.string.colors_card),
                    getResources().getString(R.string.pick_up_colors),
                    getResources().getString(R.string.scene),
                    getResources().getString(R.string.RGBWY),
                    getResources().getString(R.string.music)};
            fragments = new ArrayList<BaseControlFragment>() {{
                add(cctFragment);
                add(hslFragment);
                add(fxEffectFragment);
                add(colorsCardFragment);
                add(pickUpColorsFragment);
                add(sceneFragment);
                add(rgbwyFragment);
                add(musicFragment);
            }};
        }

        // Indexed by the device page number minus one, shifted once more from index 7 onwards (see
        // changeViewPage). FX_effect and colors_card appear twice because two device pages each
        // lead to the same tab.
        devicePageIndexTabName = new String[]{
                getResources().getString(R.string.CCT),
                getResources().getString(R.string.HSL),
                getResources().getString(R.string.FX_effect),
                getResources().getString(R.string.FX_effect),
                getResources().getString(R.string.colors_card),
                getResources().getString(R.string.colors_card),
                getResources().getString(R.string.pick_up_colors),
                getResources().getString(R.string.scene),
                getResources().getString(R.string.RGBWY),
                getResources().getString(R.string.music)
        };

        // Groups tabs under the title buttons. CCT goes under title1; HSL, FX, colours card and
        // pick-up under title2; scene and RGBWY under title3; anything else, which is music, under
        // title4. Example: the eight-tab layout gives title2 four tabs and title3 two.
        for (int i = 0; i < TAB_NAME.length; i++) {
            pageInfoList.add(new PageInfo(TAB_NAME[i], fragments.get(i)));
            // The CCT branch and the last branch replace the map entry instead of appending, so
            // title1 and title4 each hold a single tab.
            if (TAB_NAME[i].equals(getResources().getString(R.string.CCT))){
                int finalI = i;
                List<PageInfo> pageInfoList1 = new ArrayList<>();
                pageInfoList1.add(new PageInfo(TAB_NAME[finalI], fragments.get(finalI)));
                titlePagesMap.put(binding.title1,pageInfoList1);
            }else if (TAB_NAME[i].equals(getResources().getString(R.string.HSL))
                    ||TAB_NAME[i].equals(getResources().getString(R.string.FX_effect))
                    ||TAB_NAME[i].equals(getResources().getString(R.string.colors_card))
                    ||TAB_NAME[i].equals(getResources().getString(R.string.pick_up_colors))){
                List<PageInfo> pageInfoList1 = titlePagesMap.get(binding.title2);
                if (pageInfoList1==null){
                    pageInfoList1 = new ArrayList<>();
                    titlePagesMap.put(binding.title2,pageInfoList1);
                }
                pageInfoList1.add(new PageInfo(TAB_NAME[i], fragments.get(i)));

            }else if (TAB_NAME[i].equals(getResources().getString(R.string.scene))
                    ||TAB_NAME[i].equals(getResources().getString(R.string.RGBWY))){
                List<PageInfo> pageInfoList1 = titlePagesMap.get(binding.title3);
                if (pageInfoList1==null){
                    pageInfoList1 = new ArrayList<>();
                    titlePagesMap.put(binding.title3,pageInfoList1);
                }
                pageInfoList1.add(new PageInfo(TAB_NAME[i], fragments.get(i)));
            }else {
                int finalI = i;
                List<PageInfo> pageInfoList1 = new ArrayList<>();
                pageInfoList1.add(new PageInfo(TAB_NAME[finalI], fragments.get(finalI)));
                titlePagesMap.put(binding.title4,pageInfoList1);
            }
        }

        // Every tab is listed in pageInfoList in TAB_NAME order, whatever title it falls under, so
        // tab strip positions and pageInfoList indexes agree.
        Log.e(TAG, "type数据 initView pageInfoList  : " + pageInfoList.size() + " " + pageInfoList);

        adapter = new TabAdapter(ControlActivity.this, pageInfoList);
        binding.rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.rv.setAdapter(adapter);

        // Tapping a title opens the first tab in its group and sends that page to the device.
        binding.title1.setOnClickListener((v)->{
            selectTitleView(binding.title1,true);
        });
        binding.title2.setOnClickListener((v)->{
            selectTitleView(binding.title2,true);
        });
        binding.title3.setOnClickListener((v)->{
            selectTitleView(binding.title3,true);
        });
        binding.title4.setOnClickListener((v)->{
            selectTitleView(binding.title4,true);
        });
    }

    /**
     * Shows one, two or four title buttons depending on TYPE and lists them in mTitleViewList.
     * With types 2 and 6, title2 holds only the FX tab.
     */
    private void initTitleViews(){
        if (Constant.TYPE == 1) {
            binding.title2.setVisibility(View.GONE);
            binding.title3.setVisibility(View.GONE);
            binding.title4.setVisibility(View.GONE);
            mTitleViewList.add(binding.title1);

        } else if (Constant.TYPE == 2 || Constant.TYPE == 6) {
            binding.title2.setVisibility(View.VISIBLE);
            binding.title3.setVisibility(View.GONE);
            binding.title4.setVisibility(View.GONE);
            mTitleViewList.add(binding.title1);
            mTitleViewList.add(binding.title2);
        } else{
            binding.title2.setVisibility(View.VISIBLE);
            binding.title3.setVisibility(View.VISIBLE);
            binding.title4.setVisibility(View.VISIBLE);
            mTitleViewList.add(binding.title1);
            mTitleViewList.add(binding.title2);
            mTitleViewList.add(binding.title3);
            mTitleViewList.add(binding.title4);
        }
    }

    /**
     * Uses curposition as an index into TAB_NAME, so a page must already be shown; curposition is
     * -1 until the first one.
     */
    public boolean currentFragmentIsPickUp(){
       if (getResources().getString(R.string.pick_up_colors).equals(TAB_NAME[curposition])){
           return true;
       }
       return false;
    }

    /**
     * Bridge from MainActivity. Page changes are passed to changeViewPage, and value notifications
     * are applied only when their address equals that of the device returned by
     * getCurrentDeviceInfo.
     */
    private MainActivity.DeviceInfoNotify mDeviceInfoNotify = new MainActivity.DeviceInfoNotify() {
        @Override
        public void changePage(int page, String address) {
            changeViewPage(page, address);
        }

        @Override
        public void notifyValue(DeviceInfo deviceInfoNofity) {
            DeviceInfo deviceInfo = getCurrentDeviceInfo();
            if (deviceInfo == null) {
                Log.e(TAG, "notifyValue: deviceInfo is null");
                return;
            }
            String mac = deviceInfo.getAddress();
            if (deviceInfoNofity.getAddress().equals(mac)) {
                Log.e(TAG, "notifyValue 111 : BRIGHTNESS:" + Constant.BRIGHTNESS + " HUE:" + Constant.HUE + " SATURATION:" + Constant.SATURATION);
                // Copies the reported values into Constant and then into the current DeviceInfo,
                // so the shared values and that record hold the same numbers.
                Constant.BRIGHTNESS = deviceInfoNofity.getBrightness();
                Constant.COLOR_TEMPERATURE = deviceInfoNofity.getColorTemp();
                Constant.COLOR_TEMPERATURE_MAX = deviceInfoNofity.getColorTempMax();
                Constant.COLOR_TEMPERATURE_MIN = deviceInfoNofity.getColorTempMin();
                Constant.GM = deviceInfoNofity.getGm();
                Constant.HUE = deviceInfoNofity.getHue();
                Constant.SATURATION = deviceInfoNofity.getSaturation();
                Constant.SPEED = deviceInfoNofity.getSpeed();
                Constant.RED = deviceInfoNofity.getR();
                Constant.GREEN = deviceInfoNofity.getG();
                Constant.BLUE = deviceInfoNofity.getB();
                Constant.WHITE = deviceInfoNofity.getW();
                Constant.YELLOW = deviceInfoNofity.getY();
                Log.e(TAG, "notifyValue 222 : BRIGHTNESS:" + Constant.BRIGHTNESS + " HUE:" + Constant.HUE + " SATURATION:" + Constant.SATURATION);

                Constant.FX1_MODE = deviceInfoNofity.getFx1();
                Constant.FX2_MODE = deviceInfoNofity.getFx2();
                Log.e(TAG, "onBindViewHolder: setfx3333 " + Constant.FX1_MODE + " " + Constant.FX2_MODE);

                deviceInfo.setBrightness(Constant.BRIGHTNESS);
                deviceInfo.setColorTemp(Constant.COLOR_TEMPERATURE);
                deviceInfo.setSaturation(Constant.SATURATION);
                deviceInfo.setGm(Constant.GM);
                deviceInfo.setHue(Constant.HUE);
                deviceInfo.setFx1(Constant.FX1_MODE);
                deviceInfo.setFx2(Constant.FX2_MODE);
                deviceInfo.setR(Constant.RED);
                deviceInfo.setG(Constant.GREEN);
                deviceInfo.setB(Constant.BLUE);
                deviceInfo.setW(Constant.WHITE);
                deviceInfo.setY(Constant.YELLOW);
                deviceInfo.setSpeed(Constant.SPEED);
                deviceInfo.setStatus(deviceInfoNofity.isStatus());
                deviceInfo.setFanStatus(deviceInfoNofity.isFanStatus());

                deviceInfo.setSubType(deviceInfoNofity.getSubType());
                deviceInfo.setType(deviceInfoNofity.getType());
                // Only fragments that have loaded are refreshed through resumed. The pick-up,
                // scene and music tabs are not refreshed here.
                if (cctFragment != null && cctFragment.loaded) {
                    cctFragment.resumed();
                }
                if (hslFragment != null && hslFragment.loaded) {
                    Log.e(TAG, "notifyValue: hslFragment !=null isStatus : " + deviceInfo.isStatus());
                    hslFragment.resumed();
                }
                if (fxEffectFragment != null && fxEffectFragment.loaded) {
                    // The FX and colours card tabs skip the refresh while 4000 ms or less have
                    // passed since SjtyBleDevice.LAST_SEND_CHANGE_TIME. Example: a change sent at
                    // t and a report at t + 3000 ms gives no refresh; a report at t + 5000 ms
                    // refreshes.
                    if ((System.currentTimeMillis() - SjtyBleDevice.LAST_SEND_CHANGE_TIME > 4000)) {
                        fxEffectFragment.resumed();
                    } else {
                        Log.e(TAG, "notifyValue:  改变view 11" );
                    }
                }
                if (colorsCardFragment != null && colorsCardFragment.loaded) {
                    if ((System.currentTimeMillis() - SjtyBleDevice.LAST_SEND_CHANGE_TIME > 4000)) {
                        colorsCardFragment.resumed();
                    } else {
                        Log.e(TAG, "notifyValue:  改变view 11" );
                    }
                }
                if (rgbwyFragment != null && rgbwyFragment.loaded) {
                    rgbwyFragment.resumed();
                }
                // The power and fan buttons follow the reported state, not the stored record.
                binding.onoffIv.setSelected(deviceInfoNofity.isStatus());
                Log.e(TAG, "notifyValue deviceInfoNofity.isFanStatus(): " + deviceInfoNofity.isFanStatus());
                binding.fanIv.setSelected(deviceInfoNofity.isFanStatus());
            }
        }
    };

    /**
     * Moves the screen to the tab for a device page number, only when address is the current
     * device's. It returns with no change while the scene tab is shown, for page 0, for page 10 or
     * higher, when there is no current device, or when the layout lacks that tab.
     */
    private void changeViewPage(int page, String address) {

        if (curposition != -1 && pageInfoList.get(curposition).getFragment() == sceneFragment) {
            return;
        }
        DeviceInfo deviceInfo = getCurrentDeviceInfo();
        if (deviceInfo == null) {
            Log.e(TAG, "changePage: deviceInfo is null");
            return;
        }
        if (page == 0) {
            Log.e(TAG, "changePage: page = 0");
            return;
        }
        if (page>=devicePageIndexTabName.length){
            Log.e(TAG, "changePage: page 超过页面最大值");
            return;
        }
        // Maps page to a devicePageIndexTabName index: i = page - 1, and indexes from 7 on shift
        // up by one. Example: page 3 gives 2 (FX), page 7 gives 6 (pick-up), page 8 gives 8
        // (RGBWY), page 9 gives 9 (music); index 7 (scene) is never reached.
        int i = page - 1;
        if (i >= 7) {
            i++;
        }
        String showTabName = devicePageIndexTabName[i];
        int showIndex = 0;
        boolean isInclude = false;
        // The first match wins, so both FX slots and both colours card slots lead to the single
        // tab with that name.
        for (int j = 0; j < pageInfoList.size(); j++) {
            if (pageInfoList.get(j).getTabName().equals(showTabName)) {
                isInclude = true;
                showIndex = j;
                break;
            }
        }
        if (!isInclude) {
            Log.e(TAG, "changePage: page :" + i + " 不存在，可能是多连的高等级设备切换页面");
            return;
        }
        String mac = deviceInfo.getAddress();
        if (mac.equals(address)) {
            // Syncs the title, tab strip and fragment with fromUser false, so the page is not sent
            // back to the device. It also records lastRePageTime in DeviceUtils.
            if (curposition != showIndex) {
                Log.e(TAG, "=== page changeViewPage lastRePageTime:  44444 " + i);
                DeviceUtils.lastRePageTime = System.currentTimeMillis();
                for (int j = 0;j<mTitleViewList.size();j++){
                    if (titlePagesMap.get(mTitleViewList.get(j)).contains(pageInfoList.get(showIndex))){
                        selectTitleView(mTitleViewList.get(j),false);
                        break;
                    }
                }
                selectTab(showIndex,false);
                selectFragment(showIndex,false);
                curposition = showIndex;
            }
            // After this increment i equals page for pages 1 to 7. Pages 3 and 4 both show the FX
            // tab, and only page 4 switches it to RGB; pages 5 and 6 show the colours card, and
            // only page 5 switches it to LEE.
            i++;
            if (i == 4 || i == 3) {
                if (fxEffectFragment != null && fxEffectFragment.loaded) {
                    fxEffectFragment.changeToRGB(i == 4);
                }
            } else if (i == 5 || i == 6) {
                if (colorsCardFragment != null && colorsCardFragment.loaded) {
                    colorsCardFragment.changeToLEE(i == 5);
                }
            }
        }
    }

    private void initListener() {
        // Toggles the button and sends the new state before looking up the current device, so the
        // switch goes out even when there is none. The state is then stored on that device, and
        // changePower runs on each loaded fragment.
        binding.onoffIv.setOnClickListener((v) -> {
            binding.onoffIv.setSelected(!binding.onoffIv.isSelected());
            DeviceUtils.DeviceSwitch(binding.onoffIv.isSelected());

            DeviceInfo deviceInfo = getCurrentDeviceInfo();
            if (deviceInfo == null) {
                return;
            }
            deviceInfo.setStatus(binding.onoffIv.isSelected());

            if (cctFragment != null && cctFragment.loaded) {
                cctFragment.changePower();
            }
            if (hslFragment != null && hslFragment.loaded) {
                hslFragment.changePower();
            }
            if (fxEffectFragment != null && fxEffectFragment.loaded) {
                fxEffectFragment.changePower();
            }
            if (colorsCardFragment != null && colorsCardFragment.loaded) {
                colorsCardFragment.changePower();
            }
            if (pickUpColorsFragment != null && pickUpColorsFragment.loaded) {
                pickUpColorsFragment.changePower();
            }
            if (sceneFragment != null && sceneFragment.loaded) {
                sceneFragment.changePower();
            }
            if (rgbwyFragment != null && rgbwyFragment.loaded) {
                rgbwyFragment.changePower();
            }
            if (musicFragment != null && musicFragment.loaded) {
                musicFragment.changePower();
            }

        });
        // The fan button toggles itself and calls the CCT fragment whether or not it has loaded;
        // no fan command is sent from here.
        binding.fanIv.setOnClickListener((v) -> {
            binding.fanIv.setSelected(!binding.fanIv.isSelected());
            if (cctFragment != null) {
                cctFragment.changeFan();
            }
        });


        // Tapping a tab other than curposition highlights and scrolls to it. selectTab with
        // fromUser true then shows the fragment, selects its title and sends its page number.
        adapter.setOnItemClickListener(new TabAdapter.OnItemClickListener() {
            @Override
            public void onSelect(int position) {
                Log.e(TAG, "tabadapter onSelect: " + position);

                if (ControlActivity.this.curposition != position) {
                    adapter.setCurposition(position);
                    binding.rv.smoothScrollToPosition(position);
                    selectTab(position, true);
                }
            }
        });

        // Pauses music if it has loaded. Outside websocket mode, MainActivity is started again
        // before this screen closes.
        binding.backIv.setOnClickListener((v) -> {
            if (musicFragment != null && musicFragment.loaded) {
                musicFragment.onPause();
            }
            if (!isControlWebsockte) {
                Intent it = new Intent(ControlActivity.instance, MainActivity.class);
                startActivity(it);
            }
            finish();
        });

        if (sceneFragment != null) {
            // Scene type 0 jumps to the CCT tab and any other type to HSL. selectFragment(true)
            // syncs the tab strip and title, and selectFragment(false) shows the fragment. A
            // loading dialog then shows for 1000 ms. If the layout has no such tab, nothing
            // happens.
            sceneFragment.setOnItemClickListener(new SceneFragment.OnItemClickListener() {
                @Override
                public void onSelect(int type) {
                    if (type == 0) {
                        for (int i = 0; i < pageInfoList.size(); i++) {
                            if (pageInfoList.get(i).getTabName().equals(getResources().getString(R.string.CCT))) {
                                selectFragment(i, true);
                                selectFragment(i, false);

                                // This is true only when the clock reads earlier than the last
                                // show. Otherwise the time is recorded and one dialog instance is
                                // reused across taps.
                                if (System.currentTimeMillis() - loadingDialogLast < 0) {
                                    return;
                                }
                                loadingDialogLast = System.currentTimeMillis();
                                if (loadingDialog == null) {
                                    loadingDialog = new LoadingDialog(ControlActivity.this);
                                }
                                if (!loadingDialog.isShow()) {
                                    loadingDialog.show();
                                }
                                binding.backIv.postDelayed(() -> {
                                    loadingDialog.dismiss();
                                }, 1000);

                                return;
                            }
                        }
                    } else {
                        for (int i = 0; i < pageInfoList.size(); i++) {
                            if (pageInfoList.get(i).getTabName().equals(getResources().getString(R.string.HSL))) {
                                selectFragment(i, true);
                                selectFragment(i, false);

                                if (System.currentTimeMillis() - loadingDialogLast < 0) {
                                    return;
                                }
                                loadingDialogLast = System.currentTimeMillis();
                                if (loadingDialog == null) {
                                    loadingDialog = new LoadingDialog(ControlActivity.this);
                                }
                                if (!loadingDialog.isShow()) {
                                    loadingDialog.show();
                                }
                                binding.backIv.postDelayed(() -> {
                                    loadingDialog.dismiss();
                                }, 1000);
                                return;
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Creates only the fragments that are still null, so instances restored by getFragment are
     * kept.
     */
    private void initFragment() {
        if (cctFragment == null) {
            Log.e(TAG, "initFragment: CCTFragment is null");
            cctFragment = new CCTFragment();
        }

        if (hslFragment == null) {
            hslFragment = new HSLFragment();
        }
        if (fxEffectFragment == null) {
            fxEffectFragment = new FXEffectFragment();
        }
        if (colorsCardFragment == null) {
            colorsCardFragment = new ColorsCardFragment();
        }
        if (pickUpColorsFragment == null) {
            pickUpColorsFragment = new PickUpColorsFragment();
        }
        if (sceneFragment == null) {
            sceneFragment = new SceneFragment();
        }
        if (rgbwyFragment == null) {
            rgbwyFragment = new RGBWYFragment();
        }
        if (musicFragment == null) {
            musicFragment = new MusicFragment();
        }
    }

    /**
     * Fetches each fragment saved under its key constant. Any fragment not found comes back null
     * and is created by initFragment.
     */
    private void getFragment(Bundle savedInstanceState) {
        cctFragment = (CCTFragment) getSupportFragmentManager().getFragment(savedInstanceState, CCT);
        Log.e(TAG, "getFragment: CCTFragment : " + cctFragment);
        hslFragment = (HSLFragment) getSupportFragmentManager().getFragment(savedInstanceState, HSL);
        fxEffectFragment = (FXEffectFragment) getSupportFragmentManager().getFragment(savedInstanceState, FX);
        colorsCardFragment = (ColorsCardFragment) getSupportFragmentManager().getFragment(savedInstanceState, COLORS_CARD);
        pickUpColorsFragment = (PickUpColorsFragment) getSupportFragmentManager().getFragment(savedInstanceState, PICK_UP_COLORS);
        sceneFragment = (SceneFragment) getSupportFragmentManager().getFragment(savedInstanceState, SCENE);
        rgbwyFragment = (RGBWYFragment) getSupportFragmentManager().getFragment(savedInstanceState, RGBWY);
        musicFragment = (MusicFragment) getSupportFragmentManager().getFragment(savedInstanceState, MUSIC);
    }

    /**
     * Created on the first scene selection and reused after that; loadingDialogLast holds the time
     * of the last show.
     */
    LoadingDialog loadingDialog;
    long loadingDialogLast = 0;

    /**
     * Starts a reader thread only while Base.mRoscoList is empty. Its results are appended to
     * Base.mRoscoList, Base.mLeeList and Base.mSpecialEfficiencyManager.
     */
    public void loadColourAtla() {
        if (Base.mRoscoList.size() <= 0) {
            new ReadColourAtlaThread(this, new ReadColourAtlaThread.OnReadModeListener() {
                @Override
                public void onReadModeSuccess(List<ColourAtlaInfo> roscoList, List<ColourAtlaInfo> leeList,
                                              List<SpecialEfficiencyInfo> tempSpecialEfficiencyInfoList,
                                              List<SpecialEfficiencyInfo> rgbSpecialEfficiencyInfoList) {
                    // i == -1 is false for every index, so every Rosco entry starts unselected;
                    // the same holds for the temperature effects below.
                    if (roscoList != null && roscoList.size() > 0) {
                        for (int i = 0; i < roscoList.size(); i++) {
                            roscoList.get(i).setSelect(i == -1);
                        }
                    }
                    Base.mRoscoList.addAll(roscoList);
                    Base.mLeeList.addAll(leeList);

                    if (tempSpecialEfficiencyInfoList != null && tempSpecialEfficiencyInfoList.size() > 0) {
                        for (int i = 0; i < tempSpecialEfficiencyInfoList.size(); i++) {
                            tempSpecialEfficiencyInfoList.get(i).setSelect(i == -1);
                        }
                    }
                    Base.mSpecialEfficiencyManager.addTempSpecialEfficiency(tempSpecialEfficiencyInfoList);
                    Base.mSpecialEfficiencyManager.addRgbSpecialEfficiency(rgbSpecialEfficiencyInfoList);
                }

                @Override
                public void onReadModeFailed(Exception e) {
                    // On failure the error is only logged and mRoscoList stays empty, so the next
                    // call to loadColourAtla reads again.
                    Log.e("dddd", "===onReadModeFailed: " + e);
                }
            }).start();
        }
    }

    /**
     * Closes the screen on Bluetooth events: a disconnect of a controlled device, or Bluetooth
     * turning off.
     */
    private final BleCallbackHelper mCallbackHelper = new BleCallbackHelper() {
        @Override
        protected String getTagKey() {
            return "ControlActivity";
        }

        @Override
        public void disconnectedCallback(String mac, int status) {
            super.disconnectedCallback(mac, status);
            Log.d(TAG, "disConnectedCallBack: mac = " + mac);
            if (ControlActivity.deviceInfos != null) {
                for (DeviceInfo info : ControlActivity.deviceInfos) {
                    Log.d("dddd", "disConnectedCallBack: info.getAddress() = " + info.getAddress() + " " + info.isConnect());
                    if (info.getAddress().equals(mac)) {
                        finish();
                    }
                }
            } else {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                Iterator<BaseDevice> deviceIterator = baseDevices.iterator();
                if (baseDevices.size() <= 0) {
                    finish();
                }
                while (deviceIterator.hasNext()) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) deviceIterator.next();
                    if (suitDevice == null) {
                        finish();
                        continue;
                    }
                    if (suitDevice.mMac.equals(mac)) {
                        finish();
                    }
                }
            }
        }

        @Override
        public void writeErrorCallBack(String mac, byte[] data, BluetoothGatt gatt) {

        }

        @Override
        public void stateOff() {
            super.stateOff();
            if (isControlWebsockte) {
                if (WebSocketManager.getInstance().isConnected()) {
                    if (!WebSocketManager.getInstance().isPairA()) {
                        return;
                    }
                }
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (oneDevice) {
            DeviceInfo info = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(ControlActivity.deviceInfos.get(0).getAddress());
            if (info != null) {
                info.setBrightness(Constant.BRIGHTNESS);
                info.setColorTemp(Constant.COLOR_TEMPERATURE);
                info.setSaturation(Constant.SATURATION);
                info.setGm(Constant.GM);
                info.setHue(Constant.HUE);
                info.setFx1(Constant.FX1_MODE);
                info.setFx2(Constant.FX2_MODE);
                info.setR(Constant.RED);
                info.setG(Constant.GREEN);
                info.setB(Constant.BLUE);
                info.setW(Constant.WHITE);
                info.setY(Constant.YELLOW);
                Log.d("dddddddddd", "onDestroy: Constant.SPEED = " + Constant.SPEED);
                info.setSpeed(Constant.SPEED);
                MMLEDRepository.getInstance(App.getInstance()).update(info);
            }
        }
        MainActivity.removeDeviceInfoNotify(mDeviceInfoNotify);
        ControlActivity.groupInfo = null;
        ControlActivity.oneDevice = true;
    }

    /**
     * Marks titleView selected and the other listed titles unselected. With fromUser true it also
     * opens the first tab of that title's group: tab strip, fragment and device page. Example:
     * tapping title3 in the eight-tab layout opens scene. titlePagesMap must hold an entry for
     * titleView.
     */
    private void selectTitleView(View titleView, boolean fromUser) {
        for (View view : mTitleViewList) {
            if (view != titleView) {
                view.setSelected(false);
            } else {
                view.setSelected(true);
            }
        }
        if (fromUser){
            PageInfo needShowPageInfo = titlePagesMap.get(titleView).get(0);
            for (int i = 0;i<pageInfoList.size();i++){
                PageInfo pageInfo = pageInfoList.get(i);
                if (pageInfo.getTabName().equals(needShowPageInfo.getTabName())){
                    selectTab(i,false);
                    selectFragment(i,false);
                    if (pageInfo.getFragment()!=null){
                        DeviceUtils.DevicePage(pageInfo.getFragment().getDevicePageNum());
                    }
                    break;
                }
            }
        }
    }


    /**
     * selectTab and selectFragment call each other only with fromUser false, which ends the chain.
     * selectTab(true) shows the fragment, selects the title and sends getDevicePageNum;
     * selectTab(false) only highlights the tab strip and scrolls to it.
     */
    private void selectTab(int position,boolean fromUser){
        Log.e(TAG, "selectTab: position = "+position + " fromUser = "+fromUser );
        if (fromUser){
            selectFragment(position,false);
            for (int i = 0;i<mTitleViewList.size();i++){
                if (titlePagesMap.get(mTitleViewList.get(i)).contains(pageInfoList.get(position))){
                    selectTitleView(mTitleViewList.get(i),false);
                    if (pageInfoList.get(position).getFragment()!=null){
                        DeviceUtils.DevicePage(pageInfoList.get(position).getFragment().getDevicePageNum());
                    }
                    return;
                }
            }
        }else{
            adapter.setCurposition(position);
            binding.rv.smoothScrollToPosition(position);
        }
    }


    /**
     * selectFragment(true) highlights the tab and its title without showing the fragment.
     * selectFragment(false) shows the fragment through showFragment.
     */
    private void selectFragment(int position,boolean fromUser){
        Log.e(TAG, "selectFragment: position = "+position + " fromUser = "+fromUser );
        if (fromUser){
            selectTab(position,false);
            for (int i = 0;i<mTitleViewList.size();i++){
                if (titlePagesMap.get(mTitleViewList.get(i)).contains(pageInfoList.get(position))){
                    selectTitleView(mTitleViewList.get(i),false);
                    return;
                }
            }
        }else{
            showFragment(position);
        }
    }

    /**
     * 跳转页面时调用此方法
     *
     * @param position 显示页面
     */
    private void showFragment(int position) {
        // A request for the page already shown returns at once, without resending it to the
        // device.
        if (curposition == position) {
            return;
        }
        curposition = position;

        BaseControlFragment fragment = pageInfoList.get(position).getFragment();
        // curposition is already updated here. A null fragment closes the screen.
        if (fragment == null) {
            finish();
            return;
        }
        // Replaces the fragment in the container and tags it with its class name. Each page is
        // announced only if its fragment has loaded: CCT sends page 1 and HSL page 2 here, and the
        // other tabs send through sendPage or getDevicePageNum.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment, fragment.getClass().getName()).commit();
        if (fragment == cctFragment) {
            if (cctFragment != null && cctFragment.loaded) {
                DeviceUtils.DevicePage(1);
            }
        } else if (fragment == hslFragment) {
            if (hslFragment != null && hslFragment.loaded) {
                DeviceUtils.DevicePage(2);
            }
        }

        if (fragment == fxEffectFragment) {
            if (fxEffectFragment != null && fxEffectFragment.loaded) {
                fxEffectFragment.sendPage();
            }
        } else if (fragment == colorsCardFragment) {
            if (colorsCardFragment != null && colorsCardFragment.loaded) {
                colorsCardFragment.sendPage();
            }
        } else if (fragment == pickUpColorsFragment) {
            // Opening pick-up sends its page and starts the camera, which the step further down
            // stops again when another tab is shown.
            if (pickUpColorsFragment != null && pickUpColorsFragment.loaded) {
                DeviceUtils.DevicePage(fragment.getDevicePageNum());
                pickUpColorsFragment.toOpenCamera(true);
            }
        } else if (fragment == sceneFragment) {
            if (sceneFragment != null && sceneFragment.loaded) {
                sceneFragment.sendPage();
            }
        } else if (fragment == rgbwyFragment) {
            if (rgbwyFragment != null && rgbwyFragment.loaded) {
                rgbwyFragment.sendPage();
                // RGBWY and music also send fixed pages 8 and 9, matching the device page numbers
                // that changeViewPage maps to them.
                DeviceUtils.DevicePage(8);
            }
        } else if (fragment == musicFragment) {
            if (musicFragment != null && musicFragment.loaded) {
                musicFragment.sendPage();
                DeviceUtils.DevicePage(9);
            }
        }
        // Leaving music pauses it, and leaving pick-up stops the camera. initFragment ensures
        // musicFragment is not null at this point.
        if (fragment != musicFragment) {
            if (musicFragment.loaded) {
                musicFragment.onPause();
            }
        }
        if (fragment != pickUpColorsFragment) {
            if (pickUpColorsFragment != null && pickUpColorsFragment.loaded) {
                pickUpColorsFragment.stopCamera();
            }
        }
    }


    @Override
    public void finish() {
        // In websocket mode every close drops the socket if it is connected and returns
        // RESULT_CANCELED with ControlWebsockteBreak set to true.
        if (isControlWebsockte) {
            if (WebSocketManager.getInstance().isConnected()) {
                WebSocketManager.getInstance().disconnect();
            }
            Intent intent = new Intent();
            intent.putExtra("ControlWebsockteBreak", true);
            setResult(RESULT_CANCELED, intent);
        }
        super.finish();
    }
}
