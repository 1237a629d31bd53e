/*
 * Static helpers around the context held by NetInterface: reading and caching the app's version
 * name, sending the user back to the login screen, and opening the market page. After the first
 * successful lookup the version name is kept in a static field, so the package manager is not
 * queried again.
 */
package com.vellenia.net.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.vellenia.net.NetInterface;

public class ContextUtil {

    /**
     * Stays null after a failed lookup, so the next call retries.
     */
    private static String version = null;

    /**
     * 获取当前app的版本号
     * @return version
     */
    public static String getAppVersionPure(){
        if(version == null){
            try{
                PackageManager packageManager = NetInterface.getContext().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(NetInterface.getContext().getPackageName(), 0);
                version = packageInfo.versionName;
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }
        return version;
    }

    /**
     * 获取当前app的版本号(添加V前缀)
     * @return version
     */
    public static String getAppVersion(){
        Log.v("DESC", "获取当前app的版本号");

        if(version == null){
            getAppVersionPure();
            if(version == null){
                return "";
            }
        }
        // A versionName of 1.2.0 gives V:1.2.0; an unreadable version gives an empty string.
        return "V:" + version;
    }




    /**
     * 跳转到登录界面
     */
    public static void goRelogin() {
        Log.v("DESC", "跳转到登录界面\n调用初始化Application时的重新登陆处理接口\n跳转到初始化设定的登录界面");

        if(NetInterface.getRelogin() != null){
            // The relogin hook runs before the open activities are finished.
            NetInterface.getRelogin().relgoinBefor();
        }
        NetInterface.finishAll(false);

        Intent intent = new Intent(NetInterface.getContext(), NetInterface.getLoginActityClazz());
        // Required because the context from NetInterface may not be an Activity, and starting an
        // activity from a non-Activity context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NetInterface.getContext().startActivity(intent);
    }

    public static void goMarket(Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // If no installed app handles market: URIs, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
    }
    public static void goMarketSearch(Context context, String appName){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:" + appName));
        context.startActivity(intent);
    }

}
