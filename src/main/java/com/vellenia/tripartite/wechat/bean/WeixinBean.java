/*
 * The fields keep the reply's key names and have no setters, so the app only reads them.
 */
package com.vellenia.tripartite.wechat.bean;

/** WeChat's OAuth2 access token reply (sns/oauth2/access_token). */
public class WeixinBean {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
