/*
 * Shows a rest page as a fixed screen: it binds its views, draws a gray line chart from RestData,
 * and hands control to RestPresenter. It then serves as that presenter's view through the
 * RestContract.View2 callbacks, which update the rotating number, the count, the music and order
 * labels, and close the page. The presenter is built last, after the data model and the click
 * listeners exist, and is released in onDestroy. Back navigation is blocked in two ways, by hiding
 * the toolbar's left icon and by an empty onBackPressed, so the page leaves through
 * finishCompleted.
 */
package com.syrevia.loop.task.blejump.rest;

import android.graphics.Color;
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

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.jump.detect.JumpDetectManager;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.widget.cust.CustLineChar;
import com.syrevia.loop.widget.cust.RotateNumView;

public class JCommRestActivity extends BaseActivity implements View.OnClickListener ,RestContract.View2 {



    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
    @BindView(R.id.tv_rest_current_order)
    TextView tvRestCurrentOrder;
    RestPresenter presenter;
    RestData dataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_rest);
        // Must follow setContentView, because the binding looks up every @BindView field in the
        // layout just inflated; a view missing from that layout makes this call throw.
        ButterKnife.bind(this);

        initToolbar2();
        initViews();

    }

    /***********************************************************************
     * 私有方法
     **********************************************************************/

    /**
     * 初始化toolbar
     */
    private void initToolbar2() {
        // initViews runs after this and sets the title again, so the text left on screen is the
        // one set there.
        ivToolbarLeft.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText(R.string.jguide_rest);
        tvToolbarTitle.setTextColor(Color.WHITE);
    }


    private void initViews() {
        rotateNumView.getContentTextView().setTextColor(Color.WHITE);


        // The chart's line data comes from this model, and the same instance goes to the presenter
        // below, so chart and presenter share one data source.
        dataModel = new RestData(getActivity());
        linechar.setData(dataModel.getLineData());
        linechar.showBgGray();


        btnBlePopOk.setOnClickListener(this);
        layoutBlepopOk.setOnClickListener(this);

        tvToolbarTitle.setText(R.string.jguide_reset);

        //休息页面，屏蔽了返回键
        ivToolbarLeft.setVisibility(View.INVISIBLE);


        // Created last, so every view, the data model and both click listeners are ready when the
        // presenter is built with this activity as its view.
        presenter = new RestPresenter(this,dataModel);
    }


    @Override
    public int uiRefreshNum(int j) {
        // Passes j to the rotating number view; the returned value is always 0 and carries no
        // result.
        rotateNumView.rotate(j);
        return 0;
    }

    @Override
    public void uiCount(int count) {
        // Concatenation turns count into text; passing the int alone would pick
        // TextView.setText(int), which treats the number as a string resource id.
        tvJumpGuidCount.setText(""+count);
    }

    @Override
    public void uiMusicTimes(int music, int times) {
        tvJumpMusic.setText(getString(R.string.jump_guide_music, music));
        tvTimesWhat.setText(getString(R.string.jump_guide_time_start, times));
        // The current order shown is one less than times; for example, times = 3 puts 3 in the
        // start label and 2 here.
        tvRestCurrentOrder.setText(getString(R.string.jump_guide_order_current, times-1));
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
        // Closing goes through the JumpDetectManager singleton with this activity, rather than a
        // direct finish() call.
        JumpDetectManager.getInstance().finishActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned only in initViews; the check skips destroy when it was never
        // created.
        if (presenter != null) {
            presenter.destroy();
        }
    }


    /**
     * Does not call super, so the back key never closes this page.
     */
    @Override
    public void onBackPressed() {
        //休息页面，屏蔽返回键
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The button and its surrounding layout share one action, so tapping either one
            // reaches onOkClicked.
            case R.id.layout_blepop_ok:
            case R.id.btn_ble_pop_ok:
                if (presenter != null)
                    presenter.onOkClicked();
                break;
        }
    }
}
