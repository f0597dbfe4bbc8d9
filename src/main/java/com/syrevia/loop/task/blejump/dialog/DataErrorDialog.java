/*
 * Shows a data-error dialog whose title, subtitle, remaining-count text and retry button are
 * filled in by one of three public show methods, each called after construction has set the layout
 * and bound the views. showRetryState picks a no-remaining state or a competition state from the
 * remain count, and showChallengeError uses its own subtitle and button text. The listener passed
 * to these methods is attached to the reset text view. Views keep the visibility an earlier call
 * gave them unless the next call sets it again.
 */
package com.syrevia.loop.task.blejump.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;

public class DataErrorDialog extends Dialog{

    @BindView(R.id.tv_datae_title)
    TextView tvDataeTitle;
    @BindView(R.id.tv_datae_sub)
    TextView tvDataeSub;
    @BindView(R.id.iv_datae)
    ImageView ivDatae;
    @BindView(R.id.tv_datae_remain)
    TextView tvDataeRemain;
    @BindView(R.id.tv_datae_reset)
    TextView tvDataeReset;
    @BindView(R.id.layout_datae_retry)
    LinearLayout layoutDataeRetry;
    public DataErrorDialog(@NonNull Context context) {
        super(context,R.style.MyDialogStyle);
        initView();
    }

    public DataErrorDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, R.style.MyDialogStyle);
        initView();
    }

    private void initView(){
        // The layout must be set before binding, because binding looks up each id in the window's
        // decor view and a required view that is missing makes the lookup fail.
        setContentView(R.layout.dialog_jump_data_error);
        ButterKnife.bind(this);

    }

    //不可能重传
    public void showGenericError(){
        tvDataeTitle.setText(R.string.ble_datae);
        tvDataeSub.setText(R.string.ble_datae_sub);
        // The retry row is removed from the layout, while the remaining text is only made
        // INVISIBLE and so still takes up its space.
        layoutDataeRetry.setVisibility(View.GONE);
        tvDataeRemain.setVisibility(View.INVISIBLE);
    }

    //显示重传 还是竞赛错误
    public void showRetryState(int retryCount,int remain,View.OnClickListener listener){
         // A remain of zero or below selects the no-remaining state. For example, remain 2 with
         // retryCount 1 selects the competition state and shows 1 in the remaining text.
         if(remain <= 0){
             showNoRemainError(listener);
         }else{
             showCompetitionError(retryCount,listener);
         }
    }

    //竞赛错误或者重传提交错误
    private void showCompetitionError(int retryCount,View.OnClickListener listener){

        tvDataeTitle.setText(R.string.ble_datae);
        tvDataeSub.setText(R.string.ble_datae_cpt);
        tvDataeReset.setOnClickListener(listener);
        // retryCount, not remain, is formatted into the remaining-count string.
        tvDataeRemain.setText(getContext().getString(R.string.jump_competition_remain,retryCount));
        tvDataeRemain.setVisibility(View.VISIBLE);
        tvDataeReset.setText(R.string.jguide_dialog_ble_retry2);
        // With zero retries the retry row is hidden and the remaining text gets 10dp top padding
        // instead; later nonzero calls show the retry row again but keep the padding.
        if(retryCount==0){
            layoutDataeRetry.setVisibility(View.GONE);
            tvDataeRemain.setPadding(0, DensityUtils.dp2px(getContext(),10.0F),0,0);
        }else{
            layoutDataeRetry.setVisibility(View.VISIBLE);
        }
    }

    private void showNoRemainError(View.OnClickListener listener){
        tvDataeTitle.setText(R.string.ble_datae);
        tvDataeSub.setText(R.string.ble_datae_cpt);
        tvDataeReset.setOnClickListener(listener);
        // Unlike the competition state, this leaves the retry row's visibility as the last call
        // set it.
        tvDataeRemain.setVisibility(View.INVISIBLE);
        tvDataeReset.setText(R.string.jguide_dialog_ble_retry2);
    }

    //返回挑战失败
    public void showChallengeError(View.OnClickListener listener){
        tvDataeTitle.setText(R.string.ble_datae);
        tvDataeSub.setText(R.string.ble_datae_challenge);
        tvDataeReset.setOnClickListener(listener);
        tvDataeRemain.setVisibility(View.INVISIBLE);
        // The reset view gets the same listener slot as the other states but a different label.
        tvDataeReset.setText(R.string.tips_retime);

    }

}
