/*
 * Registers a push registrationId with the server under a tag that joins the product id and a
 * city. A static helper produces the same tag format. Both build productId + "_" + city, with
 * spaces in the city replaced by underscores. add returns without any request or callback when the
 * city is blank.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.util.StrUtil;

import java.util.HashMap;
import java.util.Map;

public class NetDataJpush extends NetData {

    public NetDataJpush() {
    }
    /**
     * 添加对象（registrationId:sdk从激光获取， tag：产品id串_地区 (其中地区字符串中如果有空格需要用_代替，极光后台在tag有空格时会发送不出去)，alias：暂无）
     * 服务器根据tag中的地区进行推送，由于多个app全部统一推送，所以需要用产品id来区分不同app，app端在调用极光推送的设置tag时需要按此格式设定。
     * 并且APP要调用极光SDK中addTags方法提交tag的内容(其中地区字符串中如果有空格需要用_代替，极光后台在tag有空格时会发送不出去)
     * @param registrationId
     * @param city 城市，为空时不上报
     * @param requestBack
     */
    public void add(String registrationId ,String city, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","极光推送信息上报服务器\n添加对象（registrationId:sdk从激光获取， tag：产品id串_地区 (其中地区字符串中如果有空格需要用_代替，极光后台在tag有空格时会发送不出去)， alias：暂无）\n服务器根据tag中的地区进行推送，由于多个app全部统一推送，所以需要用产品id来区分不同app，app端在调用极光推送的设置tag时需要按此格式设定。\n并且APP要调用极光SDK中addTags方法提交tag的内容(其中地区字符串中如果有空格需要用_代替，极光后台在tag有空格时会发送不出去)");
        // Returns early on a blank city, so requestBack is never invoked in that case.
        if(StrUtil.isBlank(city)) {
            return;
        }
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("registrationId", registrationId);
        // A city that already starts with the product id is taken as a finished tag and sent
        // unchanged. Otherwise, for product id P and city "New York", the tag becomes
        // "P_New_York".
        if(city.startsWith(NetInterface.getProductId())) {// 兼容一些外面取好的tag
            paranmsMap.put("tag", city);
        }else {
            paranmsMap.put("tag", NetInterface.getProductId()+"_"+city.replace(" ","_"));
        }
        postJsonDual(getFront()+"/sjtyApi/app/jpush/add",paranmsMap,null,requestBack);
    }
    /**
     * 服务器规定的格式 NetInterface.getProductId()+"_"+city， 其中city的空格用_代替
     */
    public static String formatTagByCity(String city) {
        Log.v("DESC","city格式化为tag");
        // Blank input yields null rather than a bare "P_" tag; unlike add, this never checks for
        // an existing product id prefix.
        if(StrUtil.isBlank(city)) {
            return null;
        }
        return NetInterface.getProductId()+"_"+city.replace(" ","_");
    }

}
