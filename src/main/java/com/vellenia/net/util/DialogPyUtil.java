/*
 * Shows the base dialog through showPyReal. When the caller passes no ISeeContent, it supplies one
 * whose two links open WebviewSimpleActivity from the given activity.
 */
package com.vellenia.net.util;

import android.app.Activity;

import com.vellenia.context.activity.BaseWebviewActivity;
import com.vellenia.context.activity.WebviewSimpleActivity;

public class DialogPyUtil extends com.vellenia.util.dialog.DialogPyUtil {

    public static void showPy(final Activity activity, IPyCallback callback) {
        showPy(activity, callback, null);
    }

    public static void showPy(final Activity activity, IPyCallback callback, ISeeContent callbackContent) {
        // A non-null callbackContent replaces both default links; null selects the built-in pair.
        com.vellenia.util.dialog.DialogPyUtil.showPyReal(activity, callback, callbackContent != null ? callbackContent : new ISeeContent() {
            @Override
            public void goAgreement(){
                DialogPyUtil.goAgreement(activity);
            }
            @Override
            public void goPrivacy(){
                DialogPyUtil.goPrivacy(activity);
            }
        });

    }

    private static void goAgreement(Activity activity) {
        // The page selector, 1 here and 2 in goPrivacy, is the only difference between the two
        // links.
        BaseWebviewActivity.goWebAvtivity(activity, 1, WebviewSimpleActivity.class);
    }

    private static void goPrivacy(Activity activity) {
        BaseWebviewActivity.goWebAvtivity(activity, 2, WebviewSimpleActivity.class);
    }


}
