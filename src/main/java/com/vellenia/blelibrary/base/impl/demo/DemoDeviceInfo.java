package com.vellenia.blelibrary.base.impl.demo;

import com.vellenia.blelibrary.base.impl.BaseDeviceInfo;

/**
 * State of the sample DemoDevice.
 */
public class DemoDeviceInfo extends BaseDeviceInfo {
    public int brightness;
}
