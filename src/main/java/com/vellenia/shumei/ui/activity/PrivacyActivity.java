package com.vellenia.shumei.ui.activity;

import android.os.Bundle;

import com.vellenia.net.LocationData;
import com.vellenia.shumei.databinding.ActivityPrivacyBinding;

/**
 * Shows one of the server's pages: the "type" extra 1 the user agreement, 6 help, any other (0 or
 * none) the privacy policy.
 */
public class PrivacyActivity extends BaseActivity {
    private ActivityPrivacyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.createGroupBack.setOnClickListener(v -> finish());
        int type = getIntent().getIntExtra("type", 0);
        if (type == 6) {
            binding.webView.loadUrl(LocationData.getTIPS_WEB_VIEW_URL());
        } else {
            binding.webView.setType(type == 1 ? 1 : 2, null, null);
        }
    }
}
