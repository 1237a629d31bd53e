/*
 * Decides whether location is usable for Bluetooth. If the device lists a GPS or network provider,
 * it reports whether either one is switched on. If it lists neither, it reports true, since there
 * is nothing to enable. Each helper fetches LocationManager on its own.
 */
package com.vellenia.blelibrary.utils;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class LocationGPSUtils {

    public static boolean isGpsEnable(Context context) {
        if (isSupportGps(context)) {
            return isLocationEnable(context);
        }
        // Devices without a GPS or network provider are not blocked by this check.
        return true;
    }

    private static boolean isSupportGps(Context context) {
        LocationManager locationManager = ((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE));
        if(locationManager!=null){
            List<String> providers = locationManager.getAllProviders();
            // A null or empty provider list counts as no support, so isGpsEnable returns true.
            if(providers==null || providers.size()<=0){
                return false;
            }
            Log.e("TAG", "===isSupportGps: "+ Arrays.toString(providers.toArray()));
            if(providers.contains(LocationManager.GPS_PROVIDER)|| providers.contains(LocationManager.NETWORK_PROVIDER)){
                return true;
            }
            return  false;
        }
        return false;
    }

    private static boolean isLocationEnable(Context context) {
        LocationManager locationManager = ((LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE));
        if(locationManager!=null){
            boolean network = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean gps = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Either provider enabled is enough; false only when both are off or the manager is
            // null.
            if (network || gps) {
                return true;
            }

            return false;
        }
        return false;
    }
}
