/*
 * Fills the about screen once in onCreate. It shows the app's version name, then one line per
 * contact entry from RespNetConfig.getAbout, formatted as a phone or an e-mail line.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bradetro.frame.moudle.beanlogic.C20005;
import com.bradetro.frame.moudle.beanlogic.RespNetConfig;
import com.bradetro.frame.utils.AppUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;

/**
 * 关于我们: the app's version and the contacts of the server's config (phone, e-mail).
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initToolbar(getString(R.string.mine_about_us));
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, AppUtils.getVersionName(this)));
        // Each entry adds a line ending in a newline; trim removes the last one before display.
        StringBuilder contacts = new StringBuilder();
        for (C20005 item : RespNetConfig.getAbout(this)) {
            // Only type "1" formats as a phone line; any other type, including null, formats as an
            // e-mail line.
            contacts.append(getString("1".equals(item.getType()) ? R.string.about_phone : R.string.about_email, item.getContent())).append('\n');
        }
        ((TextView) findViewById(R.id.tv_about_contact)).setText(contacts.toString().trim());
    }
}
