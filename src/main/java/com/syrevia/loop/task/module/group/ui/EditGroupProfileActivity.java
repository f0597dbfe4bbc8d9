/*
 * Edits a group's name and description, starting from values passed in the launch intent, and
 * submits them through GroupHttpApi.updateGroupProfile. Views are looked up by hand in initViews.
 * Text watchers keep the groupName and groupDescription fields in step with the inputs. They also
 * enable submit only for a non-blank name and update a remaining-characters counter for the
 * description. On a successful update the activity posts an EditGroupProfileEvent on EventBus with
 * the submitted values, shows a success toast and finishes.
 */
package com.syrevia.loop.task.module.group.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.task.event.EditGroupProfileEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

public class EditGroupProfileActivity extends BaseActivity {

	/**
	 * Drives the remaining-character counter only; nothing here blocks a longer description.
	 */
	private static final int MAX_INTRO_LENGTH = 140;
	/**
	 * Updated by the name watcher with the trimmed text, so it always holds what submit will send.
	 */
	private String groupName;
	private String groupId;
	private String groupDescription;

	private EditText editGroupName;
	private EditText editGroupIntro;
	private TextView tvEnableCount;
	private TextView tvSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_profile);

		// Any of these extras may be missing; the name and description are replaced by "" below
		// before use.
		groupId = getIntent().getStringExtra("group_id");
		groupName = getIntent().getStringExtra("group_name");
		groupDescription = getIntent().getStringExtra("group_description");

        initViews();
    }

    private void initViews() {
        initToolbar(getString(R.string.group_edit_profile));
		editGroupName = (EditText) findViewById(R.id.et_group_name);
		// Defaulting to "" makes setSelection(groupName.length()) below safe and puts the caret at
		// the end of the prefilled name.
		if(groupName == null){
			groupName = "";
		}
		editGroupName.setText(groupName);
		editGroupName.setSelection(groupName.length());
		editGroupIntro = (EditText) findViewById(R.id.et_group_intro);
		if (groupDescription == null) {
			groupDescription = "";
		}
		editGroupIntro.setText(groupDescription);
		tvEnableCount = (TextView) findViewById(R.id.tv_enable_count);
		// Initial count from the prefilled text, e.g. a 40-character description shows "100".
		tvEnableCount.setText(String.valueOf(MAX_INTRO_LENGTH - groupDescription.length()));
		tvSubmit = (TextView) findViewById(R.id.tv_group_profile_submit);
		// Sets the initial button state from the prefilled name, matching what the name watcher
		// does on later edits.
		if (TextUtils.isEmpty(groupName)) {
			tvSubmit.setBackgroundResource(R.color.green_btn_unclickable);
			tvSubmit.setEnabled(false);
		} else {
			tvSubmit.setBackgroundResource(R.drawable.profile_btn_n_selector);
			tvSubmit.setEnabled(true);
		}
		editGroupName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A blank or whitespace-only name clears groupName and disables submit; otherwise
				// the trimmed text is stored, e.g. "  Team " is saved as "Team".
				if (s != null && (s.toString().trim().length() > 0)) {
					groupName = s.toString().trim();
					tvSubmit.setBackgroundResource(R.drawable.profile_btn_n_selector);
					tvSubmit.setEnabled(true);
				} else {
					groupName = "";
					tvSubmit.setBackgroundResource(R.color.green_btn_unclickable);
					tvSubmit.setEnabled(false);
				}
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
				// The description is stored untrimmed, unlike the name, and sent exactly as typed.
				groupDescription = s.toString();
				int length = groupDescription.length();
				tvEnableCount.setText(String.valueOf(MAX_INTRO_LENGTH - length));
				// Red appears only at exactly the limit; any other length, including over it, uses
				// the normal gray.
				if (length == MAX_INTRO_LENGTH) {
					tvEnableCount.setTextColor(Color.RED);
				} else {
					tvEnableCount.setTextColor(ContextCompat.getColor(EditGroupProfileActivity.this, R.color.text_gray_light));
				}
			}
		});

		// Wired by method reference because this activity looks up its views by hand rather than
		// through a generated binder.
		tvSubmit.setOnClickListener(this::onSubmitClicked);
    }

	final void onSubmitClicked(View view) {
		submitProfile();
	}


	private void submitProfile() {

		// Sends the fields as last updated by the watchers, so no reread of the inputs is needed
		// here.
		GroupHttpApi.getInstance().updateGroupProfile(groupName, groupDescription, groupId, new ActivityBoundCallback<String>(getHttpFailListener()) {
			@Override
			public void onSuccess(String data, String s1) {
				// The event is posted before finish(), so screens listening for it can show the
				// new name and description.
				org.greenrobot.eventbus.EventBus.getDefault().post(new EditGroupProfileEvent(groupId, groupName, groupDescription));
				CustToastUtil.show(getString(R.string.profile_edit_successful), true);
				EditGroupProfileActivity.this.finish();
			}
		});


	}
}
