/*
 * Base for control-page fragments that hold a DeviceInfo and can refresh it from a hosting
 * ControlActivity.
 */
package com.vellenia.shumei.ui.fragment;

import androidx.fragment.app.Fragment;

import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.ui.activity.ControlActivity;

public abstract class BaseControlFragment extends Fragment {
    // 设备信息
    protected DeviceInfo deviceInfo = new DeviceInfo();

    public abstract int getDevicePageNum();

    protected void refreshDeviceInfo() {
        // Keeps the previous value when the host is not a ControlActivity or returns null, so
        // deviceInfo is never null.
        if (getActivity() != null && getActivity() instanceof ControlActivity) {
            DeviceInfo device = ((ControlActivity) getActivity()).getCurrentDeviceInfo();
            if (device == null) return;
            deviceInfo = device;
        }
    }
}
