/*
 * Picks the Bluetooth runtime permissions for the running Android version and checks them through
 * XXPermissions. From API 31, scan, connect and advertise are needed; earlier versions need
 * advertise plus fine location, because scanning there requires location. isGranted is true only
 * when every listed permission is granted.
 */
package com.vellenia.blelibrary.utils;

import android.content.Context;
import android.os.Build;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

public class PermissionBleUtil {

    public static IPermission[] getBlePermissions(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return   new IPermission[]{PermissionLists.getBluetoothScanPermission(),PermissionLists.getBluetoothConnectPermission(),PermissionLists.getBluetoothAdvertisePermission()};
        }
        return   new IPermission[]{PermissionLists.getBluetoothAdvertisePermission(),PermissionLists.getAccessFineLocationPermission()};
    }

    public static boolean isGranted(Context context){
        return XXPermissions.isGrantedPermissions(context,getBlePermissions());
    }
}
