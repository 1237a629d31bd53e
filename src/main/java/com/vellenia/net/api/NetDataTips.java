/*
 * Fetches tip categories and pages of tips for the current product. Each method logs a verbose
 * note on how the reply is meant to be parsed, fills a string map with the product id and its own
 * values, then calls getDual on a getFront()-based path.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NetDataTips extends NetData {

    public void getTipsTypes(final AbsRequestBack<JsonElement> requestBack){
        Map<String, String> paranmsMap = new HashMap<>();

        // The "DESC" log line only names the bean type a caller is expected to parse from
        // backData; it has no effect on the request.
        Log.v("DESC","小贴士类型\n" +
                "List<TipsType> list = ReBean.getList(backData,TipsType.class)");

        paranmsMap.put("productId",NetInterface.getProductId());
        // Sends the device's default language code, such as "en" or "zh", read from
        // Locale.getDefault() at call time.
        paranmsMap.put("languStr", Locale.getDefault().getLanguage());
        getDual(getFront()+"/sjtyApi/app/tips/getTipsTypes",paranmsMap,null,requestBack);
    }

    /**
     * 小贴士列表
     * @param limit 条数，为null时传10
     * @param tipsTypeId 小贴士类别ID
     * @param cutTimeYYYYMMddHHmmss 时间yyyyMMddHHmmss
     * @param newOrOld 最新或最旧
     * @param needSeeAndTop 是否需要返回关注数和点赞数
     */
    public void GET_TIPS_LIST(Integer limit,String tipsTypeId,String cutTimeYYYYMMddHHmmss,String newOrOld,boolean needSeeAndTop,final AbsRequestBack<JsonElement> requestBack){
        Map<String, String> paranmsMap = new HashMap<>();
        Log.v("DESC","小贴士列表\n" +
                "Page<Tips> list = ReBean.getPage(backData,Tips.class)");
        // A null limit falls back to 10, so GET_TIPS_LIST(null, ...) sends limit=10 while
        // GET_TIPS_LIST(25, ...) sends limit=25.
        if(limit==null){
            paranmsMap.put("limit", 10 + "");
        }else{
            paranmsMap.put("limit", limit + "");
        }
        paranmsMap.put("productId", NetInterface.getProductId());
        paranmsMap.put("tipsTypeId", tipsTypeId);
        paranmsMap.put("cutTimeYYYYMMddHHmmss", cutTimeYYYYMMddHHmmss);
        paranmsMap.put("newOrOld",newOrOld);
        // The boolean is encoded as "1" or "0" rather than "true" or "false".
        paranmsMap.put("needSeeAndTop",needSeeAndTop?"1":"0");
        getDual(getFront()+"/sjtyApi/app/tips/getTipsList",paranmsMap,null,requestBack);
    }
}
