package com.vellenia.blelibrary.base.impl;

/**
 * Base of the state objects a BaseDevice keeps for its device.
 */
public class BaseDeviceInfo {
}
