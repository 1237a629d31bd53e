/*
 * Submits feedback text as a JSON body and fetches the caller's own feedback list, both through
 * NetData helpers.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;

import java.util.HashMap;
import java.util.Map;

public class NetDataFeedback extends NetData {

    public NetDataFeedback() {
    }
    public void add(String context,AbsRequestBack<JsonElement> requestBack) {
        Map<String,String> paranmsMap = new HashMap<>();
        // A null context leaves the map empty, so the posted body has no context key.
        if (context != null) {
            paranmsMap.put("context", context);
        }
        postJsonDual(getFront()+"/sjtyApi/app/feedback/add",paranmsMap,null,requestBack);
    }
    public void getList(AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","获取自己所有的意见反馈\nList<Feedback> list = ReBean.getList(backData,Feedback.class)");
        // No parameters are sent; the log hint shows the response is read as a list of Feedback
        // via ReBean.getList.
        getDual(getFront()+"/sjtyApi/app/feedback/getList",null,null,requestBack);
    }
}
