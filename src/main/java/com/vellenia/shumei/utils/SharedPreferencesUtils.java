package com.vellenia.shumei.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellenia.shumei.entity.DeviceInfo;

import java.util.List;

/**
 * The app's own settings, kept in SharedPreferences.
 */
public class SharedPreferencesUtils {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("mmled", Context.MODE_PRIVATE);
    }

    /** The value kept under key; "" when none is kept. */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** The lights kept as JSON under name; null when none are kept. */
    public static List<DeviceInfo> getConnDevice(Context context, String name) {
        String json = getString(context, name);
        if (json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<DeviceInfo>>() {
        }.getType());
    }
}
