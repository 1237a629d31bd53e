/*
 * Files a report with an optional distributor id and fetches the caller's own reports, using the
 * NetData JSON POST and GET helpers.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.util.StrUtil;

import java.util.HashMap;
import java.util.Map;

public class NetDataImpeach extends NetData {

    public NetDataImpeach() {
    }
    public void add(String context,String distributorId, AbsRequestBack<JsonElement> requestBack) {
        Map<String,String> map = new HashMap<>();
        // context is put even when null. distributorId is added only when StrUtil.isBlank reports
        // content, so a blank id is omitted.
        map.put("context",context);
        if (!StrUtil.isBlank(distributorId)) {
            map.put("distributorId",distributorId);
        }
        postJsonDual(getFront()+"/sjtyApi/app/impeach/add",map,null,requestBack);
    }
    public void getList(AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","获取自己所有的举报\nList<Impeach> list = ReBean.getList(backData,Impeach.class)");
        getDual(getFront()+"/sjtyApi/app/impeach/getList",null,null,requestBack);
    }
}
