/*
 * Builds query maps for two advertisement endpoints and hands each map to the inherited getDual
 * helper, together with a URL made from getFront() plus a fixed path and the caller's callback
 * unchanged. Null arguments are left out of the map rather than sent as empty values. The product
 * id is read from NetInterface on each call, so a change to it applies to the next request.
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
 * 广告接口
 */

public class NetDataAd extends NetData {


    /**
     * Describe 最近一周的广告,可不登录
     *
     * @param lastId   app已获取的最新的id
     * @param type     广告类型（0启动页，1通知，2应用内,3推送）
     * @param callBack 回调
     */
    public void getLastWeek(String lastId, Integer type, AbsRequestBack<JsonElement> callBack) {
        Log.v("DESC", "最近一周的广告(根据地理位置位置),可不登录\n" +
                "lastId app已获取的最新的id\n" +
                "type 广告类型（0启动页，1通知，2应用内,3推送）\n" +
                "List<AdPutProduct> list = ReBean.getList(backData,AdPutProduct.class)");

        // Integer arguments become strings by concatenation, so type 2 is sent as "2". lastId is
        // passed through exactly as given.
        Map<String, String> paranmsMap = new HashMap();
        if (lastId != null) {
            paranmsMap.put("lastId", lastId);
        }
        if (type != null) {
            paranmsMap.put("type", "" + type);
        }
        // The same product id is sent under both productId and putProductId here, while page sends
        // it only as putProductId.
        paranmsMap.put("productId", NetInterface.getProductId());
        paranmsMap.put("putProductId", NetInterface.getProductId());
        getDual(getFront() + "/sjtyApi/app/adPutProduct/getLastWeek", paranmsMap, null, callBack);
    }


    /**
     * Describe 分页获取广告
     *
     * @param page     页数
     * @param limit    第页多少
     * @param type     广告类型（0启动页，1通知，2应用内,3推送）
     * @param callBack 回调
     */
    public void page(Integer page, Integer limit, Integer type, AbsRequestBack<JsonElement> callBack) {
        Log.v("DESC", "分页获取广告 (根据地理位置位置),可不登录\n" +
                "type 广告类型（0启动页，1通知，2应用内,3推送）\n" +
                "Page<AdPutProduct> list = ReBean.getPage(backData,AdPutProduct.class)");
        Map<String, String> paranmsMap = new HashMap();
        // If page and limit are both null, the request carries only type (when given) and
        // putProductId.
        if (page != null) {
            paranmsMap.put("page", "" + page);
        }
        if (limit != null) {
            paranmsMap.put("limit", "" + limit);
        }
        if (type != null) {
            paranmsMap.put("type", "" + type);
        }
        paranmsMap.put("putProductId", NetInterface.getProductId());
        getDual(getFront() + "/sjtyApi/app/adPutProduct/page", paranmsMap, null, callBack);
    }


}
