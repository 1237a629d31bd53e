/*
 * Caches the signed-in user's ClientUser in a static field and fetches it over HTTP when the cache
 * is empty; clearSelfUser empties the cache so the next getSelfUser call fetches again.
 */
package com.vellenia.shumei.utils;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataClientUser;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ReBean;

public class ClientUserUtil {
    private static ClientUser selfUser;

    public static void clearSelfUser(){
        selfUser = null;
    }
    /*获取用户实例  如果之前没获取过会自动请求http*/
    public static ClientUser getSelfUser(final AbsRequestBack<ClientUser> callback){
        // On a cache miss the request runs asynchronously, so this call returns null and the
        // callback fires only once the response is parsed; on a cache hit the callback is not
        // called at all.
        if(selfUser == null){
            new NetDataClientUser().getUserInfo(new AbsRequestBack<JsonElement>() {
                @Override
                public void requestSuccessBack(JsonElement backData) {
                    super.requestSuccessBack(backData);
                    selfUser = ReBean.getBean(backData,ClientUser.class);
                    if(callback!=null)
                        callback.requestSuccessBack(selfUser);
                }
            });
        }
        return selfUser;
    }
}
