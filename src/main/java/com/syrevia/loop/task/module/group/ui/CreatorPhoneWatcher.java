/*
 * Watches the creator-phone field: after each edit it stores whether the trimmed text is empty and
 * resets the create button from checkNull(); number format is checked elsewhere.
 */
package com.syrevia.loop.task.module.group.ui;

import android.text.Editable;
import android.text.TextUtils;

class CreatorPhoneWatcher extends CreateGroupActivity.BaseTextWatcher {

    final CreateGroupActivity activity;

    CreatorPhoneWatcher(CreateGroupActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) return;
        activity.creatorPhoneEmpty = TextUtils.isEmpty(s.toString().trim());
        activity.tvGroupCreate.setEnabled(activity.checkNull());
    }

}
