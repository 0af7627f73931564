/*
 * Shows a web page whose title and address come from the intent extras "title" and "url". A
 * loading dialog is shown before loading starts and is hidden when a page finishes. Links open
 * inside the same view, and the back button finishes the activity.
 */
package com.zenmeza.ychelpanswer.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmeza.ychelpanswer.R;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    WebView mWebView;

    private String mUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_webview);
        initView();
        // If the extras are missing, both title and mUrl are null.
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        mIdTitleBar.setTitle(title);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        // The dialog stays up until onPageFinished hides it.
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在WebView中加载网页，而不是用浏览器打开网页
                view.loadUrl(url);
                // Returning true tells the WebView that this method handled the navigation.
                // Loading the url here keeps it in this view instead of an outside browser.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for every finished page, including pages reached through links, so
                // hidden can be called when no dialog is showing.
                LoadingDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);

    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mWebView = findViewById(R.id.webView);
    }
}
