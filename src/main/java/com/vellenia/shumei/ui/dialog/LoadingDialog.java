/*
 * Shows a loading layout whose LoadingView starts in show() and stops in dismiss(), and lets
 * callers change the tip text.
 */
package com.vellenia.shumei.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.widgets.LoadingView;

/**
 * 类说明 加载弹窗
 */

public class LoadingDialog extends BaseDialogBuild {
    private LoadingView loadingView;
    private TextView tips;

    private Context context;
    private static final String TAG = "ConfirmOrCancelDialog";

    public LoadingDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_loading;
    }

    @Override
    public void bindView(View v) {
        loadingView = (LoadingView) v.findViewById(R.id.loadView);
        tips = (TextView) v.findViewById(R.id.tips);
    }

    public void setTips(String str) {
        // tips is found during construction, so this works both before and after show().
        tips.setText(str);
    }

    @Override
    public void show() {
        // Started before super.show(), so it is already running when the window appears.
        if (loadingView != null) {
            loadingView.start();
        }
        super.show();
    }


    @Override
    public void dismiss() {
        // Only this override calls stop(); a dialog closed through getDialog() never reaches it.
        if (loadingView != null) {
            loadingView.stop();
        }
        super.dismiss();
    }
}
