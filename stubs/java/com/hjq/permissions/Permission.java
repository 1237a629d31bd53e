// Stand-in for the XXPermissions library (not served by any registry here): only the members this project calls.
package com.hjq.permissions;

public final class Permission {
    public static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    private Permission() {
    }
}
