/*
 * Lets an Activity-hosting class check, step by step, what Bluetooth LE use needs: runtime
 * permissions, Bluetooth hardware, Bluetooth switched on, and on some systems the location
 * service. checkPrerequisiteAndCompletion stops at the first failed step, starts the matching
 * request (permission dialog, enable-Bluetooth screen or location settings) and returns a status
 * code. The answers come back through the permission callback and onActivityResult, which re-run
 * the whole check, so the completion hook runs only once every step passes. Two static fields in
 * Util keep the cancel state shared by all implementers. DefaultBleCheck repeats the checks but
 * only reports, starting no request.
 */
package com.vellenia.blelibrary;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.hjq.permissions.tools.PermissionUtils;
import com.vellenia.blelibrary.utils.HarmonyUtil;
import com.vellenia.blelibrary.utils.LocationGPSUtils;
import com.vellenia.blelibrary.utils.PermissionBleUtil;
import com.vellenia.util.PermissionsUtil;
import com.vellenia.util.dialog.DialogPermissionUtil;

import java.util.ArrayList;
import java.util.List;

public interface IBleCheck {

    String TAG = "IBleCheck";
    /**
     * Both request codes are used by the default requestOpenBle and requestLocationService and
     * matched again in onActivityResult.
     */
    int REQUEST_ENABLE_BT = 145;
    int REQUEST_CODE_LOCATION_SETTINGS = 245;

    /**
     * 前提状态
     */
    interface PrerequisiteStatue {
        /**
         * Both check methods return these codes; a nonzero value names the first step that failed.
         */
        int STATUS_OK = 0;
        int STATUS_PERMISSION_BLE = 1;
        int STATUS_PERMISSION_LOCATION = 2;
        int STATUS_SERVER_LOCATION = 3;
        int STATUS_BLE_UNENABLED = 4;
        int STATUS_NOT_SUPPORTED = 5;
        int STATUS_UNKOWN = 9;


    }

    /**
     * 设置每次开启应用都要请求权限方式
     */
    default void setRequestEverytime(Boolean requestEverytime) {
        // This writes a static field of PermissionsUtil, so it affects every user of that class,
        // not only this implementer.
        PermissionsUtil.requestEverytime = requestEverytime;
    }

    /**
     * 获取Activity对象
     */
    Activity getActivity();


    /**
     * 前提完成
     */
    public void checkPrerequisiteCompletioned();


