/*
 * Startup activity that gates entry behind an optional consent dialog, Bluetooth permissions,
 * location services and an enabled adapter. Any setContentView overload starts the chain: showPy
 * may show the dialog, openBluetooth checks location, and requestPermissions requests permissions
 * and checks the adapter. Returning from the system screens re-enters openBluetooth. The flow ends
 * in goInLogic, onPermissionDenied or reqPermissionsErr, or in finish when the dialog or the
 * Bluetooth prompt is cancelled.
 */
package com.vellenia.context.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.net.R;
import com.vellenia.net.util.DialogPyUtil;
import com.vellenia.net.util.LocationGPSUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseStartActivity extends AppCompatActivity {

    /**
     * Request codes that onActivityResult uses to tell the Bluetooth-enable prompt from the
     * location settings screen.
     */
    private static final int REQUEST_ENABLE_BT=1;
    private static final int REQUEST_LOCATION_SETTINGS=2;
    /**
     * Must be set before setContentView, because the flow starts there; false skips the dialog.
     */
    protected boolean needShowPy = true;
    /**
     * False skips every Bluetooth check and goes straight to goInLogic; must also be set before
     * setContentView.
     */
    protected boolean openBleThis=false;
    /**
     * Rebuilt by initPermissions right before each request, and null until the first one.
     */
    protected IPermission[] permissions;

    /**
     * With openBleThis false the list is empty, so nothing would be requested.
     */
    protected void initPermissions() {
        if(openBleThis) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions = new IPermission[]{PermissionLists.getBluetoothScanPermission(), PermissionLists.getBluetoothConnectPermission(), PermissionLists.getBluetoothAdvertisePermission()};
            } else {
                permissions = new IPermission[]{PermissionLists.getBluetoothAdvertisePermission(), PermissionLists.getAccessFineLocationPermission()};
            }
        }else{
            permissions = new IPermission[]{};
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every overload calls showPy, so calling setContentView twice runs the startup flow twice.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        showPy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        showPy();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        showPy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    protected void showPy() {
        if (!needShowPy) {
            openBluetooth();
            return;
        }

        // Only the first locale's country is tested: "CN" shows the dialog, while "US" goes
        // straight to openBluetooth.
        if(!getResources().getConfiguration().getLocales().get(0).getCountry().contains("CN")){
            openBluetooth();
            return;
        }

        // Accepting continues to openBluetooth; cancelling closes the activity.
        DialogPyUtil.showPy(BaseStartActivity.this, new DialogPyUtil.IPyCallback() {
            @Override
            public void sure() {
                openBluetooth();
            }

            @Override
            public void cancel() {
                finish();
            }
        }, null);
    }

    protected void openBluetooth() {
        if(!openBleThis){
            goInLogic();
            return;
        }
        try {
            // From API 31 location services are not checked. Below that, location must be on
            // before permissions are requested, and it counts as on when the device has no
            // provider.
            if (Build.VERSION.SDK_INT >= 31 || (Build.VERSION.SDK_INT < 31 && LocationGPSUtils.isGpsEnable(BaseStartActivity.this))) {
                requestPermissions();
            }else{
                setLocationService();
            }
        } catch (Exception e) {
            // An exception from the location check or from starting the request is handed to the
            // subclass rather than propagated.
            reqPermissionsErr(e);
        }
    }

    private void setLocationService(){
            Toast.makeText(this,getString(R.string.ble_need_gps),Toast.LENGTH_SHORT).show();
            // The settings screen opens 500 ms after the toast, so the toast is seen before it is
            // covered.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(locationIntent, REQUEST_LOCATION_SETTINGS);
                }
            },500);
    }

    /**
     * After the Bluetooth prompt, OK re-runs openBluetooth so permissions and the adapter are
     * checked again, cancel finishes, and other codes do nothing. After location settings,
     * openBluetooth runs whatever the result, so while location stays off the toast and settings
     * screen repeat.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_ENABLE_BT:{
                if (resultCode == RESULT_OK) {
                    openBluetooth();
                }else if(resultCode == RESULT_CANCELED){
                    finish();
                }
                break;
            }case REQUEST_LOCATION_SETTINGS:{
                openBluetooth();
                break;
            }
        }
    }

    /**
     * Building the list here makes it reflect openBleThis at request time.
     */
    private void requestPermissions() {
        initPermissions();
        XXPermissions.with(this)
                // 申请多个权限
                .permissions(permissions)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                        if (deniedList.isEmpty()) {
                            // 所有申请的权限都已经被授予了
                            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            // Devices without Bluetooth hardware return a null adapter, which is
                            // reported as an error.
                            if (bluetoothAdapter == null) {
                                reqPermissionsErr(new IllegalStateException("Bluetooth adapter not available"));
                            } else if (!bluetoothAdapter.isEnabled()) {
                                // The user's answer comes back in onActivityResult under
                                // REQUEST_ENABLE_BT.
                                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                startActivityForResult(intent, REQUEST_ENABLE_BT);
                            } else {
                                goInLogic();
                            }
                        }else {
                            List<String> permissionNames=new ArrayList<>();
                            // Collects the names of the denied permissions. The do-not-ask flag
                            // is computed from the denied list only.
                            for(IPermission p:deniedList){
                                permissionNames.add(p.getPermissionName());
                            }
                            // The names are plain permission strings, so the subclass does not
                            // need the library type.
                            onPermissionDenied(permissionNames,XXPermissions.isDoNotAskAgainPermissions(BaseStartActivity.this, deniedList));
                        }
                    }

                });
    }

    /**
     * Called once every startup check passes, or at once when openBleThis is false.
     */
    protected abstract void goInLogic();

    protected abstract void onPermissionDenied(List<String> defineds, boolean isDoNotAskAgainPermissions);

    /**
     * Receives the missing-adapter error or any exception caught in openBluetooth.
     */
    protected abstract void reqPermissionsErr(Exception e);
}
