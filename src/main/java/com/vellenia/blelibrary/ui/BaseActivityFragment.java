/*
 * Registers on BaseDevice in onCreate and unregisters in onDestroy, as the AppCompat variant does,
 * but on a FragmentActivity. It implements the raw IDeviceInfoUpdated type, so T is not passed on
 * to the observer interface.
 */
package com.vellenia.blelibrary.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.impl.BaseDeviceInfo;
import com.vellenia.blelibrary.base.interfaces.IDeviceInfoUpdated;

public abstract class BaseActivityFragment<T extends BaseDeviceInfo> extends FragmentActivity implements IDeviceInfoUpdated {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseDevice.addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseDevice.removeObserver(this);
    }

}
