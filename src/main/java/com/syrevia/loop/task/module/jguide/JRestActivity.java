/*
 * Shows a rest screen with a line chart of earlier data, a rotating number, a count, and music and
 * time hints. onCreate binds views with ButterKnife and sets the toolbar. It then reads the chart
 * entity and rope record from the intent, stores them in JguideHelper and draws the chart, and
 * finally creates a RestPresenter. The activity implements CountdownDialog.RestViewCallback, whose
 * methods update these views or finish the screen, and the presenter receives the activity when it
 * is constructed. The confirm button and its surrounding layout both forward to onConfirm, and
 * onDestroy passes destruction on to the presenter.
 */
package com.syrevia.loop.task.module.jguide;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.widget.cust.CustLineChar;
import com.syrevia.loop.widget.cust.RotateNumView;

public class JRestActivity extends BaseActivity implements View.OnClickListener, CountdownDialog.RestViewCallback {
    /**
     * Created last in initContent. The null checks in onClick and onDestroy cover the time before
     * that.
     */
    RestPresenter restPresenter;

    @BindView(R.id.rotateNumView)
    RotateNumView rotateNumView;
    @BindView(R.id.tv_times_what)
    TextView tvTimesWhat;
    @BindView(R.id.tv_jump_music)
    TextView tvJumpMusic;
    @BindView(R.id.linechar)
    CustLineChar linechar;
    @BindView(R.id.tv_linechar_command)
    TextView tvLinecharCommand;
    @BindView(R.id.layout_line_bottom)
    LinearLayout layoutLineBottom;
    @BindView(R.id.activity_jump_rest)
    LinearLayout activityJumpRest;
    @BindView(R.id.btn_ble_pop_ok)
    Button btnBlePopOk;
    @BindView(R.id.progressBar_ble_pop)
    ProgressBar progressBarBlePop;
    @BindView(R.id.layout_blepop_ok)
    RelativeLayout layoutBlepopOk;
    @BindView(R.id.tv_jump_guid_count)
    NumTtfTextView tvJumpGuidCount;
    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_rest);
        ButterKnife.bind(this);

        initToolbar3();
        initContent();
    }

    private void initToolbar3() {
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(R.string.jguide_rest);
        // Opaque white in ARGB form.
        tvToolbarTitle.setTextColor(0xffffffff);
    }

    private void initContent() {
        rotateNumView.getContentTextView().setTextColor(0xffffffff);

        // Both extras are cast from Serializable. A missing extra gives null, which is passed on
        // to JguideHelper and the chart unchanged.
        DataLineEntity lineEntity = (DataLineEntity) getIntent().getSerializableExtra("params_draw_line_entity");
        ReqRopeRecord ropeRecord = (ReqRopeRecord) getIntent().getSerializableExtra("params_rope_record");
        // Kept in the JguideHelper singleton returned by getInstance, not only in this activity.
        JguideHelper.getInstance().setRecordData(lineEntity, ropeRecord);
        linechar.setData(lineEntity);
        linechar.showBgGray();
        btnBlePopOk.setOnClickListener(this);
        layoutBlepopOk.setOnClickListener(this);
        // Replaces the title set in initToolbar3, so the visible title is jguide_reset. Hiding the
        // icon repeats the earlier call.
        tvToolbarTitle.setText(R.string.jguide_reset);
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        // The presenter gets the activity as its view callback and is created only after every
        // view is ready.
        restPresenter = new RestPresenter(this);
    }

    //region view operate

    @Override
    public int uiRefreshNum(int tv) {
        // Returns 0 whatever the value of tv.
        rotateNumView.rotate(tv);
        return 0;
    }

    @Override
    public void uiCount(int i) {
        // Concatenation turns the int into text, for example 12 becomes "12".
        tvJumpGuidCount.setText(i + "");
    }

    @Override
    public void uiMusicTimes(int musicNum, int what) {
        // Each number fills the format argument of its string resource, for example musicNum 3 in
        // jump_guide_music.
        tvJumpMusic.setText(getString(R.string.jump_guide_music, musicNum));
        tvTimesWhat.setText(getString(R.string.jump_guide_time_start, what));
    }

    @Override
    public void uiStartRotate() {
        rotateNumView.startRotation();
    }

    @Override
    public void uiEndRotate() {
        rotateNumView.endRotation();
    }

    @Override
    public void finishCompleted() {
        finish();
    }

    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (restPresenter != null) {
            // Forwards destruction to the presenter after the superclass has run.
            restPresenter.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button and its surrounding layout share one action, so a tap on either confirms.
            // Other ids fall through and do nothing.
            case R.id.btn_ble_pop_ok:
            case R.id.layout_blepop_ok:
                if (restPresenter != null) {
                    restPresenter.onConfirm();
                }
                break;
        }
    }
}
