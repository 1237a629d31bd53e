/*
 * Sets up the application. onCreate stores the running instance in a static field and hands it to
 * the WebSocketManager singleton. The overrides give the base class the login screen, product id,
 * font-scale values and a relogin hook. getInstance and getAppVersion read the static field, so
 * they work only after onCreate has run.
 */
package com.vellenia.shumei;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vellenia.context.BaseApplication;
import com.vellenia.net.NetInterface;
import com.vellenia.shumei.constant.Constant;
import com.vellenia.shumei.ui.activity.login.LoginActivity;
import com.vellenia.shumei.websocket.WebSocketManager;

public class App extends BaseApplication {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        WebSocketManager.getInstance().setApplicationContext(this);
    }

    @Override
    protected Class<? extends Activity> getLoginActivity() {
        return LoginActivity.class;
    }


    @Override
    public String getProductId() {
        return Constant.PRODUCT_ID;
    }

    @Override
    protected float maxFontScale() {
        return 0;
    }

    @Override
    protected float minFontScale() {
        return 0;
    }

    @Override
    protected boolean isFontScale() {
        return false;
    }

    @Override
    protected NetInterface.IRelogin getRelogin() {
        return new NetInterface.IRelogin() {
            @Override
            public void relgoinBefor() {
                ActivityCollector.finishAll();
            }
        };
    }

    public static App getInstance() {
        return instance;
    }

    public static String getAppVersion() {
        String appVersionName = "";
        try {
            // Flag 0 asks for no extra package data, since only versionName is read. If the lookup
            // throws, the trace is printed and "" is returned instead of an exception. For
            // example, versionName 2.1 gives "V2.1".
            PackageInfo packageInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            appVersionName = "V" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }
}
