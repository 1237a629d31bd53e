/*
 * Asks the server for the latest OTA version of a product sub-model, with an optional current
 * version number and queryPublish flag. The short overload passes a null productId, which the full
 * one replaces with NetInterface.getProductId().
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;

import java.util.HashMap;
import java.util.Map;

public class NetDataOta extends NetData {

    public NetDataOta() {
    }
    public void lastVersion(String productSub, String versionNo, Boolean queryPublish, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","获取最新的Ota版本");
        lastVersion(null,productSub,versionNo,queryPublish,requestBack);
    }

    /**
     * productId传null时使用NetInterface.getProductId()
     * @param productId
     * @param productSub
     * @param versionNo
     * @param queryPublish
     * @param requestBack
     */
    public void lastVersion(String productId,String productSub,String versionNo,Boolean queryPublish,AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","获取最新的Ota版本");
        Map<String,String> map = new HashMap<>();
        // A null productId falls back to the current product; a non-null value queries that
        // product instead.
        map.put("productId",productId==null?NetInterface.getProductId():productId);
        map.put("productSub",productSub);
        // versionNo and queryPublish are omitted when null, while productSub is always put, even
        // if null; Boolean.TRUE is sent as "true".
        if(versionNo!=null) {
            map.put("versionNo",versionNo);
        }
        if(queryPublish!=null) {
            map.put("queryPublish",queryPublish.toString());
        }
        getDual(getFront()+"/sjtyApi/app/ota/last",map,null,requestBack);
    }
}
