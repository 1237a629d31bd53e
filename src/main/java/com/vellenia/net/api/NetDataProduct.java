/*
 * Asks the server to check the product's state by posting the current product id under "id" to a
 * fixed absolute URL, not one built from getFront().
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;

import java.util.HashMap;
import java.util.Map;

public class NetDataProduct extends NetData{
    public void checkState(final AbsRequestBack<JsonElement> requestBack){
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("id", NetInterface.getProductId());
        postDual(host("https://api.example//sjtyApi/app/product/checkState"), paranmsMap, null, requestBack);
    }
}
