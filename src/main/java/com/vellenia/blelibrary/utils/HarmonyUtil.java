package com.vellenia.blelibrary.utils;

import java.lang.reflect.Method;

/**
 * Tells HarmonyOS 4 apart, which asks for location services on BLE scans like Android before 12.
 */
public class HarmonyUtil {

    /**
     * HarmonyOS reports its brand through com.huawei.system.BuildEx and its version in the system
     * property hw_sc.build.platform.version; elsewhere both are missing and this is false.
     */
    public static boolean isHarmonyOs4() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            if (!"harmony".equalsIgnoreCase(String.valueOf(brand))) {
                return false;
            }
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String version = (String) get.invoke(null, "hw_sc.build.platform.version");
            return version != null && version.startsWith("4");
        } catch (Exception e) {
            return false;
        }
    }
}
