/*
 * Holds permission sets for reading media audio and for recording, and passes a request for one
 * set, with a description text and a result callback, to PermissionsUtil.
 */
package com.vellenia.audiolibrary.mediaplayer;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.util.PermissionsUtil;

public class AudioPermissions {
    //安卓13 读取音频权限
    public static final IPermission[] PERMISSIONS = new IPermission[]{PermissionLists.getReadMediaAudioPermission(), PermissionLists.getRecordAudioPermission()};
    /**
     * Single-permission sets for callers that need only one of the two.
     */
    public static final IPermission[] PERMISSIONS_ONLY_READ = new IPermission[]{PermissionLists.getReadMediaAudioPermission()};
    public static final IPermission[] PERMISSIONS_ONLY_RECORD = new IPermission[]{PermissionLists.getRecordAudioPermission()};

    /**
     * 创建申请标准 需要提示的权限
     *
     * @param permissions    权限名
     * @param permissionDesc 权限描述
     * @param listener       结果监听
     */
    public static final void requiresPermissions(Activity activity, IPermission[] permissions, String permissionDesc, OnPermissionCallback listener) {
        PermissionsUtil.requiresPermissions(activity, permissions, permissionDesc, listener);
    }

    @Deprecated
    public static final void requiresPermissions(Activity activity, boolean onlyReadMusic, String permissionDesc, OnPermissionCallback listener) {
        // true asks only for read access and false asks for both, so this overload never asks for
        // recording alone.
        IPermission[] permissions;
        if (onlyReadMusic) {
            permissions = PERMISSIONS_ONLY_READ;
        } else {
            permissions = PERMISSIONS;
        }
        PermissionsUtil.requiresPermissions(activity, permissions, permissionDesc, listener);
    }
}
