/*
 * Shows the results of a jump-rope test passed as a JSON array in the intent extra "data", plays a
 * test-over tip, and uploads the results not marked as mock. onCreate keeps a fixed order: parsing
 * fills testResults and ropeRecords, the adapter is built from testResults, and only then does the
 * upload start, since its callbacks write to the adapter. A successful reply goes to the adapter
 * and to ResultRouter, and may post a refresh event. Leaving by back or next posts a completed
 * EndTaskEvent and finishes; an UploadDetectDataEvent resends the same records.
 */
package com.syrevia.loop.task.blejump.jump.detect;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.rx.SubscriptionManager;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.music.MusicsPoolLogic;
import com.syrevia.loop.task.bean.JGuideTestResultBean;
import com.syrevia.loop.task.blejump.event.EndTaskEvent;
import com.syrevia.loop.task.blejump.event.UploadDetectDataEvent;
import com.syrevia.loop.task.blejump.logic.ResultRouter;
import com.syrevia.loop.task.ui.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JDetectResultActivity extends BaseActivity {

  @BindView(R.id.iv_toolbar_left)
  ImageTtfTextView ivToolbarLeft;
  @BindView(R.id.tv_toolbar_title)
  TextView tvToolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.activity_jump_guide_test_result)
  RelativeLayout activityJumpGuideTestResult;
  @BindView(R.id.recyclerView_jguide_result)
  RecyclerView recyclerViewJguideResult;
  @BindView(R.id.tv_jguide_next)
  TextView tvJguideNext;

  private List<JGuideTestResultBean> testResults;
  private JumpResultAdapter adapter;
  private List<ReqRopeRecord> ropeRecords;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jump_detect_result);
    ButterKnife.bind(this);
    // Registered here and unregistered in onDestroy, so uploadDataAgain only receives events while
    // the screen exists.
    EventBus.getDefault().register(this);

    parseIntentData();
    setupViews();
    setupRecyclerView();
    uploadRopeRecords();
  }

  private void parseIntentData() {
    String jsondata = this.getIntent().getStringExtra("data");
    LogDebugUtil.d(TAG, "jsondata = " + jsondata);
    // If the parsed list is null or empty, ropeRecords stays null and uploadRopeRecords returns at
    // once. Example: three results with one mock give two uploaded records.
    testResults = JSON.parseArray(jsondata, JGuideTestResultBean.class);

    if (testResults != null && testResults.size() > 0) {
      ropeRecords = new ArrayList<>();
      for (JGuideTestResultBean testResult : testResults) {
        if (testResult.isMockData() == false) {
          //不是Mock数据
          ropeRecords.add(testResult.getRecord());
        }
      }
    }
  }

  SubscriptionManager compositeDisposable;

  private void setupViews() {
    compositeDisposable = new SubscriptionManager();
    tvToolbarTitle.setText(R.string.jguide_result_title);
    tvToolbarTitle.setTextColor(Color.WHITE);
    ivToolbarLeft.setOnClickListener(it -> JDetectResultActivity.this.onToolbarLeftClick(it));
    // The left toolbar button is hidden but keeps its listener, so the next button and the system
    // back key are the visible ways out.
    ivToolbarLeft.setVisibility(View.INVISIBLE);
    tvJguideNext.setOnClickListener(it -> JDetectResultActivity.this.onNextClick(it));

    musicPool = new MusicsPoolLogic();
    // The 800 ms timer is held in compositeDisposable, so closing the screen within that time
    // clears it and the tip is not played.
    musicPool.setPath("robot/tip/V_TESTOVER.mp3");
    // play the test-over tip after a short delay
    compositeDisposable.add(Observable.just("")
        .delay(800, TimeUnit.MILLISECONDS)
        .observeOn(Schedulers.io())
        .subscribe(it -> JDetectResultActivity.this.musicPool.play("robot/tip/V_TESTOVER.mp3")));
  }

  MusicsPoolLogic musicPool;

  final void onNextClick(View v) {

    onBackPressed();
  }

  final void onToolbarLeftClick(View v) {
    onBackPressed();
  }

  private void setupRecyclerView() {
    adapter = new JumpResultAdapter(getActivity(), testResults);
    recyclerViewJguideResult.setLayoutManager(new LinearLayoutManager(this));
    recyclerViewJguideResult.setAdapter(adapter);
  }

  /**
   * Both on-screen buttons and the back key end here, each posting one COMPLETED event tagged with
   * this class's simple name before finishing.
   */
  @Override public void onBackPressed() {
    EventBus.getDefault().post(new EndTaskEvent(JDetectResultActivity.class.getSimpleName(), EndTaskEvent.ActionEm.COMPLETED));
    this.finish();
  }

  /**
   * Clearing the subscriptions stops a pending tip playback before the music pool is released.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (compositeDisposable != null) {
      compositeDisposable.clear();
    }
    if (musicPool != null) {
      musicPool.release();
    }

    EventBus.getDefault().unregister(this);
  }

  private void uploadRopeRecords() {
    // Nothing to send when the intent held no results or every result was mock.
    if (ropeRecords == null || ropeRecords.size() == 0) {
      return;
    }

    JumpRopeHttpClient.getInstance().uploadRopeRecords(ropeRecords, new ResponseCallback<RespUploadAchievementEntity>() {
      @Override public void onSuccess(RespUploadAchievementEntity resultEntity, String responseString) {
        // A reply that arrives after the screen closed changes and opens nothing.
        if (isFinishing()) {
          return;
        }
        adapter.setUploadResult(resultEntity);

        // A missing mass_grade skips the refresh; is_progress equal to 1 posts REFRESH before the
        // reply is routed onward.
        if (resultEntity.getMass_grade() != null &&
            resultEntity.getMass_grade().getIs_progress() == 1) {
          EventBus.getDefault().post(new EndTaskEvent(JDetectResultActivity.class.getSimpleName(), EndTaskEvent.ActionEm.REFRESH));
        }

        ResultRouter.route(getActivity(), resultEntity, null);
      }

      @Override public void onFailure(int statusCode, String responseString, Throwable throwable) {
        throwable.printStackTrace();
        // The list is left as it was on a failure reply; only onError tells the adapter that no
        // result arrived.
        ErrorReporter.report(responseString);
      }

      @Override public void onError(Throwable throwable) {
        throwable.printStackTrace();
        adapter.setUploadResult(null);
      }
    });
  }

  /**
   * Resends the ropeRecords list built in onCreate; the intent is not parsed again.
   */
  @Subscribe public void uploadDataAgain(UploadDetectDataEvent event) {
    uploadRopeRecords();
  }
}
