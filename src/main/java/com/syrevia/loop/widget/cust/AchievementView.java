/*
 * Achievement card that inflates a logo, name and condition layout into itself; setAchievementInfo
 * fills all three, and AchievementAnimatorView refills the same cards for each item it shows.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;

public class AchievementView extends LinearLayout {
    private ImageView achivLogoIv;
    private TextView achivNameTv;
    private TextView achivConditionTv;

    public AchievementView(Context context) {
        super(context);
        initViews();
    }

    public AchievementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AchievementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View achievementView = LayoutInflater.from(this.getContext()).inflate(R.layout.adapter_achievement_dialog, this, true);
        achivLogoIv = achievementView.findViewById(R.id.iv_achiv_logo);
        achivNameTv = achievementView.findViewById(R.id.tv_achiv_name);
        achivConditionTv = achievementView.findViewById(R.id.tv_achiv_condition);
    }

    /**
     * The image is loaded only for a non-empty URL. With null or empty, the ImageView keeps
     * whatever it showed before, which matters when a card is refilled. Name and condition are
     * always set, so a null clears that text.
     */
    public void setAchievementInfo(String logoUrl, String name, String conditions) {
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.with(getContext())
                    .load(logoUrl)
                    .defaultOptions()
                    .into(achivLogoIv);
        }
        achivNameTv.setText(name);
        achivConditionTv.setText(conditions);
    }
}
