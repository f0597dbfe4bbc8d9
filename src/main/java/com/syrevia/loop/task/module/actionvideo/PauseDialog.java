/*
 * Shows a full-screen, non-cancellable pause dialog whose tap on the pause view swaps the pause
 * layout for a countdown layout, starts a Pulse and a ring animation on the loop image. Each pulse
 * lowers countdown, and when it reaches zero the resume listener is called with pauseView and the
 * dialog dismisses itself, which releases the pulse and ends the animator. setResumeListener must
 * be called before the tap does anything, since it is what attaches the pause view's click
 * handler. A switch also stores the background-music preference in AchievementStore and posts a
 * MusicSetEvent on the default EventBus on each change.
 */
package com.syrevia.loop.task.module.actionvideo;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.utils.pulse.IPulse;
import com.bradetro.frame.utils.pulse.Pulse;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.task.blejump.event.MusicSetEvent;
import com.kyleduo.switchbutton.SwitchButton;

public class PauseDialog extends Dialog {

    @BindView(R.id.layout_downtime)
    FrameLayout layoutDowntime;
    @BindView(R.id.iv_video_pause_loop)
    ImageView ivVideoPauseLoop;
    @BindView(R.id.tv_video_pause_loop_time)
    NumTtfTextView tvVideoPauseLoopTime;
    @BindView(R.id.layout_video_pause)
    LinearLayout layoutVideoPause;
    @BindView(R.id.view_video_pause_back)
    ImageTtfTextView viewVideoPauseBack;
    @BindView(R.id.switch_video_music_bg)
    SwitchButton switchVideoMusicBg;
    @BindView(R.id.tv_video_pause_titile)
    TextView tvVideoPauseTitile;
    @BindView(R.id.tv_video_pause_tip)
    TextView tvVideoPauseTip;
    @BindView(R.id.tv_video_sw_tip)
    TextView tvVideoSwTip;
    Pulse countdownPulse = new Pulse();
    ValueAnimator loopAnimator;
    View.OnClickListener resumeListener;
    View pauseView;
    /**
     * Only ever decremented: the tap shows 3, then pulses show 2, 1 and 0, and the pulse that
     * reaches 0 triggers resume and dismiss.
     */
    int countdown = 3;
    ImageView beforeButton;
    ImageView nextButton;
    TextView nameText;

    public PauseDialog(Context context) {
        super(context, R.style.Dialog_FullscreenTransparent90);//带有透明效果
        initDialog();
    }

    /**
     * The context is cast to Activity for setOwnerActivity, so any other Context type throws
     * ClassCastException here.
     */
    public PauseDialog(Context context, int themeResId) {
        super(context, R.style.Dialog_FullscreenTransparent90);//带有透明效果
        setOwnerActivity((Activity) context);
        initDialog();
    }

    /**
     * The cancelable argument has no lasting effect, because initDialog then calls
     * setCancelable(false).
     */
    protected PauseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.dialog_action_vedio_pause);
        // Binding must follow setContentView so the annotated views exist in the window to be
        // found.
        ButterKnife.bind(this);
        pauseView = findViewById(R.id.view_action_video_pause);
        beforeButton = (ImageView) findViewById(R.id.view_action_video_before);
        nextButton = (ImageView) findViewById(R.id.view_action_video_next);
        nameText = (TextView) findViewById(R.id.tv_video_pause_name);
        // The countdown layout stays hidden until the pause view is tapped.
        layoutDowntime.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Built here but started only in the pause view's click handler and ended in dismiss.
        loopAnimator = AnimatorExtendUtil.ringView(ivVideoPauseLoop);
        countdownPulse.setListener(new IPulse.OnListener() {
            @Override
            public void onPulse(int cnt) {
                countdown--;
                tvVideoPauseLoopTime.setText("" + countdown);
                // Using <= rather than == still resumes if a pulse arrives after countdown has
                // already passed zero.
                if (countdown <= 0) {
                    if (resumeListener != null) {
                        resumeListener.onClick(pauseView);
                    }
                    // Guards against dismissing a dialog that is no longer on screen.
                    if (isShowing()) {
                        PauseDialog.this.dismiss();
                    }
                }
            }
        });
        //离线视频音乐播放开关
        switchVideoMusicBg.setAnimationDuration(0);//初始化时不显示动画
        boolean isbgmusic = AchievementStore.isMusicEnabled(JumpApplication.getInstance());
        if (isbgmusic) {
            tvVideoSwTip.setText(R.string.video_music_open);
        } else {
            tvVideoSwTip.setText(R.string.video_music_close);
        }
        // Set before the listener is attached below, so restoring the stored state neither writes
        // the store nor posts an event.
        switchVideoMusicBg.setChecked(isbgmusic);
        // Restores a 250 ms animation so only user toggles animate.
        switchVideoMusicBg.setAnimationDuration(250);
        switchVideoMusicBg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is written before the event is posted, so subscribers reading the
                // store see the new value.
                AchievementStore.setMusicEnabled(JumpApplication.getInstance(), isChecked);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MusicSetEvent());
                if (isChecked) {
                    tvVideoSwTip.setText(R.string.video_music_open);
                } else {
                    tvVideoSwTip.setText(R.string.video_music_close);
                }

            }
        });
    }

    public ImageView getBeforeButton() {
        return beforeButton;
    }

    public ImageView getNextButton() {
        return nextButton;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getTvVideoPauseTitile() {
        return tvVideoPauseTitile;
    }

    public View.OnClickListener getResumeListener() {
        return resumeListener;
    }

    /**
     * The listener is not run on the tap itself; it runs only when the countdown reaches zero,
     * with pauseView as its argument. Calling this again replaces the stored listener and the
     * pause view's click handler.
     */
    public void setResumeListener(View.OnClickListener resumeListener) {
        this.resumeListener = resumeListener;
        pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pulse starts first, then the layouts swap so the countdown digits and ring show
                // while the title is hidden but keeps its space.
                countdownPulse.start();
                tvVideoPauseLoopTime.setText("" + countdown);
                layoutVideoPause.setVisibility(View.GONE);
                layoutDowntime.setVisibility(View.VISIBLE);
                tvVideoPauseTip.setText(getContext().getString(R.string.video_pause_start));
                tvVideoPauseTitile.setVisibility(View.INVISIBLE);
                loopAnimator.start();
            }
        });
    }

    public ImageTtfTextView getViewVideoPauseBack() {
        return viewVideoPauseBack;
    }

    public void setViewVideoPauseBack(ImageTtfTextView viewVideoPauseBack) {
        this.viewVideoPauseBack = viewVideoPauseBack;
    }

    /**
     * Ending the pulse and animator on every dismiss, including the one from the countdown, stops
     * further pulses from lowering countdown.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        countdownPulse.release();
        loopAnimator.end();
    }
}
