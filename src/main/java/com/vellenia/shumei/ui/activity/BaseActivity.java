/*
 * Base for the app's activities: after the standard setup, onCreate applies
 * StatusBarUtils.fitSystemBar with false and passes MainActivity to
 * LanguageUtils.isLanguageChanged.
 */
package com.vellenia.shumei.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.shumei.utils.LanguageUtils;
import com.vellenia.shumei.utils.StatusBarUtils;

/**
 * 所有Activity基类
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.fitSystemBar(this, false);
        LanguageUtils.isLanguageChanged(this, MainActivity.class);
    }
}
