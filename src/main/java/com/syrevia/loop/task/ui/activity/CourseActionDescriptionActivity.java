/*
 * Shows a course action's description as HTML in a full-page WebView. onCreate reads the
 * "course_detail_url" extra, and initWebView renders that string as page markup with JavaScript
 * enabled, a narrow-column layout, a transparent background and no scrollbars. The client blocks
 * navigation, so links in the content go nowhere. Both the toolbar arrow and the device back key
 * close the page with a fade.
 */
package com.syrevia.loop.task.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;

public class CourseActionDescriptionActivity extends BaseActivity {
    private static final String TAG = "CourseActionDescriptionActivity";

    private WebView webView;
    private String courseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_description);

        courseUrl = getIntent().getStringExtra("course_detail_url");
        initWebView();
    }

    private void initWebView() {
        initToolbar("");
        getToolbar().setNavigationOnClickListener(this::onBackClick);
        webView = (WebView) findViewById(R.id.web_view_common);
        webView.setWebViewClient(new DescriptionWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // The extra's value is rendered as HTML text with a null base URL; it is not fetched as an
        // address.
        webView.loadDataWithBaseURL(null, courseUrl, "text/html", "utf-8", null);
    }

    final void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade is applied right after finishing, replacing the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private class DescriptionWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels every navigation the page asks for, so tapped links do
            // nothing.
            return true;
        }
    }
}
