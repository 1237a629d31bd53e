/*
 * Sends usage data through inherited NetData helpers, passing the caller's callback straight
 * through. add posts an AppUsedLog bean as JSON. ranking turns optional filters into a query map
 * for the ranking endpoint.
 */
package com.vellenia.net.api;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.bean.AppUsedLog;
import com.vellenia.net.util.JavaBeanUtil;
import com.vellenia.net.util.StrUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用日志接口
 */
public class NetDataAppUseLog extends NetData {


    /**
     * 添加使用日志
     * @param appUsedLog 使用日志
     * @param callBack 回调
     */
    public void add(AppUsedLog appUsedLog, AbsRequestBack<JsonElement> callBack){
        // If setNullValue throws, the stack trace is printed and the bean as passed in is still
        // posted, so a failure in this step does not stop the upload.
        try {
            appUsedLog = JavaBeanUtil.setNullValue(appUsedLog);
        } catch (Exception e) {
            e.printStackTrace();
        }

        postJsonDual(getFront() + "/sjtyApi/app/appUsedLog/add",appUsedLog,null, callBack);
    }


    /**
     *  获取排名
     * @param top 前多少名,默认前10
     * @param startTime 开始时间 yyyy-MM-dd
     * @param endTime 结束时间 yyyy-MM-dd
     * @param country 国家
     * @param province 省/州/国
     * @param city 城市
     * @param callBack 回调
     */
    public void ranking(Integer top, String startTime, String endTime, String country,
                        String province, String city, AbsRequestBack<JsonElement> callBack){
        Log.v("DESC", "获取排名，默认前10\n" +
                "startTime endTime 格式为2018-05-12");
        Map<String, String> paranmsMap = new HashMap();
        // The default for top is applied here on the client: null sends "10" and 5 sends "5". No
        // range check is made, so zero or negative values go out as given.
        if(top == null){
            paranmsMap.put("top","10");
        }else {
            paranmsMap.put("top",top.toString());
        }

        // StrUtil.isBlank decides which strings to skip, so an empty city adds no city key at all.
        // Dates are forwarded as raw strings without any format check.
        if (!StrUtil.isBlank(startTime)) {
            paranmsMap.put("startTime",startTime);
        }
        if (!StrUtil.isBlank(endTime)) {
            paranmsMap.put("endTime",endTime);
        }
        if (!StrUtil.isBlank(country)) {
            paranmsMap.put("country",country);
        }
        if (!StrUtil.isBlank(province)) {
            paranmsMap.put("province",province);
        }
        if (!StrUtil.isBlank(city)) {
            paranmsMap.put("city",city);
        }
        getDual(getFront() + "/sjtyApi/app/appUsedLog/ranking",paranmsMap,null, callBack);
    }


}
