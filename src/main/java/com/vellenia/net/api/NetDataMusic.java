/*
 * Queries music categories and paged music lists for the current product. Each request is tagged
 * with the device locale's language under langStr. The list call omits page and limit when they
 * are null, but always puts dicTypeKey.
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

public class NetDataMusic extends NetData {

    public NetDataMusic() {
    }
    public void getMusicTypes(AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","获取音乐类型\nList<MusicTypeName> list = ReBean.getList(backData,MusicTypeName.class)");
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("productId", NetInterface.getProductId());
        // The language comes only from the device default locale; nothing lets the caller override
        // it here.
        paranmsMap.put("langStr",Locale.getDefault().getLanguage());
        getDual(getFront()+"/sjtyApi/app/music/getMusicTypes",paranmsMap,null,requestBack);
    }
    public void GET_LIST(Integer page,Integer limit,String dicTypeKey,AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","音乐列表\nPage<MusicFile> list = ReBean.getPage(backData,MusicFile.class)");
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("productId", NetInterface.getProductId());
        // A null page or limit leaves its key out entirely, e.g. page=1 with limit=null sends only
        // page="1".
        if(limit!=null) {
            paranmsMap.put("limit", limit.toString());
        }
        if(page!=null) {
            paranmsMap.put("page", page.toString());
        }
        paranmsMap.put("langStr",Locale.getDefault().getLanguage());
        // dicTypeKey is put even when null, leaving a null map value for getDual.
        paranmsMap.put("dicTypeKey",dicTypeKey);
        getDual(getFront()+"/sjtyApi/app/music/getList",paranmsMap,null,requestBack);
    }
}
