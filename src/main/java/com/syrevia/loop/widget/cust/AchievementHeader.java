/*
 * Header that inflates its own layout and shows either a no-record message or a level title with
 * its description.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrevia.loop.R;

public class AchievementHeader extends LinearLayout {
    private TextView tvLevelName;
    private TextView tvLevelDescription;

    public AchievementHeader(Context context) {
        super(context);
        init();
    }

    public AchievementHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AchievementHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.head_view_achievement, this, true);
        tvLevelName = view.findViewById(R.id.tv_achive_level_name);
        tvLevelDescription = view.findViewById(R.id.tv_achive_level_descrip);
    }

    /**
     * Uses 16 sp for the no-record text and leaves the description text as it was.
     */
    public void setEmptyAchievement() {
        tvLevelName.setText(getContext().getString(R.string.strong_heart_no_record));
        tvLevelName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * Prefixes the title with the level string resource and switches to 18 sp, so calling it after
     * setEmptyAchievement restores the larger size.
     */
    public void setAchievement(String title, String str) {
        tvLevelName.setText(getContext().getString(R.string.strong_heart_level) + title);
        tvLevelName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvLevelDescription.setText(str);
    }
}
