/*
 * Lets the user edit a group member's nickname. onCreate reads the group, member uid, starting
 * name and mode from the launching Intent. setupViews then picks the toolbar title and hint,
 * pre-fills the field and wires the toolbar buttons. Tapping the right toolbar button trims the
 * text, rejects empty or invalid names with a toast, and sends the update through GroupHttpApi. On
 * success it posts an EditGroupMemberNicknameEvent carrying the mode and new name on the default
 * EventBus, then closes through finishEditing, which the left toolbar button also uses.
 */
package com.syrevia.loop.task.module.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.http.scheduler.RxSchedulers;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.KeyBoardUtils;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.NickNameValidator;
import com.syrevia.loop.task.event.EditGroupMemberNicknameEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

/**
 * <br>============================================
 * <br>描述： 编辑成员昵称
 * <br>============================================
 */

public class EditMemberNicknameActivity extends BaseActivity {


    /**
     * These are the Intent extra keys a caller sets when starting this screen. EXTRA_TYPE takes
     * TYPE_MY or TYPE_OTHER and defaults to TYPE_MY when absent.
     */
    public final static String EXTRA_TYPE = "extra_type";
    public final static String EXTRA_UID = "extra_uid";
    public final static String EXTRA_GROUP_ID = "extra_group_id";
    public final static String EXTRA_NAME = "extra_name";
    public final static int TYPE_MY = 0;
    public final static int TYPE_OTHER = 1;

    @BindView(R.id.edit_group_nickname)
    EditText editGroupNickname;
    @BindView(R.id.iv_input_closed)
    ImageView ivInputClosed;
    @BindView(R.id.tv_nickname_dip)
    TextView tvNicknameDip;


    /**
     * These are copied from the Intent once in onCreate. targetUid and groupId are passed
     * unchanged to the update request, and nickname only pre-fills the field.
     */
    private int type;
    private String targetUid;
    private String groupId;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_member_nickname);
        // Binding must come before setupViews, because that method dereferences tvNicknameDip,
        // editGroupNickname and ivInputClosed.
        ButterKnife.bind(this);

        // The extras are read before setupViews because the switch on type and the uid comparison
        // depend on them.
        readIntentExtras();
        setupViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_MY);
        targetUid = intent.getStringExtra(EXTRA_UID);
        groupId = intent.getStringExtra(EXTRA_GROUP_ID);
        nickname = intent.getStringExtra(EXTRA_NAME);
    }

    private void setupViews() {
        // A type other than the two constants matches no case, so no toolbar title or hint is set,
        // though the rest of the screen is still built.
        switch (type) {
            case TYPE_MY:
                initToolbar(getString(R.string.group_set_my_nick_name));
                tvNicknameDip.setText(getString(R.string.group_edit_nickname_dip_1));
                break;

            case TYPE_OTHER:
                RespLoginEntity user = AchievementStore.getLoginEntity(getActivity());
                // TYPE_OTHER falls back to the "my nickname" texts when the target is the
                // logged-in user. For example, targetUid "42" with a stored login uid "42" takes
                // the else branch. A missing login, an empty uid or a different uid gets the
                // other-member texts.
                if (user == null || TextUtils.isEmpty(user.getUid()) || !user.getUid().equals(targetUid)) {
                    initToolbar(getString(R.string.group_set_other_nick_name));
                    tvNicknameDip.setText(getString(R.string.group_edit_nickname_dip_2));
                } else {
                    initToolbar(getString(R.string.group_set_my_nick_name));
                    tvNicknameDip.setText(getString(R.string.group_edit_nickname_dip_1));
                }
                break;
        }

        // The cast assumes the right toolbar view is an ImageTtfTextView. It is turned into a
        // "complete" text button below.
        ImageTtfTextView tvComplete = (ImageTtfTextView) findViewById(R.id.iv_toolbar_right);

        findViewById(R.id.iv_toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishEditing();
            }
        });

        tvComplete.setVisibility(View.VISIBLE);
        tvComplete.setText(getString(R.string.complete));
        tvComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvComplete.setTextColor(getResources().getColor(R.color.text_33));

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNickname();
            }
        });


        // The field is filled before the watcher is added, so this initial text does not go
        // through the clear-icon update below.
        if (!TextUtils.isEmpty(nickname))
            editGroupNickname.setText(nickname);
        editGroupNickname.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // An empty field sets the clear icon to INVISIBLE rather than GONE, so the
                    // icon keeps its space in the layout.
                    ivInputClosed.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });

        editGroupNickname.requestFocus();
    }

    private void submitNickname() {
        // The trimmed text is what gets validated and sent, so "  Ann " is submitted as "Ann" and
        // an all-space entry counts as empty.
        final String nickname = editGroupNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            CustToastUtil.showE(R.string.group_nickname_not_null);
            return;
        }
        if (!checkNickname(nickname)) return;

        // Only onSuccess is overridden here. The anonymous callback captures the trimmed local
        // nickname, not the field read from the Intent.
        GroupHttpApi.getInstance().updateMemberNickname(groupId, targetUid, nickname, new ActivityBoundCallback<String>(getActivity()) {
            @Override
            public void onSuccess(String data, String msg) {
                // Both cases post the same event type and differ only in the mode value. A type
                // outside the two constants posts nothing but still closes the screen.
                switch (type) {
                    case TYPE_MY:
                        EventBus.getDefault().post(new EditGroupMemberNicknameEvent(TYPE_MY, nickname));
                        break;

                    case TYPE_OTHER:
                        EventBus.getDefault().post(new EditGroupMemberNicknameEvent(TYPE_OTHER, nickname));
                        break;
                }
                finishEditing();
            }
        });
    }

    /**
     * Returns false after showing a toast when NickNameValidator rejects the name. The caller has
     * already ruled out empty text.
     */
    private boolean checkNickname(String nickname) {
        if (!NickNameValidator.isValid(nickname)) {
            CustToastUtil.show(getString(R.string.profile_wrong_nick_name), false);
            return false;
        }
        return true;
    }

    @OnClick(R.id.iv_input_closed)
    public void onViewClicked() {
        // Clearing the text fires the watcher, which hides this icon again.
        editGroupNickname.setText("");
    }

    private void finishEditing() {
        // When the keyboard is up, it is hidden first and the back press runs 100 ms later on the
        // main thread. When the keyboard is not showing, the screen goes back at once.
        if (KeyBoardUtils.isSoftShowing(getActivity())) {
            KeyBoardUtils.hideSoftKeyBoard(getActivity());
            Observable.just(1).delay(100, TimeUnit.MILLISECONDS)
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(@NonNull Integer integer) throws Exception {
                            onBackPressed();
                        }
                    });
        } else {
            onBackPressed();
        }
    }

}
