/*
 * Counts down from a given value in a full-screen dialog and then dismisses it and calls the
 * ResetListener, unless a tap on the reset layout does so early. Each pulse fades the number out,
 * lowers countdown, and either finishes or, 250 ms later on the main thread, shows the new number
 * with a fade-in. For startCountdown(3): 3 shows, pulses bring 2 and 1, and the third pulse
 * reaches 0 and finishes. A start value of 0 or less finishes on the first pulse.
 */
package com.syrevia.loop.task.module.actionvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.utils.pulse.IPulse;
import com.bradetro.frame.utils.pulse.Pulse;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;

public class ResetDialog extends Dialog {
    @BindView(R.id.iv_video_pause_loop)
    ImageView ivVideoPauseLoop;
    @BindView(R.id.tv_video_reset_title)
    TextView tvVideoResetTitle;
    @BindView(R.id.layout_reset)
    RelativeLayout layoutReset;
    @BindView(R.id.view_video_pause_back)
    ImageTtfTextView viewVideoPauseBack;
    Activity activity;
    ResetListener callback;
    private TextView downtimeText;
    /**
     * Bound to the main looper so the delayed text update runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    int countdown = 0;
    Pulse countdownPulse = new Pulse();

    public ResetDialog(Context context) {
        super(context, R.style.Dialog_FullscreenTransparent90);//带有透明效果
        initDialog();
    }

    public ResetDialog(Context context, int themeResId) {
        super(context, R.style.Dialog_FullscreenTransparent90);//带有透明效果
        setOwnerActivity((Activity) context);
        initDialog();
    }

    protected ResetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.dialog_course_reset);
        ButterKnife.bind(this);
        downtimeText = (TextView) findViewById(R.id.tv_ble_downtime);
        countdownPulse.setListener(new IPulse.OnListener() {
            @Override
            public void onPulse(int cnt) {
                // Fades the old number out before the new one is set, giving the 250 ms gap before
                // the next fade-in.
                AnimatorExtendUtil.dismissAlphaView(downtimeText);
                countdown--;
                // Using < 1 also finishes when the start value was 0 or negative.
                if (countdown < 1) {
                    //时间用完自动关闭
                    ResetDialog.this.dismiss();
                    if (callback != null) {
                        callback.onReset();
                    }
                    countdownPulse.end();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked because countdown may change during the 250 ms delay; only
                            // positive values are shown.
                            if (countdown > 0) {
                                downtimeText.setText(countdown + "");
                                AnimatorExtendUtil.showAlphaView(downtimeText);
                            } else {
                                handler.removeCallbacks(this);
                            }
                        }
                    }, 250);
                }
            }
        });
        // Same finish steps as the pulse path, letting the user skip the rest of the countdown.
        layoutReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetDialog.this.dismiss();
                if (callback != null) {
                    callback.onReset();
                }
                //  end pulse-timecounter
                countdownPulse.end();
            }
        });
    }

    /**
     * Shows the dialog and starts counting down.
     *
     * @param countdown value to count down from
     */
    public void startCountdown(int countdown) {
        // The starting number is set before the pulse starts and before show, so the first frame
        // already shows it.
        this.countdown = countdown;
        downtimeText.setText(countdown + "");
        countdownPulse.start();
        show();
    }

    /**
     * Releases the countdown pulse.
     */
    public void stopCountdown() {
        // Only releases the pulse; it neither dismisses the dialog nor calls the callback.
        countdownPulse.release();
    }

    public ResetListener getCallback() {
        return callback;
    }

    public void setCallback(ResetListener callback) {
        this.callback = callback;
    }

    public TextView getTvVideoResetTitle() {
        return tvVideoResetTitle;
    }

    public ImageView getIvVideoPauseLoop() {
        return ivVideoPauseLoop;
    }

    public ImageTtfTextView getViewVideoPauseBack() {
        return viewVideoPauseBack;
    }

    public void setViewVideoPauseBack(ImageTtfTextView viewVideoPauseBack) {
        this.viewVideoPauseBack = viewVideoPauseBack;
    }


    /**
     * Called once a countdown ends or the reset layout is tapped, after the dialog is dismissed.
     */
    public interface ResetListener {
        public void onReset();
    }
}
