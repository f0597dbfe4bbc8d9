/*
 * A RecyclerView adapter that shows each AchievedBean in the list as an AchievementView card with
 * its picture, name and condition. The cards are built in code rather than inflated, and
 * CardHolder keeps a typed reference to its card so that binding needs no lookup.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.syrevia.loop.widget.cust.AchievementView;

import java.util.List;

/**
 * The row of newly earned achievements that stays after their drop animation.
 */
public class AchievementDropAdapter extends RecyclerView.Adapter<AchievementDropAdapter.CardHolder> {

    private final Context context;
    private final List<AchievedBean> achievements;

    public AchievementDropAdapter(Context context, List<AchievedBean> achievements) {
        this.context = context;
        this.achievements = achievements;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored: every item uses the same kind of card, built with the
        // adapter's context.
        return new CardHolder(new AchievementView(context));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        AchievedBean achievement = achievements.get(position);
        // Unlike the achievement grid, an empty picture is passed through as is, with no fallback
        // icon.
        holder.card.setAchievementInfo(achievement.getThePicture(), achievement.getName(), achievement.getCondition());
    }

    @Override
    public int getItemCount() {
        return achievements.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final AchievementView card;

        CardHolder(AchievementView card) {
            super(card);
            this.card = card;
        }
    }
}
