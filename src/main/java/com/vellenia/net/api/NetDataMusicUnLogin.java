/*
 * Runs the same music category and paged list queries as NetDataMusic, but against the
 * /music/unlogin/ paths. The parameters are identical: productId, langStr from the device locale,
 * optional page and limit, and dicTypeKey.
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

public class NetDataMusicUnLogin extends NetData {

    public NetDataMusicUnLogin() {
    }
    public void getMusicTypes(AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","获取音乐类型\nList<MusicTypeName> list = ReBean.getList(backData,MusicTypeName.class)");
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("productId", NetInterface.getProductId());
        paranmsMap.put("langStr", Locale.getDefault().getLanguage());
        // The logged hint shows the response is read as a list of MusicTypeName via
        // ReBean.getList.
        getDual(getFront()+"/sjtyApi/app/music/unlogin/getMusicTypes",paranmsMap,null,requestBack);
    }
    public void GET_LIST(Integer page,Integer limit,String dicTypeKey,AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","音乐列表\nPage<MusicFile> list = ReBean.getPage(backData,MusicFile.class)");
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("productId", NetInterface.getProductId());
        // page and limit are Integers so that null can mean "not given"; a null is skipped rather
        // than sent as the text "null".
        if(limit!=null) {
            paranmsMap.put("limit", limit.toString());
        }
        if(page!=null) {
            paranmsMap.put("page", page.toString());
        }
        paranmsMap.put("langStr", Locale.getDefault().getLanguage());
        // dicTypeKey is always put, even when null.
        paranmsMap.put("dicTypeKey",dicTypeKey);
        getDual(getFront()+"/sjtyApi/app/music/unlogin/getList",paranmsMap,null,requestBack);
    }
}
