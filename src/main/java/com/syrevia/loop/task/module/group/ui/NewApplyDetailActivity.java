/*
 * Fetches a group's pending applications but shows only the first one. Answering it posts
 * GroupManageFreshEvent, clears the current application and fetches the list again. The screen
 * therefore walks through the applications one request at a time until the server returns none.
 */
package com.syrevia.loop.task.module.group.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.RespGroupApply;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.widget.CircleImageView;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.task.event.GroupManageFreshEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CenterToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The applications to join a group (extras "group_id", "group_name"), one at a time, for its
 * administrator to consent to or ignore; the screen closes when none waits.
 */
public class NewApplyDetailActivity extends BaseActivity {
    CircleImageView circleIvAvatar;
    TextView tvUserName;
    LinearLayout contentView;
    LinearLayout viewClickParent;
    TextView tvGroupName;
    TextView tvGroupApplyContent;
    TextView tvGroupIgnore;
    TextView tvGroupConsent;

    private String groupId;
    private RespGroupApply apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_apply_detail);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.group_new_apply));
        // groupId has to be read before loadApplication, which sends it with the request.
        groupId = getIntent().getStringExtra("group_id");
        tvGroupName.setText(getIntent().getStringExtra("group_name"));
        loadApplication();
    }

    private void loadApplication() {
        GroupHttpApi.getInstance().getApplications(groupId, new ActivityBoundCallback<List<RespGroupApply>>(this) {
            @Override
            public void onSuccess(List<RespGroupApply> applications, String msg) {
                // A null or empty list closes the screen with a toast; this is also how the screen
                // ends after the last application has been answered.
                if (applications == null || applications.isEmpty()) {
                    CenterToastUtil.show(getString(R.string.group_no_apply));
                    finish();
                    return;
                }
                // Only the first application is shown; the rest appear through later reloads.
                apply = applications.get(0);
                ImageLoader.with(NewApplyDetailActivity.this).load(apply.avatar).into(circleIvAvatar);
                tvUserName.setText(apply.nickname);
                tvGroupApplyContent.setText(apply.content);
            }
        });
    }

    public void onViewClicked(View view) {
        // apply is null before the first load finishes, and again from a successful answer until
        // the reload fills it, so taps in those windows do nothing.
        if (apply == null) {
            return;
        }
        // The answer is consent only when the tapped view is tv_group_consent; any other view id
        // sends false.
        GroupHttpApi.getInstance().answerApplication(apply.apply_id, view.getId() == R.id.tv_group_consent, new ActivityBoundCallback<String>(this) {
            @Override
            public void onSuccess(String data, String msg) {
                EventBus.getDefault().post(new GroupManageFreshEvent());
                apply = null;
                loadApplication();
            }
        });
    }
}
