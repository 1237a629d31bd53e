/*
 * The constructor sets the view up once: it reads the attributes, may add the progress bar, and
 * installs both clients. From then on the clients route page events to the outside callbacks.
 * WebViewGoBackSupport is fed each URL that starts or finishes loading, and its callback reaches
 * support.goback(). The support and failBack callbacks are optional and are null-checked at each
 * use.
 */
package com.vellenia.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.vellenia.net.LocationData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.R;

import java.util.Locale;

/**
 * A WebView for the backend's pages: setType opens one by type. It reports page titles, a failed main
 * page and a history.go past the first page; with showNomProgress (default on) a thin bar in color
 * shows the loading.
 */
public class SjtyWebView extends WebView {

    public interface FailBack {
        void fail(String url);
    }

    public interface ISupport {
        void onReceivedTitle(String title);

        void goback();
    }

    private FailBack failBack;
    private ISupport support;
    private ProgressBar progressBar;
    private final WebViewGoBackSupport goBackSupport;

    public SjtyWebView(Context context) {
        this(context, null);
    }

    public SjtyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SjtyWebViewAtts);
        // Without the attribute, the bar is tinted a fixed blue.
        int color = typedArray.getColor(R.styleable.SjtyWebViewAtts_color, Color.rgb(0x1E, 0x88, 0xE5));
        boolean showProgress = typedArray.getBoolean(R.styleable.SjtyWebViewAtts_showNomProgress, true);
        typedArray.recycle();
        if (showProgress) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setProgressTintList(ColorStateList.valueOf(color));
            // The bar is 3dp tall, for example 6px at density 2. AbsoluteLayout params pin it at
            // 0,0 because WebView lays out its children that way.
            int height = Math.round(3 * getResources().getDisplayMetrics().density);
            addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        }
        // DOM storage lets the loaded pages use localStorage and sessionStorage.
        getSettings().setDomStorageEnabled(true);
        goBackSupport = new WebViewGoBackSupport(this, () -> {
            if (support != null) {
                support.goback();
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                goBackSupport.shouldOverrideUrlLoading(url);
                // The default return is false, so the WebView still loads the URL itself after
                // goBackSupport has seen it.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                goBackSupport.onPageFinished(url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only the main page counts. A failed image or script inside a page that loaded
                // does not report the page as failed.
                if (request.isForMainFrame()) {
                    fail(request.getUrl().toString());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                // An HTTP error status, such as 404, for the main page is reported like a network
                // error.
                if (request.isForMainFrame()) {
                    fail(request.getUrl().toString());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar stays shown while loading and hides at 100. It shows again when the
                    // next load reports progress under 100.
                    progressBar.setVisibility(newProgress < 100 ? VISIBLE : GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (support != null) {
                    support.onReceivedTitle(title);
                }
            }
        });
    }

    public void setFailBack(FailBack failBack) {
        this.failBack = failBack;
    }

    public void setSupport(ISupport support) {
        this.support = support;
    }

    private void fail(String url) {
        if (failBack != null) {
            failBack.fail(url);
        }
    }

    /**
     * Opens this product's page of a type from the backend's web pages (LocationData.getWEB_VIEW_URL):
     * 1 the user agreement, 2 the privacy policy. prama goes along as prama1; lang defaults to the
     * device's language. Another type fails.
     */
    public void setType(int type, String prama, String lang) {
        String page = type == 1 ? "protocol.html" : type == 2 ? "privacyPolicy.html" : null;
        if (page == null) {
            // The failure callback gets null as the URL, because no address was built.
            fail(null);
            return;
        }
        // Query values are encoded by Uri.Builder. With type 2, prama "x" and an English device,
        // the URL ends in privacyPolicy.html?productId=…&lang=en&prama1=x.
        Uri.Builder url = Uri.parse(LocationData.getWEB_VIEW_URL() + page).buildUpon()
                .appendQueryParameter("productId", NetInterface.getProductId())
                .appendQueryParameter("lang", lang != null ? lang : Locale.getDefault().getLanguage());
        // A null or empty prama adds no prama1 parameter at all.
        if (!TextUtils.isEmpty(prama)) {
            url.appendQueryParameter("prama1", prama);
        }
        loadUrl(url.build().toString());
    }
}
