/*
 * Shows a non-cancelable, full-width description dialog pinned to the top of an activity, but only
 * when the device's default language is Chinese. A single static field holds the latest dialog, so
 * a second call while it is visible returns null instead of stacking another. Each shown dialog
 * registers an Application lifecycle callback that clears that field when the creating activity is
 * destroyed and then unregisters itself. Tapping the dialog's content dismisses it.
 */
package com.vellenia.util.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellenia.util.R;

import java.util.Locale;

public class DialogPermissionUtil {

    private  static Dialog loadingDialog = null;

    public static Dialog showPermissionDesc(Activity cls,String desc) {

        // getLanguage() gives only the language code, so both zh_CN and zh_TW pass; any other
        // locale returns null, which callers must handle.
        if (!"zh".equals(Locale.getDefault().getLanguage())) {
            return null;
        }

        // A dismissed dialog stays referenced here but reports isShowing() false, so a new one is
        // built in that case.
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(cls);
        View v = inflater.inflate(R.layout.dialog_permission, null);// 得到加载view
        ViewGroup viewGroup = (ViewGroup) v.findViewById(R.id.dialog_view);

        // With a null desc the text set in the layout is kept.
        if (desc!=null) {
            TextView view1 = (TextView) v.findViewById(R.id.view1);
            view1.setText(desc);
        }
        // 创建自定义样式dialog
         loadingDialog = new Dialog(cls, R.style.loading_dialog);
        loadingDialog.setContentView(viewGroup, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.setCancelable(false);// 不可以用"返回键"取消

        // Captured so that the destroy callback clears the static field only if it still holds
        // this dialog, not one created by a later call.
        final Dialog dialog = loadingDialog;
        final Application app = cls.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {}
            @Override
            public void onActivityStarted(Activity a) {}
            @Override
            public void onActivityResumed(Activity a) {}
            @Override
            public void onActivityPaused(Activity a) {}
            @Override
            public void onActivityStopped(Activity a) {}
            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == cls) {
                    if (loadingDialog == dialog) {
                        loadingDialog = null;
                    }
                    // Unregistering stops one callback per shown dialog from piling up on the
                    // Application.
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });

        Window dialogWindow = loadingDialog.getWindow();
        if (dialogWindow!=null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.TOP;
            dialogWindow.setAttributes(lp);
        }

        // The back key is disabled, so tapping this view is the only dismissal set up here;
        // dismissing does not clear the static field.
        v.findViewById(R.id.dialog_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.dismiss();
            }
        });

        loadingDialog.show();
        return  loadingDialog;
    }
}
