/*
 * A result header that inflates one layout and switches it between display states by toggling
 * which child views are visible: loading spinner, load failed with a refresh button, cheat notice,
 * quit, pass, not pass, and highest level not passed. setData picks the state from an
 * upload-achievement response, and a null response selects the load-failed state. Construction
 * always ends in the loading state, which creates the shared rotation animator. Every other state
 * method uses that animator, so initView must run before any of them. The retry text posts an
 * end-task retry event and closes the result activity.
 */
package com.syrevia.loop.widget.cust;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.AnyRes;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespUploadAchievementEntity;
import com.bradetro.frame.utils.ActivitiesManager;
import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.event.EndTaskEvent;
import com.syrevia.loop.task.blejump.event.UploadDetectDataEvent;
import com.syrevia.loop.task.blejump.jump.detect.JDetectResultActivity;

import org.greenrobot.eventbus.EventBus;

public class JDetectResultHead extends FrameLayout {
    private TextView tvCheat;
    private LinearLayout layoutCurrentLevel;
    private TextView tvLevel;
    private ImageView ivLevelIcon;
    private LinearLayout layoutFail;
    private LinearLayout layoutCalculate;
    private TextView tvPassTest;
    private TextView tvTryAgain;
    private ImageView ivCalculate;
    /**
     * Created once in setLoading, which initView calls, so it is non-null in every later method.
     * It rotates ivCalculate from 0 to 360 degrees every 800 ms and repeats without end.
     */
    private ObjectAnimator animator;
    private TextView tvCalculate;


    public JDetectResultHead(@NonNull Context context) {
        super(context);
        initView();
    }

    public JDetectResultHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public JDetectResultHead(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View resultRoot = LayoutInflater.from(getContext()).inflate(R.layout.widget_jump_test_result, this, true);
        tvCheat = (TextView) resultRoot.findViewById(R.id.tv_cheat_text);
        layoutCurrentLevel = (LinearLayout) resultRoot.findViewById(R.id.layout_current_level);
        tvLevel = (TextView) resultRoot.findViewById(R.id.tv_level);
        ivLevelIcon = (ImageView) resultRoot.findViewById(R.id.iv_level_icon);
        layoutFail = (LinearLayout) resultRoot.findViewById(R.id.layout_fail);
        layoutCalculate = (LinearLayout) resultRoot.findViewById(R.id.layout_calculate);
        tvPassTest = (TextView) resultRoot.findViewById(R.id.tv_pass_pic);
        tvTryAgain = (TextView) resultRoot.findViewById(R.id.tv_test_again);
        ivCalculate = (ImageView) resultRoot.findViewById(R.id.iv_calculate);
        tvCalculate = (TextView) resultRoot.findViewById(R.id.tv_calculate_tip);
        // Retry posts an EndTaskEvent with the RETRY action, tagged with the result activity's
        // simple name, then removes that activity through ActivitiesManager.
        tvTryAgain.setOnClickListener(v -> {
            EventBus.getDefault().post(new EndTaskEvent(JDetectResultActivity.class.getSimpleName(), EndTaskEvent.ActionEm.RETRY));
            ActivitiesManager.getActivitiesManager().popSpecialActivity(JDetectResultActivity.class);
        });
        // Starting in the loading state also creates animator, which setCheat, setQuitState,
        // setPassState and the other state methods cancel without a null check.
        setLoading();
    }

    /**
     * Hides the level block and the spinner, and shows the fail block with the cheat text and
     * retry. setData fills the notice text after this returns.
     */
    private void setCheat() {
        animator.cancel();
        layoutCurrentLevel.setVisibility(GONE);
        layoutFail.setVisibility(VISIBLE);
        tvCheat.setVisibility(VISIBLE);
        layoutCalculate.setVisibility(GONE);
        tvPassTest.setVisibility(GONE);
        tvTryAgain.setVisibility(VISIBLE);
    }

