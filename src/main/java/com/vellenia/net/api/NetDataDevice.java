/*
 * Records and reads back the first use of a device identified by its MAC address. It POSTs to
 * record the use and GETs to query it, both through NetData helpers that report to the given
 * callback.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

public class NetDataDevice extends NetData {

    public NetDataDevice() {
    }
    public void fisrtUsed(String mac, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","第一次使用设备");
        Map<String,String> map = new HashMap<>();
        // The mac string is sent verbatim, with no normalization of case or separators.
        map.put("mac",mac);
        postDual(getFront()+"/sjtyApi/app/distributorMac/fisrtUsed",map,null,requestBack);
    }
    public void getFisrtUsed(String mac, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","获取第一次使用设备");
        Map<String,String> map = new HashMap<>();
        map.put("mac",mac);
        getDual(getFront()+"/sjtyApi/app/distributorMac/getFisrtUsed",map,null,requestBack);
    }
}
