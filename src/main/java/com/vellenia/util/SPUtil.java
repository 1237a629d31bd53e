/*
 * Keeps one app-private SharedPreferences file named util_conf behind static helpers; init must
 * run before use, and every helper checks it first so that before init they log and return false
 * or null instead of throwing.
 */
package com.vellenia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SPUtil {
    private static final String TAG = "SPUtil";
    protected static SharedPreferences sharedPreferences;

    private SPUtil() {
    };

    public static void init(Context context) {
        // Later init calls are ignored, so the first Context passed decides the instance.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("util_conf",
                    Context.MODE_PRIVATE);
        }
    }

    private static boolean check() {
        if (sharedPreferences == null) {
            Log.e(TAG, "check: sharedPreferences is not init");
            return false;
        }
        return true;
    }

    public static boolean putString(String key, String value) {
        if (!check())
            return false;
        // commit writes synchronously and returns whether the write succeeded.
        return sharedPreferences.edit().putString(key, value).commit();
    }

    public static String getString(String key) {
        if (!check())
            return null;
        return sharedPreferences.getString(key, null);
    }

    public static boolean remove(String key) {
        if (!check())
            return false;
        return sharedPreferences.edit().remove(key).commit();
    }

}
