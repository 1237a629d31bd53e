/*
 * Sets up an activity's window for edge-to-edge drawing with a transparent status bar and controls
 * whether the status bar icons are drawn dark for a light background. Both fitSystemBar overloads
 * apply the same layout and window flags. The two-argument overload and lightStatusBar then set or
 * clear only the light-icon bit, leaving the other visibility flags in place.
 */
package com.vellenia.shumei.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    public static void fitSystemBar(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // 布局延伸到状态栏下，并使用浅色状态栏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // 由window绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 状态栏设为透明
        window.setStatusBarColor(Color.TRANSPARENT);

    }

    public static void fitSystemBar(Activity activity, boolean lightStatusBar) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // 布局延伸到状态栏下，并使用浅色状态栏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // 由window绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 状态栏设为透明
        window.setStatusBarColor(Color.TRANSPARENT);

        // Reads back the flags just set, which already include the light bit, so passing false
        // actively clears it here.
        int vis = decorView.getSystemUiVisibility();
        if (lightStatusBar) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // ANDing with the complement removes only that bit; e.g.
            // LAYOUT_FULLSCREEN|LAYOUT_STABLE|LIGHT_STATUS_BAR becomes
            // LAYOUT_FULLSCREEN|LAYOUT_STABLE.
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }


    /**
     * Toggles only the light-icon bit on the current flags, without touching the window flags or
     * the status bar colour.
     */
    public static void lightStatusBar(Activity activity, boolean lightStatusBar) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (lightStatusBar) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }
}
