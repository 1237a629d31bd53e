/*
 * Models one Bluetooth LE light and fan unit: it names its GATT service, write and notify
 * characteristics, and builds one-opcode hex commands (F1 to FE) for power, fan, brightness,
 * colour temperature, GM, RGB, effects, speed, HSL, yellow/white, music rhythm, query and page.
 * Each static get…Cmd method encodes its arguments with StringHexUtils and wraps them via
 * SendData; the matching instance method passes that string to the four-argument sendCommand with
 * a pass-through parser bound to the notify characteristic. That sendCommand writes through
 * BaseDevice when a GATT connection exists and, with reSend set, posts one more copy 100 ms later
 * on mHandler. Most setters then stamp the shared static LAST_SEND_CHANGE_TIME.
 */
package com.vellenia.shumei.ble;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.interfaces.AnalyticDataInterface;
import com.vellenia.blelibrary.utils.StringHexUtils;
import com.vellenia.shumei.App;
import com.vellenia.shumei.ui.activity.ControlActivity;
import com.vellenia.shumei.utils.LogUploadUtil;

import java.util.Arrays;
import java.util.stream.Stream;

/**
 * @Description: 连接设备
 */
public class SjtyBleDevice extends BaseDevice {

    private static final String TAG = "SjtyBleDevice";
    /**
     * Local state only: setOpenLight flips this flag without sending anything to the device, and
     * no command in this class reads it.
     */
    private boolean isOpenLight;
    /**
     * Runs the delayed resend in sendCommand and the follow-up rhythm command in setRhythm, both
     * on the thread this Handler was bound to.
     */
    private final Handler mHandler;
    public static final int MIN_RSSI = -100;

    /**
     * Must run on a thread that has a Looper, because the no-argument Handler constructor below
     * binds to the current thread's Looper and throws if there is none.
     */
    public SjtyBleDevice(Context context, BluetoothGatt mBluetoothGatt) {
        // The base class gets the application instance from App.getInstance(), not the context
        // argument.
        super(App.getInstance(), mBluetoothGatt);
        // Sets the inherited BaseDevice options before any command is sent: no-response writes,
        // hex logging of commands, a requested MTU of 512 and the sjtyDevicePass flag.
        this.writeTypeNoResponse = true;
        this.logShowHexCmd = true;
        this.requestMtu = 512;
        this.sjtyDevicePass = true;
        // Created once per device, so every resend for this device goes through this one Handler.
        mHandler = new Handler();
    }

    /**
     * Selection flag held for callers; like isOpenLight, no command in this class reads or sends
     * it.
     */
    private boolean select;

    public boolean isSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isOpenLight() {
        return this.isOpenLight;
    }

    public void setOpenLight(boolean openLight) {
        this.isOpenLight = openLight;
    }

    private boolean isOtaSelect;

    @Override
    public Object getDeviceInfo() {
        // Returns the inherited deviceInfo field as is; this class only supplies its initial value
        // through initDeviceInfo.
        return deviceInfo;
    }

    @Override
    protected Object initDeviceInfo() {
        // A bare Object carries no fields, so device info holds nothing specific to this device.
        return new Object();
    }

    @Override
    public String getServiceUUID() {
        // A 16-bit UUID (FFF0) placed in the Bluetooth base UUID; the write and notify
        // characteristics below use the same pattern.
        return "0000FFF0-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getWriteUUID() {
        // Characteristic the command strings are written to.
        return "0000FFF3-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getNotifyUUID() {
        // Characteristic each pass-through parser in this class names through notifiUuId.
        return "0000FFF4-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public boolean analysisData(String uuid, byte[] data, BluetoothGatt gatt) {
        // Returns false for every uuid and payload and parses nothing itself.
        return false;
    }

    ///////////////蓝牙名称判断：//////////////////////
    public final static String[] BLE_NAME_WARM_COOL = Stream.concat(
            Arrays.stream(new String[]{"BLE transfer", "BSC"}),
            Arrays.stream(SjtyYuntaiBleDevice.BLE_NAME_YUNTAI)
    ).toArray(String[]::new);

    /*************************SENDER*****************************/

