/*
 * Reports whether location can be used. It first checks whether the device offers a GPS or network
 * provider at all, and only then whether either of those two is switched on.
 */
package com.vellenia.net.util;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class LocationGPSUtils {

    public static boolean isGpsEnable(Context context) {
        if (isSupportGps(context)) {
           return isLocationEnable(context);
        }else{
            // A device with neither provider has nothing to switch on, so it is reported as
            // enabled.
            return true;
        }
    }

    private static boolean isSupportGps(Context context){
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            List<String> providers = lm.getAllProviders();
            if (providers != null && providers.size() > 0) {
                Log.e("TAG", "===isSupportGps: " + Arrays.toString(providers.toArray()));
                // Either provider counts as support, so a list of passive and network returns true
                // even without GPS.
                return providers.contains(LocationManager.GPS_PROVIDER) || providers.contains(LocationManager.NETWORK_PROVIDER);
            }
        }
        return false;
    }
    private static boolean isLocationEnable(Context context){
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            boolean isEnableNet = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER); //网络定位
            boolean isEnableGps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER); //GPS定位
            return isEnableNet || isEnableGps;
        }
        return false;
    }

}
