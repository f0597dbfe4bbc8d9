/*
 * Shows a web page in a WebView and lets that page share videos and play them full screen.
 * onCreate inflates the layout once, and initViews then sets up the WebView: settings, a
 * JavaScript bridge, same-site navigation and a chrome client that drives the progress bar and
 * full-screen video. Entering full screen hides the main tab bar, sets the window full-screen flag
 * and forces landscape. Leaving full screen undoes all three. The back key in full screen, the
 * close button and the page's reload call all go through reloadPage. That method leaves full
 * screen first and reloads a little later.
 */
package com.syrevia.loop.task.ui.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.beanlogic.C200xx;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.jsbridge.BaseJsBridge;
import com.syrevia.loop.logiclayer.share.IShare;
import com.syrevia.loop.logiclayer.share.ShareFindVideoLogic;
import com.syrevia.loop.logiclayer.share.ShareListEntity;
import com.syrevia.loop.task.ui.activity.MainActivity;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.widget.DispathKeyEventLayout;
import com.syrevia.loop.widget.VideoWebChromeClient;
import com.syrevia.loop.widget.X5ObserWebView;

import java.util.ArrayList;
import java.util.List;

public class IndexFindFragment extends BaseFragment {

    private static final String TAG = "IndexFindFragment";
    public static final String indexFindVideo = "index_find_video";
    /**
     * Start page, and also the reference for navigation: only links with the same scheme and host
     * as this URL are loaded.
     */
    private static final String findUrl = "http://m.site.example/discover/index";

    private X5ObserWebView webView;
    ProgressBar progressBar;
    VideoWebChromeClient webChromeClient;

    ImageView fullScreenClose;

    View rootView;

    /**
     * No arguments are put in a Bundle, so every instance starts from the same fixed page.
     */
    public static IndexFindFragment newInstance() {
        IndexFindFragment fragment = new IndexFindFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here with no parent builds the view tree and WebView once per fragment
        // instance; onCreateView hands back this same tree each time, so the loaded page is not
        // rebuilt.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_find, null, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.processBar_web);
        // progressBar must be assigned before this call, because the chrome client's progress
        // callback uses it.
        initViews(rootView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container the fragment returns no view, and rootView is left unattached.
        if (container == null) {
            return null;
        }
        return rootView;
    }

    /**
     * Also looks up fullScreenClose, so every call needs rootView already inflated;
     * onConfigurationChanged calls it again on return to portrait.
     */
    private void configureWebSettings() {
        fullScreenClose = (ImageView) rootView.findViewById(R.id.videoFullScreen_close);
        WebSettings settings = webView.getSettings();
        // LOAD_NO_CACHE makes every load, including reloadPage, fetch from the network instead of
        // the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);//支持JavaScript
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setSupportZoom(false);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        settings.setDefaultTextEncodingName("utf-8");
    }

    private void initViews(View view) {
        // webView must be set before configureWebSettings, which reads its settings.
        webView = (X5ObserWebView) view.findViewById(R.id.web_filechooser);
        //初始化webview
        configureWebSettings();
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The page's JavaScript sees this object as "android". WebView runs these methods off the
        // UI thread, which is why windowReload posts reloadPage, a method that touches views, back
        // to the UI thread.
        webView.addJavascriptInterface(new BaseJsBridge(getActivity()) {
            @JavascriptInterface
            public void clickVideoShare(String videoInfo) {
                shareVideos(videoInfo);
            }

            @JavascriptInterface
            public void windowReload(){
                IndexFindFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadPage();
                    }
                });
            }
        }, "android");
        LogDebugUtil.d(TAG, "findUrl=" + findUrl);
        webView.loadUrl(findUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri target = Uri.parse(url);
                Uri home = Uri.parse(findUrl);
                if (!home.getScheme().equalsIgnoreCase(target.getScheme())
                        || !home.getHost().equalsIgnoreCase(target.getHost())) {
                    return true;
                }
                webView.loadUrl(url);
                return true;
            }
        });
        ViewGroup videoViewContainer = (ViewGroup) view.findViewById(R.id.video_container);
        DispathKeyEventLayout videoFullScreen = (DispathKeyEventLayout) view.findViewById(R.id.videoFullScreen_container);
        webChromeClient = new VideoWebChromeClient(videoViewContainer, videoFullScreen, getActivity()) {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // 100 hides the bar. Any lower value shows the bar again if it was hidden and sets
                // it, so a new load reporting 30 after a finished one shows the bar at 30.
                if (i == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(i);
                }
                super.onProgressChanged(webView, i);
            }
        };
        videoFullScreen.setListener(new DispathKeyEventLayout.OnDispatchKeyEvent() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Back is consumed only while a video is full screen, and it then acts like the
                // close button; returning false lets the key be handled normally at other times.
                if ((webChromeClient.isVideoFullscreen()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                    fullScreenClose.performClick();
                    return true;
                }
                return false;
            }
        });
        webChromeClient.setOnToggledFullscreen(new VideoWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // The close button is visible only in full screen.
                fullScreenClose.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
                if (fullscreen) {
                    //进入全屏需要隐藏状态栏
                    //隐藏标底栏
                    ((MainActivity) getActivity()).tabbottombarMain.setVisibility(View.GONE);
                    // setFlags replaces only the bits in the mask, so this turns the
                    // status-bar-hiding flag on.
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    //退出全屏显示状态栏
                    //显示标底栏
                    ((MainActivity) getActivity()).tabbottombarMain.setVisibility(View.VISIBLE);
                    // With FLAG_FULLSCREEN as the mask, only that bit changes: it is cleared.
                    // FLAG_FORCE_NOT_FULLSCREEN is outside the mask and so is not set.
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
        fullScreenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
        // The client is attached only after its full-screen callback and the key listener are
        // wired.
        webView.setWebChromeClient(webChromeClient);
    }


    //加载webview
    private void reloadPage() {
        // Asks the chrome client to leave full screen before reloading. new Handler() uses the
        // calling thread's Looper; both callers run on the UI thread.
        if (webChromeClient != null) {
            webChromeClient.onBackPressed();
        }
        //退出全屏后延迟刷新页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        }, 500);
    }

    /**
     * Parses the JSON text into a list; a null result ends here without opening the share screen.
     */
    private void shareVideos(String videoInfo) {
        List<C200xx> findShares = JSON.parseArray(videoInfo, C200xx.class);
        if (findShares == null) {
            return;
        }
        // An empty array skips saving pictures but still opens the share screen with an empty
        // list.
        if (findShares.size() > 0) {
            ShareFindVideoLogic.saveSharePic(this.getContext(), findShares);
        }
        List<IShare> listShares = new ArrayList<>();
        // One share entry per parsed item, in array order; for example, a two-element array gives
        // two entries.
        for (C200xx share : findShares) {
            listShares.add(new ShareFindVideoLogic(share.getName(), share.getTitle(), share.getContent(), share.getPic_url(), share.getWeb_url()));
        }
        ShareListEntity entity = new ShareListEntity(listShares);
        ActivityNavigator.openShare(getActivity(), entity, 113, 22);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception here is printed and swallowed, so a configuration change never propagates
        // an error from this fragment.
        try {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LogDebugUtil.d(TAG, "ORIENTATION_LANDSCAPE");
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                LogDebugUtil.d(TAG, "ORIENTATION_PORTRAIT");
                // Only the return to portrait reapplies the web settings and looks up the close
                // button again; landscape just logs.
                configureWebSettings();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
