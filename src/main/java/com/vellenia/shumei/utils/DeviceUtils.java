/*
 * Sends lighting and fan commands from the control screen either to a server over a WebSocket or
 * straight to Bluetooth LE lamps, and the static flag ControlActivity.isControlWebsockte picks the
 * path on every call. On the Bluetooth path the targets are the entries of
 * ControlActivity.deviceInfos that are currently connected; when that list is null, the targets
 * are every device the connection bus reports. When a device list is selected, most setters also
 * save the new value into the local repository, both on the device record and inside each group's
 * serialized device list. Slider-style settings (HSL, RGB, brightness, colour temperature, GM,
 * speed) send at once at most every 100 ms and queue a trailing resend on one shared static
 * Handler, using message codes 0 to 5. All state is static and shared with ControlActivity and
 * MainActivity, so the control flag, the selected devices and the group must be set before a
 * command is called.
 */
package com.vellenia.shumei.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.shumei.App;
import com.vellenia.shumei.ble.SjtyBleDevice;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.ui.activity.ControlActivity;
import com.vellenia.shumei.ui.activity.MainActivity;
import com.vellenia.shumei.websocket.WebSocketManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DeviceUtils {
    private static String TAG = "DeviceUtils";
    /**
     * Created with the no-argument Handler constructor, so its messages and posted runnables run
     * on the Looper of the thread that first initialised this class. Each message code is the
     * trailing resend for one throttled setting: 0 HSL, 1 RGB, 2 brightness, 3 colour temperature,
     * 4 GM, 5 speed. The matching setters cancel their code before queueing it again, so only the
     * last request in a burst reaches this switch.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The trailing HSL send reads Constant.HUE, SATURATION and BRIGHTNESS when the
                    // message is handled, not the arguments DeviceHSL received, so those fields
                    // must already hold the final values by then.
                    sendHSL(Constant.HUE, Constant.SATURATION, Constant.BRIGHTNESS);
                    break;
                case 1:
                    // RGB is the only trailing case fed from this class's own fields, which
                    // DeviceRGB overwrites on every call, so the resend carries the latest colour
                    // that was passed in.
                    sendRGB(rgbRed, rgbGreen, rgbBlue);
                    break;
                case 2:
                    // Codes 2 to 5 also read Constant fields at handling time (BRIGHTNESS,
                    // COLOR_TEMPERATURE, GM, SPEED) instead of the slider value passed to the
                    // public setter, so a stale Constant value would be what the trailing send
                    // writes.
                    sendBrightness(Constant.BRIGHTNESS);
                    break;
                case 3:
                    sendColorTemp(Constant.COLOR_TEMPERATURE);
                    break;
                case 4:
                    Log.e(TAG, "handler sendGM: gm :" + Constant.GM);
                    sendGM(Constant.GM);
                    break;
                case 5:
                    sendSpeed(Constant.SPEED);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Switches fans on or off; the boolean becomes 1 or 0 on every path. Over the WebSocket, one
     * envelope goes to the whole selection. Without a selection, each connected lamp has its
     * stored record updated and then gets the command. With a selection, each selected address
     * that is connected has its device record and any group lists holding it updated, and the lamp
     * is written before the next address is handled. Addresses that are not connected are skipped,
     * and their records stay unchanged.
     */
    public static void DeviceFanSwitch(boolean fanStatus) {
        if (ControlActivity.isControlWebsockte) {
            String deviceFanSwitchCmd = SjtyBleDevice.getDeviceFanSwitchCmd(fanStatus ? 1 : 0);
            WebSocketManager.getInstance().sendMessage(getControlMessage(deviceFanSwitchCmd));
        } else {
            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    // The device record is found by the connection's MAC, so the repository must
                    // already hold a row for every connected lamp before this loop reaches it.
                    DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);
                    deviceInfo.setFanStatus(fanStatus);
                    MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                    if (suitDevice != null) {
                        suitDevice.deviceFanSwitch(fanStatus ? 1 : 0, null);
                    }
                }
            } else {
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    // The selected entry's stored address is resolved to a live connection. A null
                    // result is skipped by the check below, so that lamp gets neither a record
                    // update nor a command.
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);
                        deviceInfo.setFanStatus(fanStatus);
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                        // Groups keep their own serialized copy of each member's state, so the fan
                        // state is copied there as well. The full group list is read again for
                        // every selected device, which costs one list scan per device per group.
                        List<GroupInfo> groupInfos = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                        for (GroupInfo groupInfo : groupInfos) {
                            boolean change = false;
                            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                            // Only the first entry in a group whose address equals this MAC is
                            // changed (the break), and a group is written back only if it held the
                            // device; for example, a lamp in 2 of 5 groups causes exactly 2 group
                            // updates.
                            for (DeviceInfo deviceInfo1 : deviceInfos) {
                                if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                                    deviceInfo1.setFanStatus(fanStatus);
                                    change = true;
                                    break;
                                }
                            }
                            if (change) {
                                // The whole list, including the edited entry, is serialized again
                                // with GsonUtils and stored on the group, replacing its previous
                                // stored list before the group row is updated.
                                groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            }
                        }
                        // Here the Bluetooth write happens inside the loop, right after this
                        // device's records, unlike the power, brightness and other setters, which
                        // send only after all records are saved.
                        suitDevice.deviceFanSwitch(fanStatus ? 1 : 0, null);
                    }
                }
            }
        }
    }

    /**
     * Switches lamp power on or off, with the same three paths as the fan switch and 1 or 0
     * encoding the boolean. In the selection path it first saves every connected device and its
     * groups while collecting the connections, and only then writes the command to each. All
     * repository updates therefore finish before the first Bluetooth write.
     */
    public static void DeviceSwitch(boolean status) {
        if (ControlActivity.isControlWebsockte) {
            String deviceSwitchCmd = SjtyBleDevice.getDeviceSwitchCmd(status ? 1 : 0);
            WebSocketManager.getInstance().sendMessage(getControlMessage(deviceSwitchCmd));
        } else {
            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);
                    deviceInfo.setStatus(status);
                    MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                    if (suitDevice != null) {
                        suitDevice.deviceSwitch(status ? 1 : 0, null);
                    }
                }
            } else {
                // Holds the connected lamps in selection order; addresses with no live connection
                // never enter it, so they are neither saved nor sent.
                List<SjtyBleDevice> needSendDevices = new ArrayList<>();
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        needSendDevices.add(suitDevice);
                        DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);
                        deviceInfo.setStatus(status);
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                        List<GroupInfo> groupInfos = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                        for (GroupInfo groupInfo : groupInfos) {
                            boolean change = false;
                            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                            for (DeviceInfo deviceInfo1 : deviceInfos) {
                                if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                                    deviceInfo1.setStatus(status);
                                    change = true;
                                    break;
                                }
                            }
                            if (change) {
                                groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            }
                        }
                    }
                }

                // An empty list means no selected lamp was connected, so nothing was saved above
                // and nothing is written here.
                if (!needSendDevices.isEmpty()) {
                    for (SjtyBleDevice suitDevice : needSendDevices) {
                        suitDevice.deviceSwitch(status ? 1 : 0, null);
                    }
                }

            }
        }
    }

    /**
     * The time of the last immediate brightness send; because it starts at 0, the first call after
     * start-up always sends at once.
     */
    static long currTime2 = 0;

    /**
     * Brightness slider entry point; it uses message code 2 and currTime2, and sendBrightness does
     * the actual delivery.
     */
    public static void DeviceBrightness(int progress) {
        // Throttle: send at most every 100 ms, and always send the final value after 100 ms via the handler
        handler.removeMessages(2);
        // The timer restarts on every call, so the trailing send fires 100 ms after the last call
        // in a burst, not 100 ms after the first.
        handler.sendEmptyMessageDelayed(2, 100);

        // The comparison is strict; a worked case: calls at t=0, 40, 80 and 130 ms send at 0 and
        // 130, skip 40 and 80, and the message queued at 130 fires at 230 with
        // Constant.BRIGHTNESS. A call exactly 100 ms after the last send does not send at once.
        if (System.currentTimeMillis() - currTime2 > 100) {
            sendBrightness(progress);
            currTime2 = System.currentTimeMillis();
        }

    }

    /**
     * Builds the WebSocket envelope: the address of each entry in ControlActivity.deviceInfos, in
     * list order, plus the command string and the group id, boxed, or null when no group is
     * selected. Both are read when this runs, so a delayed send uses whatever selection and group
     * are current at that moment.
     */
    private static com.vellenia.shumei.websocket.controlbean.Message getControlMessage(String cmd) {
        List<String> deviceIds = new ArrayList<>();
        for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
            DeviceInfo deviceInfo = ControlActivity.deviceInfos.get(i);
            deviceIds.add(deviceInfo.getAddress());
        }
        return com.vellenia.shumei.websocket.controlbean.Message.getControlMessage(cmd, ControlActivity.groupInfo == null ? null : Integer.valueOf(ControlActivity.groupInfo.getId()), deviceIds);
    }

    /**
     * Wraps the query command built with argument 0 in the same envelope, addressed to the current
     * selection and group.
     */
    public static com.vellenia.shumei.websocket.controlbean.Message getKeepMessage() {
        String queryCmd = SjtyBleDevice.getQueryCmd(0);
        return getControlMessage(queryCmd);

    }

    /**
     * Delivers a brightness value. With no selection it only writes to the connected lamps and
     * saves nothing. With a selection it saves the value on each connected device's record and in
     * every group list that holds it, then writes to those lamps in selection order.
     */
    private static void sendBrightness(int progress) {
        if (ControlActivity.isControlWebsockte) {
            String brightnessCmd = SjtyBleDevice.getBrightnessCmd(progress);
            WebSocketManager.getInstance().sendMessage(getControlMessage(brightnessCmd));
        } else {

            // This all-connected branch skips the repository, so saved brightness changes only
            // when a device list is selected.
            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setLightBrightness(progress, null);
                    }
                }
            } else {
                List<SjtyBleDevice> needSendDevices = new ArrayList<>();
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        needSendDevices.add(suitDevice);
                        DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);
                        deviceInfo.setBrightness(progress);
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                        List<GroupInfo> groupInfos = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                        for (GroupInfo groupInfo : groupInfos) {
                            boolean change = false;
                            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                            for (DeviceInfo deviceInfo1 : deviceInfos) {
                                if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                                    deviceInfo1.setBrightness(progress);
                                    change = true;
                                    break;
                                }
                            }
                            if (change) {
                                groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            }
                        }
                    }
                }
                if (!needSendDevices.isEmpty()) {
                    for (SjtyBleDevice suitDevice : needSendDevices) {
                        suitDevice.setLightBrightness(progress, null);
                    }
                }
            }
        }
    }

    /**
     * Time of the last immediate colour temperature send, used by DeviceColorTemp; starting at 0
     * lets the first call send at once.
     */
    static long currTime3 = 0;

    /**
     * Colour temperature slider entry point with the same 100 ms scheme as brightness, using
     * message code 3; its trailing send reads Constant.COLOR_TEMPERATURE.
     */
    public static void DeviceColorTemp(int progress) {
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 100);
        if (System.currentTimeMillis() - currTime3 > 100) {
            sendColorTemp(progress);
            currTime3 = System.currentTimeMillis();
        }
    }

    /**
     * Delivers a colour temperature value, with the same split as sendBrightness: with no
     * selection it writes to the lamps only; with a selection it saves to the device and group
     * records first, then writes to each connected lamp.
     */
    private static void sendColorTemp(int progress) {
        Log.e(TAG, "色温 sendColorTemp: " + progress);
        if (ControlActivity.isControlWebsockte) {
            String sendColorTempCmd = SjtyBleDevice.getSendColorTempCmd(progress);
            WebSocketManager.getInstance().sendMessage(getControlMessage(sendColorTempCmd));
        } else {

            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setColorTemperature(progress, null);
                    }
                }
            } else {
                List<SjtyBleDevice> needSendDevices = new ArrayList<>();
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        needSendDevices.add(suitDevice);
                        DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);
                        deviceInfo.setColorTemp(progress);
                        Log.e(TAG, "色温 保存: " + deviceInfo.getColorTemp());
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                        List<GroupInfo> groupInfos = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                        for (GroupInfo groupInfo : groupInfos) {
                            boolean change = false;
                            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                            for (DeviceInfo deviceInfo1 : deviceInfos) {
                                if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                                    deviceInfo1.setColorTemp(progress);
                                    Log.e(TAG, "色温 group 保存: " + deviceInfo.getColorTemp());
                                    change = true;
                                    break;
                                }
                            }
                            if (change) {
                                groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            }
                        }
                    }
                }
                if (!needSendDevices.isEmpty()) {
                    for (SjtyBleDevice suitDevice : needSendDevices) {
                        suitDevice.setColorTemperature(progress, null);
                    }
                }
            }
        }
    }

    /**
     * Time of the last immediate GM send, used by DevideGM.
     */
    static long currTime4 = 0;

    /**
     * GM slider entry point with the same 100 ms scheme, using message code 4; its trailing send
     * reads Constant.GM.
     */
    public static void DevideGM(int progress) {
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 100);
        if (System.currentTimeMillis() - currTime4 > 100) {
            sendGM(progress);
            currTime4 = System.currentTimeMillis();
        }

    }

    /**
     * Delivers a GM value. The WebSocket command and the saved device and group values use
     * progress as given, but every Bluetooth write adds 100 first; for example, progress 0 is
     * saved as 0 and written to a lamp as 100, and progress 25 as 125.
     */
    private static void sendGM(int progress) {
        if (ControlActivity.isControlWebsockte) {
            String colorGMCmd = SjtyBleDevice.getColorGMCmd(progress);
            WebSocketManager.getInstance().sendMessage(getControlMessage(colorGMCmd));
        } else {

            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        Log.e(TAG, "sendGM: gm :" + progress);
                        // The +100 offset is applied here as well as in the selection branch, so
                        // both Bluetooth paths send the same shifted value.
                        suitDevice.setColorGM(progress + 100, null);
                    }
                }
            } else {
                List<SjtyBleDevice> needSendDevices = new ArrayList<>();
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        needSendDevices.add(suitDevice);
                        DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);

                        deviceInfo.setGm(progress);
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                        List<GroupInfo> groupInfos = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                        for (GroupInfo groupInfo : groupInfos) {
                            boolean change = false;
                            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                            for (DeviceInfo deviceInfo1 : deviceInfos) {
                                if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                                    deviceInfo1.setGm(progress);
                                    change = true;
                                    break;
                                }
                            }
                            if (change) {
                                groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            }
                        }
                    }
                }
                if (!needSendDevices.isEmpty()) {
                    for (SjtyBleDevice suitDevice : needSendDevices) {
                        Log.e(TAG, "needSendDevices sendGM: gm :" + progress);
                        suitDevice.setColorGM(progress + 100, null);
                    }
                }
            }
        }
    }

    /**
     * Time of the last immediate HSL send, used by DeviceHSL.
     */
    static long currTime0 = 0;

    /**
     * HSL entry point, where lastTime controls the trailing send. Every call cancels any pending
     * code-0 message, but only a call with lastTime true queues a new one. A later call with
     * lastTime false therefore drops a trailing send that an earlier final call had queued. The
     * immediate send is still limited to once per 100 ms, whatever lastTime is.
     */
    public static void DeviceHSL(int hue, int saturation, int brightness, boolean lastTime) {
        handler.removeMessages(0);

        if (lastTime) {
            // For a final call made within 100 ms of the previous send, this delayed message is
            // the only thing that reaches the lamps, and it reads the Constant HSL fields, not
            // these arguments.
            handler.sendEmptyMessageDelayed(0, 100);
        }
        if (System.currentTimeMillis() - currTime0 > 100) {
            sendHSL(hue, saturation, brightness);
            currTime0 = System.currentTimeMillis();
        }


    }


    /**
     * Delivers hue, saturation and brightness together. When saving the selection, only hue is
     * stored on the device and in the group lists; saturation and brightness are sent but not
     * stored by this method.
     */
    private static void sendHSL(int hue, int saturation, int brightness) {
        if (ControlActivity.isControlWebsockte) {
            String hslCmd = SjtyBleDevice.getHSLCmd(hue, saturation, brightness);
            WebSocketManager.getInstance().sendMessage(getControlMessage(hslCmd));
        } else {

            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setHSL(hue, saturation, brightness, null);
                    }
                }
            } else {
                List<SjtyBleDevice> needSendDevices = new ArrayList<>();
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        needSendDevices.add(suitDevice);
                        DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);
                        // Only hue is written to the record here; a maintainer adding saturation
                        // or brightness storage would set them on both deviceInfo and the matching
                        // group entry.
                        deviceInfo.setHue(hue);
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                        List<GroupInfo> groupInfos = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                        for (GroupInfo groupInfo : groupInfos) {
                            boolean change = false;
                            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                            for (DeviceInfo deviceInfo1 : deviceInfos) {
                                if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                                    deviceInfo1.setHue(hue);
                                    change = true;
                                    break;
                                }
                            }
                            if (change) {
                                groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            }
                        }
                    }
                }
                if (!needSendDevices.isEmpty()) {
                    for (SjtyBleDevice suitDevice : needSendDevices) {
                        suitDevice.setHSL(hue, saturation, brightness, null);
                    }
                }
            }
        }
    }

    /**
     * Time of the last immediate speed send, used by DeviceSpeed.
     */
    static long currTime5 = 0;

    /**
     * Speed slider entry point with the same 100 ms scheme, using message code 5; its trailing
     * send reads Constant.SPEED.
     */
    public static void DeviceSpeed(int speed) {
        handler.removeMessages(5);
        handler.sendEmptyMessageDelayed(5, 100);
        if (System.currentTimeMillis() - currTime5 > 100) {
            sendSpeed(speed);
            currTime5 = System.currentTimeMillis();
        }

    }

    /**
     * Delivers a mode speed. It saves to the device and group records only when a device list is
     * selected, then writes to the connected lamps in selection order.
     */
    private static void sendSpeed(int speed) {
        if (ControlActivity.isControlWebsockte) {
            String modeSpeedCmd = SjtyBleDevice.getModeSpeedCmd(speed);
            WebSocketManager.getInstance().sendMessage(getControlMessage(modeSpeedCmd));
        } else {

            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setModeSpeed(speed, null);
                    }
                }
            } else {
                List<SjtyBleDevice> needSendDevices = new ArrayList<>();
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        needSendDevices.add(suitDevice);
                        DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);
                        deviceInfo.setSpeed(speed);
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                        List<GroupInfo> groupInfos = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                        for (GroupInfo groupInfo : groupInfos) {
                            boolean change = false;
                            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                            for (DeviceInfo deviceInfo1 : deviceInfos) {
                                if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                                    deviceInfo1.setSpeed(speed);
                                    change = true;
                                    break;
                                }
                            }
                            if (change) {
                                groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            }
                        }
                    }
                }
                if (!needSendDevices.isEmpty()) {
                    for (SjtyBleDevice suitDevice : needSendDevices) {
                        suitDevice.setModeSpeed(speed, null);
                    }
                }
            }
        }
    }

    /**
     * Sets FX1 with no throttling: every call sends at once. Only the WebSocket branch stamps
     * SjtyBleDevice.LAST_SEND_CHANGE_TIME, just before building the command; the Bluetooth
     * branches leave it unchanged. With a selection, the value is saved on the device and group
     * records before any lamp is written.
     */
    public static void DeviceFX1(int fx1) {
        if (ControlActivity.isControlWebsockte) {
            SjtyBleDevice.LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
            String fx1Cmd = SjtyBleDevice.getFX1Cmd(fx1);
            WebSocketManager.getInstance().sendMessage(getControlMessage(fx1Cmd));
        } else {

            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setFX1(fx1, null);
                    }
                }
            } else {
                List<SjtyBleDevice> needSendDevices = new ArrayList<>();
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        needSendDevices.add(suitDevice);
                        DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);
                        deviceInfo.setFx1(fx1);
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                        List<GroupInfo> groupInfos = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                        for (GroupInfo groupInfo : groupInfos) {
                            boolean change = false;
                            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                            for (DeviceInfo deviceInfo1 : deviceInfos) {
                                if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                                    deviceInfo1.setFx1(fx1);
                                    change = true;
                                    break;
                                }
                            }
                            if (change) {
                                groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            }
                        }
                    }
                }
                if (!needSendDevices.isEmpty()) {
                    for (SjtyBleDevice suitDevice : needSendDevices) {
                        suitDevice.setFX1(fx1, null);
                    }
                }
            }
        }
    }

    /**
     * Sets FX2 the same way as FX1, unthrottled and saved for selected connected lamps before
     * sending, but it never touches LAST_SEND_CHANGE_TIME.
     */
    public static void DeviceFX2(int fx2) {
        if (ControlActivity.isControlWebsockte) {
            String fx2Cmd = SjtyBleDevice.getFX2Cmd(fx2);
            WebSocketManager.getInstance().sendMessage(getControlMessage(fx2Cmd));
        } else {

            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setFX2(fx2, null);
                    }
                }
            } else {
                List<SjtyBleDevice> needSendDevices = new ArrayList<>();
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        needSendDevices.add(suitDevice);

                        DeviceInfo deviceInfo = MMLEDRepository.getInstance(App.getInstance()).findDeviceInfo(suitDevice.mMac);
                        deviceInfo.setFx2(fx2);
                        MMLEDRepository.getInstance(App.getInstance()).update(deviceInfo);
                        List<GroupInfo> groupInfos = MMLEDRepository.getInstance(App.getInstance()).getAllGroup();
                        for (GroupInfo groupInfo : groupInfos) {
                            boolean change = false;
                            List<DeviceInfo> deviceInfos = groupInfo.getDeviceList();
                            for (DeviceInfo deviceInfo1 : deviceInfos) {
                                if (deviceInfo1.getAddress().equals(baseDevice.mMac)) {
                                    deviceInfo1.setFx2(fx2);
                                    change = true;
                                    break;
                                }
                            }
                            if (change) {
                                groupInfo.setDeviceInfoList(GsonUtils.GsonString(deviceInfos));
                                MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
                            }
                        }
                    }
                }
                if (!needSendDevices.isEmpty()) {
                    for (SjtyBleDevice suitDevice : needSendDevices) {
                        suitDevice.setFX2(fx2, null);
                    }
                }
            }
        }
    }

    /**
     * Time of the last immediate RGB send, used by DeviceRGB.
     */
    static long currTime1 = 0;
    /**
     * The last red, green and blue passed to DeviceRGB, kept so the code-1 trailing message can
     * resend exactly those values.
     */
    static int rgbRed;
    static int rgbGreen;
    static int rgbBlue;

    /**
     * The fields are written before anything else, so both the immediate send and a trailing
     * message queued by this call use these arguments.
     */
    public static void DeviceRGB(int red, int green, int blue) {
        rgbRed = red;
        rgbGreen = green;
        rgbBlue = blue;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 100);
        if (System.currentTimeMillis() - currTime1 > 100) {
            sendRGB(rgbRed, rgbGreen, rgbBlue);
            currTime1 = System.currentTimeMillis();
        }

    }

    /**
     * Delivers an RGB colour. Unlike the other setters it saves nothing to the repository on any
     * path; it only sends the WebSocket command or writes to connected lamps.
     */
    private static void sendRGB(int red, int green, int blue) {
        if (ControlActivity.isControlWebsockte) {
            String rgbCmd = SjtyBleDevice.getRGBCmd(red, green, blue);
            WebSocketManager.getInstance().sendMessage(getControlMessage(rgbCmd));
        } else {

            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setRGB(red, green, blue, null);
                    }
                }
            } else {
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setRGB(red, green, blue, null);
                    }
                }
            }
        }
    }

    /**
     * Sets the yellow and white channels at once, with no throttling and no repository updates;
     * disconnected selected lamps are skipped.
     */
    public static void DeviceLightYW(int yellow, int white) {
        if (ControlActivity.isControlWebsockte) {
            String lightYWCmd = SjtyBleDevice.getLightYWCmd(yellow, white);
            WebSocketManager.getInstance().sendMessage(getControlMessage(lightYWCmd));
        } else {

            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setLightYW(yellow, white, null);
                    }
                }
            } else {
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setLightYW(yellow, white, null);
                    }
                }
            }
        }
    }

    /**
     * Sets music rhythm mode. Over the WebSocket it sends the rhythm command, and when
     * music_switch is not 1 it posts a second command from getRhythmCmdNot1 50 ms later on the
     * shared Handler. The Bluetooth paths send only the single setRhythm write, with no second
     * command. Nothing is saved.
     */
    public static void DeviceRhythm(int music_switch, int rhythm) {
        if (ControlActivity.isControlWebsockte) {
            String rhythmCmd = SjtyBleDevice.getRhythmCmd(music_switch, rhythm);
            WebSocketManager.getInstance().sendMessage(getControlMessage(rhythmCmd));
            if (music_switch != 1) {
                // The envelope for the second command is built when the runnable runs, so it goes
                // to the selection and group current 50 ms later; the 50 ms delay makes it follow
                // the first message.
                handler.postDelayed(() -> {
                    String rhythmCmd1 = SjtyBleDevice.getRhythmCmdNot1(music_switch, rhythm);
                    WebSocketManager.getInstance().sendMessage(getControlMessage(rhythmCmd1));
                }, 50);
            }
        } else {

            if (ControlActivity.deviceInfos == null) {
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setRhythm(music_switch, rhythm, null);
                    }
                }
            } else {
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        suitDevice.setRhythm(music_switch, rhythm, null);
                    }
                }
            }
        }
    }

    /**
     * Start of the 500 ms window in which non-forced page commands are dropped. DevicePage only
     * reads this field and never writes it, so the window runs from whatever last set it.
     */
    public static long lastRePageTime = 0;

    /**
     * Sends a page without forcing, so the 500 ms window applies.
     */
    public static void DevicePage(int page) {
        DevicePage(page, false);
    }

    /**
     * Sends a page number. Pages below 1 are rejected before any other check, even when force is
     * true; force bypasses only the 500 ms window. For example, with lastRePageTime at t=1000 ms,
     * a non-forced call at 1300 is dropped, while one at 1500 or later is sent, because the test
     * is strictly less than 500.
     */
    public static void DevicePage(int page, boolean force) {
        Log.e(TAG, "=== page DevicePage: 发送page" + page);
        if (page < 0) {
            Log.e(TAG, "DevicePage: page < 0 ");
            Log.e(TAG, "DevicePage: page < 0 ");
            Log.e(TAG, "DevicePage: page < 0 ");
            Log.e(TAG, "DevicePage: page < 0 ");
            Log.e(TAG, "DevicePage: page < 0 ");
            return;
        }
        if (page == 0) {
            Log.e(TAG, "DevicePage: page == 0 ");
            return;
        }

        if (!force && System.currentTimeMillis() - lastRePageTime < 500) {
            Log.e(TAG, "=== page DevicePage: 发送page 3333 " + page);
            return;
        }
        // The WebSocket path also records the page in MainActivity.devicePageMap for each selected
        // address, replacing the previous entry. The Bluetooth paths below leave that map
        // unchanged.
        if (ControlActivity.isControlWebsockte) {
            String pageCmd = SjtyBleDevice.getPageCmd(page);
            WebSocketManager.getInstance().sendMessage(getControlMessage(pageCmd));
            for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                DeviceInfo deviceInfo = ControlActivity.deviceInfos.get(i);
                MainActivity.devicePageMap.put(deviceInfo.getAddress(), page);
            }
        } else {
            // Without a selection the page goes to every connected lamp; neither Bluetooth path
            // saves anything to the repository.
            if (ControlActivity.deviceInfos == null) {
                Log.e(TAG, "=== page DevicePage: 发送page 44444 " + page);
                Collection<BaseDevice> baseDevices = DeviceConnectedBus2.getInstance(App.getInstance()).getAllConnectDevice();
                for (BaseDevice baseDevice : baseDevices) {
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        Log.e(TAG, "=== page DevicePage: 实际发送 000 page" + page + "    " + suitDevice.mMac);

                        suitDevice.setPage(page, null);
                    }
                }
            } else {
                Log.e(TAG, "=== page DevicePage: 发送page 55555 " + page);
                // Each selected address is resolved to a live connection, and lamps that are not
                // connected are skipped without any retry.
                for (int i = 0; i < ControlActivity.deviceInfos.size(); i++) {
                    BaseDevice baseDevice = DeviceConnectedBus2.getInstance(App.getInstance()).getDevice(ControlActivity.deviceInfos.get(i).getAddress());
                    SjtyBleDevice suitDevice = (SjtyBleDevice) baseDevice;
                    if (suitDevice != null) {
                        Log.e(TAG, "=== page DevicePage: 实际发送 111 page" + page + "    " + suitDevice.mMac);
                        suitDevice.setPage(page, null);
                    }
                }
            }
        }

    }
}
