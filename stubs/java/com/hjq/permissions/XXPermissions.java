// Stand-in for the XXPermissions library (not served by any registry here): only the members this project calls,
// working on Android's own permission API. A request asks Android through a headless platform fragment and
// hands its answer to the callback; permissions the app already holds are granted without asking.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.tools.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts with with() and permissions() and then request(), which checks each permission through
 * checkSelfPermission. If nothing is denied, or the context is not an Activity, the callback gets
 * the granted and denied lists at once and nothing is asked. Otherwise a RequestFragment carries
 * the list and the callback. It asks in onCreate, or removes itself if it was made without a list.
 * On the first matching result it clears its callback, so a later result is ignored, removes
 * itself and reports. A name missing from the answer counts as denied.
 */
public final class XXPermissions {
    private final Context context;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permissions(List<IPermission> list) {
        permissions.addAll(list);
        return this;
    }

    public XXPermissions permissions(IPermission... array) {
        return permissions(PermissionUtils.asArrayList(array));
    }

    public void request(OnPermissionCallback callback) {
        List<IPermission> denied = getDeniedPermissions(context, permissions);
        if (denied.isEmpty() || !(context instanceof Activity)) {
            List<IPermission> granted = new ArrayList<>(permissions);
            granted.removeAll(denied);
            callback.onResult(granted, denied);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((Activity) context).getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) {
        return context.checkSelfPermission(permission.getPermissionName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> list) {
        return getDeniedPermissions(context, list).isEmpty();
    }

    public static boolean isGrantedPermissions(Context context, IPermission... array) {
        return isGrantedPermissions(context, PermissionUtils.asArrayList(array));
    }

    public static List<IPermission> getDeniedPermissions(Context context, List<IPermission> list) {
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : list) {
            if (!isGrantedPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /** Denied ones that Android will no longer ask for: no rationale is offered for them any more. */
    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> list) {
        for (IPermission permission : getDeniedPermissions(activity, list)) {
            if (!activity.shouldShowRequestPermissionRationale(permission.getPermissionName())) {
                return true;
            }
        }
        return false;
    }

    /** Asks Android once for the permissions and reports its answer. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4a51;
        List<IPermission> permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            String[] names = new String[permissions.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = permissions.get(i).getPermissionName();
            }
            requestPermissions(names, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<IPermission> granted = new ArrayList<>();
            List<IPermission> denied = new ArrayList<>();
            List<String> answered = java.util.Arrays.asList(names);
            for (IPermission permission : permissions) {
                int i = answered.indexOf(permission.getPermissionName());
                boolean yes = i >= 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                (yes ? granted : denied).add(permission);
            }
            OnPermissionCallback answer = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer.onResult(granted, denied);
        }
    }
}
