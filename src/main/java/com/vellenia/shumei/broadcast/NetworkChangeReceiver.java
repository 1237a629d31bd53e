/*
 * Broadcast receiver with an empty onReceive, so any intent delivered here has no effect.
 */
package com.vellenia.shumei.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
