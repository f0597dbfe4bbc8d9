/*
 * Holds a helper for upload screens that shows the Bluetooth-disconnect notice, if the current
 * layout contains that view.
 */
package com.syrevia.loop.task.blejump.upload;

import android.view.View;

import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;

public class BUploadActivity extends BaseActivity {

    protected void showBleBreakView() {
        View bleBreak = findViewById(R.id.tv_ble_break);
        if (bleBreak != null) {
            bleBreak.setVisibility(View.VISIBLE);
        }
    }
}
