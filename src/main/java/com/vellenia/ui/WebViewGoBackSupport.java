/*
 * Sends a page's history.go calls to the native WebView. After each page finishes loading, an
 * injected script replaces window.history.go with a jump to a marker URL that carries the step
 * count. shouldOverrideUrlLoading parses that count and moves through the WebView history, or runs
 * a fallback when the move is not possible. With the default client, marker URLs are also
 * cancelled so they never load.
 */
package com.vellenia.ui;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewGoBackSupport {
    private static final String CONSTANTS_GO_BACK = "/CONSTANTS_GO_BACK#";
    private WebView webview;
    private Runnable whenCannotGoBackRunnable;

    public WebViewGoBackSupport(WebView webview, Runnable whenCannotGoBackRunnable) {
        this.webview = webview;
        this.whenCannotGoBackRunnable = whenCannotGoBackRunnable;
        // JavaScript must be enabled, or the script injected in onPageFinished would not run.
        this.webview.getSettings().setJavaScriptEnabled(true);
    }

    public WebViewGoBackSupport(WebView webview, Runnable whenCannotGoBackRunnable, boolean withDefaultClient) {
        this(webview, whenCannotGoBackRunnable);
        if (withDefaultClient) {
            webview.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView webView, String url) {
                    WebViewGoBackSupport.this.onPageFinished(url);
                    super.onPageFinished(webView, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    WebViewGoBackSupport.this.shouldOverrideUrlLoading(url);
                    // Returning true cancels the load, so the marker URL is never actually
                    // fetched.
                    if (!TextUtils.isEmpty(url) && url.contains(CONSTANTS_GO_BACK)) return true;
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            });
        }
    }

    public void onPageFinished(String url) {
        // For example, a page calling history.go(-1) then navigates to '/CONSTANTS_GO_BACK#-1'.
        String webUrl = "javascript:(function(){window.history.go = function(index){window.location.href='" + CONSTANTS_GO_BACK + "'+index;}})()";
        webview.loadUrl(webUrl);
    }

    public void shouldOverrideUrlLoading(String url) {
        if (!TextUtils.isEmpty(url) && url.contains(CONSTANTS_GO_BACK)) {
            int index = -1;
            try {
                // The step is the text after the first '#', so '#-2' gives -2; if parsing fails,
                // index stays -1 and is treated as one step back.
                index = Integer.parseInt(url.split("#")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (webview.canGoBackOrForward(index)) {//加载历史记录
                webview.goBackOrForward(index);
            } else {
                // The fallback is optional; it runs when history cannot move by the requested
                // step, for example when there is no earlier page.
                if (whenCannotGoBackRunnable != null) whenCannotGoBackRunnable.run();
            }
        }
    }
}
