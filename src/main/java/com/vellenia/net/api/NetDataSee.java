/*
 * Records a view of a target and reads back its view count. Each request is keyed by a single
 * "toId" parameter on a path under getFront().
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

public class NetDataSee extends NetData{
    public void addWithHtml(String toId, final AbsRequestBack<JsonElement> requestBack){
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("toId", toId);
        // Recording a view goes through postJsonDual, while the count read below sends the same
        // one-key map with getDual.
        postJsonDual(getFront()+"/sjtyApi/app/see/addWithHtml", paranmsMap, null, requestBack);
    }

    public void getSeeNum(String toId, final AbsRequestBack<JsonElement> requestBack){
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("toId", toId);
        getDual(getFront()+"/sjtyApi/app/see/getSeeNum", paranmsMap, null, requestBack);
    }
}
