/*
 * Asks for the latest app version of the configured product on the android platform. The two
 * methods build the same parameter map and differ only in the endpoint path, one of which carries
 * an unlogin segment.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * app版本相关接口
 */

public class NetDataAppVersion extends NetData {


    /**
     * Describe 获取最新的版本
     *
     * @param type     默认0，手机1，平板2，手表3，电视4
     * @param callBack 回调
     */
    public void lastVersion(Integer type, AbsRequestBack<JsonElement> callBack) {
        Log.v("DESC", "获取最新的版本\n" +
                "deviceType 默认0，手机1，平板2，手表3，电视4");
        Map<String, String> map = new HashMap();
        // productId and devicePlatform are sent on every call. deviceType is added only for a
        // non-null type, and type 2 is sent as "2".
        map.put("productId", NetInterface.getProductId());
        map.put("devicePlatform", "android");
        if (type != null) {
            map.put("deviceType", "" + type);
        }
        getDual(getFront() + "/sjtyApi/app/appVersion/lastVersion", map, null, callBack);
    }


    /**
     * Describe 获取最新的版本
     *
     * @param type     默认0，手机1，平板2，手表3，电视4
     * @param callBack 回调
     */
    public void lastVersionUnlogin(Integer type, AbsRequestBack<JsonElement> callBack) {
        Log.v("DESC", "获取最新的版本\n" +
                "deviceType 默认0，手机1，平板2，手表3，电视4");
        // This map is identical to the one in lastVersion and only the URL differs, so a parameter
        // change must be made in both methods.
        Map<String, String> map = new HashMap();
        map.put("productId", NetInterface.getProductId());
        map.put("devicePlatform", "android");
        if (type != null) {
            map.put("deviceType", "" + type);
        }
        getDual(getFront() + "/sjtyApi/app/appVersion/unlogin/lastVersion", map, null, callBack);
    }


}
