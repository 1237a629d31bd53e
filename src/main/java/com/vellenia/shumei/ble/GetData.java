/*
 * Turns a hex-string reply from a device into light settings, and reads a type pair from raw
 * advertising bytes. setContentStr must be called before any instance getter. Each getter cuts a
 * fixed character range from the stored string and converts it with StringHexUtils.sixteenStr2Ten,
 * so two characters hold one byte and four hold two. A string that is too short makes substring
 * throw, except where getFxRGB and getRGBYW check the length first. getType is static and uses no
 * stored state.
 */
package com.vellenia.shumei.ble;

import android.util.Log;

import com.vellenia.blelibrary.utils.StringHexUtils;

public class GetData {
    private String topString = "BB";
    private String tagString = "FD";
    private String endString = "FF";

    private String contentStr;

    private String TAG = GetData.class.getSimpleName();

    public void setContentStr(String strData) {
        // Drops four characters, so offset 0 in the getters is the fifth character of strData. A
        // null or shorter argument throws.
        this.contentStr = strData.substring(4);
        Log.d(TAG, "getContentStr: contentStr = " + contentStr);
    }

    /**
     * 灯开关,01灯开，其他灯关
     */
    public boolean getDeviceSwitch() {

        int brightness = StringHexUtils.sixteenStr2Ten(contentStr.substring(0, 2));
        if (brightness == 1) {
            Log.d(TAG, "getDeviceSwitch: 灯开着的");
            return true;
        } else {
            Log.d(TAG, "getDeviceSwitch: 灯关着的");
            return false;
        }
    }

    /**
     * 风扇开关,01风扇开，其他风扇关
     */
    public boolean getDeviceFanSwitch() {
        int brightness = StringHexUtils.sixteenStr2Ten(contentStr.substring(2, 4));
        if (brightness == 1) {
            Log.d(TAG, "getDeviceFanSwitch: 风扇开着的");
            return true;
        } else {
            Log.d(TAG, "getDeviceFanSwitch: 风扇关着的");
            return false;
        }
    }

    public int getBrightness() {

        int brightness = StringHexUtils.sixteenStr2Ten(contentStr.substring(4, 6));
        Log.d(TAG, "getBrightness: brightness = " + brightness);
        return brightness;
    }

    public int getColorTemp() {

        int colorTemp = StringHexUtils.sixteenStr2Ten(contentStr.substring(6, 10));
        Log.d(TAG, "getColorTemp: colorTemp = " + colorTemp);
        return colorTemp;
    }

    public int getColorTempMax() {

        int colorTempMax = StringHexUtils.sixteenStr2Ten(contentStr.substring(10, 14));
        Log.d(TAG, "getColorTempMax: colorTempMax = " + colorTempMax);
        return colorTempMax;
    }

    public int getColorTempMin() {

        int colorTempMin = StringHexUtils.sixteenStr2Ten(contentStr.substring(14, 18));
        Log.d(TAG, "getColorTempMin: colorTempMin = " + colorTempMin);
        return colorTempMin;
    }

    public int getGM() {

        int GM = StringHexUtils.sixteenStr2Ten(contentStr.substring(18, 20));
        Log.d(TAG, "getGM: GM = " + GM);
        // The byte is stored with an offset of 100: 64 (100) gives 0, 00 gives -100 and C8 (200)
        // gives 100.
        return GM - 100;
    }

    public int getHue() {

        int hue = StringHexUtils.sixteenStr2Ten(contentStr.substring(20, 24));
        Log.d(TAG, "getHue: hue = " + hue);

        // Values above 360 are logged and clamped, so 0190 (400) returns 360.
        if (hue > 360) {
            Log.e(TAG, "数据错误 getHue: hue > 360： " + hue + "  " + contentStr.substring(20, 24) + "  " + contentStr);

            return 360;
        } else {
            return hue;
        }

    }

    public int getSaturation() {

        int saturation = StringHexUtils.sixteenStr2Ten(contentStr.substring(24, 26));
        Log.d(TAG, "getSaturation: saturation = " + saturation);
        return saturation;
    }

    public int getFx() {

        int fx = StringHexUtils.sixteenStr2Ten(contentStr.substring(26, 28));
        Log.d(TAG, "getFx: fx = " + fx);
        return fx;
    }

    public int getFxRGB() {
        // A reply of 32 or more characters has its own byte at 30..32. A shorter reply falls back
        // to the byte at 26..28, the same value getFx returns.
        if (contentStr.length() >= 32) {
            int fxRGB = StringHexUtils.sixteenStr2Ten(contentStr.substring(30, 32));
            return fxRGB;
        }
        int fx = StringHexUtils.sixteenStr2Ten(contentStr.substring(26, 28));
        Log.d(TAG, "getFx: fx = " + fx);
        return fx;
    }

    public int getSpeed() {

        int speed = StringHexUtils.sixteenStr2Ten(contentStr.substring(28, 30));
        Log.d(TAG, "getSpeed: speed = " + speed);
        return speed;
    }

    /**
     * R，G，B，Y，W
     */
    public int[] getRGBYW() {

        // All five channel bytes need 42 characters. A shorter reply returns null, so callers must
        // check for it.
        if (contentStr.length() >= 42) {
            return new int[]{
                    StringHexUtils.sixteenStr2Ten(contentStr.substring(32, 34)),
                    StringHexUtils.sixteenStr2Ten(contentStr.substring(34, 36)),
                    StringHexUtils.sixteenStr2Ten(contentStr.substring(36, 38)),
                    StringHexUtils.sixteenStr2Ten(contentStr.substring(38, 40)),
                    StringHexUtils.sixteenStr2Ten(contentStr.substring(40, 42)),
            };
        } else {
            return null;
        }
    }


    /**
     * 从广播数据的厂商自定义段(0xFF)中解析类型
     */
    public static int[] getType(byte[] advertising) {
        int index = 0;
        while (index < advertising.length) {
            // Each advertising structure is a length byte followed by that many bytes, the first
            // being the type, so the next structure starts len + 1 further on. A length of 0 ends
            // the walk.
            int len = advertising[index] & 0xFF;
            if (len == 0) {
                break;
            }
            int type = advertising[index + 1] & 0xFF;
            if (0xFF != type) {
                index += len + 1;
                continue;
            }
            // Only the first 0xFF structure is read. It returns the byte 8 past the length byte,
            // then bytes 9 and 10 as a big-endian number; for example, 01 2C gives 1 * 256 + 44 =
            // 300. If the array ends before index + 10, or there is no such structure, the result
            // is {0, 0}.
            if (advertising.length > index + 10) {
                return new int[]{
                        advertising[index + 8] & 0xFF,
                        (advertising[index + 9] & 0xFF) * 256 + (advertising[index + 10] & 0xFF)
                };
            }
            return new int[]{0, 0};
        }
        return new int[]{0, 0};
    }
}
