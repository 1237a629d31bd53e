/*
 * Both getters return null as written, so isNull reports true unless a subclass overrides them.
 */
package com.vellenia.tripartite.wechat.bean;

public class WxAppBean {

    /**
     * 微信开发平台应用ID
     */
    public String getAppId() {
        return null;
    }

    /**
     * 微信开发平台应用密钥
     */
    public String getAppSecret() {
        return null;
    }

    public boolean isNull() {
        return getAppId() == null || getAppSecret() == null;
    }
}
