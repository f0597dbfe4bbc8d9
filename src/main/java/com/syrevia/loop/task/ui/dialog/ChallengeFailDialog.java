/*
 * Displays a challenge failure, or a connection or data error, in a plain dialog. Both
 * constructors set the layout and run ButterKnife binding right away, so the bound text and image
 * fields are usable as soon as the dialog exists. initData shows the achievement name and
 * condition with a fixed level-zero badge, while setConnectFail and setDataFail hide name and
 * condition and swap in an error message and image. Callers reach the try and obtain views through
 * getters to attach their own actions.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.syrevia.loop.R;

public class ChallengeFailDialog extends Dialog {
    public static final String ACHIEVEMENT_INFORMATION = "achievement_information";
    @BindView(R.id.tv_achiv_obtain)
    TextView tvAchivObtain;
    @BindView(R.id.iv_achiv_pic)
    ImageView ivAchivPic;
    @BindView(R.id.tv_achiv_name)
    TextView tvAchivName;
    @BindView(R.id.tv_achiv_condition)
    TextView tvAchivCondition;
    @BindView(R.id.tv_achiv_try)
    TextView tvAchivTry;

    AchievedBean achievementInfo;

    public ChallengeFailDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }


    public ChallengeFailDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        initViews();
    }

    public void initData(AchievedBean achievementInfo) {
        this.achievementInfo = achievementInfo;

        // A null bean is stored but leaves every view untouched.
        if (achievementInfo != null) {

            tvAchivName.setText(achievementInfo.getName());
            tvAchivCondition.setText(achievementInfo.getCondition());
            // Same view id as ivAchivPic, looked up again from the content view.
            ImageView imageView = (ImageView) findViewById(R.id.iv_achiv_pic);
            imageView.setImageResource(R.mipmap.sh_lv0);
        }
    }

    private void initViews() {
        // The layout must be set before binding, since binding searches the window's views.
        setContentView(R.layout.dialog_challenge_fail);
        ButterKnife.bind(this);


    }

    public void setConnectFail() {
        tvAchivName.setVisibility(View.GONE);
        tvAchivCondition.setVisibility(View.GONE);
        tvAchivObtain.setText(R.string.challenge_error_connect);
        ivAchivPic.setImageResource(R.mipmap.pop_img_connect_error);

    }

    public void setConnectFail(String s) {
        tvAchivName.setVisibility(View.GONE);
        tvAchivCondition.setVisibility(View.GONE);
        tvAchivObtain.setText(s);
        ivAchivPic.setImageResource(R.mipmap.pop_img_connect_error);

    }

    public void setDataFail(String data) {
        tvAchivName.setVisibility(View.GONE);
        tvAchivCondition.setVisibility(View.GONE);
        tvAchivObtain.setText(data);
        ivAchivPic.setImageResource(R.mipmap.pop_img_dataerror);

    }

    public TextView getTvAchivTry() {
        return tvAchivTry;
    }

    public ImageView getIvAchivPic() {
        return ivAchivPic;
    }

    /**
     * Replaces only the field; the images set by setConnectFail and setDataFail go to whatever
     * view this now refers to.
     */
    public void setIvAchivPic(ImageView ivAchivPic) {
        this.ivAchivPic = ivAchivPic;
    }

    public TextView getTvAchivObtain() {
        return tvAchivObtain;
    }
}
