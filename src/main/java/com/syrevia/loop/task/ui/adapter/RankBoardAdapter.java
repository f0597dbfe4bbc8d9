/*
 * Drives a RecyclerView board whose row 0 is a head (month label, optional banner, previous and
 * next buttons), row 1 the user's own highlighted place when one exists, and the remaining rows
 * the ranked places. The caller sets the month offset with setCurrentIndex and then hands over the
 * rows with setPlaces, which redraws everything. Subclasses decide how a place's number reads and
 * what the month buttons do. Every adapter position is mapped back to the head, the own row or an
 * index into places by the same offset rule in getItemViewType, getItemCount and onBindViewHolder.
 */
package com.syrevia.loop.task.ui.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.beanlogic.RopeRankInfo;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.RankTimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A monthly board: a head row with the month and its previous/next buttons, the user's own place,
 * then every place. The month is currentIndex months from now; there is no month after this one.
 */
abstract class RankBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types. The own row and ordinary places share one layout and holder but get separate
     * types so RecyclerView never recycles a highlighted row as a plain one.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_MINE = 1;
    private static final int TYPE_PLACE = 2;

    final Activity activity;
    /**
     * Month offset passed to RankTimeHelper.getYearMonth for the head label; the next button
     * appears only while it is negative, so 0 is the last month reachable.
     */
    private int currentIndex;
    private String picUrl;
    private RopeRankInfo mine;
    /**
     * Starts empty so getItemCount can call size() before setPlaces runs; the list handed to
     * setPlaces is kept by reference, so it must not be null either.
     */
    private List<RopeRankInfo> places = new ArrayList<>();

    RankBoardAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does not notify, so the head only shows the new month at its next bind, for example after
     * the following setPlaces.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Replaces the own row, places and banner together, then notifyDataSetChanged rebinds every
     * row, head included, so a month change made through setCurrentIndex shows up too.
     */
    void setPlaces(List<RopeRankInfo> places, RopeRankInfo mine, String picUrl) {
        this.places = places;
        this.mine = mine;
        this.picUrl = picUrl;
        notifyDataSetChanged();
    }

    /** The number of a place as the board shows it. */
    abstract String formatNumber(int number);

    abstract void previousMonth();

    abstract void nextMonth();

    @Override
    public int getItemViewType(int position) {
        // With mine set, position 1 is the own row and places start at 2; with mine null, position
        // 1 is already the first place.
        return position == 0 ? TYPE_HEAD : position == 1 && mine != null ? TYPE_MINE : TYPE_PLACE;
    }

    @Override
    public int getItemCount() {
        // Head plus optional own row plus places: mine set and 10 places give 12 rows, mine null
        // gives 11.
        return 1 + (mine != null ? 1 : 0) + places.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.head_view_board, parent, false));
        }
        View view = inflater.inflate(R.layout.adapter_board_place, parent, false);
        // Only the colour tells the own row apart; because it has its own view type, this
        // background never ends up on a recycled ordinary place.
        if (viewType == TYPE_MINE) {
            view.setBackgroundColor(ContextCompat.getColor(activity, R.color.board_mine_bg));
        }
        return new PlaceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            bindHead((HeadHolder) holder);
        } else if (getItemViewType(position) == TYPE_MINE) {
            bindPlace((PlaceHolder) holder, mine);
        } else {
            // Subtracts the rows before the places: with mine set, position 2 reads places[0];
            // without it, position 1 reads places[0].
            bindPlace((PlaceHolder) holder, places.get(position - (mine != null ? 2 : 1)));
        }
    }

    private void bindHead(HeadHolder head) {
        // Element 0 is the year and element 1 the month, passed in that order to the format
        // string.
        int[] yearMonth = RankTimeHelper.getYearMonth(currentIndex);
        head.tvMonth.setText(activity.getString(R.string.rank_share_year_month, yearMonth[0], yearMonth[1]));
        // Without a banner URL the image is removed from the layout; it is made visible again
        // explicitly when a URL arrives.
        if (TextUtils.isEmpty(picUrl)) {
            head.ivBanner.setVisibility(View.GONE);
        } else {
            head.ivBanner.setVisibility(View.VISIBLE);
            ImageLoader.with(activity).load(picUrl).into(head.ivBanner);
        }
        // Next is shown only for months before the latest (negative index); INVISIBLE rather than
        // GONE keeps its space in the head.
        head.tvNext.setVisibility(currentIndex < 0 ? View.VISIBLE : View.INVISIBLE);
        // The click only calls the subclass hook; any month change and reload happen there.
        head.tvPrevious.setOnClickListener(v -> previousMonth());
        head.tvNext.setOnClickListener(v -> nextMonth());
    }

    private void bindPlace(PlaceHolder row, RopeRankInfo place) {
        // A rank of zero or below reads as "-".
        row.tvRank.setText(place.getRank() > 0 ? String.valueOf(place.getRank()) : "-");
        row.tvName.setText(place.getName());
        // The subclass turns the raw number into text, for instance TrainBoardAdapter reads it as
        // seconds.
        row.tvNumber.setText(formatNumber(place.getNumber()));
        // The default picture is set explicitly so a recycled row does not keep the previous
        // person's avatar.
        if (TextUtils.isEmpty(place.getAvatarUrl())) {
            row.ivAvatar.setImageResource(R.mipmap.default_avatar);
        } else {
            ImageLoader.with(activity).load(place.getAvatarUrl()).into(row.ivAvatar);
        }
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        final ImageView ivBanner;
        final TextView tvMonth;
        final TextView tvPrevious;
        final TextView tvNext;

        HeadHolder(View view) {
            super(view);
            ivBanner = (ImageView) view.findViewById(R.id.iv_board_banner);
            tvMonth = (TextView) view.findViewById(R.id.tv_board_month);
            tvPrevious = (TextView) view.findViewById(R.id.tv_board_previous);
            tvNext = (TextView) view.findViewById(R.id.tv_board_next);
        }
    }

    static class PlaceHolder extends RecyclerView.ViewHolder {
        final TextView tvRank;
        final ImageView ivAvatar;
        final TextView tvName;
        final TextView tvNumber;

        PlaceHolder(View view) {
            super(view);
            tvRank = (TextView) view.findViewById(R.id.tv_board_rank);
            ivAvatar = (ImageView) view.findViewById(R.id.iv_board_avatar);
            tvName = (TextView) view.findViewById(R.id.tv_board_name);
            tvNumber = (TextView) view.findViewById(R.id.tv_board_number);
        }
    }
}
