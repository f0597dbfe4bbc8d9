/*
 * Lets the user type an invite code into a PasswordView and, once the code is complete, asks the
 * server to join the group whose id came in the intent. On success it posts refresh events for the
 * group detail and group list, removes ApplyJoinGroupActivity from the activity stack, and goes
 * back. Failures are handed to the activity's own error handlers. The toolbar back button hides
 * the soft keyboard before leaving.
 */
package com.syrevia.loop.task.module.group.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.http.rx.observer.HttpObserver;
import com.bradetro.frame.moudle.http.scheduler.RxSchedulers;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.utils.ActivitiesManager;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.task.event.GroupDetailFreshEvent;
import com.syrevia.loop.task.event.GroupListRefreshEvent;
import com.syrevia.loop.task.module.competition.ui.customview.PasswordView;
import com.syrevia.loop.task.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/***
 * @描述 填写邀请码Activity
 */

public class InputInviteCode7GroupActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;

    /**
     * onCreate replaces this with the group_id extra, which is null when the intent lacks it.
     */
    String groupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_invite_code);
        // Binding must follow setContentView so ivToolbarLeft can be found, and initViews uses
        // that field.
        ButterKnife.bind(this);

        groupId = this.getIntent().getStringExtra("group_id");
        initViews();
    }

    private void initViews() {
        initToolbar(getString(R.string.compt_invite_code));

        final PasswordView passwordView = (PasswordView) findViewById(R.id.password_view);
        passwordView.requestFocus();
        passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener() { //拦截回车键
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for a hardware Enter key event, which consumes it. IME actions
                // delivered with a null event return false and keep their default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        passwordView.setOnCompleteListener(new PasswordView.OnCompleteListener() {
            @Override
            public void onComplete() {
                // The keyboard is hidden before the request, so it is not left open when the
                // screen closes on success.
                KeyBoardUtils.hideSoftKeyBoard(getActivity());
                joinGroup(passwordView.getPassword());
            }
        });
        KeyBoardUtils.openKeybord(passwordView, this);
        ivToolbarLeft.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        // When the keyboard is up, it is hidden first and back navigation waits 100 ms on the main
        // thread, so the keyboard closes before the activity finishes. Otherwise back runs at
        // once.
        if (KeyBoardUtils.isSoftShowing(getActivity())) {
            KeyBoardUtils.hideSoftKeyBoard(this);
            Observable.just(1).delay(100,TimeUnit.MILLISECONDS).observeOn(RxSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(@NonNull Integer integer) throws Exception {
                    onBackPressed();
                }
            });
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void joinGroup(String password) {
        // null goes in the second join parameter, and the code the user typed goes in the third.
        GroupHttpApi.getInstance().joinGroup(groupId, null, password).subscribe(new HttpObserver<String>(new ActivityBoundCallback.ErrorListener() {
            @Override
            public void onLogicFailure(int responseCode, String errorMessage, Throwable throwable) {
                getActivity().onLogicFailure(responseCode, errorMessage, throwable);
            }

            @Override
            public void onHttpFailure(Throwable throwable) {
                getActivity().onHttpFailure(throwable);
            }
        }) {
            @Override
            public void onSuccess(String data, String errMsg) {
                EventBus.getDefault().post(new GroupDetailFreshEvent());
                EventBus.getDefault().post(new GroupListRefreshEvent());
                // Pops the apply screen, so going back from here does not land on it again.
                ActivitiesManager.getActivitiesManager().popSpecialActivity(ApplyJoinGroupActivity.class);
                onBackPressed();

            }
        });
    }
}
