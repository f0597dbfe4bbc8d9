/*
 * Base class that records each instance in ActivitiesManager from onCreate to onDestroy, reports
 * page starts and ends to MobclickAgent on resume and pause, and emits every lifecycle callback
 * into a BehaviorSubject so RxJava streams can be bound to it through RxLifecycle. Subclasses set
 * up the shared toolbar layout with initToolbar or initExToolbar after their content view exists.
 * They receive HTTP and logic errors through the ErrorListener callbacks, which forward to
 * ErrorReporter.
 */
package com.syrevia.loop.task.ui.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.utils.ActivitiesManager;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.ui.activity.MainActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class BaseActivity extends AppCompatActivity implements ActivityBoundCallback.ErrorListener, LifecycleProvider<ActivityEvent> {
    /**
     * Simple name of the runtime subclass, so each subclass logs under its own name.
     */
    public String TAG = getClass().getSimpleName();


    /**
     * Holds the latest lifecycle event; as a BehaviorSubject it replays that event to new
     * subscribers, so RxLifecycle can pick the matching end event even when binding happens after
     * onCreate.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();


    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events read-only, so callers cannot push lifecycle events into the
        // subject.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // Streams composed with this transformer complete as soon as the given event is emitted,
        // for example PAUSE.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends streams at the event that mirrors the current one: bound after CREATE they end at
        // DESTROY, after START at STOP, after RESUME at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    private Toolbar toolbar;
    /**
     * Set to this in onCreate, so getActivity returns null before that.
     */
    private BaseActivity activity;
    /**
     * True between onPause and the next onResume; read through isPause().
     */
    private boolean isPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed here and popped in onDestroy, so the existActivity check in
        // backPressedInSchemeActivity sees only activities still alive.
        ActivitiesManager.getActivitiesManager().pushActivity(this);
        activity = this;

        // Start-type events are emitted after the super call and end-type events (PAUSE, STOP,
        // DESTROY) before it, so bound streams are disposed while the activity is still intact.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        ActivitiesManager.getActivitiesManager().popActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Paired with onPageEnd in onPause under the same simple name, so the analytics SDK can
        // match the start and end of the same page.
        MobclickAgent.onPageStart(getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        isPause = true;
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);

    }


    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    public void initToolbar(String title) {
        // Requires a layout with R.id.toolbar and R.id.iv_toolbar_left, or a NullPointerException
        // follows; the title TextView is optional.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is blanked so only the custom TextView shows the text.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        TextView titleTv = (TextView) findViewById(R.id.tv_toolbar_title);
        if (titleTv != null) {
            titleTv.setText(title);
        }

        // The left icon acts like the back key, so any onBackPressed override in a subclass also
        // runs here.
        findViewById(R.id.iv_toolbar_left).setOnClickListener(v -> {
            onBackPressed();
        });
    }

    /**
     * Same as initToolbar without the back-icon listener; unlike it, the title TextView must exist
     * or setText throws.
     */
    public void initExToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        TextView tv = (TextView) findViewById(R.id.tv_toolbar_title);
        tv.setText(title);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh default Configuration (fontScale 1.0) is applied on every call, so the system
        // font-size setting doesn't scale the text.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * 从scheme进入到的页面，按back键返回，需要我能到主界面
     */
    public void backPressedInSchemeActivity() {
        // If MainActivity isn't alive, it is started and this activity finished, so back from a
        // scheme-opened page leads to the main screen instead of leaving the app.
        if (ActivitiesManager.getActivitiesManager().existActivity(com.syrevia.loop.task.ui.activity.MainActivity.class))
            super.onBackPressed();
        else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * 回调接口
     * 业务逻辑错误处理
     *
     * @param code    错误码
     * @param message 错误信息
     * @param tag     错误原因
     */
    @Override
    public void onLogicFailure(int code, String message, Throwable tag) {
        // Both failure callbacks only forward to ErrorReporter.
        ErrorReporter.report(code, message, tag);
    }

    @Override
    public void onHttpFailure(Throwable e) {
        ErrorReporter.report(e);
    }

    /**
     * Returns this activity as the listener, so network callbacks route failures to onLogicFailure
     * and onHttpFailure above.
     */
    public ActivityBoundCallback.ErrorListener getHttpFailListener() {
        return this;
    }
}
