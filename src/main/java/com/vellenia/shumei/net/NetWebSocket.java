package com.vellenia.shumei.net;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote-control calls of the backend.
 */
public class NetWebSocket extends NetData {
    /**
     * Asks the backend for a new control key for the signed-in user; its data is the key, which side A
     * pairs under on the relay and side B types in.
     */
    public void create(AbsRequestBack<JsonElement> requestBack) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", NetInterface.getProductId());
        postDual(getFront() + "/sjtyApi/app/controlKey/create", params, null, requestBack);
    }
}