    /**
     * 灯开关
     *
     * @param power 开关状态
     * @return
     */
    public static String getDeviceSwitchCmd(int power) {
        // Every get…Cmd method follows this pattern: SendData gets the opcode, each argument is
        // turned into hex by StringHexUtils, the pieces are joined in parameter order as the
        // content, and getSendCmd yields the string that is written. The static methods need no
        // connection, so callers can build a command before any device exists.
        SendData sendData = new SendData("F1");
        String powerStr = StringHexUtils.ten2SixteenOfOneByte(power);
        sendData.setContentStr(powerStr);
        return sendData.getSendCmd();
    }

    /**
     * Static and public, so it is one timestamp for all instances. It is set after the switch,
     * fan, brightness, colour temperature, GM, RGB, effect, speed, HSL and yellow/white setters.
     * setRhythm, setQuery, setPage and the two-argument sendCommand leave it unchanged.
     */
    public static long LAST_SEND_CHANGE_TIME = 0L;

    /**
     * 设置灯开关
     *
     * @param power               开关状态
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void deviceSwitch(int power, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        String commamd = getDeviceSwitchCmd(power);
        // The anonymous parser has an empty top string and returns the raw notify bytes; the final
        // true makes the command go out twice, 100 ms apart.
        sendCommand(commamd, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                // Unchecked cast: nothing is converted, so a T other than byte[] fails with
                // ClassCastException only where the caller uses the result.
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        // Stamped even when no GATT connection exists and nothing was written, since sendCommand
        // does not report failure here.
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "notifyValueCallBack: ===deviceSwitch:开关:power: " + power + " ===发送指令: " + commamd);
    }

    /**
     * 发送指令，reSend 为 true 时 100ms 后再发送一次
     */
    protected <T> boolean sendCommand(String cmdString,
                                      AnalyticDataInterface.ReturnDataInterface<T> returnDataInterface,
                                      AnalyticDataInterface<T> analyticDataInterface, boolean reSend) {
        // Stays false when there is no GATT connection, so callers see false without any write
        // being attempted.
        boolean b = false;
        if (getBluetoothGatt() != null) {
            // Passes the command to BaseDevice; the return value reflects only this first attempt.
            b = super.sendCommand(cmdString, returnDataInterface, analyticDataInterface);
        }
        // The resend is scheduled even if the first write was skipped for a missing connection. It
        // calls this method again with reSend false, so one call yields two sends at most (at 0 ms
        // and 100 ms), never a chain, and the resend's result is discarded.
        if (reSend) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the resend is recorded through LogUploadUtil, tagged with this device's
                    // mMac.
                    LogUploadUtil.addLog("发送指令: " + mMac + " cmd:" + cmdString, false);
                    SjtyBleDevice.this.sendCommand(cmdString, returnDataInterface, analyticDataInterface, false);
                }
            }, 100L);
        }
        return b;
    }

    public static String getDeviceFanSwitchCmd(int power) {
        // Same encoding as the light switch but with opcode F2.
        SendData sendData = new SendData("F2");
        String powerStr = StringHexUtils.ten2SixteenOfOneByte(power);
        sendData.setContentStr(powerStr);
        return sendData.getSendCmd();
    }

    /**
     * 设置风扇开关
     *
     * @param power               开关状态
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void deviceFanSwitch(int power, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        String command = getDeviceFanSwitchCmd(power);
        // Like deviceSwitch, this fan command is sent twice through the resend path.
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===deviceFanSwitch:开关:power: " + power + " ===发送指令: " + command);
    }

    /**
     * 灯光亮度
     *
     * @param brightness 亮度 e
     * @return
     */
    public static String getBrightnessCmd(int brightness) {
        // One-byte encoding for the brightness value.
        SendData sendData = new SendData("F3");
        String speedStr = StringHexUtils.ten2SixteenOfOneByte(brightness);
        sendData.setContentStr(speedStr);
        return sendData.getSendCmd();
    }

    /**
     * 设置灯光亮度
     *
     * @param brightness          亮度 e
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setLightBrightness(int brightness, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        String command = getBrightnessCmd(brightness);
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setLightBrightness:灯光亮度:brightness: " + brightness + " ===发送指令: " + command);
    }


    /**
     * 色温
     *
     * @param temp 色温 e
     * @return
     */
    public static String getSendColorTempCmd(int temp) {
        SendData sendData = new SendData("F4");
        // Unlike most commands, the temperature goes through the two-byte helper, so its content
        // field is wider than the one-byte values.
        String tempStr = StringHexUtils.ten2SixteenOfTwoByte(temp);
        sendData.setContentStr(tempStr);
        return sendData.getSendCmd();
    }

    /**
     * 色温设置
     *
     * @param temp                色温 e
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setColorTemperature(int temp, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        String command = getSendColorTempCmd(temp);
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setColorTemperature:色温设置:temp: " + temp + " ===发送指令: " + command);
    }

    /**
     * GM 值
     *
     * @param gm GM 值
     * @return
     */
    public static String getColorGMCmd(int gm) {
        // GM value under opcode F5, one-byte helper.
        SendData sendData = new SendData("F5");
        String gmStr = StringHexUtils.ten2SixteenOfOneByte(gm);
        sendData.setContentStr(gmStr);
        return sendData.getSendCmd();
    }

    /**
     * 设置 GM 值
     *
     * @param gm                  GM 值
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setColorGM(int gm, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        String command = getColorGMCmd(gm);
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        // The log text says setColorTemperature and RGB, but the command sent is the F5 GM command
        // built above.
        Log.e(TAG, "===setColorTemperature:RGB颜色设置:gm: " + gm + " ===发送指令: " + command);
    }


    /**
     * RGB颜色设置
     *
     * @param red
     * @param green
     * @param blue
     * @return
     */
    public static String getRGBCmd(int red, int green, int blue) {
        // Content is red, then green, then blue, each from the one-byte helper, in that fixed
        // order.
        SendData sendData = new SendData("F6");
        String redStr = StringHexUtils.ten2SixteenOfOneByte(red);
        String greenStr = StringHexUtils.ten2SixteenOfOneByte(green);
        String blueStr = StringHexUtils.ten2SixteenOfOneByte(blue);
        sendData.setContentStr(redStr + greenStr + blueStr);
        return sendData.getSendCmd();
    }

    /**
     * RGB颜色设置
     *
     * @param red
     * @param green
     * @param blue
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setRGB(int red, int green, int blue,
                           AnalyticDataInterface.ReturnDataInterface<T>
                                   returnDataInterface) {
        String command = getRGBCmd(red, green, blue);
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setRGB:RGB颜色设置:red: " + red + " ===green: " + green + " ===blue: " + blue + " ===发送指令: " + command);
    }

    /**
     * 灯光特效1
     *
     * @param mode CMD模式
     * @return
     */
    public static String getFX1Cmd(int mode) {
        // Effect mode under opcode F7; setFX2 uses the same layout under F8.
        SendData sendData = new SendData("F7");
        String fx = StringHexUtils.ten2SixteenOfOneByte(mode);
        sendData.setContentStr(fx);
        return sendData.getSendCmd();
    }

    /**
     * 设置灯光特效1
     *
     * @param mode                CMD模式
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setFX1(int mode, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        String command = getFX1Cmd(mode);
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setRGB:冷暖灯光特效:fx1: " + mode + " ===发送指令: " + command);
    }

    /**
     * RGB灯光特效2
     *
     * @param mode CMD模式
     * @return
     */
    public static String getFX2Cmd(int mode) {
        // Same one-byte mode layout as getFX1Cmd, separated only by the F8 opcode.
        SendData sendData = new SendData("F8");
        String fx = StringHexUtils.ten2SixteenOfOneByte(mode);
        sendData.setContentStr(fx);
        return sendData.getSendCmd();
    }

    /**
     * RGB灯光特效2
     *
     * @param mode                CMD模式
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setFX2(int mode, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        String command = getFX2Cmd(mode);
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setRGB:RGB灯光特效:fx2: " + mode + " ===发送指令: " + command);
    }


    /**
     * 模式速度
     *
     * @param speed 速度 只支持0-255
     * @return
     */
    public static String getModeSpeedCmd(int speed) {
        // Opcode F9 is also used by getRhythmCmdNot1, so the device receives both speed and rhythm
        // follow-up frames under the same opcode.
        SendData sendData = new SendData("F9");
        String speedStr = StringHexUtils.ten2SixteenOfOneByte(speed);
        sendData.setContentStr(speedStr);
        return sendData.getSendCmd();
    }

    /**
     * 设置速度
     *
     * @param speed               速度 只支持0-255
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setModeSpeed(int speed, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        String command = getModeSpeedCmd(speed);
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setModeSpeed:设置模式速度:speed: " + speed + " ===发送指令: " + command);
    }


    /**
     * HSL模式
     *
     * @param hue
     * @param saturation
     * @param brightness
     * @return
     */
    public static String getHSLCmd(int hue, int saturation, int brightness) {
        SendData sendData = new SendData("FA");
        // Hue uses the two-byte helper while saturation and brightness use one byte each; the
        // content order is hue, saturation, brightness.
        String hueStr = StringHexUtils.ten2SixteenOfTwoByte(hue);
        String saturationStr = StringHexUtils.ten2SixteenOfOneByte(saturation);
        String brightnessStr = StringHexUtils.ten2SixteenOfOneByte(brightness);
        sendData.setContentStr(hueStr + saturationStr + brightnessStr);
        return sendData.getSendCmd();
    }

    /**
     * HSL模式设置
     *
     * @param hue
     * @param saturation
     * @param brightness
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setHSL(int hue, int saturation, int brightness,
                           AnalyticDataInterface.ReturnDataInterface<T>
                                   returnDataInterface) {
        String command = getHSLCmd(hue, saturation, brightness);
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setHSV:模式:hue: " + hue + " saturation: " + saturation + " brightness: " + brightness + " ===发送指令: " + command);
    }


    /**
     * setLightYWCmd
     *
     * @param yellow
     * @param white
     * @return
     */
    public static String getLightYWCmd(int yellow, int white) {
        // Yellow is written before white, each through the one-byte helper.
        SendData sendData = new SendData("FB");
        String yellowStr = StringHexUtils.ten2SixteenOfOneByte(yellow);
        String whiteStr = StringHexUtils.ten2SixteenOfOneByte(white);
        sendData.setContentStr(yellowStr + whiteStr);
        return sendData.getSendCmd();
    }

    /**
     * setLightYW
     *
     * @param yellow
     * @param white
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setLightYW(int yellow, int white, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        String command = getLightYWCmd(yellow, white);
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        LAST_SEND_CHANGE_TIME = System.currentTimeMillis();
        Log.e(TAG, "===setLightYW:设置黄/白光:yellow: " + yellow + " white: " + white + " ===发送指令: " + command);
    }

    /**
     * Opcode FC with content music_switch then rhythm; only these two values reach the command.
     */
    public static String getRhythmCmd(int music_switch, int rhythm) {
        SendData sendData = new SendData("FC");
        String music_switchStr = StringHexUtils.ten2SixteenOfOneByte(music_switch);
        String rhythmStr = StringHexUtils.ten2SixteenOfOneByte(rhythm);
        if (rhythm > 33) {
            String randomDataStr = StringHexUtils.ten2SixteenOfOneByte(rhythm - 1);
        } else {
            String randomDataStr = StringHexUtils.ten2SixteenOfOneByte(rhythm + 1);
        }
        sendData.setContentStr(music_switchStr + rhythmStr);
        return sendData.getSendCmd();
    }


    /**
     * Sent by setRhythm as a follow-up when music_switch is not 1. The first content byte is
     * rhythm shifted toward the middle: rhythm 40 (above 33) gives 39, rhythm 33 or 10 gives 34 or
     * 11. The music_switch byte comes after it, and the raw rhythm value is not sent.
     */
    public static String getRhythmCmdNot1(int music_switch, int rhythm) {
        SendData sendData = new SendData("F9");
        String music_switchStr = StringHexUtils.ten2SixteenOfOneByte(music_switch);
        String rhythmStr = StringHexUtils.ten2SixteenOfOneByte(rhythm);
        String randomDataStr;
        if (rhythm > 33) {
            randomDataStr = StringHexUtils.ten2SixteenOfOneByte(rhythm - 1);
        } else {
            randomDataStr = StringHexUtils.ten2SixteenOfOneByte(rhythm + 1);
        }
        // Order is the shifted rhythm, then the mode, which is the reverse of the FC command's
        // order.
        sendData.setContentStr(randomDataStr + music_switchStr);
        return sendData.getSendCmd();
    }

    /**
     * 设置音乐模式-音乐节奏
     *
     * @param music_switch        模式
     * @param rhythm              音乐节奏
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setRhythm(int music_switch, int rhythm, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        // The FC command is sent with resend, so it goes out at 0 ms and again at 100 ms.
        String command = getRhythmCmd(music_switch, rhythm);
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        // For any mode other than 1 a second command follows. Because it also resends, the full
        // sequence is FC at 0 ms, F9 at 50 ms, FC at 100 ms and F9 at 150 ms.
        if (music_switch != 1) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rebuilt inside the Runnable from the captured music_switch and rhythm, so it
                    // reflects the values from this call.
                    String command = getRhythmCmdNot1(music_switch, rhythm);
                    sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
                        @Override
                        public byte[] getTopString() {
                            return "".getBytes();
                        }

                        @Override
                        public T analyticData(byte[] bytes) {
                            return (T) bytes;
                        }

                        @Override
                        public String notifiUuId() {
                            return getNotifyUUID();
                        }
                    }, true);
                }
            }, 50);
        }
        // Logs only the FC command, and unlike the other setters leaves LAST_SEND_CHANGE_TIME
        // unchanged.
        Log.e(TAG, "===setRhythm:音乐模式-音乐节奏:rhythm: " + rhythm + " ===发送指令: " + command);
    }


    /*************************RECEIVE*****************************/

    /**
     * 查询模式
     *
     * @param sync 数据同步返回 0关闭-1开启
     * @return
     */
    public static String getQueryCmd(int sync) {
        // Query under opcode FD; per the doc comment, 0 turns synchronised data return off and 1
        // turns it on.
        SendData sendData = new SendData("FD");
        String pageStr = StringHexUtils.ten2SixteenOfOneByte(sync);
        sendData.setContentStr(pageStr);
        return sendData.getSendCmd();
    }

    /**
     * 设置同步
     *
     * @param sync                数据同步返回 0关闭-1开启
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setQuery(int sync, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        Log.d(TAG, "setQuery: notifyValueCallBack: ");
        String command = getQueryCmd(sync);
        // Sent twice like the setters, with the same pass-through parser, so replies arrive as raw
        // bytes on the notify characteristic.
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        Log.e(TAG, "===setSync:查询:sync: " + sync + " ===发送指令: " + command);
    }


    /**
     * 页面同步
     *
     * @param page
     * @return
     */
    public static String getPageCmd(int page) {
        // Page number under opcode FE, one-byte helper.
        SendData sendData = new SendData("FE");
        String pageStr = StringHexUtils.ten2SixteenOfOneByte(page);
        sendData.setContentStr(pageStr);
        return sendData.getSendCmd();
    }

    /**
     * 设置页面
     *
     * @param page                页面
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void setPage(int page, AnalyticDataInterface.ReturnDataInterface<T>
            returnDataInterface) {
        // The page is stored locally for this mMac before sending, so it is kept even when there
        // is no connection and nothing is written.
        ControlActivity.savePageLocal(page, mMac);
        String command = getPageCmd(page);
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        // Both log lines report the same page and command.
        Log.e(TAG, "=== page setPage: 真实实际发送page" + page + "    " + command);
        Log.e(TAG, "===setPage:页面同步:page: " + page + " ===发送指令: " + command);
    }

    /**
     * 发送指令
     *
     * @param command             指令
     * @param returnDataInterface 数据构造器
     * @param <T>
     */
    public <T> void sendCommand(String command, AnalyticDataInterface.ReturnDataInterface<T> returnDataInterface) {
        // Public shortcut for arbitrary command strings: it always uses the pass-through parser
        // and always resends once after 100 ms, without touching LAST_SEND_CHANGE_TIME.
        sendCommand(command, returnDataInterface, new AnalyticDataInterface<T>() {
            @Override
            public byte[] getTopString() {
                return "".getBytes();
            }

            @Override
            public T analyticData(byte[] bytes) {
                return (T) bytes;
            }

            @Override
            public String notifiUuId() {
                return getNotifyUUID();
            }
        }, true);
        Log.e(TAG, "===sendCommand: ===发送指令: " + command);
    }
}
