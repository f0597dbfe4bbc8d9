package com.syrevia.loop.task.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;

/**
 * 设置: leads to the account management, which closes this screen on logout.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolbar(getString(R.string.setting_title));
        findViewById(R.id.layout_setting_account_manage).setOnClickListener(v ->
                startActivity(new Intent(this, AccountManageActivity.class)));
    }
}
