/*
 * Wraps the current user's account endpoints as asynchronous calls. Each call builds its
 * parameters and hands them to a request helper inherited from NetData, and the result comes back
 * through the AbsRequestBack passed in. Most calls send a form map through getDual or postDual.
 * putUserInfo instead turns a ClientUser into JSON on a ThreadPool worker before sending it, and
 * putHead uploads a local file through the general request method. Addresses come either from
 * getFront() plus a fixed path or from NetData constants such as GET_SELF_INFO.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.thread.ThreadPool;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NetDataClientUser extends NetData {
    public NetDataClientUser() {
    }
    public void getUserInfo(AbsRequestBack<JsonElement> requestBack) {
        // Sends no query parameters; the logged hint shows the response is meant to be read into a
        // ClientUser with ReBean.getBean.
        Log.v("DESC","获取当前用户信息\nClientUser clientUser = ReBean.getBean(backData,ClientUser.class)");
        getDual(GET_SELF_INFO,null,null,requestBack);
    }
    /**
     * 设置经纬度，根据经纬度获取城市名称修改用户信息并返回城市名称
     * @param lat 纬度
     * @param lng 经度
     * @param requestBack
     */
    public void setLngLat(Double lat,Double lng,AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","设置经纬度,根据经纬度获取城市名称修改用户信息并返回城市名称");
        Map<String,String> map = new HashMap<>();
        // lat and lng are boxed Doubles converted with toString, so a null argument throws
        // NullPointerException here before any request starts; 22.5 is sent as "22.5".
        map.put("lat",lat.toString());
        map.put("lng",lng.toString());
        postDual(getFront()+"/sjtyApi/app/clientUser/setLngLat",map,null,requestBack);
    }

    public void putUserInfo(final ClientUser clientUser, final AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","修改用户信息");
        // The JSON conversion and request start run on a pool thread, so this method returns
        // before the request is issued.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The JSON body is produced by the Gson instance from ReBean.getDateGson rather
                // than a plain Gson.
                putJsonDual(PUT_USER_INFO_URL, ReBean.getDateGson().toJson(clientUser), null, requestBack);
            }
        });
    }
    public void updatePwd(String pwd,AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","修改密码（需要先登录）");
        Map<String,String> map = new HashMap<>();
        map.put("newPwd",pwd);
        postDual(getFront()+"/sjtyApi/app/clientUser/updatePwd",map,null,requestBack);
    }
    public void deleteAccount(AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","修改密码（需要先登录）");
        Map<String,String> map = new HashMap<>();
        // Posts an empty parameter map; nothing in the body names the account.
        postDual(getFront()+"/sjtyApi/app/clientUser/deleteSelf",map,null,requestBack);
    }

    public void putHead(String localPath, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","上传头像");
        File file = new File(localPath);
        Map<String,File> fileMap = new HashMap<>();
        fileMap.put("file",file);
        // The upload part is always declared as image/jpeg whatever the file holds, and productId
        // travels beside it as a form parameter.
        String fileType = "image/jpeg; charset=utf-8";
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("productId", NetInterface.getProductId());
        request("PUT",  PUT_USER_IMG, null, null, null, null, fileMap,
                fileType, paramsMap, null, requestBack);
    }
}
