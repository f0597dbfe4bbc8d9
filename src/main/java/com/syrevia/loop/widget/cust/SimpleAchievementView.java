/*
 * Displays one achievement as an icon and a name from an inflated layout. The icon comes either
 * from a remote image URL through the image loader or from a local drawable resource. Two helpers
 * switch the name between a light gray and a black color.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;

/**
 * 成就view
 */

public class SimpleAchievementView extends LinearLayout {

    private ImageView ivAchieveIcon;
    private TextView tvAchieveName;

    public SimpleAchievementView(Context context) {
        super(context);
        initViews();
    }

    public SimpleAchievementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleAchievementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_simple_achievement_view, this, true);
        ivAchieveIcon = (ImageView) view.findViewById(R.id.iv_achieve_icon);
        tvAchieveName = (TextView) view.findViewById(R.id.tv_achieve_name);
    }

    /**
     * A null or empty URL skips loading, so the icon keeps whatever it showed before; the name is
     * always set.
     */
    public void setAchievementInfo(String imgUrl, String name) {
        if(!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.with(getContext()).load(imgUrl).defaultOptions().into(ivAchieveIcon);
        }
        tvAchieveName.setText(name);
    }

    /**
     * Local variant that replaces the icon immediately from a resource.
     */
    public void setAchievementInfo(int resId, String name) {
        ivAchieveIcon.setImageResource(resId);
        tvAchieveName.setText(name);
    }

    public void setTextColorGray() {
        tvAchieveName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_light));
    }

    public void setTextColorDark() {
        tvAchieveName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
    }

}