    private void setLoading() {
        layoutCurrentLevel.setVisibility(GONE);
        layoutFail.setVisibility(GONE);
        layoutCalculate.setVisibility(VISIBLE);
        tvPassTest.setVisibility(GONE);
        tvTryAgain.setVisibility(GONE);
        tvCheat.setVisibility(GONE);
        tvCalculate.setText(R.string.ble_tr_calculate_tip);
        ivCalculate.setImageResource(R.mipmap.img_round);
        // Clears the refresh handler installed by setLoadFailed. Both states show layoutCalculate,
        // so onAttachedToWindow uses the missing listener to tell loading apart from failed.
        ivCalculate.setOnClickListener(null);
        // A single animator is reused, so repeated loading and failed cycles never stack several
        // rotations on the same view.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(ivCalculate, "rotation", 0f, 360f).setDuration(800);
        }
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    private void setLoadFailed() {
        layoutCurrentLevel.setVisibility(GONE);
        layoutFail.setVisibility(GONE);
        layoutCalculate.setVisibility(VISIBLE);
        tvPassTest.setVisibility(GONE);
        tvTryAgain.setVisibility(GONE);
        tvCheat.setVisibility(GONE);
        // The spinner area stays visible here but becomes a refresh button. The animator may
        // already be stopped, hence the isRunning check.
        if (animator.isRunning()) {
            animator.cancel();
        }
        ivCalculate.setImageResource(R.mipmap.btn_refresh);
        tvCalculate.setText(R.string.ble_tr_calculate_again);
        // A tap returns to the loading state at once, then posts UploadDetectDataEvent after 800
        // ms, one full spinner turn. The Runnable is posted through the view, so it runs on the UI
        // thread.
        ivCalculate.setOnClickListener((View v) -> {
            setLoading();
            ivCalculate.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new UploadDetectDataEvent());
                }
            }, 800);
        });
    }

    /**
     * Public, and also chosen by setData when the grade data has no current grade or no name. It
     * matches setCheat except that the cheat text stays hidden.
     */
    public void setQuitState() {
        animator.cancel();
        layoutCurrentLevel.setVisibility(GONE);
        layoutFail.setVisibility(VISIBLE);
        tvCheat.setVisibility(GONE);
        layoutCalculate.setVisibility(GONE);
        tvPassTest.setVisibility(GONE);
        tvTryAgain.setVisibility(VISIBLE);
    }

    private void setPassState() {
        animator.cancel();
        layoutCurrentLevel.setVisibility(VISIBLE);
        layoutFail.setVisibility(GONE);
        layoutCalculate.setVisibility(GONE);
        tvPassTest.setVisibility(VISIBLE);
        tvTryAgain.setVisibility(VISIBLE);
    }

    private void setNotPassState() {
        animator.cancel();
        layoutCurrentLevel.setVisibility(VISIBLE);
        layoutFail.setVisibility(VISIBLE);
        tvCheat.setVisibility(GONE);
        layoutCalculate.setVisibility(GONE);
        tvPassTest.setVisibility(GONE);
        tvTryAgain.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE instead of GONE keeps the fail block's space in the layout, so the level block
     * does not shift compared with the not-pass state.
     */
    private void setHighestNotPass() {
        animator.cancel();
        layoutCurrentLevel.setVisibility(VISIBLE);
        layoutFail.setVisibility(INVISIBLE);
        tvCheat.setVisibility(GONE);
        layoutCalculate.setVisibility(GONE);
        tvPassTest.setVisibility(GONE);
        tvTryAgain.setVisibility(VISIBLE);
    }

    /**
     * Order of checks: null gives failed; a cheat count above zero gives cheat. Otherwise, when
     * mass_grade is set and the current grade has a name, the title and icon are filled. Then
     * is_progress 1 gives pass, is_highest 1 gives highest-not-pass, and any other value gives not
     * pass. A missing grade or name gives quit. A null mass_grade changes nothing, so the spinner
     * keeps running. Example: no cheat, grade_id 3, is_progress 0, is_highest 1 gives the level_3
     * icon in the highest-not-pass state.
     */
    public void setData(RespUploadAchievementEntity mAchievementEntity) {
        if (mAchievementEntity == null) {
            setLoadFailed();
            return;
        }
        if (mAchievementEntity.getCheat() != null && mAchievementEntity.getCheat().getCheat_count() > 0) {
            setCheat();
            tvCheat.setText(mAchievementEntity.getCheat().getNotice());
        } else {
            if (mAchievementEntity.getMass_grade() != null) {
                if (mAchievementEntity.getMass_grade().getCurrent_grade() != null &&
                        mAchievementEntity.getMass_grade().getCurrent_grade().getName() != null) {
                    String title = mAchievementEntity.getMass_grade().getCurrent_grade().getName();
                    int level = mAchievementEntity.getMass_grade().getCurrent_grade().getGrade_id();
                    tvLevel.setText(title);
                    ivLevelIcon.setImageResource(levelRes(level));
                    if (mAchievementEntity.getMass_grade().getIs_progress() == 1) {
                        setPassState();
                    } else {
                        if (1 == mAchievementEntity.getMass_grade().getCurrent_grade().getIs_highest()) {
                            setHighestNotPass();
                        } else {
                            setNotPassState();
                        }
                    }
                } else {
                    setQuitState();
                }
            }
        }
    }

    /**
     * onDetachedFromWindow cancels the spinner, so it is restarted here. The failed state also
     * shows layoutCalculate, but it has a click listener, so the spinner stays stopped there.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resume the spinner only while the loading state is shown.
        if (layoutCalculate.getVisibility() == VISIBLE && !ivCalculate.hasOnClickListeners() && !animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite rotation while the view is off-window. It is cancelled before calling
        // super so that no frame runs against a detached view.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Maps grade ids 1 to 6 to their icons. Any other value, such as 0, 7 or a negative id, falls
     * back to level_1 through the initial value of res.
     */
    @AnyRes
    private int levelRes(int level) {
        int res = R.mipmap.level_1;
        switch (level) {
            case 1:
                res = R.mipmap.level_1;
                break;
            case 2:
                res = R.mipmap.level_2;
                break;

            case 3:
                res = R.mipmap.level_3;
                break;

            case 4:
                res = R.mipmap.level_4;
                break;

            case 5:
                res = R.mipmap.level_5;
                break;

            case 6:
                res = R.mipmap.level_6;
                break;

        }
        return res;

    }


}
