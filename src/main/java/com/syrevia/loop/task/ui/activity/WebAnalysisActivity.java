/*
 * Hosts a deprecated WebView screen that loads one fixed HTTPS page with JavaScript, DOM storage,
 * wide-viewport layout and no caching enabled. Every navigation passes through a WebViewClient.
 * URLs that isAlipayUrl accepts are parsed as intents and sent to another activity. All other URLs
 * are loaded back into the same WebView. The WebChromeClient only calls through to its superclass.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;

@Deprecated
public class WebAnalysisActivity extends BaseActivity{

    @BindView(R.id.webview_ble_jump)
    WebView webView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_web_jump);
        // Must follow setContentView, because it looks up webView in the inflated layout.
        // initWebView needs the field set.
        ButterKnife.bind(this);
        initWebView();
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Single-column layout, wide viewport and overview mode together fit the page to the
        // screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setFocusable(false);
        webView.setHorizontalScrollBarEnabled(false);           //隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // LOAD_NO_CACHE always fetches from the network and ignores cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogDebugUtil.d("TAAA",url);
                // Returning true on every path tells the WebView the app handles the navigation
                // itself, which is why other URLs are loaded explicitly.
                if (isAlipayUrl(url)) {
                    try{
                        Uri uri = Uri.parse(url);
                        // URI_INTENT_SCHEME parses intent-style URIs. Adding BROWSABLE and
                        // clearing the component means only activities that accept browsable links
                        // can match, not a component named in the URL.
                        Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivity(intent);
                    }catch (Exception e){

                    }
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

            // Returns true only for URLs containing "platformapi/startapp"; every other URL yields
            // false.
            public boolean isAlipayUrl(String url) {
                boolean isAlipay = false;
                if (url.contains("platformapi/startapp")) {
                    isAlipay = true;
                } else if (url.contains("web-other")) {

                }
                return isAlipay;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // Loaded last, after both clients are set, so that the first navigation also passes
        // through shouldOverrideUrlLoading.
        webView.loadUrl("https://qr.alipay.com/QR_CODE_PLACEHOLDER");
    }
}
