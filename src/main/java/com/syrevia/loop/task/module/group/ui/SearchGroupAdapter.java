package com.syrevia.loop.task.module.group.ui;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.ReqGroupBean;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.widget.CircleImageView;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists group search results and colors the matched parts of the name and city. Red dots depend on
 * whether unreadMap has been loaded.
 */
public class SearchGroupAdapter extends RecyclerView.Adapter<SearchGroupAdapter.TheHolder>{

    private List<ReqGroupBean> items = new ArrayList<>();
    private OnGroupItemClickListener listener;
    private String keyword = "";

    /**
     * Stays null after the no-argument constructor until updateItems loads it. While it is null,
     * the red-point views are left untouched.
     */
    private Map<String, Integer> unreadMap;

    public SearchGroupAdapter() {
    }

    /**
     * The flag's value is never read. Calling this constructor at all turns red dots on.
     */
    public SearchGroupAdapter(boolean needRedPoint) {
        unreadMap = RedPointManager.getInstance().getRedPointMap();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    class TheHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.civ_group_avatar)
        CircleImageView civGroupAvatar;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_group_city)
        TextView tvGroupCity;
        @BindView(R.id.tv_group_count)
        TextView tvGroupCount;
        @BindView(R.id.group_edit_view)
        RelativeLayout groupEditView;
        @BindView(R.id.view_red_point)
        View redPoint;

        TheHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public TheHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TheHolder holder, int position) {
        bindHolder(holder, position);
    }

    public TheHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_group, parent, false);
        return new TheHolder(view);
    }

    public void bindHolder(TheHolder holder, final int position) {
        // A null entry binds nothing, so a recycled holder keeps showing its previous row.
        ReqGroupBean bean = items.get(position);
        if (bean != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, and the click listener reports that
                    // value.
                    if (listener != null) listener.onItemClick(position);
                }
            }); 

            List<List<Integer>> name_pos = bean.getName_pos();
            List<List<Integer>> city_pos = bean.getCity_pos();
            String name = bean.getName();
            if (!EmptyUtil.isEmpty(name_pos)) {
                highlightText(holder.tvGroupName, name, name_pos);
            } else {
                holder.tvGroupName.setText(name);
            }

            if (!EmptyUtil.isEmpty(city_pos)) {
                highlightText(holder.tvGroupCity, bean.getCity(), city_pos);
            } else {
                // The base color is set only here. The highlight branch colors spans and keeps the
                // view's current base color.
                holder.tvGroupCity.setTextColor(Color.parseColor("#FFC1C1C1"));
                holder.tvGroupCity.setText(bean.getCity());
            }
            holder.tvGroupCount.setText(bean.getUser_count());
            // The type codes map to avatar icons. Any other value leaves the previous image in
            // place. A null type throws, because a String switch dereferences its value.
            switch (bean.getType()) {
                case "3":
                    holder.civGroupAvatar.setImageResource(R.mipmap.group_ico_club);
                    break;
                case "1":
                    holder.civGroupAvatar.setImageResource(R.mipmap.group_ico_school);
                    break;
                case "2":
                    holder.civGroupAvatar.setImageResource(R.mipmap.group_ico_comp);
                    break;
                case "4":
                    holder.civGroupAvatar.setImageResource(R.mipmap.group_ico_user);
                    break;
            }
            //红点
            if (unreadMap != null) {
                // Keyed by group id. A row shows a dot only when its id has an entry.
                if (unreadMap.containsKey(bean.getGroup_id())) {
                    holder.redPoint.setVisibility(View.VISIBLE);
                } else {
                    holder.redPoint.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Each entry is a [start, length] pair. Example: [2, 3] on "abcdefg" colors "cde". Entries
     * with fewer than 2 values or past the text's end are skipped.
     */
    private void highlightText(TextView view, String text, List<List<Integer>> poss) {
        SpannableString ss = new SpannableString(text);
        String color = "#52C1AB";
        if (!EmptyUtil.isEmpty(poss)) {
            for (List<Integer> pos : poss) {
                if (!EmptyUtil.isEmpty(pos) && pos.size() >= 2) {
                    int start = pos.get(0);
                    int end = start + pos.get(1);
                    if (start >= 0 && end >= 0 && end <= text.length()) {
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
                        // INCLUSIVE_INCLUSIVE stretches the span over text inserted at either
                        // edge. This only matters if the text is later edited.
                        ss.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
        view.setText(ss);
    }

    public void refreshUnreadMarks() {
        // Only reloads when red dots are enabled, which means the map was loaded before.
        if (unreadMap != null) {
            unreadMap = RedPointManager.getInstance().getRedPointMap();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnGroupItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnGroupItemClickListener {
        void onItemClick(int pos);
    }

    public void updateItems(List<ReqGroupBean> items) {
        this.items.clear();
        appendItems(items);
        // Reloaded after appendItems has notified. Rows bind on the next layout pass, so they
        // still see the new map.
        unreadMap = RedPointManager.getInstance().getRedPointMap();
    }

    public void appendItems(List<ReqGroupBean> items) {
        // A null list leaves the adapter empty after updateItems has cleared it.
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<ReqGroupBean> getItems() {
        return items;
    }

    public void setItems(List<ReqGroupBean> items) {
        // Replaces the list without notifying, so callers must call notifyDataSetChanged
        // themselves.
        this.items = items;
    }
}
