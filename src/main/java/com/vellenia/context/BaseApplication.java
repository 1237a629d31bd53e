/*
 * Application base that configures NetInterface at startup from subclass hooks. onCreate passes
 * the product id, login activity, relogin handler and font-scale limits to NetInterface.init, then
 * sets WeChat credentials, which default to null.
 */
package com.vellenia.context;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.vellenia.net.NetInterface;

public abstract class BaseApplication extends Application {

    {
        // Runs on each construction and only logs a verbose reminder of the hooks a subclass must
        // implement.
        Log.v("DESC","需要实现一下三个方法：\n" +
                "getLoginActivity() 提供登录界面Class \n" +
                "getProductId() 提供crm后台的产品id \n" +
                "getRelogin() 重新登录需要做的事情 \n" +

                "需要在获取到定位权限后调用LocationUtil.getCurrLocation();否则第一次提交日志可能没有位置信息");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The abstract hooks are called inside super.onCreate, so they must not depend on fields a
        // subclass assigns later in its own onCreate.
        NetInterface.init(BaseApplication.this, getProductId(), getLoginActivity(), getRelogin(),maxFontScale(),minFontScale(),isFontScale());
        NetInterface.setWeChat(getWXAppId(), getWXAppSecret());
    }

    protected String getWXAppId(){
        return null;
    }

    protected String getWXAppSecret(){
        return null;
    }

    protected  abstract float maxFontScale();

    protected  abstract  float minFontScale();

    protected abstract  boolean isFontScale ();

    protected abstract Class<? extends Activity> getLoginActivity();

    protected abstract String getProductId();

    protected abstract NetInterface.IRelogin getRelogin();
}
