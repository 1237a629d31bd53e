/*
 * Reports crash text by wrapping it in an AppCrash bean stamped with the configured product id and
 * posting it as JSON through the inherited postJsonDual helper.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.bean.AppCrash;

public class NetDataAppCrash extends NetData {


    /**
     * 添加崩溃错误日志
     * @param crashcContent 错误堆信息栈
     * @param callBack 回调
     */
    public void add(String crashcContent, AbsRequestBack<JsonElement> callBack){
        this.add(getFront() + "/sjtyApi/app/crash/add",crashcContent,callBack);
    }

    /**
     * 添加崩溃错误日志
     * @param url 接口地址
     * @param crashcContent 错误堆信息栈
     * @param callBack 回调
     */
    public void add(String url, String crashcContent, AbsRequestBack<JsonElement> callBack) {
        AppCrash appCrash = new AppCrash();
        appCrash.setProductId(NetInterface.getProductId());
        appCrash.setContent(crashcContent);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = getFront() + url;
        }
        postJsonDual(url, appCrash, null, callBack);
    }



}
