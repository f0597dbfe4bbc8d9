/*
 * Screen where the user writes a message asking to join a group, then submits it. The group id
 * comes from the launching intent. A text watcher keeps a remaining-character counter and enables
 * submit only while the trimmed text is non-empty. Submitting calls joinGroup. On success it posts
 * GroupApplySuccessEvent and closes; both failure paths also close after reporting. The
 * invite-code link opens another screen for the same group.
 */
package com.syrevia.loop.task.module.group.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.http.rx.observer.HttpObserver;
import com.bradetro.frame.moudle.http.scheduler.RxSchedulers;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.task.event.GroupApplySuccessEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CenterToastUtil;
import com.syrevia.loop.widget.cust.MaxLengthEditText;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：申请加入跑团界面
 */

public class ApplyJoinGroupActivity extends BaseActivity {
    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_apply_invite_code)
    TextView tvApplyInviteCode;
    @BindView(R.id.edit_apply_desc)
    MaxLengthEditText editApplyDesc;
    @BindView(R.id.tv_edit_length)
    TextView tvEditLength;
    @BindView(R.id.tv_group_submit)
    TextView tvGroupSubmit;

    /**
     * Used only for the remaining-count label; for example, 12 typed characters show 128.
     */
    private int maxLength = 140;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_join_group);
        ButterKnife.bind(this);
        // The activity must be started with extras that hold "groupId"; with no extras at all,
        // getExtras returns null and this line throws.
        groupId = getIntent().getExtras().getString("groupId");
        initToolbar(getString(R.string.group_apply_join_group));
        setupEditWatcher();
        // Submit starts disabled; only the text watcher turns it on.
        tvGroupSubmit.setEnabled(false);
    }


    private void setupEditWatcher() {
        editApplyDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int editLength = 0;
                if (s != null) {
                    editLength = s.length();
                }
                tvEditLength.setText("" + (maxLength - editLength));
                // The check uses the trimmed text, so whitespace-only input keeps submit disabled,
                // while the counter above still counts those spaces.
                if (editApplyDesc.getText().toString().trim().length()>0){
                    tvGroupSubmit.setEnabled(true);
                }else {
                    tvGroupSubmit.setEnabled(false);
                }
            }
        });
        //通过冗余监听增强隐藏键盘
        ivToolbarLeft.setOnClickListener(this::onBackIconClicked);
    }

    /**
     * If the soft keyboard is showing, hide it first and wait 100ms, then call onBackPressed.
     */
    final void onBackIconClicked(View v) {
        if (KeyBoardUtils.isSoftShowing(getActivity())) {
            KeyBoardUtils.hideSoftKeyBoard(this);
            // The emitted 1 is ignored; the Observable serves only as a 100 ms timer whose result
            // arrives on the main thread.
            io.reactivex.Observable.just(1).delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {
                            onBackPressed();
                        }
                    });
        } else {
            onBackPressed();
        }
    }

    @OnClick(R.id.tv_apply_invite_code)
    public void onViewClicked() {
        ActivityNavigator.startInviteCode(getActivity(), groupId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyBoardUtils.hideSoftKeyBoard(this);
    }

    @OnClick(R.id.tv_group_submit)
    public void onClick() {
        String msg = editApplyDesc.getText().toString();
        if (msg == null) {
            msg = "";
        }
        String content = msg.trim();
        // Whitespace-only text is rejected even though the button should already be disabled, and
        // the field is cleared.
        if (EmptyUtil.isEmpty(content.trim())) {
            CenterToastUtil.show(getString(R.string.group_apply_msg_null));
            editApplyDesc.setText("");
            return;
        }
        // The cast to String makes the bare null pick the joinGroup overload that takes a String.
        GroupHttpApi.getInstance().joinGroup(groupId, content, (String) null)
                .subscribe(new HttpObserver<String>(new ActivityBoundCallback.ErrorListener() {
                    @Override
                    public void onLogicFailure(int errorCode, String msg, Throwable throwable) {
                        CenterToastUtil.show(msg);
                        // Both failure paths close the screen after showing the error, so the
                        // typed message is discarded.
                        finish();
                    }

                    @Override
                    public void onHttpFailure(Throwable throwable) {
                        getActivity().onHttpFailure(throwable);
                        finish();
                    }
                }) {
                    @Override
                    public void onSuccess(String data, String msg) {
                        CenterToastUtil.show(getString(R.string.group_apply_success));
                        // The event is posted before finish, so subscribers hear about the
                        // application as the screen closes.
                        EventBus.getDefault().post(new GroupApplySuccessEvent());
                        finish();
                    }
                });
    }
}
