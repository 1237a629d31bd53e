/*
 * Posts feedback to the unlogin endpoint by copying the non-null fields of a Feedback into a
 * string map that is sent as JSON.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.bean.Feedback;

import java.util.HashMap;
import java.util.Map;

public class NetDataFeedbackUnLogin extends NetData {

    public NetDataFeedbackUnLogin() {
    }
    public void add(Feedback feedback, AbsRequestBack<JsonElement> requestBack) {
        Map<String,String> paranmsMap = new HashMap<>();
        // Each field is added only when non-null, so missing fields are omitted rather than sent
        // as null. productId is stringified by concatenation with "", whatever its declared type.
        if (feedback.getContext() != null) {
            paranmsMap.put("context", feedback.getContext());
        }
        if (feedback.getProductId() != null) {
            paranmsMap.put("productId", ""+feedback.getProductId());
        }
        if (feedback.getContacts() != null) {
            paranmsMap.put("contacts", feedback.getContacts());
        }
        postJsonDual(getFront()+"/sjtyApi/app/feedback/unlogin/add",paranmsMap,null,requestBack);
    }
}
