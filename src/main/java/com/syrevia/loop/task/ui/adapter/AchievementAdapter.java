/*
 * A ListView adapter in which each row is one RespAchievementEntity category: its name and a
 * GridLayout holding one SimpleAchievementView per AchievedBean. Each cell shows a picture URL or,
 * when there is none, a success or none icon chosen by is_achieved. The same flag colours the
 * cell's text dark or gray. A tap on a cell opens AchievementDialogFragment with the bean and the
 * category's type.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.RespAchievementEntity;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.dialog.AchievementDialogFragment;
import com.syrevia.loop.widget.cust.SimpleAchievementView;

import java.util.List;

/**
 * The achievement list: one row per category with its achievements; a tap on one shows it in
 * AchievementDialogFragment.
 */
public class AchievementAdapter extends BaseAdapter {

    private final Context context;
    private final List<RespAchievementEntity> categories;

    public AchievementAdapter(Context context, List<RespAchievementEntity> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_achievement, parent, false);
        }
        RespAchievementEntity category = categories.get(position);
        ((TextView) convertView.findViewById(R.id.tv_achievement_category)).setText(category.getName());
        GridLayout grid = (GridLayout) convertView.findViewById(R.id.layout_achievements);
        // A recycled row still holds the previous category's cells, so the grid is emptied before
        // it is refilled; without this, cells would pile up as the list scrolls.
        grid.removeAllViews();
        // A category with a null list shows its name and an empty grid.
        if (category.getList() != null) {
            for (AchievedBean achievement : category.getList()) {
                grid.addView(achievementView(achievement, category.getCategory()));
            }
        }
        return convertView;
    }

    /**
     * Builds a fresh cell on every bind; type is the category code that is passed on to the
     * dialog.
     */
    private View achievementView(final AchievedBean achievement, final int type) {
        SimpleAchievementView view = new SimpleAchievementView(context);
        // Only is_achieved == 1 counts as achieved; 0 or any other value is treated as not
        // achieved.
        boolean achieved = achievement.getIs_achieved() == 1;
        if (TextUtils.isEmpty(achievement.getThePicture())) {
            view.setAchievementInfo(achieved ? R.mipmap.achieve_icon_success : R.mipmap.achievement_none, achievement.getName());
        } else {
            view.setAchievementInfo(achievement.getThePicture(), achievement.getName());
        }
        if (achieved) {
            view.setTextColorDark();
        } else {
            view.setTextColorGray();
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts context to FragmentActivity to reach its support fragment manager, so a
                // context of any other kind throws ClassCastException on tap.
                AchievementDialogFragment.newInstance(achievement, type)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "achievement");
            }
        });
        return view;
    }
}
