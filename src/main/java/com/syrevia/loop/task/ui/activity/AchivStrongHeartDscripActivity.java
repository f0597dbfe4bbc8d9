/*
 * Shows the strong-heart description page in a WebView loaded from a fixed URL, under a toolbar
 * given the strong-heart title and the app's enabled colour. The WebView's own client blocks link
 * navigation, so the screen always stays on that page.
 */
package com.syrevia.loop.task.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;

public class AchivStrongHeartDscripActivity extends BaseActivity {
    private static final String DESCRIPTION_URL = "http://content.example/description";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strong_heart_description);
        initViews();
    }

    private void initViews() {
        setupToolbar();
        setupWebView();
    }

    private void setupToolbar() {
        initToolbar(getString(R.string.strong_heart_title));
        getToolbar().setBackgroundColor(ContextCompat.getColor(this, R.color.app_enable_color));
    }

    private void setupWebView() {
        WebView webView = (WebView) findViewById(R.id.web_view_strong_heart);
        // The URL is requested first; the client and settings below are applied to the same
        // WebView right after.
        webView.loadUrl(DESCRIPTION_URL);
        webView.setWebViewClient(new DescriptionWebViewClient());

        // Enables JavaScript, uses a narrow-column layout without a wide viewport, makes the
        // background transparent (colour 0), and hides both scrollbars.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(false);
        webView.setBackgroundColor(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    private class DescriptionWebViewClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the app handled the link, so taps on links
            // inside the page open nothing.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
