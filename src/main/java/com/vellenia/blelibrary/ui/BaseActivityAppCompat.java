/*
 * Ties an activity's lifetime to BaseDevice's observer list. Each instance is added as an
 * IDeviceInfoUpdated observer in onCreate and removed in onDestroy, so it gets device updates only
 * while it exists.
 */
package com.vellenia.blelibrary.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.blelibrary.base.impl.BaseDevice;
import com.vellenia.blelibrary.base.interfaces.IDeviceInfoUpdated;

public abstract class BaseActivityAppCompat<T> extends AppCompatActivity implements IDeviceInfoUpdated<T> {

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
