/*
 * Shows the live jump count of a BLE session in one large number view. JumpListener callbacks
 * drive it: onJumpCountChanged writes the count. onJumpStatus shows "N" when no device address is
 * stored or the status is null or 0, and shows "0" for statuses 1 and 2. Both check isAdded before
 * touching views.
 */
package com.syrevia.loop.task.blejump.jump;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.task.blejump.logic.BleJumpData;
import com.syrevia.loop.task.ui.base.BaseNoRecordFragment;
import com.zenderio.blelogic.utils.BleDevicesMode;
import com.tencent.bugly.crashreport.CrashReport;

@Deprecated
public class BleJumpCountFragment extends BaseNoRecordFragment implements BleJumpingContract.JumpListener {

    @BindView(R.id.tv_jump_rotate_count)
    NumTtfTextView tvJumpRotateCount;
    @BindView(R.id.tv_ble_subtitle_tip)
    TextView tvBleSubtitleTip;
    @BindView(R.id.layout_ble_main_conetnt)
    LinearLayout layoutBleMainConetnt;
    BleJumpingContract.JumpPresenter presenter;

    /**
     * Turns false on the first null or 0 status received while a device address is stored.
     */
    boolean showEmptyHint = true;

    public static BleJumpCountFragment newInstance() {
        BleJumpCountFragment fragment = new BleJumpCountFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jump_count, container, false);
        ButterKnife.bind(this, view);
        tvBleSubtitleTip.setText(getString(R.string.ble_count));
        // Starts with "N", the same placeholder onJumpStatus uses when there is no device or no
        // status.
        tvJumpRotateCount.setText("N");
        return view;
    }

    @OnClick(R.id.tv_jump_rotate_count)
    public void onClick() {
    }

    View.OnClickListener clickListener;


    @Override
    public void onJumpCountChanged(int time, int count, BleJumpData.BleRefreshInfo infor) {
        // Skips the update while detached, when the bound views may not be usable.
        if (isAdded()) {
            tvJumpRotateCount.setText("" + count);
        }
    }

    @Override
    public void onJumpStatus(Integer status) {
        if (isAdded()) {
            // An empty stored BLE address overrides any status, so without a paired device the
            // view shows "N".
            if (TextUtils.isEmpty(BleDevicesMode.getBleAddress(JumpApplication.getInstance()))) {
                tvJumpRotateCount.setText("N");
            } else if (status == null || status == 0) {
                tvJumpRotateCount.setText("N");
                if (showEmptyHint) {
                    showEmptyHint = false;
                }
            }
             else if (status == 2) {
                tvJumpRotateCount.setText("0");
            } else if (status == 1) {
                tvJumpRotateCount.setText("0");
            }


        } else {
            // While detached, only a crash-report scene tag is recorded and the view is not
            // touched.
            CrashReport.setUserSceneTag(getActivity(), 29250);
        }
    }

    @Override
    public void onConnectChanged(boolean isConnect) {
    }

    @Override
    public void onRotateProgress(int rotateCount, int time) {

    }

    public ImageTtfTextView getCountView() {
        return null;
    }

    @Override
    public void onReset() {

    }

    public void setPresenter(BleJumpingContract.JumpPresenter presenter) {
        this.presenter = presenter;
    }

}
