/*
 * Joins a remote-control session as side "B" using a code typed by the user, then relays what the
 * other side sends. Entering a code fetches the current user and calls connPiarB, which opens the
 * WebSocket and installs a listener. An "info" message opens ControlActivity for the first device
 * or group it carries, and "control" messages are forwarded as commands to the running
 * MainActivity. The backWith1075 flag, shared by the listener and onActivityResult, stops a second
 * control screen from opening while one is open. Errors and disconnects show one reused error
 * dialog and reset the code input.
 */
package com.vellenia.shumei.ui.activity.websokect;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.Gson;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.shumei.R;
import com.vellenia.shumei.databinding.ActivityControlFromCodeBinding;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.ui.activity.ControlActivity;
import com.vellenia.shumei.ui.activity.MainActivity;
import com.vellenia.shumei.ui.dialog.XiezuoErrDialog;
import com.vellenia.shumei.utils.ClientUserUtil;
import com.vellenia.shumei.websocket.WebSocketManager;
import com.vellenia.shumei.websocket.controlbean.EventPair;
import com.vellenia.shumei.websocket.controlbean.Group;
import com.vellenia.shumei.websocket.controlbean.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 远程控制中转页 作为B 使用
 */
public class ControlFromCodeActivity extends AppCompatActivity {
    private static final String TAG = "ControlFromCodeActivity";
    ActivityControlFromCodeBinding binding;
    ClientUser clientUser;
    private XiezuoErrDialog xiezuoErrDialog;

