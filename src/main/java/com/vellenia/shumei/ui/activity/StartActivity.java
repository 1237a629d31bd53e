/*
 * BaseStartActivity decides when goInLogic runs. This class only chooses the next screen and
 * closes itself.
 */
package com.vellenia.shumei.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.vellenia.context.activity.BaseStartActivity;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.shumei.databinding.ActivityStartBinding;
import com.vellenia.shumei.ui.activity.login.LoginActivity;

import java.util.List;

/**
 * The launcher: after the consent dialog, goes to the login screen when no session is kept, else
 * has the server check the session and goes to the main screen, or to login when it is refused.
 */
public class StartActivity extends BaseStartActivity {
    private ActivityStartBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStartBinding.inflate(getLayoutInflater());
        // Each link opens the page in PrivacyActivity, using the "type" values that screen reads:
        // 0 for the privacy policy and 1 for the agreement.
        binding.viewYinsizhengce.setOnClickListener(v -> startActivity(new Intent(this, PrivacyActivity.class).putExtra("type", 0)));
        binding.viewYonghuxieyi.setOnClickListener(v -> startActivity(new Intent(this, PrivacyActivity.class).putExtra("type", 1)));
        setContentView(binding.getRoot());
    }

    @Override
    protected void goInLogic() {
        // With no cookie there is nothing to check, so the app skips the network call and goes to
        // login.
        if (!SessionUtil.hasCookie()) {
            goTo(LoginActivity.class);
            return;
        }
        new NetDataAuth().inspectToken(new AbsRequestBack<JsonElement>(false, false) {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                // The reply's data is not read; a success alone is enough to enter the main
                // screen.
                goTo(MainActivity.class);
            }

            @Override
            public void requestFailAlway(String s) {
                goTo(LoginActivity.class);
            }
        });
    }

    /**
     * The launcher finishes after starting the next screen, so Back from there leaves the app
     * instead of returning here.
     */
    private void goTo(Class<? extends Activity> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }

    /**
     * A refused permission, or an error while asking for one, closes the launcher without going
     * on.
     */
    @Override
    protected void onPermissionDenied(List<String> defineds, boolean isDoNotAskAgainPermissions) {
        finish();
    }

    @Override
    protected void reqPermissionsErr(Exception e) {
        finish();
    }
}
