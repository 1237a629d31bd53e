/*
 * Screen that sends hold-to-repeat commands to one or a group of SjtyYuntaiBleDevice devices.
 * onCreate reads a device list, a group and a single-device flag from the launching Intent into
 * static fields, sets the title, loads saved button labels and resolves the connected devices
 * through DeviceConnectedBus2. Each button press posts a Handler message that re-posts itself
 * every 100 ms and sends the matching command to every resolved device, until the touch ends. In
 * single-device mode an edit mode lets the user rename buttons; labels are stored as JSON in
 * SPUtil under a key built from the device address.
 */
package com.vellenia.shumei.ui.activity.yuntai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.ble.SjtyYuntaiBleDevice;
import com.vellenia.shumei.databinding.ActivityControlYunTaiBinding;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.ui.dialog.RenameDialog;
import com.vellenia.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlYunTaiActivity extends AppCompatActivity {
    /**
     * Set from the "one" extra on every onCreate. It chooses single-device mode (title from the
     * device, renaming allowed) or group mode (title from groupInfo, edit controls hidden). Being
     * static, it is shared by all instances.
     */
    public static boolean oneDevice = false;
    /**
     * In single-device mode only element 0 is used; in group mode every entry's address is looked
     * up.
     */
    public static List<DeviceInfo> deviceInfos;
    /**
     * Read only for the title in group mode.
     */
    public static GroupInfo groupInfo;

    ActivityControlYunTaiBinding binding;

    /**
     * Rebuilt by initBleDevices on every press, so devices that connect or drop between presses
     * are picked up; holds only devices of type SjtyYuntaiBleDevice.
     */
    List<SjtyYuntaiBleDevice> bleDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityControlYunTaiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the root by the system bar insets so content is not drawn under the status or
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        binding.backIv.setOnClickListener(v -> {
            ControlYunTaiActivity.this.finish();
        });
        Intent intent = getIntent();
        // Cleared first so that, with a missing extra, the field is null rather than the value a
        // previous instance left in the static.
        deviceInfos = null;
        groupInfo = null;
        // Unchecked cast: the "device" extra must be a serializable List of DeviceInfo.
        deviceInfos = (List<DeviceInfo>) intent.getSerializableExtra("device");
        groupInfo = (GroupInfo) intent.getSerializableExtra("group");
        oneDevice = intent.getBooleanExtra("one", false);

        // Single-device mode needs a non-empty deviceInfos, or get(0) throws; group mode needs a
        // non-null groupInfo.
        if (oneDevice) {
            // A non-empty user rename wins over the device name; null or empty falls back to
            // getName().
            if (!TextUtils.isEmpty(deviceInfos.get(0).getReName())) {
                binding.controlTitle.setText(deviceInfos.get(0).getReName());
            } else {
                binding.controlTitle.setText(deviceInfos.get(0).getName());
            }
        } else {
            binding.controlTitle.setText(groupInfo.getName());
        }
        // initView runs before the listeners exist; the device list is also built here, and again
        // on each press.
        initView();
        initListener();
        initBleDevices();
    }

    /**
     * Clears and refills the list by asking DeviceConnectedBus2 for each address. Addresses with
     * no device, or with a device of another type, are skipped, so the list can be empty and
     * commands then go nowhere. Example: a group of three addresses where two are connected
     * SjtyYuntaiBleDevice instances yields two entries.
     */
    private void initBleDevices() {
        if (bleDevices == null) {
            bleDevices = new ArrayList<>();
        } else {
            bleDevices.clear();
        }
        if (oneDevice) {
            BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(deviceInfos.get(0).getAddress());
            if (baseDevice != null && baseDevice instanceof SjtyYuntaiBleDevice) {
                bleDevices.add((SjtyYuntaiBleDevice) baseDevice);
            }
        } else {
            for (DeviceInfo deviceInfo : deviceInfos) {
                BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(deviceInfo.getAddress());
                if (baseDevice != null && baseDevice instanceof SjtyYuntaiBleDevice) {
                    bleDevices.add((SjtyYuntaiBleDevice) baseDevice);
                }
            }
        }
    }

    /**
     * In group mode the edit, restore and finish controls are hidden, so edit mode can never be
     * entered and isEditin stays false. In single-device mode any saved labels are loaded and
     * shown.
     */
    private void initView() {
        if (!oneDevice) {
            binding.updateName.setVisibility(View.GONE);
            binding.huanyuanYuntai.setVisibility(View.GONE);
            binding.updateNameFinish.setVisibility(View.GONE);
        } else {
            DeviceInfo deviceInfo = deviceInfos.get(0);
            // The key is "yuntaiOptName" plus the address, so labels are per device; editClick
            // writes and the restore button removes the same key.
            String optName = SPUtil.getString("yuntaiOptName" + deviceInfo.getAddress());
            if (optName != null) {
                // The TypeToken makes Gson turn the JSON object's keys back into Integer, matching
                // the WHAT codes 2 to 9 used as keys.
                renamedMap = new Gson().fromJson(optName, new TypeToken<HashMap<Integer, String>>() {}.getType());
                showViewWithRenamedMap();
            }
        }
    }

    /**
     * Applies renamedMap to the buttons. Direction keys 2 to 5 switch a button between its image
     * and a text label; record keys 6 to 9 only change the text, falling back to the default
     * string. Example: map {3:"Lower", 7:"Desk"} shows "Lower" on the down button, images on up,
     * left and right, "Desk" on the second record button and defaults on the other three.
     */
    private void showViewWithRenamedMap() {
        if (renamedMap != null) {
            if (renamedMap.containsKey(2)) {
                binding.yuntaiControlItemUpText.setVisibility(View.VISIBLE);
                binding.yuntaiControlItemUpImage.setVisibility(View.GONE);
                binding.yuntaiControlItemUpText.setText(renamedMap.get(2));
            } else {
                binding.yuntaiControlItemUpText.setVisibility(View.GONE);
                binding.yuntaiControlItemUpImage.setVisibility(View.VISIBLE);
            }

            if (renamedMap.containsKey(3)) {
                binding.yuntaiControlItemDownText.setVisibility(View.VISIBLE);
                binding.yuntaiControlItemDownImage.setVisibility(View.GONE);
                binding.yuntaiControlItemDownText.setText(renamedMap.get(3));
            } else {
                binding.yuntaiControlItemDownText.setVisibility(View.GONE);
                binding.yuntaiControlItemDownImage.setVisibility(View.VISIBLE);
            }

            if (renamedMap.containsKey(4)) {
                binding.yuntaiControlItemLeftText.setVisibility(View.VISIBLE);
                binding.yuntaiControlItemLeftImage.setVisibility(View.GONE);
                binding.yuntaiControlItemLeftText.setText(renamedMap.get(4));
            } else {
                binding.yuntaiControlItemLeftText.setVisibility(View.GONE);
                binding.yuntaiControlItemLeftImage.setVisibility(View.VISIBLE);
            }

            if (renamedMap.containsKey(5)) {
                binding.yuntaiControlItemRightText.setVisibility(View.VISIBLE);
                binding.yuntaiControlItemRightImage.setVisibility(View.GONE);
                binding.yuntaiControlItemRightText.setText(renamedMap.get(5));
            } else {
                binding.yuntaiControlItemRightText.setVisibility(View.GONE);
                binding.yuntaiControlItemRightImage.setVisibility(View.VISIBLE);
            }

            if (renamedMap.containsKey(6)) {
                binding.yuntaiControlItemTextRecord1.setText(renamedMap.get(6));
            } else {
                binding.yuntaiControlItemTextRecord1.setText(R.string.yuntai_control_item_record1);
            }

            if (renamedMap.containsKey(7)) {
                binding.yuntaiControlItemTextRecord2.setText(renamedMap.get(7));
            } else {
                binding.yuntaiControlItemTextRecord2.setText(R.string.yuntai_control_item_record2);
            }

            if (renamedMap.containsKey(8)) {
                binding.yuntaiControlItemTextRecord3.setText(renamedMap.get(8));
            } else {
                binding.yuntaiControlItemTextRecord3.setText(R.string.yuntai_control_item_record3);
            }

            if (renamedMap.containsKey(9)) {
                binding.yuntaiControlItemTextRecord4.setText(renamedMap.get(9));
            } else {
                binding.yuntaiControlItemTextRecord4.setText(R.string.yuntai_control_item_record4);
            }
        } else {
            // A null map gives the same result as a map with no keys: every image and default
            // string restored.
            binding.yuntaiControlItemUpText.setVisibility(View.GONE);
            binding.yuntaiControlItemUpImage.setVisibility(View.VISIBLE);
            binding.yuntaiControlItemDownText.setVisibility(View.GONE);
            binding.yuntaiControlItemDownImage.setVisibility(View.VISIBLE);
            binding.yuntaiControlItemLeftText.setVisibility(View.GONE);
            binding.yuntaiControlItemLeftImage.setVisibility(View.VISIBLE);
            binding.yuntaiControlItemRightText.setVisibility(View.GONE);
            binding.yuntaiControlItemRightImage.setVisibility(View.VISIBLE);
            binding.yuntaiControlItemTextRecord1.setText(R.string.yuntai_control_item_record1);
            binding.yuntaiControlItemTextRecord2.setText(R.string.yuntai_control_item_record2);
            binding.yuntaiControlItemTextRecord3.setText(R.string.yuntai_control_item_record3);
            binding.yuntaiControlItemTextRecord4.setText(R.string.yuntai_control_item_record4);
        }
    }

    /**
     * These codes are both Message.what values and renamedMap keys; 1 (reset) is never used as a
     * label key.
     */
    final int WHAT_RESET = 1;
    final int WHAT_UP = 2;
    final int WHAT_DOWN = 3;
    final int WHAT_LEFT = 4;
    final int WHAT_RIGHT = 5;
    final int WHAT_RECORD1 = 6;
    final int WHAT_RECORD2 = 7;
    final int WHAT_RECORD3 = 8;
    final int WHAT_RECORD4 = 9;

    // Repeats the command every 100 ms until the message is removed on touch release
    private final Handler handler = new Handler() {

        // Maps codes 2 to 5 to directions 0 to 3 (up, down, left, right) and codes 6 to 9 to
        // record slots 1 to 4. Each code has its own chain of ticks, so holding two buttons
        // repeats both commands.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Dropping any queued tick for this code before re-posting keeps at most one pending
            // tick per code, even if a press posted a second message.
            handler.removeMessages(msg.what);
            // The next tick is queued before the command runs, so the first send happens right on
            // touch and later ones follow every 100 ms until ACTION_UP or ACTION_CANCEL removes it.
            handler.sendEmptyMessageDelayed(msg.what, 100);
            if (msg.what == WHAT_RESET) {
                resetYunTai();
            } else if (msg.what == WHAT_UP) {
                controlDirection(0);
            } else if (msg.what == WHAT_DOWN) {
                controlDirection(1);
            } else if (msg.what == WHAT_LEFT) {
                controlDirection(2);
            } else if (msg.what == WHAT_RIGHT) {
                controlDirection(3);
            } else if (msg.what == WHAT_RECORD1) {
                recordPosition(1);
            } else if (msg.what == WHAT_RECORD2) {
                recordPosition(2);
            } else if (msg.what == WHAT_RECORD3) {
                recordPosition(3);
            } else if (msg.what == WHAT_RECORD4) {
                recordPosition(4);
            }
        }
    };

    /**
     * Sends reset with a null callback to each resolved device; an empty list sends nothing.
     */
    private void resetYunTai() {
        for (SjtyYuntaiBleDevice sjtyYuntaiBleDevice : bleDevices) {
            sjtyYuntaiBleDevice.reset(null);
        }
    }

    /**
     * direction follows the mapping in handleMessage: 0 up, 1 down, 2 left, 3 right.
     */
    private void controlDirection(int direction) {
        //目前只分上下左右
        for (SjtyYuntaiBleDevice sjtyYuntaiBleDevice : bleDevices) {
            sjtyYuntaiBleDevice.controlDirection(direction, null);
        }
    }

    /**
     * index is the record slot, 1 to 4, from codes 6 to 9.
     */
    private void recordPosition(int index) {
        for (SjtyYuntaiBleDevice sjtyYuntaiBleDevice : bleDevices) {
            sjtyYuntaiBleDevice.recordPosition(index, null);
        }
    }

    /**
     * Edit mode has no flag of its own: it is read from the restore button's visibility, which
     * only the edit button makes visible, and only in single-device mode.
     */
    private boolean isEditin() {
        return binding.huanyuanYuntai.getVisibility() == View.VISIBLE;
    }

    private void initListener() {
        // Entering edit mode shows restore and finish and hides the edit button; from then on,
        // presses open the rename dialog instead of sending commands.
        binding.updateName.setOnClickListener(v -> {
            if (oneDevice) {
                binding.huanyuanYuntai.setVisibility(View.VISIBLE);
                binding.updateName.setVisibility(View.GONE);
                binding.updateNameFinish.setVisibility(View.VISIBLE);
            }
        });
        // Leaving edit mode saves nothing, because each confirmed rename was already persisted in
        // editClick.
        binding.updateNameFinish.setOnClickListener(v -> {
            if (oneDevice) {
                binding.huanyuanYuntai.setVisibility(View.GONE);
                binding.updateName.setVisibility(View.VISIBLE);
                binding.updateNameFinish.setVisibility(View.GONE);
            }
        });

        // Restore leaves edit mode, deletes this device's stored labels, clears the map and
        // redraws every button with its defaults.
        binding.huanyuanYuntai.setOnClickListener(v -> {
            if (oneDevice) {
                binding.huanyuanYuntai.setVisibility(View.GONE);
                binding.updateName.setVisibility(View.VISIBLE);
                binding.updateNameFinish.setVisibility(View.GONE);
                SPUtil.remove("yuntaiOptName" + deviceInfos.get(0).getAddress());
                renamedMap = null;
                showViewWithRenamedMap();
            }
        });
        // The reset button cannot be renamed: in edit mode a press is ignored.
        binding.yuntaiResetIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!isEditin()) {
                        initBleDevices();
                        // The queued reset tick is removed before the new post so a second press
                        // cannot start a second chain.
                        handler.removeMessages(WHAT_RESET);
                        handler.sendEmptyMessage(WHAT_RESET);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(WHAT_RESET);
                }
                // Returning true consumes every event, so the view's own click handling never runs
                // and the listener alone decides start and stop.
                return true;
            }
        });

        // Direction and record buttons share one pattern: in edit mode a press opens the rename
        // dialog for that button's key, otherwise it starts the repeating command, which stops on
        // release or cancel.
        binding.yuntaiControlItemUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isEditin()) {
                        editClick(2);
                    } else {
                        // The device list is refreshed at press time only, not during the hold, so
                        // every tick of one hold goes to the same devices.
                        initBleDevices();
                        handler.sendEmptyMessage(WHAT_UP);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(WHAT_UP);
                }
                return true;
            }
        });
        // Same pattern for down, key and code 3.
        binding.yuntaiControlItemDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isEditin()) {
                        editClick(3);
                    } else {
                        initBleDevices();
                        handler.sendEmptyMessage(WHAT_DOWN);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(WHAT_DOWN);
                }
                return true;
            }
        });
        // Same pattern for left, key and code 4.
        binding.yuntaiControlItemLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isEditin()) {
                        editClick(4);
                    } else {
                        initBleDevices();
                        handler.sendEmptyMessage(WHAT_LEFT);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(WHAT_LEFT);
                }
                return true;
            }
        });
        // Same pattern for right, key and code 5.
        binding.yuntaiControlItemRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isEditin()) {
                        editClick(5);
                    } else {
                        initBleDevices();
                        handler.sendEmptyMessage(WHAT_RIGHT);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(WHAT_RIGHT);
                }
                return true;
            }
        });

        // Holding a record button repeats recordPosition for its slot every 100 ms, as for
        // directions; codes and keys 6 to 9.
        binding.yuntaiControlItemRecord1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isEditin()) {
                        editClick(6);
                    } else {
                        initBleDevices();
                        handler.sendEmptyMessage(WHAT_RECORD1);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(WHAT_RECORD1);
                }
                return true;
            }
        });
        binding.yuntaiControlItemRecord2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isEditin()) {
                        editClick(7);
                    } else {
                        initBleDevices();
                        handler.sendEmptyMessage(WHAT_RECORD2);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(WHAT_RECORD2);
                }
                return true;
            }
        });

        binding.yuntaiControlItemRecord3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isEditin()) {
                        editClick(8);
                    } else {
                        initBleDevices();
                        handler.sendEmptyMessage(WHAT_RECORD3);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(WHAT_RECORD3);
                }
                return true;
            }
        });
        binding.yuntaiControlItemRecord4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isEditin()) {
                        editClick(9);
                    } else {
                        initBleDevices();
                        handler.sendEmptyMessage(WHAT_RECORD4);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(WHAT_RECORD4);
                }
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Removes every pending tick so no command keeps repeating after the screen closes, for
        // example if no release event arrived.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * null means no labels are stored or they were restored; keys are WHAT codes 2 to 9, values
     * non-empty names.
     */
    private Map<Integer, String> renamedMap;

    /**
     * Group mode returns at once. A new dialog is created on each call; on confirm, a non-empty
     * name is added to the map, the whole map is saved as JSON under the device's key, the buttons
     * are redrawn and the dialog is closed. An empty name shows a toast and leaves the dialog
     * open.
     */
    private void editClick(int key) {
        if (!oneDevice) return;
        RenameDialog renameDialog = new RenameDialog(this);
        if (!renameDialog.isShow()) {
            renameDialog.show();
        }
        renameDialog.setOnItemClick(new RenameDialog.OnItemClick() {
            @Override
            public void setConfirm() {
                String newName = renameDialog.getModifyName();
                if (!TextUtils.isEmpty(newName)) {
                    if (renamedMap == null) {
                        renamedMap = new HashMap<>();
                    }
                    // Renaming a key that already has a label replaces the old label.
                    renamedMap.put(key, newName);
                    SPUtil.putString("yuntaiOptName" + deviceInfos.get(0).getAddress(), new Gson().toJson(renamedMap));
                    showViewWithRenamedMap();
                    renameDialog.dismiss();
                } else {
                    Toast.makeText(ControlYunTaiActivity.this, getString(R.string.limit), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
