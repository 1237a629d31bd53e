/*
 * Puts a flow behind a Chinese-language privacy-policy and user-agreement consent dialog, and
 * reports the outcome through IPyCallback. Non-Chinese locales and users who already agreed get
 * sure() at once, with no dialog. Otherwise a non-cancelable dialog is built whose two links
 * forward to ISeeContent. Its close and agree buttons dismiss it, clear the shared static field
 * and call cancel(), or sure() after storing agreement. The dialog appears after a 500 ms delay on
 * the main thread unless the activity is finishing or destroyed by then.
 */
package com.vellenia.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellenia.util.PrivacyPolicyUserAgreementUtil;
import com.vellenia.util.R;

import java.util.Locale;

public class DialogPyUtil {

    private  static Dialog loadingDialog = null;

    public static void showPy(Activity cls, IPyCallback backCall, ISeeContent seeContent) {
        showPyReal(cls,backCall,seeContent);
    }

    protected static void showPyReal(Activity cls, IPyCallback backCall, ISeeContent seeContent) {

        if (!"zh".equals(Locale.getDefault().getLanguage())) {
            backCall.sure();
            return;
        }

        if (PrivacyPolicyUserAgreementUtil.isAgreeed()) {
            backCall.sure() ;
            return;
        }

        // Returning here calls neither callback, so this second request gets no answer.
        if (loadingDialog!=null&&loadingDialog.isShowing()){
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(cls);
        View v = inflater.inflate(R.layout.user_agament_dialog, null);// 得到加载view
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
        // 创建自定义样式dialog
        loadingDialog = new Dialog(cls, R.style.loading_dialog);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.setCancelable(false);// 不可以用"返回键"取消
        // Listeners and the delayed task act on this captured instance rather than the static
        // field, which later calls may replace.
        final Dialog dialog = loadingDialog;

        // 服务协议
        TextView view5= (TextView) v.findViewById(R.id.view5);
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seeContent.goAgreement();
            }
        });

        // 隐私政策
        TextView view7= (TextView) v.findViewById(R.id.view7);
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seeContent.goPrivacy();
            }
        });

        //关闭
        View notUseBt=v.findViewById(R.id.notUseBt);
        notUseBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loadingDialog = null;
                backCall.cancel();
            }
        });

        //同意
        View okBt=v.findViewById(R.id.okBt);
        okBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                loadingDialog = null;
                // Agreement is stored before sure() so that later calls take the early return
                // above without showing anything.
                PrivacyPolicyUserAgreementUtil.setAgreeed();
                backCall.sure() ;
            }
        });


        //延迟500毫秒显示
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                // Showing a dialog for an activity that is going away would fail, so the task only
                // drops the static reference, and only if no newer dialog has replaced it.
                if (cls.isFinishing() || cls.isDestroyed()) {
                    if (loadingDialog == dialog) {
                        loadingDialog = null;
                    }
                    return;
                }
                dialog.show();
            }
        }, 500);
    }


    /**
     * Called from the two text links; the dialog stays open while the content is shown.
     */
    public  interface ISeeContent{
        //协议
        void goAgreement();
        //隐私
        void goPrivacy();
    }

    /**
     * sure() fires on agreement and also whenever consent is skipped; cancel() fires only from the
     * close button.
     */
    public  interface IPyCallback{

        //同意用
        void sure();

        //取消用
        void cancel();

    }

}
