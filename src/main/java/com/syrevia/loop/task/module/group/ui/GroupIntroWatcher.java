/*
 * Watches the group-intro field: after each edit it stores whether the trimmed text is empty and
 * resets the create button from checkNull().
 */
package com.syrevia.loop.task.module.group.ui;

import android.text.Editable;
import android.text.TextUtils;

class GroupIntroWatcher extends CreateGroupActivity.BaseTextWatcher {

    final CreateGroupActivity activity;

    GroupIntroWatcher(CreateGroupActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) return;
        activity.introEmpty = TextUtils.isEmpty(s.toString().trim());
        activity.tvGroupCreate.setEnabled(activity.checkNull());
    }

}
