/*
 * Shows the guide test results as a list and plays a spoken tip shortly after opening. ButterKnife
 * binds the toolbar, list and next button. initViews sets the title and click handlers and
 * schedules the sound 800 ms later. initRecyclerView fills the list from JguideHelper's
 * resultList. Back and next are both routed to GuideManager, and onDestroy cancels the pending
 * sound and releases the player.
 */
package com.syrevia.loop.task.module.jguide;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.rx.SubscriptionManager;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.music.MusicsPoolLogic;
import com.syrevia.loop.task.ui.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class JGuideTestResultActivity extends BaseActivity {
    /**
     * Holds the delayed-sound subscription so that onDestroy can cancel it if the screen closes
     * within 800 ms.
     */
    SubscriptionManager disposables;
    MusicsPoolLogic musicPool;

    @BindView(R.id.activity_jump_guide_test_result)
    RelativeLayout activityJumpGuideTestResult;
    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView_jguide_result)
    RecyclerView recyclerViewJguideResult;
    @BindView(R.id.tv_jguide_next)
    TextView tvJguideNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_guide_test_result);
        // Binding must come before initViews, which writes to the bound views.
        ButterKnife.bind(this);
        initViews();
        initRecyclerView();
    }

    private void initViews() {
        disposables = new SubscriptionManager();
        tvToolbarTitle.setText(R.string.jguide_result_title);
        ivToolbarLeft.setOnClickListener(this::onBackClick);
        tvJguideNext.setOnClickListener(this::onNextClick);

        musicPool = new MusicsPoolLogic();
        // The same asset path is set here and passed to play when the delay ends.
        musicPool.setPath("robot/tip/V_TESTOVER.mp3");

        // Emits one empty string after 800 ms and plays the sound on an io scheduler thread rather
        // than the main thread.
        disposables.add(Observable.just("").delay(800, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String string) throws Exception {
                        musicPool.play("robot/tip/V_TESTOVER.mp3");
                    }
                }));

    }

    final  void onBackClick(View view) {onBackPressed();}

    final  void onNextClick(View view) {
        GuideManager.getInstance().onTestResultNext(getActivity());
    }

    private void initRecyclerView() {
        // The adapter reads the shared resultList from the JguideHelper singleton, so the list
        // shows whatever results were stored there beforehand.
        ResultAdapter adapter = new ResultAdapter(getActivity(), JguideHelper.getInstance().resultList);
        recyclerViewJguideResult.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewJguideResult.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so that GuideManager decides what back does. The
        // toolbar icon follows the same path.
        GuideManager.getInstance().onTestResultBack(getActivity());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes the delayed play, and release then frees the player.
        if (disposables != null) {disposables.clear();}
        if (musicPool != null) {musicPool.release();}
    }

}
