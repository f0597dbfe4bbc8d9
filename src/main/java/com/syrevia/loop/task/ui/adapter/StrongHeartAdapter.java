/*
 * Lists strong-heart levels in a RecyclerView: row 0 is a head with the passed count and total
 * level, each following row one AchievedBean offset by one. A row's name colour and stars depend
 * on whether its level is achieved, and the user's avatar appears only on the row whose order
 * equals the stored order. setData replaces all values but does not notify, so the caller triggers
 * the redraw.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.AchievementIcons;
import com.syrevia.loop.widget.cust.StarLevelView;

import java.util.ArrayList;
import java.util.List;

/**
 * The strong-heart levels: a head row with the passed count and the total level, then one row per
 * level; the user's avatar stands on the level of the given order.
 */
public class StrongHeartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_LEVEL = 1;

    private final Context context;
    private final String avatar;
    private List<AchievedBean> levels;
    /**
     * Compared with each level's getOrder() to choose the single row that carries the avatar.
     */
    private int order;
    private int count;
    private int totalLevel;

    /**
     * The list is used as given; getItemCount calls size() on it, so it must not be null here,
     * while setData swaps a null list for an empty one.
     */
    public StrongHeartAdapter(Context context, List<AchievedBean> levels, String avatar) {
        this.context = context;
        this.levels = levels;
        this.avatar = avatar;
    }

    /**
     * Only stores the values; the caller must call notifyDataSetChanged (or similar) for the rows
     * to update.
     */
    public void setData(int order, int count, int totalLevel, List<AchievedBean> levels) {
        this.order = order;
        this.count = count;
        this.totalLevel = totalLevel;
        this.levels = levels == null ? new ArrayList<AchievedBean>() : levels;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_LEVEL;
    }

    @Override
    public int getItemCount() {
        // One extra row for the head: 5 levels give 6 rows, and an empty list still shows the
        // head.
        return levels.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.head_view_strong_heart, parent, false));
        }
        return new LevelHolder(inflater.inflate(R.layout.adapter_strong_heart, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            HeadHolder head = (HeadHolder) holder;
            head.tvCount.setText(context.getString(R.string.strong_heart_count_format, count));
            head.tvTotalLevel.setText(context.getString(R.string.strong_heart_total_level_format, totalLevel));
            // Stops here so the head never reaches the level-row code below.
            return;
        }
        LevelHolder row = (LevelHolder) holder;
        // Position 1 maps to levels[0], since row 0 is the head.
        AchievedBean level = levels.get(position - 1);
        // Only a flag of exactly 1 counts as achieved; any other value draws the row greyed out.
        boolean achieved = level.getIs_achieved() == 1;
        if (TextUtils.isEmpty(level.getThePicture())) {
            // Without a picture URL the badge falls back to a bundled icon keyed by the
            // achievement id parsed as an int; a non-numeric id throws NumberFormatException.
            row.ivBadge.setImageResource(AchievementIcons.getLevelIcon(Integer.parseInt(level.getAchievement_id())));
        } else {
            ImageLoader.with(context).load(level.getThePicture()).into(row.ivBadge);
        }
        row.tvName.setText(level.getName());
        // The colour is set on both branches so a recycled row never keeps the wrong state.
        row.tvName.setTextColor(ContextCompat.getColor(context, achieved ? R.color.text_black : R.color.text_gray_light));
        row.tvCondition.setText(level.getCondition());
        // Unachieved levels show zero stars whatever level they carry.
        row.stars.setLevel(achieved ? level.getLevel() : 0);
        // Exactly the rows whose order matches get the avatar; others are made INVISIBLE, which
        // also clears visibility left on a recycled row while keeping its space.
        if (level.getOrder() == order) {
            row.ivAvatar.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(avatar)) {
                row.ivAvatar.setImageResource(R.mipmap.default_avatar);
            } else {
                ImageLoader.with(context).load(avatar).into(row.ivAvatar);
            }
        } else {
            row.ivAvatar.setVisibility(View.INVISIBLE);
        }
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        final TextView tvCount;
        final TextView tvTotalLevel;

        HeadHolder(View view) {
            super(view);
            tvCount = (TextView) view.findViewById(R.id.tv_strong_heart_count);
            tvTotalLevel = (TextView) view.findViewById(R.id.tv_strong_heart_total_level);
        }
    }

    static class LevelHolder extends RecyclerView.ViewHolder {
        final ImageView ivBadge;
        final TextView tvName;
        final TextView tvCondition;
        final StarLevelView stars;
        final ImageView ivAvatar;

        LevelHolder(View view) {
            super(view);
            ivBadge = (ImageView) view.findViewById(R.id.iv_strong_heart_badge);
            tvName = (TextView) view.findViewById(R.id.tv_strong_heart_name);
            tvCondition = (TextView) view.findViewById(R.id.tv_strong_heart_condition);
            stars = (StarLevelView) view.findViewById(R.id.widget_strong_heart_stars);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_strong_heart_avatar);
        }
    }
}
