/*
 * Invites the user to a challenge. The layout is inflated and bound in the constructor; initData
 * must then be called to wire the cancel button to dismiss and to load the badge, while the
 * confirm button is left to the caller through getTvChallengeOk.
 */
package com.syrevia.loop.task.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.AchievementIcons;

public class ChallengeInviteDialog extends Dialog {
    @BindView(R.id.iv_achiv_pic)
    ImageView ivAchivPic;
    @BindView(R.id.tv_achiv_name)
    TextView tvAchivName;
    @BindView(R.id.tv_achiv_condition)
    TextView tvAchivCondition;
    @BindView(R.id.tv_challenge_cancel)
    TextView tvChallengeCancel;
    @BindView(R.id.tv_challenge_ok)
    TextView tvChallengeOk;

    public ChallengeInviteDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        init();
    }

    public ChallengeInviteDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_challenge_invite, null);
        // Bound against the inflated view before it becomes the content view, so lookups search
        // that view directly.
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    public void initData() {
        tvChallengeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The icon id is fixed, so every invitation shows the same badge; the name and condition
        // views are not filled here.
        int achivId = 1;
        ImageLoader.with(getContext()).load(AchievementIcons.getIconRes(achivId)).defaultOptions().into(ivAchivPic);
    }

    public TextView getTvChallengeOk() {
        return tvChallengeOk;
    }
}
