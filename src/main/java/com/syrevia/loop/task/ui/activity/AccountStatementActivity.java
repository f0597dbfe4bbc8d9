/*
 * Shows the service terms or the privacy policy in a WebView, chosen by an int extra. onCreate
 * reads the extra, then sets the toolbar title and loads the matching page, and the WebViewClient
 * keeps in-page links from navigating.
 */
package com.syrevia.loop.task.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;

/**
 * 服务条款和隐私政策页面
 */
public class AccountStatementActivity extends BaseActivity {
    public static final String LOOP_STATEMENT_TYPE = "loop_statement_type";//选择是哪个政策
    public static final int SERVICE_POLICY = 1;//服务协议
    public static final int PRIVACY_POLICY = 2;//隐私协议

    private static final String SERVICE_URL="http://course.statement-host.example/service";
    private static final String PRIVACY_URL="http://course.statement-host.example/privacy";

    private int statementType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loop_statement);

        // A missing extra gives 0, which matches neither branch below, so no title is set and no
        // page loads; the literals 1 and 2 equal SERVICE_POLICY and PRIVACY_POLICY.
        statementType = getIntent().getIntExtra(LOOP_STATEMENT_TYPE, 0);
        setToolbarTitle();
        loadStatementPage();
    }

    private void setToolbarTitle() {
        if (statementType == 1) {
            initToolbar(getString(R.string.terms_of_service));
        } else if (statementType == 2) {
            initToolbar(getString(R.string.privacy_policy));
        }
    }

    private void loadStatementPage() {
        WebView webView =(WebView)findViewById(R.id.web_view_statement);
        if (statementType == 1) {
            webView.loadUrl(SERVICE_URL);
        } else if (statementType == 2) {
            webView.loadUrl(PRIVACY_URL);
        }
        webView.setWebViewClient(new StatementWebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(false);
        // Colour 0 is fully transparent, so the layout behind the WebView shows through.
        webView.setBackgroundColor(0); // 设置背景色
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    /**
     * The page start and finish callbacks only defer to WebViewClient; all behaviour is in
     * shouldOverrideUrlLoading.
     */
    private class StatementWebViewClient extends WebViewClient {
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
            // Returning true tells the WebView the app handled the URL; since nothing is done with
            // it, tapped links load nothing.
            return true; /* 拦截页面内的所有链接跳转 */
        }
    }
}
