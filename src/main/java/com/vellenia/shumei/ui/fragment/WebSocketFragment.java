/*
 * Runs the "A" side of a WebSocket pairing. The first button checks that a BLE device is connected
 * and that battery optimization is off, then opens ChooseDeviceActivity. The chosen device or
 * group goes into static fields, and startShare fetches a key from the server. connPiarA then
 * starts WebSocketManager as "A" and listens for events. When B pairs (status 1), the dialog swaps
 * the key for B's name and sends an "info" message with the selection; any failure closes the
 * dialog and shows an error dialog.
 */
package com.vellenia.shumei.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ReBean;
import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.databinding.FragmentWebSocketBinding;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.net.NetWebSocket;
import com.vellenia.shumei.ui.activity.websokect.ChooseDeviceActivity;
import com.vellenia.shumei.ui.activity.websokect.ControlFromCodeActivity;
import com.vellenia.shumei.ui.dialog.HarmonyAndroidKeepDialog;
import com.vellenia.shumei.ui.dialog.XiezuoErrDialog;
import com.vellenia.shumei.ui.dialog.XiezuoToDialog;
import com.vellenia.shumei.utils.ClientUserUtil;
import com.vellenia.shumei.websocket.WebSocketManager;
import com.vellenia.shumei.websocket.controlbean.Device;
import com.vellenia.shumei.websocket.controlbean.EventPair;
import com.vellenia.shumei.websocket.controlbean.Group;
import com.vellenia.shumei.websocket.controlbean.Message;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class WebSocketFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    FragmentWebSocketBinding binding;
    /**
     * Static, so the selection is shared by every instance of this fragment. At most one of the
     * two is non-null after a chooser result. Both are cleared on each button press and in
     * onDestroy. The listener in connPiarA reads them to build the "info" message.
     */
    public static DeviceInfo deviceInfo;
    public static GroupInfo groupInfo;
    /**
     * Set from the server response in startShare and passed to WebSocketManager.init. Reset to
     * null before each request and by dismissXiezuoDialog(false).
     */
    private String controlKey;
    private String controlUser;
    private XiezuoToDialog xiezuoToDialog;
    private static final String TAG = "WebSocketFragment";

    private String mParam1;
    private String mParam2;
    private XiezuoErrDialog xiezuoErrDialog;
    /**
     * Time in milliseconds of the last accepted showControlErrDialog call, used for its one-second
     * debounce.
     */
    private long xiezuoErrDialogLastShowTime = 0;


    public WebSocketFragment() {
    }


    /**
     * The two strings travel in the arguments Bundle, so they survive fragment recreation;
     * onCreate copies them into mParam1 and mParam2.
     */
    public static WebSocketFragment newInstance(String param1, String param2) {
        WebSocketFragment fragment = new WebSocketFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Called with no callback here. startShare makes the same call and, when it returns a
        // non-null user, connects straight away instead of waiting for the callback.
        ClientUserUtil.getSelfUser(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Must run before initView, because initView reads the binding's views.
        binding = FragmentWebSocketBinding.inflate(inflater, container, false);

        initView();

        return binding.getRoot();
    }


    private void initView() {
        Log.e(TAG, "initView: --------------------------------------");
        Log.e(TAG, "initView: --------------------------------------");
        Log.e(TAG, "initView: --------------------------------------");


        binding.xiezuoToLl.setOnClickListener((v) -> {
            // Disabling the view for 1000 ms ignores double taps that would open the chooser
            // twice.
            binding.xiezuoToLl.setEnabled(false);
            binding.xiezuoToLl.postDelayed(() -> {
                binding.xiezuoToLl.setEnabled(true);
            }, 1000);

            // Clears any earlier selection, so a chooser that returns nothing cannot reuse an old
            // device or group.
            deviceInfo = null;
            groupInfo = null;


            // Pairing needs at least one connected device; with none, a toast is shown and nothing
            // else happens.
            if (DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice().isEmpty()) {
                Toast.makeText(getActivity(), R.string.need_min_one_device, Toast.LENGTH_SHORT).show();
                return;
            }

            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            // If the app is not exempt from battery optimization, this opens the system request
            // screen and stops. The user must tap again after granting it.
            if (!pm.isIgnoringBatteryOptimizations(getActivity().getPackageName())) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                startActivity(intent);

                return;
            }


            // On a matching manufacturer, the keep-alive dialog appears unless
            // noTipsHarmonyAndroidKeep returns true. The chooser opens only from the dialog's item
            // click.
            if (isHarmonyOsByBuild()) {
                if (HarmonyAndroidKeepDialog.noTipsHarmonyAndroidKeep()) {
                    startActivityForResult(new Intent(getActivity(), ChooseDeviceActivity.class), 1054);
                } else {

                    HarmonyAndroidKeepDialog harmonyAndroidKeepDialog = new HarmonyAndroidKeepDialog(getActivity());
                    harmonyAndroidKeepDialog.setOnItemClick(() -> {
                        harmonyAndroidKeepDialog.dismiss();
                        startActivityForResult(new Intent(getActivity(), ChooseDeviceActivity.class), 1054);
                    });
                    harmonyAndroidKeepDialog.show();

                }
            } else {
                startActivityForResult(new Intent(getActivity(), ChooseDeviceActivity.class), 1054);
            }

        });



        // Restores the dialog when the view is recreated while the socket is still connected as A.
        // It shows B's name if B has paired, otherwise the key. Nothing is shown on the B side or
        // when the socket is disconnected.
        if (WebSocketManager.getInstance().conned()) {
            if (WebSocketManager.getInstance().isPartAContorled()) {
                if (WebSocketManager.getInstance().aPairBConnedted) {
                    //B已经连接
                    Log.e(TAG, "initView: B已经连接：" + WebSocketManager.getInstance().otherShowName);
                    showXiezuoDialog(null, WebSocketManager.getInstance().otherShowName);


                } else {
                    //B未连接，需要等待B端连接对接
                    Log.e(TAG, "initView: B未连接");
                    showXiezuoDialog(WebSocketManager.getInstance().key, null);
                }
            } else {
                //当前WebSocket是B端
                Log.e(TAG, "initView: 当前WebSocket是B端：");
            }
        } else {
            Log.e(TAG, "initView: 未连接WebSocket：");
        }




        binding.xiezuoFromLl.setOnClickListener((v) -> {
            binding.xiezuoFromLl.setEnabled(false);
            binding.xiezuoFromLl.postDelayed(() -> {
                binding.xiezuoFromLl.setEnabled(true);
            }, 1000);
            // Request 1075 is handled in onActivityResult only when the result is RESULT_CANCELED.
            startActivityForResult(new Intent(getActivity(), ControlFromCodeActivity.class), 1075);
        });


    }


    /**
     * Decides only by comparing Build.MANUFACTURER with a fixed string, ignoring case; the OS
     * itself is not checked.
     */
    public static boolean isHarmonyOsByBuild() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isPureHarmonyOS() {
        // 检查系统属性
        return !TextUtils.isEmpty(getSystemProperty("evt_{*} -> {*}"));
    }

    /**
     * SystemProperties.get is reached by reflection. Any exception, such as a missing class or
     * method, yields an empty string, which makes isPureHarmonyOS return false.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 1054, deviceInfo wins if both extras are present. With neither extra, the method
        // logs and returns without starting a share.
        if (resultCode == Activity.RESULT_OK && requestCode == 1054) {
            //协作到
            if (data.hasExtra("deviceInfo")) {
                groupInfo = null;
                deviceInfo = (DeviceInfo) data.getSerializableExtra("deviceInfo");
            } else if (data.hasExtra("groupInfo")) {
                deviceInfo = null;
                groupInfo = (GroupInfo) data.getSerializableExtra("groupInfo");
            } else {
                Log.e(TAG, "onActivityResult: 没有选中设备或者群组");
                return;
            }

            // Stays disabled until startShare's failure path or one of the listener callbacks
            // re-enables it.
            binding.xiezuoToLl.setEnabled(false);
            startShare();


        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 1075) {
            if (data != null && data.hasExtra("ControlWebsockteBreak") && data.getBooleanExtra("ControlWebsockteBreak", false)) {
                //错误提示框
                binding.xiezuoToLl.post(() -> {
                    showControlErrDialog(null);
                });

            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the static selection keeps a later instance from starting with this one's
        // device or group.
        deviceInfo = null;
        groupInfo = null;
        super.onDestroy();
    }

    /**
     * Resets the key and user, asks NetWebSocket.create for a new key, then connects as A with the
     * current user. On request failure the button is re-enabled.
     */
    private void startShare() {
        controlKey = null;
        controlUser = null;
        new NetWebSocket().create(new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                super.requestSuccessBack(backData);
                Log.e(TAG, "requestSuccessBack");

                // Must be assigned before connPiarA runs, because init reads controlKey.
                controlKey = ReBean.getString(backData);

                //初始化WebSocket链接

                ClientUser clientUser = ClientUserUtil.getSelfUser(new AbsRequestBack<ClientUser>() {
                    @Override
                    public void requestSuccessBack(ClientUser backData) {
                        super.requestSuccessBack(backData);
                        connPiarA(backData);
                    }
                });


                // A non-null return connects immediately. With null, the button is re-enabled and
                // the connection depends on the callback above.
                if (clientUser != null) {
                    connPiarA(clientUser);
                } else {
                    binding.xiezuoToLl.setEnabled(true);

                }

            }

            @Override
            public void requestFailAlway(String error) {
                super.requestFailAlway(error);
                binding.xiezuoToLl.setEnabled(true);
            }
        });
    }

    private void showXiezuoDialog(String controlKey, String controlUser) {
        // The old dialog's listener calls closeWebSocket, so it is detached before that dialog is
        // dismissed.
        if (xiezuoToDialog != null) {
            xiezuoToDialog.setCancelListener(null);
            try {
                xiezuoToDialog.dismissNow();
            } catch (Exception ignored) {

            }
        }
        xiezuoToDialog = new XiezuoToDialog();
        xiezuoToDialog.setCancelListener((v) -> {
            closeWebSocket();
        });

        try {
            // showNow adds the dialog at once, so the setters below act on an added dialog. If it
            // throws, the method returns with no key or user set.
            xiezuoToDialog.showNow(getChildFragmentManager(), "xiezuo");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Callers pass exactly one non-null argument; a non-null key takes precedence over the
        // user name.
        if (controlKey != null) xiezuoToDialog.setControlKey(controlKey);
        else xiezuoToDialog.setControlUser(controlUser);

    }


    /**
     * With forUI false, the stored key and user are also cleared. dismissAllowingStateLoss lets
     * the dialog close even after the host saved its state.
     */
    public void dismissXiezuoDialog(boolean forUI) {
        Log.e(TAG, "dismissXiezuoDialog: 1111");
        if (xiezuoToDialog == null) {
            return;
        }
        Log.e(TAG, "dismissXiezuoDialog: 22222");
        if (!forUI) {
            controlKey = null;
            controlUser = null;
        }
        Log.e(TAG, "dismissXiezuoDialog: 33333");
        if (isAdded() && xiezuoToDialog != null && xiezuoToDialog.isAdded()) {
            Log.e(TAG, "dismissXiezuoDialog: 444444");
            xiezuoToDialog.dismissAllowingStateLoss();

        }
    }

    private void closeWebSocket() {
        // Disconnects only while a connection is open; otherwise does nothing.
        if (WebSocketManager.getInstance().isConnected()) {
            Log.e(TAG, "closeWebSocket: 异常情况，没有选择设备或群组，断开WebSocket连接");
            WebSocketManager.getInstance().disconnect();

        }
    }


    private void showControlErrDialog(String message) {

        //防抖
        if (System.currentTimeMillis() - xiezuoErrDialogLastShowTime < 1000) {
            return;
        }
        xiezuoErrDialogLastShowTime = System.currentTimeMillis();

        if (!isAdded() || !isResumed() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            //不显示
            Log.e(TAG, "showControlErrDialog 未展示 isAdded: " + isAdded() + " isResumed:" + isResumed());
            if (getActivity() != null)
                Log.e(TAG, "showControlErrDialog 未展示 isFinishing: " + getActivity().isFinishing() + " isDestroyed:" + getActivity().isDestroyed());
            return;
        }

        Fragment existingFragment = getChildFragmentManager().findFragmentByTag("xiezuoErrDialog");
        // The tag lookup stops a second error dialog from being added while one is already
        // attached.
        if (existingFragment != null && existingFragment.isAdded()) return;

        Log.e(TAG, "showControlErrDialog 2222: ..................... 1111 ");
        if (xiezuoErrDialog == null) {
            xiezuoErrDialog = new XiezuoErrDialog();
        }

        Log.e(TAG, "showControlErrDialog 2: " + xiezuoErrDialog.isAdded() + " " + xiezuoErrDialog.isShowing());

        if (xiezuoErrDialog != null && !xiezuoErrDialog.isAdded() && !xiezuoErrDialog.isShowing()) {
            // The flag is set before adding because commitAllowingStateLoss is asynchronous, so
            // isAdded stays false until the transaction runs. A quick second call is caught by
            // isShowing.
            xiezuoErrDialog.setShowing(true);
            getChildFragmentManager().beginTransaction().add(xiezuoErrDialog, "xiezuoErrDialog").commitAllowingStateLoss();
        }

        // With a message, the text is set and, 200 ms later, the dialog's onDismiss is called with
        // an interface whose cancel and dismiss both call dismissXiezuoDialog(false).
        if (message != null) {
            xiezuoErrDialog.setMessage(message);
            binding.xiezuoToLl.postDelayed(() -> {
                xiezuoErrDialog.onDismiss(new DialogInterface() {
                    @Override
                    public void cancel() {
                        dismissXiezuoDialog(false);
                    }

                    @Override
                    public void dismiss() {
                        dismissXiezuoDialog(false);

                    }
                });
            }, 200);
        }
    }


    /**
     * Clears any earlier B pairing, then starts the socket as role "A" with the server key and the
     * user's name and id. All later UI reactions come from the listener installed here.
     */
    private void connPiarA(ClientUser clientUser) {
        WebSocketManager.getInstance().setPairBConnected(false, null);
        WebSocketManager.getInstance().init("A", controlKey, clientUser.getUsername(), clientUser.getId());
        WebSocketManager.getInstance().setWebSocketListener(new WebSocketManager.WebSocketListener() {
            @Override
            public void onMessageReceived(EventPair json) {
                // Events are dropped once the fragment is detached. post moves the UI work onto
                // the view's main-thread queue.
                if (!isAdded()) return;
                binding.xiezuoToLl.setEnabled(true);
                binding.xiezuoToLl.post(() -> {
                    Log.e(TAG, "onMessageReceived A 收到消息: " + new Gson().toJson(json));

                    // Status 1 means B has paired, and data holds B's display name. The dialog
                    // switches from the key to that name before the selection is sent.
                    if (json.status == 1) {
                        String name = json.data.toString();
                        WebSocketManager.getInstance().setPairBConnected(true, name);

                        Log.e(TAG, " 收到B端（远程端）名称" + name);

                        showXiezuoDialog(null, WebSocketManager.getInstance().otherShowName);

                        Message message = new Message();
                        message.commandType = "info";

                        if (deviceInfo != null) {
                            message.devices = new ArrayList<>();
                            message.devices.add(Device.createDevice(deviceInfo));
                        } else if (groupInfo != null) {
                            message.groups = new ArrayList<>();
                            Group group = Group.createGroup(groupInfo);
                            message.groups.add(group);
                        } else {

                            Toast.makeText(getActivity(), R.string.need_select_device_or_group, Toast.LENGTH_SHORT).show();
                            closeWebSocket();

                            return;
                        }
                        //发送设备/群组信息
                        WebSocketManager.getInstance().sendMessage(message);

                    } else if (json.status == -2) {
                        dismissXiezuoDialog(false);
                        binding.xiezuoToLl.setEnabled(false);

                        showControlErrDialog(null);

                        binding.xiezuoToLl.postDelayed(() -> {
                            dismissXiezuoDialog(false);
                            binding.xiezuoToLl.setEnabled(true);
                        }, 200);


                    }
                });
            }

            @Override
            public void onConnectionChanged(boolean isConnected, int reconnCount) {
                if (!isAdded()) return;
                binding.xiezuoToLl.setEnabled(true);
                binding.xiezuoToLl.post(() -> {
                    Log.e(TAG, "onConnectionChanged: A（被控制端） 连接状态: " + isConnected);
                    if (isConnected) {
                        // Only the first connection, with reconnCount at zero or below, shows the
                        // key dialog; reconnects leave the current dialog as it is.
                        if (reconnCount <= 0) {
                            showXiezuoDialog(controlKey, null);
                        }

                    } else {

                        dismissXiezuoDialog(false);
                        binding.xiezuoToLl.setEnabled(false);
                        showControlErrDialog(null);
                        binding.xiezuoToLl.postDelayed(() -> {
                            dismissXiezuoDialog(false);
                            binding.xiezuoToLl.setEnabled(true);
                        }, 200);
                    }
                });
            }

            @Override
            public void onConnectFailed(String message) {
                Log.e(TAG, "onConnectFailed: A（被控制端） 连接异常: " + message);
                if (!isAdded()) return;

                binding.xiezuoToLl.setEnabled(true);
                binding.xiezuoToLl.post(() -> {
                    dismissXiezuoDialog(false);
                    binding.xiezuoToLl.setEnabled(false);
                    // Checked again inside the posted task because the fragment can detach between
                    // post and run, and getString needs an attached context.
                    if (!isAdded()) return;
                    showControlErrDialog(getString(R.string.remote_control_connect_failed));
                    binding.xiezuoToLl.postDelayed(() -> {
                        dismissXiezuoDialog(false);
                        binding.xiezuoToLl.setEnabled(true);
                    }, 200);
                });

            }
        });
    }


}
