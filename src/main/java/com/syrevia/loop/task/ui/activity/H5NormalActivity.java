/*
 * Shows a web page inside the app and lets the page and the app exchange calls. The address comes
 * either from a deep link's url query parameter, kept only when its scheme and host match
 * base_url, or from an urlPath extra; later in-page navigation is loaded only while it stays on
 * the scheme and host of that address. A NotifyJsRefreshEvent posted on EventBus becomes a
 * js4app_refresh call into the page. The page can also open an image chooser; the gallery or
 * camera pick is compressed on a new thread and its file Uri goes back to the page on the main
 * thread. A chrome client handles full-screen video, switching window flags and orientation and
 * closing the video on back or when playback completes.
 */
package com.syrevia.loop.task.ui.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.utils.FiledUtil;
import com.bradetro.frame.utils.image.BitmapUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.ImageCompressor;
import com.syrevia.loop.task.event.NotifyJsRefreshEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.DispathKeyEventLayout;
import com.syrevia.loop.widget.VideoWebChromeClient;
import com.syrevia.loop.widget.X5ObserWebView;

import java.io.File;
import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 浏览器页面
 */
public class H5NormalActivity extends BaseActivity{

    /**
     * Log tag used when an image compression step fails.
     */
    private static final String TAG = "H5NormalActivity";

    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Platform API level, read once; onActivityResult uses it to pick the pre-Lollipop single-Uri
     * result path.
     */
    private static final int API = android.os.Build.VERSION.SDK_INT;

    ImageView mImageCloseVideo;
    VideoWebChromeClient webChromeClient;

    /**
     * Address of the current page; it is also the reference site that shouldOverrideUrlLoading
     * compares every navigation against.
     */
    private String url;

    X5ObserWebView webView;

    @BindView(R.id.processBar_web)
    ProgressBar progressBar;


    /**
     * Fills url from the intent: a deep link's data wins over the urlPath extra, so a link intent
     * ignores any extra it carries.
     */
    private void getData(Intent intent) {
        Uri ddLink = intent.getData();
        if (ddLink != null) {
            // a link from outside the app opens only the app's own pages, those of base_url
            String link = ddLink.getQueryParameter("url");
            this.url = link != null && sameSite(getString(R.string.base_url), link) ? link : "about:blank";
        } else {
            url = intent.getStringExtra("urlPath");
        }
    }

    /** Whether the link is on the page's scheme and host. */
    private static boolean sameSite(String page, String link) {
        // A link with no host gives a null target host, and equalsIgnoreCase(null) is false, so
        // such links are rejected.
        Uri home = Uri.parse(page);
        Uri target = Uri.parse(link);
        return home.getHost() != null && home.getHost().equalsIgnoreCase(target.getHost())
                && home.getScheme().equalsIgnoreCase(target.getScheme());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing url here also moves the reference site used for later navigation checks to the
        // new page.
        getData(intent);
        webView.loadUrl(url);

    }

    @TargetApi(23)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater lf = LayoutInflater.from(this);
        View view = lf.inflate(R.layout.activity_web, null, false);
        setContentView(view);
        ButterKnife.bind(this);
        // Registered before any page loads so refresh events are not missed; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        getData(getIntent());
        // initViews assigns webView, so it has to run before the loadUrl below.
        initViews(view);

