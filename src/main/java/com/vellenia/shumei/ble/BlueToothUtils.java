package com.vellenia.shumei.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.vellenia.blelibrary.IBleCheck;

/**
 * Checks that Bluetooth is on.
 */
public class BlueToothUtils {

    /**
     * True when Bluetooth is on. When it is off, Android is asked to turn it on; the answer comes
     * back to the activity's onActivityResult under IBleCheck.REQUEST_ENABLE_BT.
     */
    public boolean checkBlue(Activity activity) {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null) {
            return false;
        }
        if (adapter.isEnabled()) {
            return true;
        }
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), IBleCheck.REQUEST_ENABLE_BT);
        return false;
    }
}
