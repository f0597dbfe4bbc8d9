/*
 * Lets the user edit a group's name and introduction and send them to the server for the group id
 * passed in the launch intent. ButterKnife binds the views, and initViews sets up a toast for the
 * name field's length limit and a live countdown of remaining intro characters. Tapping submit
 * trims both inputs and checks them in isInputValid. It calls GroupHttpApi.updateGroupProfile only
 * when both are non-empty and within their limits. maxIntroLength is shared by the countdown and
 * the validation.
 */
package com.syrevia.loop.task.module.group.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.MaxLengthEditText;

public class EditGroupDataActivity extends BaseActivity {

    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_group_name)
    MaxLengthEditText editGroupName;
    @BindView(R.id.edit_group_intro)
    MaxLengthEditText editGroupIntro;
    @BindView(R.id.tv_edit_length)
    TextView tvEditLength;
    @BindView(R.id.tv_group_submit)
    TextView tvGroupSubmit;
    private String groupId;

    /**
     * One limit drives both the remaining-character label and the validation in isInputValid, so
     * changing it keeps the two consistent.
     */
    private int maxIntroLength = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_data);
        ButterKnife.bind(this);
        // Read once here and passed unchanged to the update request; if the extra is absent this
        // stays null.
        groupId = getIntent().getStringExtra("group_id");

        initViews();
    }

    private void initViews() {
        initToolbar(getString(R.string.group_edit_data));

        // The callback receives the edit text's limit and fills it into the format string from
        // resources for an error toast.
        editGroupName.setMaxLengthListener(new MaxLengthEditText.OnMaxLengthListener() {
            @Override
            public void onMaxLength(int maxLength) {
                CustToastUtil.showE(String.format(getString(R.string.competition_limit_length_number), maxLength));
            }
        });
        editGroupIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows limit minus current length, e.g. 20 characters gives "120". The count uses
                // the raw, untrimmed text, while validation uses the trimmed length.
                int length  = (s != null) ? s.length() : 0;
                tvEditLength.setText((maxIntroLength - length) + "");
            }
        });
    }

    /**
     * Bound by the generated binder, which calls this no-argument form for taps on
     * tv_group_submit.
     */
    @OnClick(R.id.tv_group_submit)
    public void onViewClicked() {
        String name = editGroupName.getText().toString().trim();
        String intro = editGroupIntro.getText().toString().trim();
        // Both values are trimmed first, so whitespace-only input counts as empty and fails the
        // check.
        if (isInputValid(name, intro)) {
            submitGroupData(name, intro);
        } else {
            // The same "not null" message is shown for every failed check, including over-length
            // input.
            CustToastUtil.showE(R.string.group_create_not_null);
        }
    }

    private boolean isInputValid(String name, String intro) {
        // Passes only when both are non-empty, the name is at most 14 characters and the intro is
        // at most maxIntroLength; e.g. a 15-character name fails even with a valid intro.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(intro) && (name.length() <= 14) && (intro.length() <= maxIntroLength);
    }

    private void submitGroupData(String name, String intro) {
        // The callback is built with getActivity(); its onSuccess takes no further action in this
        // class.
        GroupHttpApi.getInstance().updateGroupProfile(name, intro, groupId, new ActivityBoundCallback<String>(getActivity()) {
            @Override
            public void onSuccess(String data, String s1) {
            }

        });

    }
}
