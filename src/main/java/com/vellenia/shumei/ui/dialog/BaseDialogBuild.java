/*
 * Builds a dialog from a layout resource for subclasses and puts a small show/dismiss API in front
 * of the underlying BaseDialog. Each constructor creates the dialog, inflates getLayoutRes(),
 * hands the view to bindView() and sets it as content, then calls initAfter() to register a
 * dismiss listener. show() and dismiss() clear the window's fullscreen and no-limits flags, and
 * the dismiss listener clears them again whenever the dialog closes. Inflation happens inside this
 * constructor, so when bindView() runs, subclass constructor bodies have not run yet.
 */
package com.vellenia.shumei.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 类说明 基础dialog
 */
public abstract class BaseDialogBuild {
    private static final String TAG = "BaseDialogBuild";
    /**
     * Created once per builder in the constructor; every method here works on this instance, and
     * getDialog() returns the same object.
     */
    private BaseDialog mDialog;
    protected Context mContext;

    /**
     * The content view is laid out MATCH_PARENT in both directions.
     */
    public BaseDialogBuild(Context mContext) {
        this.mContext = mContext;
        mDialog = new BaseDialog(mContext);
        View contentView = buildViews();
        mDialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initAfter();
    }

    /**
     * width is in pixels or a LayoutParams constant; for example 600 gives content 600 px wide
     * with MATCH_PARENT height.
     */
    public BaseDialogBuild(Context mContext, int width) {
        this.mContext = mContext;
        mDialog = new BaseDialog(mContext);
        View contentView = buildViews();
        mDialog.setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        initAfter();
    }

    /**
     * Both sizes come from the caller; for example (600, WRAP_CONTENT) makes the content 600 px
     * wide and as tall as it measures itself.
     */
    public BaseDialogBuild(Context mContext, int width, int height) {
        this.mContext = mContext;
        mDialog = new BaseDialog(mContext);
        View contentView = buildViews();
        mDialog.setContentView(contentView, new ViewGroup.LayoutParams(width, height));
        initAfter();
    }

    private View buildViews() {
        // Inflated with a null parent, so the XML root's layout_width and layout_height are
        // dropped and the LayoutParams given to setContentView decide the size. bindView() runs
        // here, before the subclass constructor body, so a subclass field it assigns must have no
        // initializer, or the initializer would overwrite it afterwards.
        View wrapperView = View.inflate(mContext, getLayoutRes(), null);
        bindView(wrapperView);
        return wrapperView;
    }
    public abstract int getLayoutRes();
    public abstract void bindView(View view);

    /**
     * Called from every constructor once the content is set. A subclass that overrides this
     * without calling super loses the listener. Setting another OnDismissListener through
     * getDialog() replaces it too, because a Dialog holds only one.
     */
    public void initAfter() {

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e(TAG, "onDismiss 隐藏: ");
                // This runs through the Dialog's own dismiss listener, so it also covers closings
                // that do not go through dismiss() below.
                restoreNavigationBar();
            }
        });
    }

    /**
     * 开始显示
     */
    public void show() {
        mDialog.show();
        // Flags are changed after show(), so the new attributes apply to the window that is now
        // displayed.
        hideNavigationBar();
    }

    /**
     * 得到构建的Dialog
     *
     * @return
     */
    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * 消失Dialog
     */
    public void dismiss() {
        // The flags are cleared here and again by the listener from initAfter(), so this path
        // clears them twice; clearing a bit twice leaves the same result.
        restoreNavigationBar();
        mDialog.dismiss();
    }

    public void setCancelable(boolean isCancelable) {
        mDialog.isCancelable(isCancelable);
    }
    /**
     * 弹窗以外是否可点击消失
     */
    public void setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        mDialog.isCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    /**
     * 显示提示框的监听
     */
    public void setOnDialogShowListener(BaseDialog.OnDialogShowListener onDialogShowListener) {
        mDialog.setOnDialogShowListener(onDialogShowListener);
    }

    /**
     * 消失提示框的监听
     */
    public void setOnDialogDismissListener(BaseDialog.OnDialogDismissListener onDialogDismissListener) {
        mDialog.setOnDialogDismissListener(onDialogDismissListener);
    }

    /**
     * 是否正在显示
     *
     * @return
     */
    public boolean isShow() {
        return mDialog.isShowing();
    }

    /**
     * 设置背景透明度
     *
     * @param amount
     */
    public void setDimAmount(float amount) {
        // The amount ranges from 0, no dimming behind the dialog, to 1, fully dark.
        mDialog.getWindow().setDimAmount(amount);
    }


    /**全面屏适配**/
    public void fullEdging(Activity activity) {
        // dialog and mDialog are the same object. The width becomes the activity display's full
        // width in pixels from Display.getWidth(), for example 1080 on a 1080 px wide screen; the
        // height is not touched.
        Dialog dialog = getDialog();
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = display.getWidth();
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * This only clears flags; it sets none. Both bits are cleared in the window attributes, which
     * are then written back with setAttributes() so the change takes effect.
     */
    private void hideNavigationBar() {

        if(null != mDialog.getWindow()) {
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mDialog.getWindow().setAttributes(params);
        }


    }

    /**
     * Clears the same two flags as hideNavigationBar(), without the extra clearFlags() call, so
     * the window ends in the same state.
     */
    private void restoreNavigationBar() {
        if(null != mDialog.getWindow()) {
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mDialog.getWindow().setAttributes(params);
        }

    }
}
