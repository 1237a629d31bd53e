package com.vellenia.context.activity;

/** The web page screen on the default layout (activity_base_webview). */
public class WebviewSimpleActivity extends BaseWebviewActivity {
    {
        useDefaultLayout = true;
    }
}
