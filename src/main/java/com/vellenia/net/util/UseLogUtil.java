/*
 * Reports app usage sessions through NetDataAppUseLog, keeping the latest session log in SPUtil
 * under userLog until an upload succeeds. addUseLog first resends any stored log without deleting
 * it. It then builds a new log from NetInterface's start time to now, stores it, and sends it with
 * deletion on success. An upload needs a saved cookie and a latitude; a skipped upload leaves the
 * stored copy for the next attempt.
 */
package com.vellenia.net.util;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;
import com.vellenia.net.api.NetDataAppUseLog;
import com.vellenia.net.bean.AppUsedLog;
import com.vellenia.net.bean.ReBean;
import com.vellenia.util.SPUtil;

import java.util.Date;

public class UseLogUtil {

    /**将本地存储的使用日志上报**/
    public static void addUserLogLocalStore(){
        addUserLogLocalStore(true);
    }

    private static void addUserLogLocalStore(final boolean deleteStore){
        Log.v("DESC", "判断本地日志是否存在，存在则上传");

        String userLogStr = SPUtil.getString("userLog");
        if(!StrUtil.isBlank(userLogStr)){
            try {
                AppUsedLog log = ReBean.getDateGson().fromJson(userLogStr, AppUsedLog.class);
                addUseLog(log, deleteStore);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
                SPUtil.remove("userLog");
            }
        }
    }

    /**
     * 上报旧使用日志到服务器（成功后不删除，异步原因可能本地保存的日志已更新）
     * 保存新的使用日志
     * 上报新的使用日志（成功删除，异步原因可能本地保存的日志已更新）
     */
    public static void addUseLog(){
        Log.v("DESC", "上报旧使用日志到服务器（成功后不删除，异步原因可能本地保存的日志已更新）\n保存新的使用日志\n上报新的使用日志（成功删除，异步原因可能本地保存的日志已更新）");

        // This upload keeps the stored entry on success, because the new log below overwrites it
        // before the response arrives.
        addUserLogLocalStore(false);

        AppUsedLog log = new AppUsedLog();
        log.setStartTime(new Date(NetInterface.getStartTime()));
        log.setEndTime(new Date());
        // Whole seconds, truncated: a session of 90,500 ms records 90.
        log.setTimeLength(( System.currentTimeMillis() - NetInterface.getStartTime())/1000 );
        log.setCreateTime(new Date());
        log.setClientPlatform("Android");
        log.setVersionNo(ContextUtil.getAppVersion());
        // This is saved before checkLocation runs, so the stored JSON has no location; it is
        // looked up again if the entry is resent.
        SPUtil.putString("userLog", ReBean.getDateGson().toJson(log).toString());

        addUseLog(log, true);

    }


    private static void checkLocation(AppUsedLog log){
        // A log that already has a latitude keeps its location. Otherwise the location is filled
        // from getLocation, and stays empty if that returns null.
        if(log.getLatitude() != null){
            return;
        }
        LocationUtil locationUtil = LocationUtil.getLocation();
        if(locationUtil == null){
            return;
        }

        log.setLatitude(locationUtil.getLatitude());
        log.setLongitude(locationUtil.getLongitude());
        if(locationUtil.getDistrict() != null){
            log.setCity(locationUtil.getDistrict().getCity());
            log.setProvince(locationUtil.getDistrict().getProvince());
            log.setCountry(locationUtil.getDistrict().getCountry());
        }

    }

    private static void addUseLog(final AppUsedLog log, final boolean deleteStore){
        Log.v("DESC", "上报使用日志到服务器\ndeleteStore 成功后是否删除本地内容");

        if(!SessionUtil.hasCookie()){
            return;
        }
        checkLocation(log);
        if(log.getLatitude() == null){
            return;
        }

        new NetDataAppUseLog().add(log,  new AbsRequestBack<JsonElement>(false,false) {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                if(deleteStore){
                    SPUtil.remove("userLog");
                }
                Log.e("UseLog", "requestSuccessBack add use log err : " + backData.toString());
                // Restarting the clock makes the next log measure time from this successful
                // upload.
                NetInterface.resetStartTime();
            }

            @Override
            public void requestFailAlway(java.lang.String error) {
                super.requestFailAlway(error);
                Log.e("UseLog", "requestFailAlway add use log err : " + error);

            }
        });
    }




}
