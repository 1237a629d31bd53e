/*
 * Wraps server lookups for site-wide data: the web root URL, the file root URL, and the district
 * code or city for a coordinate pair. Each method builds its path on getFront() and hands the
 * caller's callback straight to getDual or postDual.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

public class NetDataSysInfo extends NetData {
    /**
     * 返回网站URL根路径
     */
    public void getWebBaseUrl(final AbsRequestBack<JsonElement> requestBack){
        // No query parameters are sent here; null is passed in place of the map.
        getDual(getFront()+"/sjtyApi/app/getWebBaseUrl", null, null, requestBack);
    }

    /**
     * 返回网站文件URL根路径
     */
    public void getWebFileBaseUrl(final AbsRequestBack<JsonElement> requestBack){
        getDual(getFront()+"/sjtyApi/app/getWebFileBaseUrl", null, null, requestBack);
    }

    /**
     * 根据经纬度获取获取地址码
     * @param lat 位置纬度
     * @param lng 位置经度
     * @param requestBack 回调
     */
    public void getDistrictByLatLng(double lat,double lng,final AbsRequestBack<JsonElement> requestBack){
        Map<String,String> paranmsMap = new HashMap<>();
        // Coordinates become text by string concatenation in Java's default double format, so 30.5
        // is sent as "30.5".
        paranmsMap.put("lat", lat+"");
        paranmsMap.put("lng", lng+"");
        postDual(getFront()+"/sjtyApi/app/getDistrictByLatLng", paranmsMap, null, requestBack);
    }
    /**
     * 根据经纬度获取城市
     * @param lat 位置纬度
     * @param lng 位置经度
     * @param requestBack 回调
     */
    public void getCity(double lat,double lng,final AbsRequestBack<JsonElement> requestBack){
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("lat", lat+"");
        paranmsMap.put("lng", lng+"");
        // Sends the same lat and lng parameters as the district lookup; only the endpoint path
        // differs.
        postDual(getFront()+"/sjtyApi/app/getCityByLatLng", paranmsMap, null, requestBack);
    }

}
