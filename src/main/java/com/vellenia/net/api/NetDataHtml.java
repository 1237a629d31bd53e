/*
 * Fetches localized content pages for the current product: the operating manual, about-us, privacy
 * policy, user agreement and common questions. It also builds the URL for a tips web view. Each
 * fetch sends productId and a language code, and falls back to the device locale's language when
 * lang is null. The manual and question calls also send prama1 when it is non-empty. getWebTips is
 * static and assembles its query string directly instead of making a request.
 */
package com.vellenia.net.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NetDataHtml extends NetData {
    public NetDataHtml() {
    }
    public void getProcedures(String lang, AbsRequestBack<JsonElement> requestBack) {
        // Passes a null prama1, which the overload below leaves out of the request.
        getProcedures(null,lang,requestBack);
    }
    public void getProcedures(String prama1,String lang,AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","操作手册");
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("productId", NetInterface.getProductId());
        // Only null triggers the locale fallback, and an empty lang string is sent as is; with a
        // French default locale, a null lang sends lang="fr".
        if(lang!=null) {
            paranmsMap.put("lang", lang);
        }else {
            paranmsMap.put("lang", Locale.getDefault().getLanguage());
        }
        // TextUtils.isEmpty treats both null and "" as absent, so neither adds a prama1 key.
        if(!TextUtils.isEmpty(prama1)) {
            paranmsMap.put("prama1",prama1);
        }
        getDual(getFront()+"/sjtyApi/app/html/getProcedures",paranmsMap,null,requestBack);
    }
    public void getAboutUs(String lang, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","关于我们");
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("productId", NetInterface.getProductId());
        // Same null-only fallback to Locale.getDefault().getLanguage() as the other page fetches.
        if(lang!=null) {
            paranmsMap.put("lang", lang);
        }else {
            paranmsMap.put("lang", Locale.getDefault().getLanguage());
        }
        getDual(getFront()+"/sjtyApi/app/html/getAboutUs",paranmsMap,null,requestBack);
    }
    public void getPrivacyPolicy(String lang, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","隐私政策");
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("productId", NetInterface.getProductId());
        if(lang!=null) {
            paranmsMap.put("lang", lang);
        }else {
            paranmsMap.put("lang", Locale.getDefault().getLanguage());
        }
        getDual(getFront()+"/sjtyApi/app/html/getPrivacyPolicy",paranmsMap,null,requestBack);
    }
    public void getProtocol(String lang, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","用户协议");
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("productId", NetInterface.getProductId());
        if(lang!=null) {
            paranmsMap.put("lang", lang);
        }else {
            paranmsMap.put("lang", Locale.getDefault().getLanguage());
        }
        getDual(getFront()+"/sjtyApi/app/html/getProtocol",paranmsMap,null,requestBack);
    }

    public static String getWebTips() {
        // The language key here is "langu", not "lang". The trailing _ parameter is the current
        // time in milliseconds, so repeated calls produce different URLs.
        return getTIPS_WEB_VIEW_URL()+"?productId="+ NetInterface.getProductId()
                +"&langu="+Locale.getDefault().getLanguage()
                +"&_="+System.currentTimeMillis();
    }

    public void getQA(String prama1,String lang,AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC","常见问题");
        Map<String,String> paranmsMap = new HashMap<>();
        paranmsMap.put("productId", NetInterface.getProductId());
        if(lang!=null) {
            paranmsMap.put("lang", lang);
        }else {
            paranmsMap.put("lang", Locale.getDefault().getLanguage());
        }
        // getQA has no overload without prama1; pass null or "" to omit it.
        if(!TextUtils.isEmpty(prama1)) {
            paranmsMap.put("prama1",prama1);
        }
        getDual(getFront()+"/sjtyApi/app/html/getQa",paranmsMap,null,requestBack);
    }
}
