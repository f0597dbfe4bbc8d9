package com.syrevia.loop.task.ui.activity;

import com.syrevia.loop.task.ui.base.BaseActivity;

/**
 * 设置: the account screen closes it on logout; nothing in the app opens it (the "me" tab's
 * settings link opens the account screen).
 */
public class SettingActivity extends BaseActivity {
}
