/*
 * Posts likes for a user or a page, reads the like count for a target, and requests a user
 * ranking. Each call puts its arguments into a string map and passes it to postJsonDual or getDual
 * on a path under getFront().
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

public class NetDataTop extends NetData {

    /**
     * The two add methods differ only in endpoint path; both send toId through postJsonDual.
     */
    public void addWithUser(String toId,final AbsRequestBack<JsonElement> requestBack){
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("toId", toId);
        postJsonDual(getFront()+"/sjtyApi/app/top/addWithUser", paranmsMap, null, requestBack);
    }

    public void addWithHtml(String toId,final AbsRequestBack<JsonElement> requestBack){
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("toId", toId);
        postJsonDual(getFront()+"/sjtyApi/app/top/addWithHtml", paranmsMap, null, requestBack);
    }


    /**
     * 返回点赞数
     */
    public void getTopNum(String toId,final AbsRequestBack<JsonElement> requestBack){
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("toId", toId);
        getDual(getFront()+"/sjtyApi/app/top/getTopNum", paranmsMap, null, requestBack);
    }


    public void rankingUserWithSelf(Integer top, final AbsRequestBack<JsonElement> requestBack){
        Map<String,String> paranmsMap = new HashMap<>();
        // When top is null the key is left out of the map entirely rather than given a default, so
        // no "top" parameter is sent.
        if(top!=null)
            paranmsMap.put("top", top.toString());
        getDual(getFront()+"/sjtyApi/app/top/rankingUserWithSelf", paranmsMap, null, requestBack);
    }
}
