// Stand-in for the XXPermissions library (not served by any registry here): only the members this project calls.
// Each permission is one Android permission name; equal names make equal permissions.
package com.hjq.permissions.permission;

import android.Manifest;

import com.hjq.permissions.permission.base.IPermission;

/**
 * Each getter returns a new Named that holds one Manifest permission name, and both
 * getPermissionName and toString give that name back.
 */
public final class PermissionLists {
    private PermissionLists() {
    }

    public static IPermission getCameraPermission() {
        return new Named(Manifest.permission.CAMERA);
    }

    public static IPermission getReadMediaAudioPermission() {
        return new Named(Manifest.permission.READ_MEDIA_AUDIO);
    }

    public static IPermission getRecordAudioPermission() {
        return new Named(Manifest.permission.RECORD_AUDIO);
    }

    public static IPermission getAccessCoarseLocationPermission() {
        return new Named(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static IPermission getAccessFineLocationPermission() {
        return new Named(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static IPermission getBluetoothScanPermission() {
        return new Named(Manifest.permission.BLUETOOTH_SCAN);
    }

    public static IPermission getBluetoothConnectPermission() {
        return new Named(Manifest.permission.BLUETOOTH_CONNECT);
    }

    public static IPermission getBluetoothAdvertisePermission() {
        return new Named(Manifest.permission.BLUETOOTH_ADVERTISE);
    }

    private static final class Named implements IPermission {
        private final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public String getPermissionName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof IPermission && name.equals(((IPermission) o).getPermissionName());
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
