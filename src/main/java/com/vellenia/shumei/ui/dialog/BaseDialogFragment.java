/*
 * Lets callers poll whether this DialogFragment is up through a flag that each override writes
 * before it calls the DialogFragment method of the same name.
 */
package com.vellenia.shumei.ui.dialog;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Keeps its own isShowing flag. The three show variants set it to true. It goes back to false on
 * every dismiss variant and on onPause; onStart and onResume set it to true again, so while the
 * fragment is started and not paused, isShowing() reads true.
 */
public class BaseDialogFragment extends DialogFragment {
    private static final String TAG = "BaseDialogFragment";
    /**
     * Not kept in saved instance state: a recreated fragment starts at false and turns true once
     * onStart runs.
     */
    private boolean isShowing = false;

    public boolean isShowing() {
        return isShowing;
    }
    /**
     * Overwrites the flag directly; the next show, dismiss or lifecycle callback can change it
     * again.
     */
    public void setShowing(boolean isShowing){
        this.isShowing = isShowing;
    }
    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        Log.e("BaseDialogFragment", "show 1: isShowing 设置true");
        // Set before the superclass call, so if super.show() throws, the flag stays true. The
        // return value is whatever the superclass show() returns.
        isShowing = true;
        return super.show(transaction, tag);
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        Log.e("BaseDialogFragment", "show 2: isShowing 设置true");
        isShowing = true;
        super.showNow(manager, tag);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        Log.e("BaseDialogFragment", "show 3: isShowing 设置true");
        isShowing = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        Log.e("BaseDialogFragment", "dismiss: isShowing 设置false");
        // Cleared before delegating, so the flag reads false even if the superclass call throws.
        isShowing = false;
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        Log.e("BaseDialogFragment", "dismissAllowingStateLoss: isShowing 设置false");
        isShowing = false;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismissNow() {
        Log.e("BaseDialogFragment", "dismissNow: isShowing 设置false");
        isShowing = false;
        super.dismissNow();
    }

    @Override
    public void onStart() {
        Log.e("BaseDialogFragment", "onStart: isShowing 设置true");
        isShowing = true;
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.e("BaseDialogFragment", "onResume: isShowing 设置true");
        isShowing = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.e("BaseDialogFragment", "onPause: isShowing 设置false");
        // Pausing clears the flag while the dialog is still attached, so a fragment that is
        // covered reads false until onResume sets it back.
        isShowing = false;
        super.onPause();
    }
}
