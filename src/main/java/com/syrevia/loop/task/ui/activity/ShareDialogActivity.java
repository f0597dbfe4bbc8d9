/*
 * Shows a share panel built from a ShareListEntity passed in the launching Intent, placed at the
 * bottom of the screen or in its centre according to an int extra. onCreate reads both extras,
 * sets the root layout's gravity, hands the entity to the ShareView, and wires one listener that
 * finishes the activity to both the root layout and the cancel text.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.share.ShareDialogContract;
import com.syrevia.loop.logiclayer.share.ShareListEntity;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.widget.cust.ShareView;

/**
 * The share screen: the share targets of a ShareListEntity over the screen that opened it, at its
 * bottom or in its centre. Cancel or a tap beside the targets closes it.
 */
public class ShareDialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_dialog);
        ShareListEntity shareList = (ShareListEntity) getIntent().getSerializableExtra(ShareDialogContract.IShareContent.SHARE_CONTENT);
        int position = getIntent().getIntExtra(ShareDialogContract.IDialogPosition.POSITION_KEY, ShareDialogContract.IDialogPosition.BOTTOM);

        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.layout_share_root);
        // Only CENTER centres the panel; BOTTOM, a missing extra (which defaults to BOTTOM) and
        // any other value all give bottom gravity.
        rootLayout.setGravity(position == ShareDialogContract.IDialogPosition.CENTER ? Gravity.CENTER : Gravity.BOTTOM);
        ShareView shareView = (ShareView) findViewById(R.id.share_view);
        shareView.setShareContent(shareList);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // One listener serves both the root layout and the cancel text, so either tap simply
        // finishes the activity without setting a result.
        rootLayout.setOnClickListener(close);
        findViewById(R.id.tv_share_cancel).setOnClickListener(close);
    }
}
