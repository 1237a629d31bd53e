/*
 * BaseDialog wraps Dialog with the Dialog_BaseDialog style. It holds at most one show listener and
 * one dismiss listener, and setting a new one replaces the old.
 */
package com.vellenia.shumei.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.vellenia.shumei.R;

/**
 * The dialog BaseDialogBuild fills: it tells its listeners when it shows and when it goes.
 */
public class BaseDialog extends Dialog {
    private OnDialogShowListener onDialogShowListener;
    private OnDialogDismissListener onDialogDismissListener;

    public BaseDialog(Context context) {
        super(context, R.style.Dialog_BaseDialog);
    }

    public void isCancelable(boolean isCancelable) {
        setCancelable(isCancelable);
    }

    public void isCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    @Override
    public void show() {
        // The listener runs after super.show(), so the dialog is already on screen when onShow is
        // called.
        super.show();
        if (onDialogShowListener != null) {
            onDialogShowListener.onShow();
        }
    }

    @Override
    public void dismiss() {
        // onDismiss fires on every dismiss call, after the dialog has gone.
        super.dismiss();
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss();
        }
    }

    public void setOnDialogShowListener(OnDialogShowListener onDialogShowListener) {
        this.onDialogShowListener = onDialogShowListener;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    public interface OnDialogShowListener {
        void onShow();
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }
}
