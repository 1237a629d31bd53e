/*
 * Wraps XXPermissions runtime requests with an in-memory record of which permission groups were
 * denied, keyed by their joined permission names. requiresPermissions reports an already granted
 * group at once, asks the system through requiresXXPermissions, or, when the mode allows, answers
 * from the record without prompting again. The callback in requiresXXPermissions dismisses the
 * shared description dialog and updates the record, and isDeniedPermission reads and refreshes the
 * same record. requestEverytime together with the default locale's language decides whether the
 * record is consulted; the record lives in a static HashMap and is lost when the process ends.
 */
package com.vellenia.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.tools.PermissionUtils;
import com.vellenia.util.dialog.DialogPermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *  动态权限检测工具类 使用。
 */

public class PermissionsUtil {
    private static final String TAG = "PermissionsUtil";

    /**
     * Static, so a request's callback dismisses whichever description dialog was shown most
     * recently.
     */
    private static Dialog descDialog;
    public static Boolean requestEverytime = null;//非中文环境 null/true 每次都请求;中文环境仅 true 每次都请求;否则按记录的拒绝状态处理

    /**
     * 检测权限
     *
     * @param activity
     * @param hjqPermissions
     * @param permissionsDesc 权限说明,非空时请求前弹框展示
     * @param iPermissionListener
     */
    public static final void requiresPermissions(final Activity activity, final List<IPermission> hjqPermissions, final String permissionsDesc, final OnPermissionCallback iPermissionListener) {
        String hjqPermissionsKey = getHjqPermissionsKey(hjqPermissions);
        // Already granted: clear any denial record for this group and report every permission as
        // granted without asking.
        if (XXPermissions.isGrantedPermissions(activity, hjqPermissions)) {
            deniedPermissionMap.put(hjqPermissionsKey,false);
            if (iPermissionListener != null)
                iPermissionListener.onResult(hjqPermissions, new ArrayList<IPermission>());
            return;
        }
        // Always-ask mode outside Chinese locales: skip the record and the description dialog and
        // go straight to the system request.
        if (!"zh".equals(Locale.getDefault().getLanguage()) && (requestEverytime == null || requestEverytime == true)) {
            requiresXXPermissions(activity, hjqPermissions, iPermissionListener);
            return;
        }else if ("zh".equals(Locale.getDefault().getLanguage()) && (requestEverytime != null && requestEverytime == true) ) {
            if (permissionsDesc == null || permissionsDesc.trim().equals("")) {
                requiresXXPermissions(activity, hjqPermissions, iPermissionListener);
                return;
            }
            if (XXPermissions.isGrantedPermissions(activity, hjqPermissions)) {
                Log.e(TAG, "requiresPermissions 权限已经允许: ");
                iPermissionListener.onResult(hjqPermissions, new ArrayList<IPermission>());//权限已经允许
                return;
            }
            descDialog = DialogPermissionUtil.showPermissionDesc(activity, permissionsDesc);
            requiresXXPermissions(activity, hjqPermissions, iPermissionListener);
            return;
        }
        // The remaining modes consult the record: a group denied before is reported as wholly not
        // granted, with no system prompt.
        if (deniedPermissionMap.containsKey(hjqPermissionsKey) && deniedPermissionMap.get(hjqPermissionsKey)) {
            if (iPermissionListener != null)
                iPermissionListener.onResult(new ArrayList<IPermission>(),hjqPermissions);
            return;
        }
        if (permissionsDesc == null || permissionsDesc.trim().equals("")) {
            requiresXXPermissions(activity, hjqPermissions, iPermissionListener);
            return;
        }
        // The dialog stays up until the callback in requiresXXPermissions dismisses it.
        descDialog = DialogPermissionUtil.showPermissionDesc(activity, permissionsDesc);
        requiresXXPermissions(activity, hjqPermissions, iPermissionListener);
    }

    public static final void requiresPermissions(final Activity activity, final IPermission[] IPermissionArray, final String permissionsDesc, final OnPermissionCallback iPermissionListener) {
        List<IPermission> iPermissionList = PermissionUtils.asArrayList(IPermissionArray);
        requiresPermissions(activity,iPermissionList,permissionsDesc,iPermissionListener);
    }

