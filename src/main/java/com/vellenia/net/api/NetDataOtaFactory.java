/*
 * Lists OTA factory entries for an explicitly given product and records a finish count against an
 * entry id. Unlike most of the other wrappers, this one never fills productId from NetInterface.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

public class NetDataOtaFactory extends NetData {

    /**
     * productSub  非必传
     * limit，非必传，查询数量
     */
    public void getOtaFactoryList(String productId,String productSub,Integer limit,AbsRequestBack<JsonElement> requestBack) {
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("productId", productId);
        if(productSub!=null) {
            paranmsMap.put("productSub", productSub);
        }
        if(limit!=null) {
            // limit becomes its decimal string, e.g. 5 gives "5"; a null limit or productSub is
            // left out.
            paranmsMap.put("limit",""+limit);
        }
        getDual(getFront()+"/sjtyApi/app/otaFactory/getOtaFactoryList",paranmsMap,null,requestBack);
    }
    public void addFinish(String id,int times, AbsRequestBack<JsonElement> requestBack) {
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("id", id);
        // times is a primitive int, so it is always sent, e.g. 3 becomes "3".
        paranmsMap.put("times", ""+times);
        postDual(getFront()+"/sjtyApi/app/otaFactory/addFinish",paranmsMap,null,requestBack);
    }
}