    /**
     * 检查蓝牙使用所需的前提
     * 1.动态获取权限
     * 2.手机中有蓝牙硬件
     * 3.打开蓝牙，且没有取消状态
     * 4.部分机型还需要打开位置服务
     */
    default int checkPrerequisiteAndCompletion(Activity mContext) {
        // 1.动态获取权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && mContext != null) {
            // Below Android 12, coarse and fine location must both be granted; the request is
            // started and the method returns at once, and a full grant later re-runs the check
            // through the default callback.
            if (!XXPermissions.isGrantedPermissions(mContext, PermissionLists.getAccessCoarseLocationPermission(), PermissionLists.getAccessFineLocationPermission())) {
                requestPermission(mContext);
                return PrerequisiteStatue.STATUS_PERMISSION_LOCATION;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mContext != null) {
            // From Android 12, scan, connect and advertise must all be granted instead of
            // location.
            if (!XXPermissions.isGrantedPermissions(mContext, PermissionLists.getBluetoothScanPermission(), PermissionLists.getBluetoothConnectPermission(), PermissionLists.getBluetoothAdvertisePermission())) {
                requestPermission(mContext);
                return PrerequisiteStatue.STATUS_PERMISSION_BLE;
            }
        }

        // 2.手机中有蓝牙硬件
        BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        // A null manager or adapter means the device has no usable Bluetooth, reported as
        // NOT_SUPPORTED.
        if (mBluetoothManager == null) {
            return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
        }
        BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
        }
        // 3.不开启蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            // A null request code makes requestOpenBle use REQUEST_ENABLE_BT, so onActivityResult
            // can recognise the answer.
            requestOpenBle(mContext, null);
            return PrerequisiteStatue.STATUS_BLE_UNENABLED;
        }

        // The location-service step runs below Android 12, and also on newer versions when
        // HarmonyUtil.isHarmonyOs4() is true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || HarmonyUtil.isHarmonyOs4()) {
            // 4.部分机型还需要打开位置服务
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
            }
            if (!LocationGPSUtils.isGpsEnable(mContext)) {

                // The description dialog comes first and settings open only when it is dismissed;
                // without a dialog settings open at once. Either way the status is returned before
                // the user acts.
                Dialog dialog = DialogPermissionUtil.showPermissionDesc(mContext, getBleLocationServerDesc());
                if (dialog != null) {
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestLocationService(mContext, null);
                        }
                    });
                } else {
                    requestLocationService(mContext, null);
                }
                return PrerequisiteStatue.STATUS_SERVER_LOCATION;
            }
        }


        // Reached only when every earlier step has passed, and it runs before STATUS_OK is
        // returned.
        checkPrerequisiteCompletioned();


        return PrerequisiteStatue.STATUS_OK;
    }

    /**
     * Activity回调
     */
    default void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // An OK result re-runs the full check, so steps after the one just fixed are also checked;
        // other result codes are ignored.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                //用户打开蓝牙了
                checkPrerequisiteAndCompletion(getActivity());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //用户取消了
                openBleCancel();
            }
        } else if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            //返回位置服务界面
            if (resultCode == Activity.RESULT_OK) {
                //用户打开位置服务
                checkPrerequisiteAndCompletion(getActivity());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //用户取消了
                Log.e(TAG, "onActivityResult: 定位服务确定后也是走取消流程");
                Log.e(TAG, "onActivityResult: 定位服务确定后也是走取消流程");
                Log.e(TAG, "onActivityResult: 定位服务确定后也是走取消流程");
                Log.e(TAG, "onActivityResult: 定位服务确定后也是走取消流程");

                // The first two cancels from location settings re-run the check, which opens
                // settings again. The third cancel ends in openLocaltionCancel. The counter is
                // static, so it is shared by all implementers, and it is reset once location is on.
                if (LocationGPSUtils.isGpsEnable(getActivity())) {
                    Util.openLocaltionCancelNum = 0;
                    checkPrerequisiteAndCompletion(getActivity());
                    return;
                }
                // Traced: cancels with the counter at 0 and 1 raise it to 1 and 2 and retry; at 2
                // the test fails.
                if (Util.openLocaltionCancelNum < 2) {
                    Util.openLocaltionCancelNum = Util.openLocaltionCancelNum + 1;
                    checkPrerequisiteAndCompletion(getActivity());
                    return;
                }


                // The counter stays at 2 here, so every later cancel comes straight to this hook
                // until location is found on.
                openLocaltionCancel();
            }
        }
    }


    /**
     * 蓝牙的所有前提是否满足
     */
    default boolean isGranted() {
        // Unlike checkPrerequisiteAndCompletion, this only asks PermissionBleUtil and starts no
        // request.
        return PermissionBleUtil.isGranted(getActivity());
    }

    /**
     * 权限的回调
     */
    OnPermissionCallback getOnPermissionCallback();

    /**
     * 用户取消打开蓝牙
     */
    default void openBleCancel() {

        Log.e(TAG, "openBleCancel: 请求打开蓝牙被取消");
        // The flag is static and nothing here sets it back to false, so later requestOpenBle calls
        // skip the system prompt and come straight back here.
        Util.bleReqCanceled = true;
    }

    /**
     * 用户取消打开定位服务
     */
    default void openLocaltionCancel() {
        Log.e(TAG, "openLocaltionCancel: 请求打开定位服务被取消");
    }

    /**
     * 默认的权限回调请求
     */
    default OnPermissionCallback getDuafOnPermissionCallback(Context mContext) {
        // An empty denied list re-runs the check; any denial goes to the implementer's callback,
        // or to a toast when that is null.
        return new OnPermissionCallback() {
            @Override
            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                if (deniedList.isEmpty()) {
                    Log.i(TAG, "onGranted: 获取全部权限成功");
                    checkPrerequisiteAndCompletion(getActivity());
                } else {
                    OnPermissionCallback onPermissionCallback = getOnPermissionCallback();
                    if (onPermissionCallback != null) {
                        onPermissionCallback.onResult(grantedList, deniedList);
                    } else {
                        Toast.makeText(mContext, R.string.un_permission, Toast.LENGTH_SHORT).show();

                    }
                    // mContext must be an Activity here, or the cast throws; both branches only
                    // log.
                    boolean doNotAskAgain = XXPermissions.isDoNotAskAgainPermissions(((Activity) mContext), deniedList);
                    if (doNotAskAgain) {
                        Log.e(TAG, "onDenied: 被永久拒绝授权");
                    } else {
                        Log.e(TAG, "onDenied: 被拒绝授权");
                    }

                }
            }

        };
    }

    /**
     * 请求所需要的权限
     */
    default IPermission[] getBlePermissions() {
        // requestPermission asks for whatever this returns, so overriding it changes the requested
        // set.
        return PermissionBleUtil.getBlePermissions();
    }

    /**
     * 验证蓝牙相关权限
     */
    default void requestPermission(Context mContext) {

        // With a null context nothing is requested, though the caller has already returned a
        // permission status.
        if (mContext == null) {
            return;
        }

        // 获取需要的权限
        IPermission[] permissions = getBlePermissions();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            // A null or false answer shows the system dialog; true skips it and reports every
            // permission as denied, so the callback takes its denial branch.
            Boolean deniedPermission = PermissionsUtil.isDeniedPermission(getActivity(), permissions);

            if (deniedPermission == null) {
                // 请求权限
                XXPermissions.with(mContext).permissions(permissions).request(getDuafOnPermissionCallback(mContext));
            } else if (!deniedPermission) {
                XXPermissions.with(mContext).permissions(permissions).request(getDuafOnPermissionCallback(mContext));
            } else {
                getDuafOnPermissionCallback(mContext).onResult(new ArrayList<>(), PermissionUtils.asArrayList(permissions));
            }
        } else {
            // Below Android 12 the request goes through PermissionsUtil with the location
            // description text and the same default callback.
            PermissionsUtil.requiresPermissions(getActivity(), permissions, getBleAccessFindLocationDesc(), getDuafOnPermissionCallback(mContext));
        }
    }

    /**
     * 获取蓝牙定位的权限说明
     */
    default String getBleAccessFindLocationDesc() {
        // Overriding this or getBleLocationServerDesc changes the text shown before a location
        // permission or service request.
        return getActivity().getString(R.string.ble_location_desc);
    }

    /**
     * 获取蓝牙定位的服务说明
     */
    default String getBleLocationServerDesc() {
        return getActivity().getString(R.string.ble_location_server_desc);
    }

    /**
     * 请求打开位置服务
     */
    default void requestLocationService(Activity activity, @Nullable Integer requestCode) {
        // 请求打开定位服务
        Intent gpsServer = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // A custom request code is not matched by the default onActivityResult, so the implementer
        // must handle that result itself.
        activity.startActivityForResult(gpsServer, requestCode == null ? REQUEST_CODE_LOCATION_SETTINGS : requestCode);
    }

    /**
     * 请求打开蓝牙
     */
    default void requestOpenBle(Activity activity, @Nullable Integer requestCode) {
        // After one cancel this calls openBleCancel instead of showing the enable screen again.
        if (!Util.bleReqCanceled) {
            Intent enable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enable, requestCode == null ? REQUEST_ENABLE_BT : requestCode);
        } else {
            openBleCancel();
        }
    }


    /**
     * The fields are static, so every implementer in the process shares them.
     */
    class Util {
        /**
         * 是否请求过打开蓝牙，且被用户取消
         */
        static boolean bleReqCanceled = false;
        /**
         * 请求打开定位服务被取消次数
         */
        static int openLocaltionCancelNum = 0;
    }

    /**
     * 默认对象，供外部静态使用
     */
    class DefaultBleCheck {
        /**
         * Checks in the same order as checkPrerequisiteAndCompletion but shows no dialog, starts
         * no request and calls no completion hook. Its location-service step runs only below
         * Android 12, without the HarmonyOS case.
         */
        public static int checkPrerequisite(Context mContext) {
            // 动态获取权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (!XXPermissions.isGrantedPermissions(mContext, PermissionLists.getAccessCoarseLocationPermission(), PermissionLists.getAccessFineLocationPermission())) {
                    return PrerequisiteStatue.STATUS_PERMISSION_LOCATION;
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!XXPermissions.isGrantedPermissions(mContext, PermissionLists.getBluetoothScanPermission(), PermissionLists.getBluetoothConnectPermission(), PermissionLists.getBluetoothAdvertisePermission())) {
                    return PrerequisiteStatue.STATUS_PERMISSION_BLE;
                }
            }

            // 2.手机中有蓝牙硬件
            BluetoothManager mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
            }
            BluetoothAdapter mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
            }
            // 3.不开启蓝牙
            if (!mBluetoothAdapter.isEnabled()) {
                return PrerequisiteStatue.STATUS_BLE_UNENABLED;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                // 4.部分机型还需要打开位置服务
                LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager == null) {
                    return PrerequisiteStatue.STATUS_NOT_SUPPORTED;
                }
                if (!LocationGPSUtils.isGpsEnable(mContext)) {

                    return PrerequisiteStatue.STATUS_SERVER_LOCATION;
                }
            }

            return PrerequisiteStatue.STATUS_OK;
        }
    }
}
