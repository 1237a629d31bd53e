/*
 * Base for web page screens. The static goWebAvtivity launchers pack either a web type with an
 * optional parameter and title, or a URL with an optional title, into the intent. Any
 * setContentView overload binds the title bar and web view through initView, and the first
 * onResume attaches callbacks and starts loading. A title passed in the intent fixes the header;
 * otherwise page titles are shown.
 */
package com.vellenia.context.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.net.R;
import com.vellenia.ui.SjtyWebView;

public abstract class BaseWebviewActivity extends AppCompatActivity {
    /**
     * Intent extra keys shared by the launchers and onResume; web_lang is read there but no
     * launcher in this class puts it.
     */
    private static final String key_web_type="web_type";
    private static final String key_web_prama="web_prama";
    private static final String key_web_title="web_title";
    private static final String key_web_url="web_url";
    private static final String key_web_lang="web_lang";

    /**
     * Must be set before super.onCreate, which reads it to decide whether to inflate the default
     * layout.
     */
    protected boolean useDefaultLayout = false;
    protected ViewGroup titleRoot;
    protected SjtyWebView webView;
    protected ImageView leftIv,rightIv;
    protected TextView titleTv;
    protected String titleParams;

    /**
     * An empty or null param or title is left out of the intent, so later hasExtra checks treat it
     * as absent and titleParams stays null.
     */
    public static  void goWebAvtivity(Activity fromActivity, int webtype, String prama, String title, Class<? extends  BaseWebviewActivity> clazz){
        Intent intent=new Intent(fromActivity,clazz);
        intent.putExtra(key_web_type,webtype);
        if(!TextUtils.isEmpty(prama)){
            intent.putExtra(key_web_prama,prama);
        }
        if(!TextUtils.isEmpty(title)){
            intent.putExtra(key_web_title,title);
        }
        fromActivity.startActivity(intent);
    }
    public static  void goWebAvtivity(Activity fromActivity, int webtype, String prama, Class<? extends  BaseWebviewActivity> clazz){
        goWebAvtivity(fromActivity,webtype,prama,null,clazz);
    }
    public static  void goWebAvtivity(Activity fromActivity, int webtype,Class<? extends  BaseWebviewActivity> clazz){
        goWebAvtivity(fromActivity,webtype,null,clazz);
    }

    /**
     * Unlike the type launcher, the URL is stored without an emptiness check, so onResume always
     * takes the URL branch.
     */
    public static  void goWebAvtivity(Activity fromActivity, String url, String title, Class<? extends  BaseWebviewActivity> clazz){
        Intent intent=new Intent(fromActivity,clazz);
        intent.putExtra(key_web_url,url);
        if(!TextUtils.isEmpty(title)){
            intent.putExtra(key_web_title,title);
        }
        fromActivity.startActivity(intent);
    }
    public static  void goWebAvtivity(Activity fromActivity, String url, Class<? extends  BaseWebviewActivity> clazz){
        goWebAvtivity(fromActivity,url,null,clazz);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that set neither condition must call setContentView themselves, or webView is
        // still null when onResume uses it.
        if (useDefaultLayout || getClass().getSimpleName().equals("BaseWebviewActivity")) {
            setContentView(R.layout.activity_base_webview);
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initView();
    }

    /**
     * The layout must contain title_root, webview, left_im, right_im and title_tv, because the
     * listeners below are set without null checks.
     */
    protected void initView(){
        titleRoot = findViewById(R.id.title_root);
        webView = findViewById(R.id.webview);
        leftIv = findViewById(R.id.left_im);
        rightIv = findViewById(R.id.right_im);
        titleTv = findViewById(R.id.title_tv);
        // Stored so setTitle can tell whether a fixed title was passed.
        titleParams = getIntent().getStringExtra(key_web_title);
        if(titleParams!=null){
            titleTv.setText(titleParams);
        }
        // Hook for subclasses to adjust the header after the views are bound; empty by default.
        initTitle();
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftIvClick();
            }
        });
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightIvClick();
            }
        });
    }


    /**
     * Makes callbacks attach and the page load once, not on every return to the foreground.
     */
    private boolean isFisrtOnResume =true;

    @Override
    protected void onResume() {
        super.onResume();

        if(isFisrtOnResume){
            isFisrtOnResume =false;
            webView.setFailBack(new SjtyWebView.FailBack() {
                @Override
                public void fail(String url) {
                    // Any load failure the web view reports closes the activity after a toast.
                    Toast.makeText(BaseWebviewActivity.this,getText(R.string.loading_fail),Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            webView.setSupport(new SjtyWebView.ISupport() {
                @Override
                public void onReceivedTitle(String title) {
                    // Page titles pass through setTitle, which ignores them when an intent title
                    // exists.
                    setTitle(title);
                }

                @Override
                public void goback() {
                    finish();
                }
            });
            // A web type wins over a URL when both extras are present; with neither, an error
            // toast shows and the activity closes.
            if(getIntent().hasExtra(key_web_type)){
                webView.setType(getIntent().getIntExtra(key_web_type, 2), getIntent().getStringExtra(key_web_prama),  getIntent().hasExtra(key_web_lang)?getIntent().getStringExtra(key_web_lang):null);
            }else if(getIntent().hasExtra(key_web_url)){
                webView.loadUrl(getIntent().getStringExtra(key_web_url));
            }else{
                Toast.makeText(this,getText(R.string.params_err),Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    protected void initTitle(){

    }

    @Override
    public void setTitle(CharSequence title) {
        // For example, launched with title "Help", page titles are ignored; launched without one,
        // each received page title replaces the header.
        if(titleParams==null){
            titleTv.setText(title);
        }
    }

    protected void rightIvClick() {
    }

    /**
     * The default left-button action closes the activity; subclasses may override it.
     */
    protected void leftIvClick(){
        finish();
    }

}
