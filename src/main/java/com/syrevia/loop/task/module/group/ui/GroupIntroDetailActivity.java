/*
 * Full-screen view of a group's introduction text. The text arrives as a string extra under
 * EXTRA_INTRO and is shown after the layout is bound, and tapping the close view finishes the
 * activity.
 */
package com.syrevia.loop.task.module.group.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;

public class GroupIntroDetailActivity extends BaseActivity {
    /**
     * Intent extra key callers use to pass the intro text to this screen.
     */
    public static String EXTRA_INTRO = "extra_intro";
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.view_close)
    ImageTtfTextView viewClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_intro);
        ButterKnife.bind(this);

        // With no extra, the text view keeps whatever the layout defines.
        String introStr = getIntent().getStringExtra(EXTRA_INTRO);
        if (introStr != null) {
            tvIntro.setText(introStr);
        }
    }

    /**
     * Close control; it just finishes this activity, returning to the previous screen.
     */
    @OnClick(R.id.view_close)
    public void onViewClicked() {
        finish();
    }
}
