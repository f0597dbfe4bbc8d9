/*
 * Shows one exercise from a list passed in the intent: a muted, looping video on a TextureView, an
 * HTML description in a WebView, and an "n/total" counter. The previous and next buttons move the
 * shared position index and reload all three for the new action. Playback can only begin once the
 * TextureView reports its surface: playVideo then creates the MediaPlayer, and later position
 * changes reuse that player through reset, setDataSource and prepareAsync. dispatchTouchEvent
 * reads the vertical drag direction and decides whether the content scrolls or the swipe-to-close
 * gesture takes over. It relies on scrolledToTop, which the scroll listener keeps current.
 */
package com.syrevia.loop.task.ui.activity;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ActionsEntity;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.MusicFileHelper;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.task.ui.base.BaseSwipeBackActivity;
import com.syrevia.loop.widget.CustomScrollView;

import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Description: 课程动作详情界面
 */


public class CourseActionDetailActivity extends BaseSwipeBackActivity implements TextureView.SurfaceTextureListener , View.OnClickListener{

    private SwipeBackLayout swipeBackLayout;
    private CustomScrollView scrollView;
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private WebView webView;
    private TextView actionNumText;
    /**
     * Index into actions. It is read from the intent, with 0 as the default, and only onClick
     * changes it. The bounds checks there keep it between 0 and actions.size() - 1.
     */
    private int position;                       // 当前动作序列
    private String courseId;                    // 课程id
    private String workPackageUrl;              // 动作工具包路径
    /**
     * Set by the scroll listener. dispatchTouchEvent re-enables the swipe gesture on a downward
     * drag only while this is true.
     */
    private boolean scrolledToTop = true;       // ScrollView 是否滚动到顶部
    private boolean allowSwipeBack = true;      // SwipeBack 开关
    /**
     * The scroll view's touch listener returns this value. When true, the touch is consumed before
     * the view's own handling, so the view does not scroll. When false, the scroll view handles
     * the touch itself.
     */
    boolean scrollTouchEnabled = true;          // ScrollView 触摸事件开关
    private List<ActionsEntity> actions;        // 动作列表



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_action_detail);
        position = getIntent().getIntExtra("position", 0);
        // The cast is unchecked. The list must be non-null and must contain index position, or the
        // get on the next line throws. courseId keeps the value from this starting action and is
        // used only for the local video lookup.
        actions = (List<ActionsEntity>)getIntent().getSerializableExtra("action_detail");
        courseId = actions.get(position).getCourse_id();
        workPackageUrl = getIntent().getStringExtra("work_package_url");
        initViews();
    }

    private void initViews() {
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(4);
        swipeBackLayout.setEnableGesture(true);
        swipeBackLayout.setEdgeSize(1500);
        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                // The activity finishes as soon as a swipe passes 10% of the way.
                if (scrollPercent >= 0.1f) {
                    swipeBackLayout.scrollToFinishActivity();
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {

            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ImageTtfTextView ivCloseClick = (ImageTtfTextView) findViewById(R.id.iv_toolbar_left);
        ivCloseClick.setText(getString(R.string.icon_details_ico_close));
        ivCloseClick.setTextColor(ContextCompat.getColor(this, R.color.text_gray_dark));
        // Closing goes through the swipe-back finish animation instead of calling finish()
        // directly.
        ivCloseClick.setOnClickListener(v -> onCloseClick(v));

        ImageTtfTextView ivShareClick = (ImageTtfTextView) findViewById(R.id.iv_toolbar_right);
        ivShareClick.setText(getString(R.string.icon_detail_ico_share));
        ivShareClick.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
        ivShareClick.setTextColor(ContextCompat.getColor(this, R.color.text_gray_dark));
        ShareListBuilder.loadPicC200xxTarget(getActivity() ,actions.get(position).getC61230());
        ivShareClick.setOnClickListener(v -> onShareClick(v));

        textureView = (TextureView)findViewById(R.id.texture_view_action_detail);
        // Registering this listener is what starts playback. onSurfaceTextureAvailable builds the
        // Surface and then calls playVideo.
        textureView.setSurfaceTextureListener(this);

        webView = (WebView)findViewById(R.id.web_view_action_detail);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        // The action's description is loaded as an HTML string with UTF-8 encoding.
        webView.loadDataWithBaseURL(null, actions.get(position).getDescription(), "text/html", "utf-8", null);

        findViewById(R.id.iv_last_action).setOnClickListener(this);
        findViewById(R.id.iv_next_action).setOnClickListener(this);
        actionNumText = (TextView)findViewById(R.id.tv_current_action_num);
        // For example, position 2 in a list of 5 actions shows "3/5".
        updateActionNumber(position, actions.size());

        scrollView = (CustomScrollView)findViewById(R.id.scroll_view_action_detail);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return scrollTouchEnabled;
            }
        });

        scrollView.setOnScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int left, int top, int oldLeft, int oldTop) {
                // true only when the content is scrolled all the way up.
                scrolledToTop = top == 0;
            }
        });
    }


    final void onCloseClick(View v) {
        swipeBackLayout.scrollToFinishActivity();
    }


    final void onShareClick(View v) {
        share();
    }

    /**
     * The y position at ACTION_DOWN, reset to 0 on ACTION_UP.
     */
    int mTouchStartY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartY = y;
                break;
            case MotionEvent.ACTION_UP:
                mTouchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the down point, not from the previous move event, so
                // the sign gives the direction of the whole drag. For example, a touch down at 400
                // that moves to 430 gives +30, which counts as downward.
                int deltaY = y - mTouchStartY;
                if (deltaY > 0) {  // 手指向下滑动
                    // A downward drag while the content is at the top hands the touch to
                    // swipe-back. When the content is not at the top, both switches keep their
                    // current state.
                    if (scrolledToTop) {
                        swipeBackLayout.setEnableGesture(true);
                        scrollTouchEnabled = true;
                    }
                } else if (deltaY < 0) { // 手指向上滑动
                    // Any upward movement turns off swipe-back and lets the scroll view handle
                    // touches.
                    scrollTouchEnabled = false;
                    swipeBackLayout.setEnableGesture(false);
                }
                break;
            default:
                break;
        }

        // 分发触摸事件时捕获异常不处理
        boolean consume;
        // An exception during dispatch is printed, and the event is then reported as not consumed.
        try {
            consume = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            consume = false;
            e.printStackTrace();
        }
        return consume;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player exists only if playVideo has already run.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_last_action:
                // At the first action, or at the last one in the next branch, the click returns
                // without reloading anything.
                if (position > 0) {
                    position = position - 1;
                }else {
                    return;
                }
                break;
            case R.id.iv_next_action:
                if (position < actions.size() - 1) {
                    position = position + 1;
                }else {
                    return;
                }
                break;
        }

        try {
            // 重置MediaPlayer并更换ResourcePath，通过prepareAsync()触发 OnPrepareListener 重新开始播放
            String videoUrl = getVideoUrl();
            // This uses the player created in playVideo. If any step here throws, the catch below
            // skips the WebView and counter updates, so they keep showing the previous action.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepareAsync();

            // 重置WebView中的网页内容
            webView.loadDataWithBaseURL(null, actions.get(position).getDescription(), "text/html", "utf-8", null);

            // 更新动作序号
            updateActionNumber(position, actions.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateActionNumber(int position, int size) {
        // Sizes are 1.5 times the base for the current number, 6/7 for the slash and 1 times for
        // the total. For example, "3/12" at 28px gives 42px for [0,1), 24px for [1,2) and 28px for
        // [2,4).
        String txt = (position + 1) + "/" + size;
        Spannable spannable = new SpannableString(txt);
        int slash = txt.indexOf("/");
        float textSize = actionNumText.getTextSize();
        spannable.setSpan(new AbsoluteSizeSpan((int)(3 * textSize / 2)), 0, slash, 0);
        spannable.setSpan(new AbsoluteSizeSpan((int)(6 * textSize / 7)), slash, slash + 1, 0);
        spannable.setSpan(new AbsoluteSizeSpan((int)textSize), slash + 1, txt.length(), 0);
        actionNumText.setText(spannable);
    }

    public void playVideo() {
        try {
            // A new player is created each time a surface becomes available.
            mediaPlayer = new MediaPlayer();

            // 优先使用本地文件路径，否则使用视频流地址
            String videoUrl = getVideoUrl();

            //播放静音 配音取消
            mediaPlayer.setDataSource(videoUrl);
            // The Surface comes from onSurfaceTextureAvailable, which calls this method only after
            // setting it.
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Volume is zeroed once the player is prepared, so every clip plays muted.
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Restarting on completion makes the clip loop.
                    mediaPlayer.start();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        playVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        surface = null;
        try {
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    private String getVideoUrl() {
        String videoUrl = actions.get(position).getVideo().getUrl();
        // Looks for a local copy using courseId, the remote URL and the package path.
        String localUrl = MusicFileHelper.getLocalPath(courseId, videoUrl, workPackageUrl);
        // A null or empty local path falls back to the remote URL.
        if (TextUtils.isEmpty(localUrl)) {
            return videoUrl;
        } else {
            return localUrl;
        }
    }

    private void share() {
        // Builds the share content for the current action, with the {name} and {action_id}
        // placeholders filled from that action.
        ActivityNavigator.openShare(this,
                new ShareListBuilder("c61230", actions.get(position).getC61230())
                        .replaceName("{name}", actions.get(position).getName())
                        .replaceWebUrl("{action_id}" , actions.get(position).getAction_id())
                        .build(),
                119,
                21);
    }
}
