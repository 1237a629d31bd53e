/*
 * Shows the add-device screen, which offers two actions: scanning for new devices and creating a
 * group. onCreate pads the layout for the system bars, registers the activity with
 * ActivityCollector and starts the IBleCheck prerequisite check. The two action buttons get click
 * handlers only once checkPrerequisiteCompletioned runs initView. The permission callback records
 * in MainActivity.isOpenBlue whether BlueToothUtils.checkBlue succeeded after every permission was
 * granted.
 */
package com.vellenia.shumei.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.permission.base.IPermission;
import com.vellenia.blelibrary.IBleCheck;
import com.vellenia.shumei.ActivityCollector;
import com.vellenia.shumei.R;
import com.vellenia.shumei.ble.BlueToothUtils;
import com.vellenia.shumei.databinding.ActivityAddDeviceBinding;

import java.util.List;

/**
 * 添加设备页面
 */
public class AddDeviceActivity extends BaseActivity implements IBleCheck {
    private ActivityAddDeviceBinding binding;
    /**
     * Static reference to the most recently created instance, used as the Context for the Intents
     * and the Toast below.
     */
    public static AddDeviceActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pads the root by the system bar insets so content is not drawn under the status or
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        instance = this;
        ActivityCollector.addActivity(instance);
        // The back button is wired after this call and works whatever the check outcome; add and
        // create-group stay without handlers until checkPrerequisiteCompletioned runs.
        checkPrerequisiteAndCompletion(this);
        binding.addDeviceBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        binding.addDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(AddDeviceActivity.instance, ConnectDeviceActivity.class);
                startActivity(it);
            }
        });
        binding.createGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(AddDeviceActivity.instance, CreateGroupActivity.class);
                startActivity(it);
            }
        });
    }

    @Override
    public void checkPrerequisiteCompletioned() {
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both the Activity and the IBleCheck default, so the check flow also sees
        // every result.
        IBleCheck.super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public Activity getActivity() {
        return this;
    }
    @Override
    public OnPermissionCallback getOnPermissionCallback() {
        return new OnPermissionCallback() {
            @Override
            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                // Bluetooth state is checked only when no permission was denied; any denial leaves
                // isOpenBlue untouched and shows a toast.
                if (deniedList.isEmpty()) {
                    if (new BlueToothUtils().checkBlue(instance)) {
                        MainActivity.isOpenBlue = true;
                    } else {
                        MainActivity.isOpenBlue = false;
                    }
                } else {
                    Toast.makeText(AddDeviceActivity.instance, getString(R.string.allow_permissions), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
