package com.vellenia.shumei.net;

/**
 * The newest app version the server offers.
 */
public class AppVersion {
    public Long versionNum;
}
