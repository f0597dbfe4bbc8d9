/*
 * Shows a number that counts down once a second and then calls its listener. startCountdown picks
 * the seconds, shows the dialog and runs the first tick at once; tick then reposts itself on the
 * handler until the count is spent. dismiss removes the pending tick, so a dialog closed early
 * never calls the listener.
 */
package com.syrevia.loop.task.blejump;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.set.JumpRuleSetting;

/**
 * The countdown before a session starts (the seconds of the countdown setting) or resumes (three
 * seconds); its listener hears when it reaches zero.
 */
public class CountdownDialog extends Dialog {
    private static final int RESUME_SECONDS = 3;

    private final Handler handler = new Handler();
    private final boolean resume;
    private final TextView tvNumber;
    private final TextView tvTitle;
    private CountdownDialogListener listener;
    private int seconds;

    public CountdownDialog(Activity activity) {
        this(activity, false);
    }

    public CountdownDialog(Activity activity, boolean resume) {
        super(activity, R.style.MyDialogStyle);
        this.resume = resume;
        setContentView(R.layout.dialog_jump_countdown);
        // The dialog is not cancelable, so the back key cannot close it mid-count.
        setCancelable(false);
        tvNumber = (TextView) findViewById(R.id.tv_countdown_number);
        tvTitle = (TextView) findViewById(R.id.tv_countdown_title);
    }

    public void setListener(CountdownDialogListener listener) {
        this.listener = listener;
    }

    public void startCountdown() {
        // The setting is read afresh on every start, so a changed countdown setting applies to the
        // next run.
        seconds = resume ? RESUME_SECONDS : new JumpRuleSetting(JumpRuleSetting.COUNTDOWN).getValue();
        show();
        tick.run();
    }

    /**
     * The countdown under a title, such as the round of a test.
     */
    public void startCountdown(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        startCountdown();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example with 3: the ticks at 0, 1 and 2 s show 3, 2 and 1, and the tick at 3 s calls
            // the listener. With 0 the listener is called at once and no number shows. The dialog
            // is not dismissed here.
            if (seconds <= 0) {
                if (listener != null) {
                    listener.onCountdownEnd();
                }
                return;
            }
            tvNumber.setText(String.valueOf(seconds));
            seconds--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void dismiss() {
        handler.removeCallbacks(tick);
        super.dismiss();
    }

    public interface CountdownDialogListener {
        void onCountdownEnd();
    }
}
