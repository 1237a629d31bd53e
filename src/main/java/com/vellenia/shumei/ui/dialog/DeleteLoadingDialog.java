/*
 * Shows a loading layout and attaches an animation from resources to its image each time the
 * dialog is shown. The inflated root kept by bindView() is what lets show() find the image later.
 */
package com.vellenia.shumei.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vellenia.shumei.R;

/**
 * 类说明 删除loding框
 */

public class DeleteLoadingDialog extends BaseDialogBuild {


    private static final String TAG = "ddddDeleteLoadingDialog";
    /**
     * Assigned in bindView() while the superclass constructor runs; it has no initializer, so the
     * value survives subclass field initialization.
     */
    View view;
    private Context context;

    public DeleteLoadingDialog(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    public DeleteLoadingDialog(Context mContext, int width) {
        super(mContext, width);
        this.context = mContext;
    }

    public DeleteLoadingDialog(Context mContext, int width, int height) {
        super(mContext, width, height);
        this.context = mContext;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_delete_loading;
    }

    @Override
    public void show() {
        // super.show() runs first, so the window is already shown when the animation is loaded. A
        // new Animation is loaded on every call and replaces the one set on the image before.
        super.show();
        if(view != null){
            ImageView progress_img = view.findViewById(R.id.loading_image);
            Animation operatingAnim = AnimationUtils.loadAnimation(view.getContext(),R.anim.anim_upload_progress);
            progress_img.setAnimation(operatingAnim);
        }
    }

    @Override
    public void bindView(View v) {
        view = v;
    }


}