    /**
     * Devices and group from the latest info message; control messages are matched against
     * deviceInfoList by address.
     */
    List<DeviceInfo> deviceInfoList = new ArrayList<>();
    List<GroupInfo> groupInfosList = new ArrayList<>();
    /**
     * True while no ControlActivity launched from here is open: it is set false on each launch and
     * back to true in onActivityResult.
     */
    private boolean backWith1075 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityControlFromCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        backWith1075 = true;
        binding.backIv.setOnClickListener((v) -> {
            finish();
        });
        // Runs once the full code has been entered; connPiarB needs clientUser set because it
        // passes the username to the socket.
        binding.verificationCodeInput.setOnCompleteListener((String code) -> {
            Log.e(TAG, "onCreate setOnCompleteListener code: " + code);
            // connPiarB is called from the callback when it delivers a non-null user, and below
            // when this call itself returns a non-null user.
            clientUser = ClientUserUtil.getSelfUser(new AbsRequestBack<ClientUser>() {
                @Override
                public void requestSuccessBack(ClientUser backData) {
                    super.requestSuccessBack(backData);
                    if (backData != null) {
                        clientUser = backData;
                        connPiarB(code);
                    }
                }
            });
            if (clientUser != null) {
                connPiarB(code);
            }
        });
    }

    private void connPiarB(String contorlKey) {
        // Connects in role B with the entered code as the pairing key; the listener set next
        // replaces any earlier one on the shared manager.
        WebSocketManager.getInstance().init("B", contorlKey, clientUser.getUsername(), null);
        WebSocketManager.getInstance().setWebSocketListener(new WebSocketManager.WebSocketListener() {
            @Override
            public void onMessageReceived(EventPair json) {
                Log.e(TAG, "onMessageReceived B 收到消息: " + new Gson().toJson(json));
                // Status 0 carries a Message as JSON in data, -2 is handled as a wrong or
                // timed-out code, and any other status is ignored.
                if (json.status == 0) {
                    Message message = new Gson().fromJson(json.data.toString(), Message.class);
                    Log.e(TAG, "onMessageReceived B 收到Message  backWith1075 : " + backWith1075);
                    if ("info".equals(message.commandType)) {
                        // While a control screen launched from here is open, further info messages
                        // are dropped instead of opening another one.
                        if (!backWith1075) {
                            Log.e(TAG, "onMessageReceived 已经跳转控制页面未返回 重连: ");
                            return;
                        }
                        // Devices take precedence over groups, and only the first entry of either
                        // list is used; for a single device the group list is cleared so no
                        // earlier group remains.
                        if (message.devices != null && !message.devices.isEmpty()) {
                            Intent it = new Intent(ControlFromCodeActivity.this, ControlActivity.class);
                            List<DeviceInfo> deviceInfos = new ArrayList<>();
                            deviceInfos.add(message.devices.get(0).createDeviceInfo());
                            deviceInfoList.clear();
                            deviceInfoList.addAll(deviceInfos);
                            groupInfosList.clear();
                            it.putExtra("device", (Serializable) deviceInfos);
                            it.putExtra("one", true);
                            it.putExtra("control_websocket", true);
                            startActivityForResult(it, 1075);
                            backWith1075 = false;
                        } else if (message.groups != null && !message.groups.isEmpty()) {
                            Group group = message.groups.get(0);
                            GroupInfo groupInfo = group.createGroupInfo();
                            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                            deviceInfoList.clear();
                            deviceInfoList.addAll(deviceInfos);
                            groupInfosList.clear();
                            groupInfosList.add(groupInfo);
                            // A group with no members still replaces the stored lists but opens
                            // nothing.
                            if (!deviceInfos.isEmpty()) {
                                Intent it = new Intent(ControlFromCodeActivity.this, ControlActivity.class);
                                it.putExtra("device", (Serializable) deviceInfos);
                                it.putExtra("group", groupInfo);
                                it.putExtra("control_websocket", true);
                                startActivityForResult(it, 1075);
                                backWith1075 = false;
                            } else {
                                Log.e(TAG, "onMessageReceived: 设备列表为空");
                            }
                        } else {
                            Log.e(TAG, "onMessageReceived: 无设备或组");
                        }
                    } else if ("control".equals(message.commandType)) {
                        Log.e(TAG, "Message为收到A同步过来的设备信息 ");
                        // Commands are run through the live MainActivity instance; without one,
                        // this screen closes.
                        if (MainActivity.instance == null) {
                            finish();
                            return;
                        }
                        List<String> deviceIds = message.deviceIds;
                        // The command goes only to the first listed id that matches a known device
                        // address, and then the handler returns. Example: with ids [X, Y] both
                        // known, it is sent once, to X, and Y gets nothing from this message.
                        for (String deviceId : deviceIds) {
                            for (DeviceInfo deviceInfo : deviceInfoList) {
                                if (deviceId.equals(deviceInfo.getAddress())) {
                                    String data = message.command;
                                    // A command starting with BBFE and ending with FF goes to
                                    // revPage with the address; any other command goes to revCmd
                                    // with the whole DeviceInfo.
                                    if (data.endsWith("FF") && data.startsWith("BBFE")) {
                                        MainActivity.instance.revPage(deviceInfo.getAddress(), data);
                                    } else {
                                        MainActivity.instance.revCmd(deviceInfo, message.command, null);
                                    }
                                    return;
                                }
                            }
                        }
                    } else {
                        Log.e(TAG, "onMessageReceived: 位置类型消息 ： " + message.commandType);
                    }
                } else if (json.status == -2) {
                    Log.e(TAG, "onMessageReceived: B 连接不对");
                    showControlErrDialog(getString(R.string.control_code_error_or_timeout));
                    // The reset is posted to the view's queue so it runs on the main thread,
                    // re-enabling the input and clearing the rejected code for another try.
                    binding.backIv.post(() -> {
                        binding.verificationCodeInput.setEnabled(true);
                        binding.verificationCodeInput.clear();
                    });
                }
            }

            @Override
            public void onConnectionChanged(boolean isConnected, int reconnCount) {
                Log.e(TAG, "onConnectionChanged: B 连接状态: " + isConnected);
                // Only a drop is handled; a change to connected needs no UI change here.
                if (!isConnected) {
                    Log.e(TAG, "onConnectionChanged: B 断开连接");
                    showControlErrDialog(getString(R.string.remote_control_disconnected));
                    binding.backIv.post(() -> {
                        binding.verificationCodeInput.setEnabled(true);
                        binding.verificationCodeInput.clear();
                    });
                }
            }

            @Override
            public void onConnectFailed(String message) {
                showControlErrDialog(getString(R.string.remote_control_connect_failed));
                binding.backIv.post(() -> {
                    binding.verificationCodeInput.setEnabled(true);
                    binding.verificationCodeInput.clear();
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from ControlActivity lets the next info message open it again. A cancel also
        // closes this screen and passes the cancel and its data on to this screen's caller.
        if (requestCode == 1075) {
            backWith1075 = true;
            if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED, data);
                finish();
            }
        }
    }


    /**
     * Synchronized so concurrent calls share one dialog instance. It is added only when not
     * already added or showing, and its message is set on every call so the latest error text is
     * shown.
     */
    private synchronized void showControlErrDialog(String message) {
        Log.e(TAG, "showControlErrDialog: .....................  ");
        // A finishing or destroyed activity cannot host a fragment transaction, so nothing is
        // shown.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (xiezuoErrDialog == null) {
            xiezuoErrDialog = new XiezuoErrDialog();
        }

        if (xiezuoErrDialog != null && !xiezuoErrDialog.isAdded() && !xiezuoErrDialog.isShowing()) {
            xiezuoErrDialog.setShowing(true);
            Log.e(TAG, "showControlErrDialog: ..................... 1111 ");
            // commitAllowingStateLoss lets the dialog be added even after the activity's state has
            // been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(xiezuoErrDialog, "xiezuoErrDialog")
                    .commitAllowingStateLoss();
        }
        xiezuoErrDialog.setMessage(message);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection this screen made as B, and its listener that holds the screen, end with it.
        if (!WebSocketManager.getInstance().isPairA()) {
            WebSocketManager.getInstance().setWebSocketListener(null);
            WebSocketManager.getInstance().disconnect();
        }
    }

}
