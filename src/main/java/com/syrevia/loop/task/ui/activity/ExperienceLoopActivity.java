/*
 * Shows an activity web page from the activity_url extra, with a button that gets a numeric key
 * from the server and then shares the activity. At start, loadKeyFromServer asks for a key without
 * device info; a numeric reply sets keyReady and keyValue and shows the key. A tap before a key
 * exists calls requestKey, which sends device details and, on a numeric reply, shows the key and
 * opens sharing. Once keyReady is set, a tap goes straight to shareExperience. Sharing builds one
 * ShareExperienceLogic per configured share item and opens the share screen only when the list is
 * not empty.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ReqMobileInfo;
import com.bradetro.frame.moudle.beanlogic.C200xx;
import com.bradetro.frame.moudle.beanlogic.RespNetConfig;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.DeviceUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.share.IShare;
import com.syrevia.loop.logiclayer.share.ShareExperienceLogic;
import com.syrevia.loop.logiclayer.share.ShareListEntity;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动体验篇页面
 */
@Deprecated
public class ExperienceLoopActivity extends BaseActivity {

    /**
     * Intent extra key for the page URL that the WebView loads.
     */
    public static final String ACTIVITY_URL = "activity_url";
    public static final String EXPERIENCE_ACTIVITY = "experience_activity";

    // from
    private String activityUrl;

    private TextView keyText;

    /**
     * Switches the button from requesting a key to sharing; it is set only by a numeric server
     * reply.
     */
    private boolean keyReady = false;
    private String keyValue = "";

    private TextView hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_loop);

        activityUrl = getIntent().getStringExtra(ACTIVITY_URL);
        LogDebugUtil.d(TAG, "url=" + activityUrl);

        loadKeyFromServer();

        initViews();
    }

    private void initViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        findViewById(R.id.iv_toolbar_left).setOnClickListener(this::onBackClick);

        WebView webView = (WebView) findViewById(R.id.web_view_activity);
        // JavaScript is enabled so the activity page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.getSettings().setUseWideViewPort(false);

        webView.setBackgroundColor(0Xff);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条  
        webView.setVerticalScrollBarEnabled(false); //垂直不显示显示条  

        // A plain WebViewClient keeps navigation from links on the page inside this WebView.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl(activityUrl);

        keyText = (TextView) findViewById(R.id.tv_get_key);
        hintText = (TextView) findViewById(R.id.tv_get_key_hint);

        ((FrameLayout) findViewById(R.id.layout_get_key)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a key exists the tap requests one; after that it shares directly.
                if (!keyReady) {
                    requestKey();
                } else {// 分享活动
                    shareExperience();
                }
            }
        });
    }

    private void onBackClick(View view){
        onBackPressed();
    }

    private void loadKeyFromServer() {
        // A null device-info argument makes this the startup check; a null or non-numeric reply
        // leaves the button in request mode.
        HttpRequester.getInstance().getActivityKey(null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s, String message) {
                // 必须是数字
                if (s != null && s.matches("[0-9]+")) {
                    keyReady = true;
                    keyValue = s;
                    showKey(s);
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onError(Throwable t) {
                CustToastUtil.showError(t);
            }
        });
    }

    /**
     * Unlike the startup check, this request sends the device type, system version, manufacturer
     * and model, and goes straight to sharing once a key arrives.
     */
    private void requestKey() {
        ReqMobileInfo mobileInfo = new ReqMobileInfo();
        mobileInfo.setType("android");
        mobileInfo.setSystemVersion(DeviceUtil.getMobileVersion());
        mobileInfo.setManufacturer(DeviceUtil.getManufacturer());
        mobileInfo.setModel(DeviceUtil.getModel());

        HttpRequester.getInstance().getActivityKey(mobileInfo, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s, String message) {
                // 必须是数字
                if (s != null && s.matches("[0-9]+")) {
                    keyReady = true;
                    keyValue = s;
                    showKey(s);
                    shareExperience();
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onError(Throwable t) {
                CustToastUtil.showError(t);
            }
        });
    }

    private void showKey(String keyValue) {
        // The formatted your_key_is text must be at least 13 characters long or setSpan throws
        // IndexOutOfBoundsException; characters 6 through 12 are set in bold.
        String textValue = String.format(getString(R.string.your_key_is), keyValue);
        Spannable keySpannable = new SpannableString(textValue);
        keySpannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 6, 6 + 7, 0);
        keyText.setText(keySpannable);
        // The hint is hidden once a key is shown.
        hintText.setVisibility(View.GONE);
    }

    private void shareExperience() {
        // 分享
        List<C200xx> shareData = RespNetConfig.getActivityShareContent(this);

        // When no share content is configured, the tap does nothing.
        if (shareData.size() != 0) {

            // saveC20011Pic gets the same config list before the share entities are built from it.
            RespNetConfig.saveC20011Pic(this, shareData);

            List<IShare> shareList = new ArrayList<>();
            for (C200xx item : shareData) {
                // Each config item is copied field by field into a ShareExperienceLogic: name,
                // title, content, picture URL and web URL.
                shareList.add(new ShareExperienceLogic(item.getName(), item.getTitle(), item.getContent(), item.getPic_url(), item.getWeb_url()));
            }
            ShareListEntity data = new ShareListEntity(shareList);

            ActivityNavigator.openShare(this, data, 112, 22);
        }
    }
}
