/*
 * Gates Android logging per level with static switches; each method writes to android.util.Log
 * only when its flag is true, and by default only debug output is on. The Class overloads use the
 * fully qualified name as the tag, such as com.vellenia.util.LogUtils rather than LogUtils.
 */
package com.vellenia.util;

import android.util.Log;

public class LogUtils {
    /**
     * Public and mutable, so any code can switch a level on or off at runtime for every caller.
     */
    public static boolean DEBUG=true;
    public static boolean INFO=false;
    public static boolean WARN=false;
    public static boolean ERROR=false;

    public static void debug(String TAG,String msg) {
        if (DEBUG) {
            Log.d(TAG,msg);
        }
    }
    public static void info(String TAG,String msg) {
        if (INFO) {
            Log.i(TAG,msg);
        }
    }
    public static void warn(String TAG,String msg,Throwable throwable) {
        if (WARN)
            Log.w(TAG,msg,throwable);
    }
    public static void error(String TAG,String msg,Throwable throwable) {
        if (ERROR)
            Log.e(TAG,msg,throwable);
    }

    public static void debug(Class TAG,String msg) {
        if (DEBUG)
            Log.d(TAG.getName(),msg);
    }
    public static void info(Class TAG,String msg) {
        if (INFO)
            Log.i(TAG.getName(),msg);
    }
    public static void warn(Class TAG,String msg,Throwable throwable) {
        if (WARN)
            Log.w(TAG.getName(),msg,throwable);
    }
    public static void error(Class TAG,String msg,Throwable throwable) {
        if (ERROR)
            Log.e(TAG.getName(),msg,throwable);
    }

}