        webView.loadUrl(url);
        ivBack.setOnClickListener(v -> {
            onBackClick(v);
        });

    }

    /**
     * The header back icon goes through the same back handling as the hardware key.
     */
    final void onBackClick(View v) {
        onBackPressed();
    }


    /**
     * Settings are applied before the first loadUrl in onCreate; with LOAD_NO_CACHE every load
     * fetches from the network, and JavaScript must be on for the bridge and js4app_refresh calls.
     */
    private void setWebview() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);//将图片调整到适合webView的大小
        webView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webView.getSettings().setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false);// 滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);

    }

    /**
     * Calls the page's js4app_refresh function with the given tag; null becomes an empty string.
     */
    private void notifyJsRefresh(String str) {
        str = str == null ? "" : str;
        // escape so the value stays inside the JS string literal
        str = str.replace("\\", "\\\\").replace("'", "\\'");
        String url = "javascript:js4app_refresh('" + str + "')";
        // KitKat and later run the script with evaluateJavascript and log the returned value;
        // older versions load it as a javascript: URL, which gives back no result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(url, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    logResult(value);
                }

                private void logResult(String result) {
                    LogDebugUtil.d("LogDebugUtil", "onReceiveValue: " + result);
                }
            });
        } else {
            webView.loadUrl(url);
        }
    }


    @Subscribe
    public void onReceiveNotifyJsRefreshEvent(NotifyJsRefreshEvent event) {
        // A missing event or tag still triggers a refresh, with an empty tag.
        if (event == null || event.getUrlTag() == null) {
            notifyJsRefresh("");
        } else {
            notifyJsRefresh(event.getUrlTag());
        }
    }

    private void initViews(View view) {
        webView = (X5ObserWebView) view.findViewById(R.id.web_filechooser);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The bridge object is reachable from page scripts under the name android.
        webView.addJavascriptInterface(new JsBridge(this, getActivity()), "android");

        webView.setOnScrollChangedCallback(new X5ObserWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int x, int y) {

            }
        });

        setWebview();
        webView.setWebChromeClient(new VideoWebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again if hidden and sets the
                // progress, so each new load brings the bar back.
                if (newProgress == 100) {
                    H5NormalActivity.this.progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == H5NormalActivity.this.progressBar.getVisibility()) {
                        H5NormalActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }
                    H5NormalActivity.this.progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // the bridge stays with the site the screen opened: another site's page isn't loaded
                if (sameSite(H5NormalActivity.this.url, url)) {
                    H5NormalActivity.this.webView.loadUrl(url);
                }
                // Returning true always stops the WebView from loading the address itself, so a
                // cross-site link is dropped; after about:blank, whose host is null, every link is
                // dropped.
                return true;
            }
        });

        ViewGroup mViewSource = (ViewGroup) view.findViewById(R.id.video_container);
        DispathKeyEventLayout mLayoutMbrHhsc = (DispathKeyEventLayout)
                view.findViewById(R.id.videoFullScreen_container);
        mImageCloseVideo = (ImageView) view.findViewById(R.id.videoFullScreen_close);
        // This client is the one installed at the end of initViews; it adds the progress bar, both
        // file chooser paths and the video containers for full-screen play.
        webChromeClient = new VideoWebChromeClient(mViewSource, mLayoutMbrHhsc, getActivity()) {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    H5NormalActivity.this.progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == H5NormalActivity.this.progressBar.getVisibility()) {
                        H5NormalActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }
                    H5NormalActivity.this.progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(webView, newProgress);
            }

            // Pre-Lollipop chooser entry points with one, two or three arguments all lead to the
            // single-Uri chooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser2(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser2(valueCallback);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String
                    acceptType, String capture) {
                openFileChooser2(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                    filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the app has taken the request and will answer
                // filePathCallback.
                showFileChooser(filePathCallback);
                return true;
            }
        };

        mLayoutMbrHhsc.setListener(new DispathKeyEventLayout.OnDispatchKeyEvent() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // The back key is consumed only while video is full screen, and then acts as a
                // press on the close button; otherwise it passes on.
                boolean isBlock = webChromeClient.isVideoFullscreen() && event.getKeyCode() == KeyEvent.KEYCODE_BACK;
                if (isBlock) {
                    mImageCloseVideo.performClick();
                }
                return isBlock;
            }
        });

        webChromeClient.setOnToggledFullscreen(new VideoWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                mImageCloseVideo.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
                if (fullscreen) {
                    // Entering full screen shows the close button, hides the status bar and forces
                    // landscape.
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    // setFlags changes only the bits in the mask, so this clears FLAG_FULLSCREEN,
                    // and the orientation goes back to portrait.
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            @Override
            public void onCompleted() {
                // When playback ends, full screen is left the same way as a press on the close
                // button.
                mImageCloseVideo.performClick();
            }
        });
        mImageCloseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webChromeClient != null) {
                    webChromeClient.onBackPressed();
                }
                // The Handler is made on the main thread, so the reload runs there about 50 ms
                // after the chrome client's back handling.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.reload();
                    }
                }, 50);
            }
        });

        webView.setWebChromeClient(webChromeClient);
    }

    /**
     * Pending single-Uri callback from the pre-Lollipop chooser; it is null when no answer is
     * owed.
     */
    private ValueCallback mUploadMessage;
    /**
     * file: URI of the photo file made for the camera intent; read when the chooser returns
     * without a result intent.
     */
    private String mCameraPhotoPath;
    /**
     * Passed as the second argument to ImageCompressor.compress for every picked image.
     */
    private int maxSize = 200;


    /**
     * Keeps the callback and starts a gallery-only image picker; the answer arrives in
     * onActivityResult under the same request code as the Lollipop chooser.
     */
    public void openFileChooser2(ValueCallback<Uri> valueCallback) {
        mUploadMessage = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, getString(R.string.image_choose)),
                1006);

    }

    /**
     * Pending multi-Uri callback from onShowFileChooser; each path in onActivityResult answers it
     * once and sets it back to null.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    private void showFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // A request still waiting gets a null answer before it is replaced, so the page is never
        // left without a reply.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera option is offered only when some app can handle the capture intent.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;

            try {
                photoFile = FiledUtil.createImageFile();
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
            } catch (IOException e) {
                CustToastUtil.showE(JumpApplication.getInstance().getString(R.string.tip_e_business));
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The photo file's path is kept as a file: URI and the camera is told to write its
                // output to that file.
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {

                // If the file could not be made, the camera option is dropped and only the gallery
                // picker remains.
                takePictureIntent = null;
            }
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        // The chooser shows the gallery picker as its main intent and the camera, when present, as
        // an extra initial choice.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.image_choose));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        startActivityForResult(chooserIntent, 1006);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        // One progress dialog is built per result and shown only while a compression runs; every
        // observer dismisses it if it is still showing.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.handling));
        // Pre-Lollipop path: only an OK result with a data Uri and a pending callback goes on to
        // compression.
        if (API < Build.VERSION_CODES.LOLLIPOP && requestCode == 1006) {
            Uri uri = null;
            if (intent != null && resultCode == RESULT_OK) {
                uri = intent.getData();
            }
            if (mUploadMessage == null || uri == null) return;
            dialog.show();
            final Uri pickedUri = uri;
            // Compression runs on a new thread and the observer runs on the main thread, where the
            // callback and dialog are touched.
            Observable.create((ObservableOnSubscribe<String>) e -> {
                e.onNext(ImageCompressor.compress(BitmapUtil.getPathUri(getActivity(), pickedUri), maxSize));
            })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(String path) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Uri result = Uri.fromFile(new File(path));
                            // The page gets the compressed file's Uri, not the Uri it picked, and
                            // the callback is cleared.
                            mUploadMessage.onReceiveValue(result);
                            mUploadMessage = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        // Lollipop path: a non-null result intent is taken as a gallery pick, a null one with
        // mCameraPhotoPath set as a camera shot, and anything else as no pick.
        if (requestCode == 1006 && mFilePathCallback != null) {
            if (resultCode == RESULT_OK) {

                if (intent != null) {//相册

                    dialog.show();
                    Observable.create((ObservableOnSubscribe<String>) e -> {
                        e.onNext(ImageCompressor.compress(BitmapUtil.getPathUri(getActivity(), intent.getData()), maxSize));
                    })
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                }

                                @Override
                                public void onComplete() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogDebugUtil.e(TAG, e);
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                    // On failure the page gets null so its chooser can be opened
                                    // again.
                                    mFilePathCallback.onReceiveValue(null);
                                    mFilePathCallback = null;
                                }

                                @Override
                                public void onNext(String path) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    Uri[] results = new Uri[]{Uri.fromFile(new File(path))};
                                    mFilePathCallback.onReceiveValue(results);
                                    mFilePathCallback = null;
                                }
                            });

                } else if (mCameraPhotoPath != null) {//拍照

                    dialog.show();
                    Observable.create((ObservableOnSubscribe<String>) e -> {
                        // The stored file: URI is parsed back into a Uri and goes through the same
                        // compress step as a gallery pick.
                        e.onNext(ImageCompressor.compress(BitmapUtil.getPathUri(getActivity(), Uri.parse(mCameraPhotoPath)), maxSize));

                    }).subscribeOn(Schedulers.newThread()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable disposable) {
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                    mFilePathCallback.onReceiveValue(null);
                                    mFilePathCallback = null;

                                    LogDebugUtil.e(TAG, e);
                                }

                                @Override
                                public void onNext(String path) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    Uri[] results = new Uri[]{Uri.fromFile(new File(path))};
                                    mFilePathCallback.onReceiveValue(results);
                                    mFilePathCallback = null;
                                }
                            });

                } else {

                    // No result intent and no photo path: the page is told nothing was picked.
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            } else {
                // A cancelled or failed result also answers null so the pending request is closed.
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        } else {
            // Results with other request codes, or with no pending multi-Uri callback, go to the
            // superclass.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Video full screen is left first, then the page reloads, and only then does history
        // decide: go back one page, or fall through to the inherited backPressedInSchemeActivity
        // when there is none.
        if (webChromeClient != null) {
            webChromeClient.onBackPressed();
        }

        if (webView != null) {
            webView.reload();
        }

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            backPressedInSchemeActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super ends event delivery, so a later NotifyJsRefreshEvent does not
        // reach this finished screen's WebView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    private void reload() {
        if (webChromeClient != null) {
            webChromeClient.onBackPressed();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        }, 50);
    }
}