    private static void requiresXXPermissions(final Activity act, final List<IPermission> hjqPermissions, final OnPermissionCallback iPermissionListener) {
        XXPermissions.with(act)
                // 申请多个权限
                .permissions(hjqPermissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onResult(List<IPermission> allGranted, List<IPermission> notGranted) {
                        if (descDialog != null && descDialog.isShowing()) {
                            descDialog.dismiss();
                        }
                        // One refusal marks the whole requested group as denied under its joined
                        // key.
                        if (!notGranted.isEmpty())//有被拒绝的才记录为拒绝
                            setDeniedPermission(hjqPermissions);
                        if (iPermissionListener != null) {
                            iPermissionListener.onResult(allGranted, notGranted);
                        }
                    }

                });
    }

    /**
     * 判断某个或某些权限是否被拒绝了
     *
     * @param activity
     * @param hjqPermissions
     * @return null:表示未申请过改权限无从下手(一般调用后权限就会有结果不是拒绝就是同意)
     */
    public static Boolean isDeniedPermission(Activity activity, List<IPermission> hjqPermissions) {
        // Tri-state result: null when this exact group key was never recorded, otherwise whether
        // the group counts as denied.
        String hjqPermissionsKey = getHjqPermissionsKey(hjqPermissions);
        Boolean isDeniedPermission = deniedPermissionMap.get(hjqPermissionsKey);
        if (isDeniedPermission == null) {
            return null;//表示未申请过改权限无从下手
        }
        // In always-ask mode this branch is empty, so the answer comes only from the current
        // system state below.
        if (("zh".equals(Locale.getDefault().getLanguage()) && (requestEverytime != null && requestEverytime == true)) || (!"zh".equals(Locale.getDefault().getLanguage()) && (requestEverytime == null || requestEverytime == true))) {
            //控制直接按系统权限返回
        }else
        if(isDeniedPermission){//被拒绝过时,全部允许才判定为未拒绝
            // A group recorded as denied is cleared only once every permission in it is granted;
            // one still missing keeps it true.
            Boolean hjqIsGranted = XXPermissions.isGrantedPermissions(activity, hjqPermissions);
            if (hjqIsGranted)
            {
                setDeniedPermissionFalse(hjqPermissionsKey);
                return false;//A B都允许了 AB都反回假
            } else {
                return true;
            }
        }
        // Records a denial when any permission is still not granted, but does not clear an earlier
        // record when none is.
        Boolean isSysDenied = !XXPermissions.getDeniedPermissions(activity, hjqPermissions).isEmpty();//系统权限有被拒绝的
        if (isSysDenied) {
            setDeniedPermission(hjqPermissionsKey);
        }
        return isSysDenied;
    }

    public static Boolean isDeniedPermission(Activity activity, IPermission[] IPermissionArray) {
        List<IPermission> iPermissionList = PermissionUtils.asArrayList(IPermissionArray);
        return isDeniedPermission(activity, iPermissionList);
    }

    /**
     * Group key to denial flag: false is written on full grant, true on any refusal, and an absent
     * key means never recorded.
     */
    private static Map<String, Boolean> deniedPermissionMap = new HashMap<String, Boolean>();//true:被拒绝过

    public static void setDeniedPermission(List<IPermission> hjqPermissions) {
        String hjqPermissionsKey = getHjqPermissionsKey(hjqPermissions);
        deniedPermissionMap.put(hjqPermissionsKey,true);
    }

    public static void setDeniedPermission(IPermission[] IPermissionArray) {
        setDeniedPermission(PermissionUtils.asArrayList(IPermissionArray));
    }

    private static void setDeniedPermission(String hjqPermissionsKey) {
        deniedPermissionMap.put(hjqPermissionsKey,true);
    }

    private static void setDeniedPermissionFalse(String hjqPermissionsKey) {
        deniedPermissionMap.put(hjqPermissionsKey,false);
    }

    /**
     * A null or empty list gives an empty key; otherwise names are joined with no separator, so
     * [A, B] gives "AB" while [B, A] gives the different key "BA".
     */
    private static String getHjqPermissionsKey(List<IPermission> hjqPermissions){
        if (hjqPermissions == null || hjqPermissions.size() == 0) {
            return "";
        }
        String key = "";
        for (IPermission hjqPer :hjqPermissions) {
            key += hjqPer.getPermissionName();
        }
        return key;
    }
}
