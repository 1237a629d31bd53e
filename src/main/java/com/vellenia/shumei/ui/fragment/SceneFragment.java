/*
 * Lists the saved scenes from MMLEDRepository and lets the user add, rename, delete and replay
 * them. Adding opens SceneAddDialog and then SaveSceneDialog for a name. The name is rejected if
 * it is empty or already used, and otherwise the scene is inserted and the list reloaded. Tapping
 * a scene's menu opens SceneMoreDialog for deletion or renaming. Sending a scene switches the
 * device page, pushes the stored values as commands, mirrors them into Constant, and reports the
 * scene type to the host through OnItemClickListener. An overlay blocks input while the device is
 * off.
 */
package com.vellenia.shumei.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.databinding.FragmentSceneBinding;
import com.vellenia.shumei.entity.SceneInfo;
import com.vellenia.shumei.ui.adapter.SceneAdapter;
import com.vellenia.shumei.ui.dialog.RenameDialog;
import com.vellenia.shumei.ui.dialog.SaveSceneDialog;
import com.vellenia.shumei.ui.dialog.SceneAddDialog;
import com.vellenia.shumei.ui.dialog.SceneMoreDialog;
import com.vellenia.shumei.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends BaseControlFragment {
    FragmentSceneBinding binding;
    private static final String TAG = "SceneFragment";
    SceneAdapter adapter;
    /**
     * Replaced, not changed in place, on each reload. showEmptyView reads this field, so it must
     * run after the new list is assigned.
     */
    List<SceneInfo> sceneInfoList = new ArrayList<>();
    SceneAddDialog sceneAddDialog;
    SaveSceneDialog saveSceneDialog;

    /**
     * Optional host callback that receives the type of each scene sent. It may be null.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        binding = FragmentSceneBinding.inflate(inflater,container,false);
        View root = binding.getRoot();
        initView();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshDeviceInfo();
        }
    }

    /**
     * Re-reads the device state and the scene list from the repository, for when this page is
     * shown.
     */
    public void sendPage() {
        refreshDeviceInfo();
        refreshSCeneList();
    }

    public boolean loaded = false;

    @Override
    public void onDestroyView() {
        Log.d("dddddddddd", "onDestroyView: ");
        super.onDestroyView();
        loaded = false;
    }

    /**
     * Reloads every scene, hands the new list to the adapter, redraws it, and then updates the
     * empty-state view from the same list.
     */
    private void refreshSCeneList() {
        sceneInfoList = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();
        Log.e(TAG, "refreshSCeneList: setConfirm sceneInfoList size " + sceneInfoList.size());
        adapter.refreshList(sceneInfoList);
        adapter.notifyDataSetChanged();
        showEmptyView();
    }

    @Override
    protected void refreshDeviceInfo() {
        super.refreshDeviceInfo();
        if (binding == null) {
            return;
        }
        binding.sceneDevicePower.setSelected(deviceInfo.isStatus());
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        refreshDeviceInfo();
        sceneInfoList = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();

        // The adapter is built before initListener runs, because initListener registers the item
        // callbacks on it.
        adapter = new SceneAdapter(getContext(),sceneInfoList);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(adapter);
        initListener();
        loaded = true;
        showEmptyView();
    }

    private void showEmptyView() {
        // The placeholder is visible only when no scene is stored. Tapping it also starts the add
        // flow.
        binding.emptyLl.setVisibility(sceneInfoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loaded = false;
    }

    private void addSceneClick() {
        // A new dialog is built on each tap.
        sceneAddDialog = new SceneAddDialog(getContext());
        sceneAddDialog.setCancelable(true);
        if (!sceneAddDialog.isShow()) {
            sceneAddDialog.show();
            sceneAddDialog.setOnItemClick(new SceneAddDialog.OnItemClick() {
                @Override
                public void add(SceneInfo sceneInfo) {

                    saveSceneDialog = new SaveSceneDialog(getContext());
                    saveSceneDialog.show();
                    saveSceneDialog.setOnItemClick(new SaveSceneDialog.OnItemClick() {
                        @Override
                        public void setConfirm() {
                            // An empty name shows the limit message and leaves both dialogs open.
                            // A duplicate name shows the name-exists message and also leaves them
                            // open.
                            if (!TextUtils.isEmpty(saveSceneDialog.getModifyName())) {
                                List<SceneInfo> sceneInfoList = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();
                                // The loop variable shadows the new scene, so after the loop
                                // sceneInfo again means the scene passed to add. The name match is
                                // exact and case-sensitive.
                                for (SceneInfo sceneInfo : sceneInfoList
                                ) {
                                    if (sceneInfo.getSceneName().equals(saveSceneDialog.getModifyName())) {
                                        Toast.makeText(getContext(), getString(R.string.scene_name_exist), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                // Both dialogs close only after a successful insert, and the list
                                // is then reloaded to show the new entry.
                                sceneInfo.setSceneName(saveSceneDialog.getModifyName());
                                MMLEDRepository.getInstance(App.getInstance()).insert(sceneInfo);

                                Log.d("dddd", "setConfirm: " + MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo().size());

                                saveSceneDialog.dismiss();
                                sceneAddDialog.dismiss();
                                refreshSCeneList();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.limit), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            });
        }
    }

    private void initListener() {
        binding.emptyLl.setOnClickListener(view -> {
            addSceneClick();
        });

        binding.addSceneTv.setOnClickListener(view -> {
            addSceneClick();
        });

        // The empty click listener makes the overlay clickable, so taps on it do not reach the
        // list while the device is off.
        binding.rlNoClick.setOnClickListener(view -> {});

        adapter.setOnItemClickListener(new SceneAdapter.OnItemClickListener() {
            @Override
            public void onSelect(SceneInfo sceneInfo) {
                SceneMoreDialog sceneMoreDialog = new SceneMoreDialog(getContext());
                sceneMoreDialog.fullEdging(getActivity());
                sceneMoreDialog.show();
                sceneMoreDialog.setOnItemClick(new SceneMoreDialog.OnItemClick() {
                    @Override
                    public void delete() {
                        MMLEDRepository.getInstance(App.getInstance()).delete(sceneInfo);

                        refreshSCeneList();
                    }

                    @Override
                    public void rename() {
                        // Pre-fills the dialog with the scene's current name.
                        RenameDialog renameDialog = new RenameDialog(getContext());
                        renameDialog.setEditText(sceneInfo.getSceneName());
                        if (!renameDialog.isShow()) {
                            renameDialog.show();
                        }

                        renameDialog.setOnItemClick(new RenameDialog.OnItemClick() {
                            @Override
                            public void setConfirm() {
                                if (!TextUtils.isEmpty(renameDialog.getModifyName())) {
                                    // Every stored name is checked, including the scene's own.
                                    // Confirming an unchanged name is therefore refused as a
                                    // duplicate.
                                    List<SceneInfo> sceneInfoList = MMLEDRepository.getInstance(App.getInstance()).findAllSceneInfo();
                                    for (SceneInfo sceneInfo : sceneInfoList
                                    ) {
                                        if (sceneInfo.getSceneName().equals(renameDialog.getModifyName())) {
                                            Toast.makeText(getContext(), getString(R.string.scene_name_exist), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                    // The scene is re-read by id so the update writes the stored
                                    // record. If it no longer exists, nothing is written, but the
                                    // dialog still closes and the list reloads.
                                    SceneInfo sceneInfo1 = MMLEDRepository.getInstance(App.getInstance()).findSceneInfo(sceneInfo.getId());
                                    if (sceneInfo1 != null) {
                                        sceneInfo1.setSceneName(renameDialog.getModifyName());
                                        MMLEDRepository.getInstance(App.getInstance()).update(sceneInfo1);
                                    }
                                    renameDialog.dismiss();
                                    refreshSCeneList();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.limit), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onSendScene(SceneInfo sceneInfo) {
                // Type 0 stores brightness, color temperature and GM as data1 to data3. Any other
                // type stores brightness, hue and saturation. All three are decimal strings, so a
                // non-numeric value throws NumberFormatException when the posted task runs.
                if (sceneInfo.getType() ==0){
                    String data1 = sceneInfo.getData1();
                    String data2 = sceneInfo.getData2();
                    String data3 = sceneInfo.getData3();
                    Log.e(TAG, "亮度 onchange 1111 : " + data1);
                    // The page command is sent first. The value commands are posted to the view's
                    // message queue, so they run after the current click handling has finished.
                    DeviceUtils.DevicePage(1); // 色温
                    binding.addSceneTv.postDelayed(() -> {
                        DeviceUtils.DeviceBrightness(Integer.parseInt(data1));
                        DeviceUtils.DeviceColorTemp(Integer.parseInt(data2));

                        // GM is stored offset by 100. For example, a stored "150" is sent as 50
                        // and saved as Constant.GM 50.
                        DeviceUtils.DevideGM(Integer.parseInt(data3) - 100);


                        Constant.BRIGHTNESS = Integer.parseInt(data1);
                        Constant.COLOR_TEMPERATURE = Integer.parseInt(data2);
                        Constant.GM = Integer.parseInt(data3) - 100;
                    },0);

                }else {
                    String data1 = sceneInfo.getData1();
                    String data2 = sceneInfo.getData2();
                    String data3 = sceneInfo.getData3();
                    Log.e(TAG, "亮度 onchange 22222 : " + data1);
                    DeviceUtils.DevicePage(2); // hsl
                    binding.addSceneTv.postDelayed(() -> {
                        DeviceUtils.DeviceBrightness(Integer.parseInt(data1));
                        // Hue comes from data2, saturation from data3, and brightness from data1,
                        // which is also sent separately on the line above.
                        DeviceUtils.DeviceHSL(Integer.parseInt(data2),Integer.parseInt(data3),Integer.parseInt(data1), true);

                        Constant.BRIGHTNESS = Integer.parseInt(data1);
                        Constant.HUE = Integer.parseInt(data2);
                        Constant.SATURATION = Integer.parseInt(data3);
                    },0);
                }

                // Runs right away, before the posted commands execute, and passes the scene type
                // so the host can react.
                if (onItemClickListener != null) {
                    onItemClickListener.onSelect(sceneInfo.getType());
                }
            }
        });
    }

    /**
     * Updates only the views from the current deviceInfo. Unlike refreshDeviceInfo, it does not
     * call the base refresh first.
     */
    public void changePower() {
        if (binding == null) {
            return;
        }
        boolean status = deviceInfo.isStatus();
        Log.e(TAG, "changePower: isStatus：" + deviceInfo.isStatus() + " deviceInfo：" + deviceInfo);
        binding.sceneDevicePower.setSelected(status);
        binding.rlNoClick.setVisibility(deviceInfo.isStatus() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getDevicePageNum() {
        return -1;
    }

    /**
     * Lets the host learn which kind of scene was just sent.
     */
    public interface OnItemClickListener {
        void onSelect(int type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
