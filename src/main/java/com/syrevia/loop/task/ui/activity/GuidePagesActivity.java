/*
 * Shows a three-page intro pager over a looping background video, with login and register buttons.
 * onCreate starts the video, wires the buttons and builds the pager. initVideo also starts the
 * auto-scroll loop on the shared handler. autoScrollTask reposts itself every 3000 ms.
 * dispatchTouchEvent and the touching flag hold back page changes while a finger is down. onStop
 * cancels the loop and sets needsRestart, and onResume uses that flag to post the loop once again.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.CirclePageIndicator;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.adapter.GuidePagerAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.fragment.GuideOneFragment;
import com.syrevia.loop.task.ui.fragment.GuideThreeFragment;
import com.syrevia.loop.task.ui.fragment.GuideTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class GuidePagesActivity extends BaseActivity {

    private ViewPager viewPager;
    private GuidePagerAdapter adapter;
    private CirclePageIndicator indicator;
    private VideoView videoView;

    private String tag = "GuidePagesActivity";

    /**
     * needsRestart is true only between onStop and the next onResume; it stops the first onResume
     * after onCreate from posting a second copy of the loop.
     */
    private boolean active = false;
    private boolean needsRestart = false;
    private boolean touching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pages);
        initVideo();
        initButtons();
        initPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show too, after initVideo has already started playback; it also resumes
        // after onPause.
        videoView.start();

        if (needsRestart) {
            // The loop was removed in onStop, so it is reposted here with a full 3000 ms delay
            // before the first advance.
            handler.postDelayed(autoScrollTask, 3000L);
            needsRestart = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogDebugUtil.d(tag, "onConfigurationChanged");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogDebugUtil.d(tag, "---onNewIntent");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogDebugUtil.d(tag, "---onDestroy");
        if (videoView != null) videoView.stopPlayback();
    }

    private void initVideo() {
        videoView = (VideoView) findViewById(R.id.guide_video_view);
        // Builds an android.resource URI that points at the raw video bundled in this app's own
        // package.
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.guide_video_bg;
        videoView.setVideoPath(uriPath);
        videoView.start();
        // Restarting on completion makes the background video loop.
        videoView.setOnCompletionListener(mediaPlayer -> restartVideo(mediaPlayer));

        // Starts the auto-scroll cycle once; after this the task keeps itself alive by reposting.
        handler.postDelayed(autoScrollTask, 3000L);
    }

    private void restartVideo(MediaPlayer mediaPlayer) {
        videoView.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The activity sees every touch before its children do, so a drag on any view pauses
        // paging.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // The pending post is removed before a new one is added, so releasing resets the
                // countdown to a full 3000 ms after the finger lifts and only one copy of the loop
                // stays queued.
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, 3000L);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops paging while the activity is not visible; onResume restores it through
        // needsRestart.
        handler.removeCallbacks(autoScrollTask);
        needsRestart = true;
        videoView.pause();
    }

    private void initButtons() {
        findViewById(R.id.tv_guide_login).setOnClickListener(v -> {
            openLogin(v);
        });
        findViewById(R.id.tv_guide_register).setOnClickListener(v -> {
            openRegister(v);
        });
    }

    final void openLogin(View v) {
        startActivity(new Intent(GuidePagesActivity.this, AccountLoginActivity.class));
    }

    private void openRegister(View v) {
        startActivity(new Intent(GuidePagesActivity.this, AccountRegisterActivity.class));
    }

    private List<Fragment> fragments;

    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        fragments = new ArrayList<>();
        GuideOneFragment oneFragment = new GuideOneFragment();
        GuideTwoFragment twoFragment = new GuideTwoFragment();
        GuideThreeFragment threeFragment = new GuideThreeFragment();

        fragments.add(oneFragment);
        fragments.add(twoFragment);
        fragments.add(threeFragment);

        // The adapter gets the three fragments in display order, so the page index matches the
        // fragments list.
        adapter = new GuidePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        indicator = (CirclePageIndicator) findViewById(R.id.guide_circle_indicator);
        indicator.setViewPager(viewPager);
    }


    // 轮播逻辑

    private Handler handler = new Handler();
    /**
     * Each run advances one page unless a touch is in progress, and it always reposts itself. With
     * 3 fragments the last index is 2, so pages go 0→1→2→0.
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!touching) {
                int currentItem = viewPager.getCurrentItem();
                if (currentItem < fragments.size() - 1) {
                    currentItem++;
                    viewPager.setCurrentItem(currentItem);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
            // The repost happens even when touching is true, so the loop keeps running and only
            // skips that tick.
            handler.postDelayed(autoScrollTask, 3000L);
        }
    };
}
