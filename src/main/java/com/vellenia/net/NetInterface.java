/*
 * Holds the network library's process-wide configuration in static fields and wires it up in
 * init(), which must run before the getters return anything useful. init stores the application,
 * product id, login activity class and relogin hook. It installs a crash handler whose reports are
 * uploaded through NetDataAppCrash, optionally schedules a delayed product-state check that can
 * shut the app down, and registers activity lifecycle callbacks. Those callbacks clamp the font
 * scale, count live activities and keep a list of non-login activities that finishAll() later
 * closes; when the live count drops to zero a usage log is submitted.
 */
package com.vellenia.net;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.vellenia.net.api.NetDataAppCrash;
import com.vellenia.net.api.NetDataProduct;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.util.UseLogUtil;
import com.vellenia.util.CrashHandler;
import com.vellenia.util.PrivacyPolicyUserAgreementUtil;
import com.vellenia.util.SPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetInterface {
    /**
     * Read only inside init(), so it must be set before that call; when false, no product-state
     * request is ever scheduled.
     */
    public static boolean checkProduct = true;
    public static boolean DEBUGLOGSAVE = false;
    public static boolean showLog = false;
    /**
     * 主线程的handler
     */
    public static Handler handler;
    /**
     * 创建的上下文对象
     */
    private static Application mContext;
    /**
     * 当前产品的Id
     */
    private static String mProductId;
    private static String WX_APP_ID;
    private static String WX_APP_SECRET;
    /**
     * 产品注册的登录界面的Class
     */
    private static Class<? extends Activity> mLoginActityClazz;
    /**
     * 跳转到登录界面之前的操作
     */
    private static IRelogin mRelogin;

    /**
     * Throws RuntimeException on a null context and AssertionError on a null productId or login
     * class, while relogin may be null. maxFontScale and minFontScale are clamp bounds where zero
     * or a negative value disables that side, and they are swapped if given in the wrong order.
     * Calling init a second time registers a second set of lifecycle callbacks, so each activity
     * would then be counted twice.
     */
    public static void init(Application context, String productId, Class<? extends Activity> cls, IRelogin relogin,
            float maxFontScale, float minFontScale, boolean isFontScale) {
        Log.v("DESC", "Net 库的初始化内容");
        if (context == null) {
            throw new RuntimeException("NetInterface init context can not be null");
        }
        // SPUtil is set up before the later steps here, including the crash callback that removes
        // its "crash" entry.
        SPUtil.init(context);
        // The handler is created only once; if constructing it throws, the error is printed and
        // handler stays null.
        if (handler == null) {
            try {
                handler = new Handler(context.getMainLooper());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (context == null) {
            throw new AssertionError();
        }
        mContext = context;

        if (productId == null) {
            throw new AssertionError();
        }
        mProductId = productId;

        if (cls == null) {
            throw new AssertionError();
        }
        mLoginActityClazz = cls;

        mRelogin = relogin;
        // Starts the usage-log timer at init time; resetStartTime() can restart it later.
        resetStartTime();

        // Local usage logging is added only when PrivacyPolicyUserAgreementUtil reports that the
        // user has agreed.
        if (PrivacyPolicyUserAgreementUtil.isAgreeed()) {
            UseLogUtil.addUserLogLocalStore();
        }

        // When the crash handler calls sendToServer with a crash text, the text is uploaded. The
        // stored "crash" entry is removed only in the success callback, so after a failed upload
        // it stays in SPUtil.
        CrashHandler.getInstance().init(context.getApplicationContext(), new CrashHandler.ToServer() {
            @Override
            public void sendToServer(String crash) {
                new NetDataAppCrash().add(crash, new AbsRequestBack<JsonElement>(false) {
                    @Override
                    public boolean getShowDualErrMsg() {
                        return false;
                    }

                    @Override
                    public void requestSuccessBack(JsonElement backData) {
                        SPUtil.remove("crash");
                    }
                });
            }
        });

        if (checkProduct) {
            checkProductState();
        }

        // Registered last, so the callbacks see mContext and mLoginActityClazz already set.
        initActivityLifecycleCallbacks(maxFontScale, minFontScale, isFontScale);
    }

    /**
     * Posts an empty message to a main-looper Handler with a 3000 ms delay, so the request goes
     * out about three seconds after init. If the response's boolean is false, productForbidden()
     * shuts the app down.
     */
    private static void checkProductState() {
        new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                new NetDataProduct().checkState(new AbsRequestBack<JsonElement>(false) {
                    @Override
                    public void requestSuccessBack(JsonElement backData) {
                        super.requestSuccessBack(backData);
                        if (!ReBean.getBoolean(backData)) {
                            productForbidden();
                        }
                    }
                });
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Shows a long toast, then a background thread waits 3000 ms before System.exit(0) so the
     * message stays visible. An interrupted sleep only prints the trace and exits at once.
     */
    protected static void productForbidden() {
        Toast.makeText(mContext, mContext.getString(R.string.product_forbidden), Toast.LENGTH_LONG).show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.exit(0);
            }
        }).start();
    }

    /**
     * Counts every created but not yet destroyed activity, login screen included, unlike
     * activityList.
     */
    private static int activityCount = 0;
    /**
     * Holds live activities other than the login activity, in creation order; finishAll() walks it
     * from the end.
     */
    private static List<Activity> activityList = Collections.synchronizedList(new ArrayList<Activity>());

    /**
     * Examples of the swap: max 0.8 and min 1.2 become max 1.2 and min 0.8. Max 0 and min 1.3
     * become max 1.3 and min 0, which leaves only an upper bound, because a non-positive bound is
     * ignored.
     */
    private static void initActivityLifecycleCallbacks(float max, float min, final boolean isFontScale) {
        // 保证 max 不小于 min
        if (max < min) {
            float temp = max;
            max = min;
            min = temp;
        }
        final float maxS = max;
        final float minS = min;
        mContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityCount++;
                if (isFontScale) {
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        Configuration configuration = resources.getConfiguration();
                        float curScale = configuration.fontScale;
                        // Example: a system font scale of 1.5 with maxS 1.3 becomes 1.3, and with
                        // minS 0.85 a scale of 0.8 becomes 0.85. Both checks compare the original
                        // curScale.
                        if (maxS > 0.0F && curScale > maxS) {
                            configuration.fontScale = maxS;
                        }
                        if (minS > 0.0F && curScale < minS) {
                            configuration.fontScale = minS;
                        }
                        // On creation the configuration is always pushed back, with densityDpi
                        // reset to 0, even when the font scale was not changed.
                        configuration.densityDpi = 0;
                        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                    }
                }
                // Defaults to true, so when no login class is registered, nothing is added to
                // activityList.
                boolean isLoginActivity = true;
                if (NetInterface.getLoginActityClazz() != null) {
                    isLoginActivity = NetInterface.getLoginActityClazz() == activity.getClass();
                }

                if (!isLoginActivity) {
                    activityList.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Repeats the clamp on every resume, for example after the system font size
                // changed while the activity was paused. Resources are updated only when a bound
                // actually applied.
                if (isFontScale) {
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        Configuration configuration = resources.getConfiguration();
                        float curScale = configuration.fontScale;
                        boolean isUpdate = false;
                        if (maxS > 0.0F && curScale > maxS) {
                            isUpdate = true;
                            configuration.fontScale = maxS;
                        }
                        if (minS > 0.0F && curScale < minS) {
                            isUpdate = true;
                            configuration.fontScale = minS;
                        }
                        if (isUpdate) {
                            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
                Log.d("BaseApplication", "onActivityDestroyed activityCount:" + activityCount);

                // This removes only the entry of the destroyed instance, not others of its
                // class. The loop walks backwards so removals do not skip entries.
                for (int i = activityList.size() - 1; i >= 0; i--) {
                    if (activityList.get(i) == activity) {
                        activityList.remove(i);
                    }
                }
                // When the last live activity goes away a usage log is submitted, unless that last
                // one is the login activity.
                if (activityCount == 0) {
                    if (NetInterface.getLoginActityClazz() != null) {
                        if (NetInterface.getLoginActityClazz() != activity.getClass()) {
                            Log.w("BaseApplication", "onActivityDestroyed activityCount==0 且不是登录页面，提交日志");
                            UseLogUtil.addUseLog();
                        }
                    } else {
                        Log.w("BaseApplication", "onActivityDestroyed activityCount==0 没有登录页面，提交日志");
                        UseLogUtil.addUseLog();
                    }
                }
            }
        });
    }

    public static void setWeChat(String wxId, String wxSecret) {
        WX_APP_ID = wxId;
        WX_APP_SECRET = wxSecret;
    }

    /**
     * 用于日志时间记录的开始时间，上次日志提交后或者开始时，或者退出登陆后进行设置
     */
    private static long startTime;

    /**
     * Stores System.currentTimeMillis(); getStartTime() returns this value boxed as a Long.
     */
    public static void resetStartTime() {
        Log.v("DESC", "重新设置日志开始时间，用于上次日志提交后或者退出登录");
        startTime = System.currentTimeMillis();
    }

    public static Application getContext() {
        Log.v("DESC", "当前的上下文");
        return mContext;
    }

    public static String getProductId() {
        Log.v("DESC", "当前的产品id");
        return mProductId;
    }

    /**
     * Throws RuntimeException until setWeChat() has stored a non-null id; getWxAppSecret behaves
     * the same for the secret.
     */
    public static String getWxAppId() {
        Log.v("DESC", "微信id");
        if (WX_APP_ID == null) {
            throw new RuntimeException("请在Application中提供或者调用setWeChat()设置值");
        }
        return WX_APP_ID;
    }

    public static String getWxAppSecret() {
        Log.v("DESC", "微信Secret");
        if (WX_APP_SECRET == null) {
            throw new RuntimeException("请调用在Application中提供或者setWeChat()设置值");
        }
        return WX_APP_SECRET;
    }

    public static Long getStartTime() {
        Log.v("DESC", "获取日志开始时间，用于日志记录");
        return startTime;
    }

    /**
     * @return 登陆页面的Class类
     */
    public static Class<? extends Activity> getLoginActityClazz() {
        Log.v("DESC", "获取登录界面的Cllass");
        return mLoginActityClazz;
    }

    /**
     * @return 重新登陆或者跳转到登陆之前的接口
     */
    public static IRelogin getRelogin() {
        Log.v("DESC", "获取重新登陆跳转到登录之前的接口");
        return mRelogin;
    }

    /**
     * 关闭所有的activity
     * containLoginActivity 为 false 且有登录页面时，不关闭登录页面
     */
    public static void finishAll(boolean containLoginActivity) {
        // finish() only asks an activity to close, and its entry leaves activityList later in
        // onActivityDestroyed, so the list does not shrink during these loops. Walking from the
        // end keeps the indices valid either way.
        if (getLoginActityClazz() != null && containLoginActivity == false) {
            for (int i = activityList.size() - 1; i >= 0; i--) {
                if (activityList.get(i).getClass() != getLoginActityClazz()) {
                    activityList.get(i).finish();
                }
            }
        } else {
            for (int i = activityList.size() - 1; i >= 0; i--) {
                activityList.get(i).finish();
            }
        }

    }

    /**
     * 跳转到登录之前的接口
     */
    public interface IRelogin {
        /**
         * 跳转到登录之前做的操作
         */
        void relgoinBefor();
    }
}
