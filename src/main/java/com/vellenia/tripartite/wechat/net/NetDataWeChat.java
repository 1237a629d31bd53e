/*
 * Runs the WeChat OAuth login chain. It trades an auth code for an access token and openid,
 * fetches the user's profile with them, then passes a login object built from that profile to
 * NetDataAuth for the backend login. Each request fills a URL template by replacing placeholder
 * words with URL-encoded values and sends it with the inherited postDual. Each success callback
 * starts the next request, and any failure is forwarded to the caller's callback.
 */
package com.vellenia.tripartite.wechat.net;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.util.StrUtil;
import com.vellenia.tripartite.wechat.bean.WeChatBean;
import com.vellenia.tripartite.wechat.bean.WeixinBean;

public class NetDataWeChat extends NetData {


    /**
     * 使用 OAuth2.0 获取AccessToken
     */
    private static String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    /**
     * 获取微信用户信息
     */
    private String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";


    /**
     * 使用 OAuth2.0 获取AccessToken
     */
    public void getAccessToken(String code, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "获取微信 access token");

        // String.replace is case-sensitive and replaces every match, so only the upper-case
        // placeholders change; the lower-case names code= and authorization_code stay as they are.
        String url = GetCodeRequest.replace("APPID", StrUtil.urlEnodeUTF8(NetInterface.getWxAppId()));
        url = url.replace("SECRET", StrUtil.urlEnodeUTF8(NetInterface.getWxAppSecret()));
        url = url.replace("CODE", StrUtil.urlEnodeUTF8(code));

        // The JSON response, or the error, goes to requestBack through the inherited postDual.
        this.postDual(url, null, null, requestBack);
    }


    /**
     * 获取微信用户信息
     */
    public void getUserInfo(String access_token, String openid, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "获取微信用户信息");
        // Fills the profile template with the token and openid taken from the token response.
        String url = GetUserInfo.replace("ACCESS_TOKEN", StrUtil.urlEnodeUTF8(access_token));
        url = url.replace("OPENID", StrUtil.urlEnodeUTF8(openid));
        this.postDual(url, null, null, requestBack);
    }

    /**
     * 获取微信token 后获取用户微信信息
     */
    public void getWXUserInfoWithCode(String code, AbsRequestBack<JsonElement> requestBack) {
        Log.v("DESC", "获取微信token 后获取用户微信信息");

        // On success the caller's callback is not called here; it is handed to getUserInfo, so the
        // caller receives the profile JSON.
        getAccessToken(code, new AbsRequestBack<JsonElement>() {
            @Override
            public void requestFailAlway(String error) {
                requestBack.requestFailAlway(error);
            }

            @Override
            public void requestSuccessBack(JsonElement jsonElement) {
                Log.v("DESC", "获取微信token(getAccessToken) 返回数据");
                // The token response is parsed into WeixinBean, and its access_token and openid
                // are passed to the profile request.
                WeixinBean weixinBean = ReBean.getBean(jsonElement, WeixinBean.class);
                getUserInfo(weixinBean.getAccess_token(), weixinBean.getOpenid(), requestBack);
            }
        });
    }


    /**
     * 获取微信token 后获取用户微信信息
     * 再登录后台
     */
    public void loginWithWXCode(String code, AbsRequestBack requestBack) {
        Log.v("DESC", "获取微信token 后获取用户微信信息 再登录后台");

        // A failure at either the token step or the profile step reaches the caller through this
        // callback's requestFailAlway.
        getWXUserInfoWithCode(code, new AbsRequestBack<JsonElement>() {
            @Override
            public void requestFailAlway(String error) {
                requestBack.requestFailAlway(error);
            }

            @Override
            public void requestSuccessBack(JsonElement jsonElement) {
                Log.v("DESC", "获取用户微信信息(getUserInfo) 返回数据：" + jsonElement);
                // The profile is parsed into WeChatBean and converted by getClientUserLoginVo, so
                // the caller's callback finally receives the backend login result.
                WeChatBean weChatBean = ReBean.getBean(jsonElement, WeChatBean.class);
                new NetDataAuth().loginWithTripartite(weChatBean.getClientUserLoginVo(), requestBack);
            }
        });
    }


}
