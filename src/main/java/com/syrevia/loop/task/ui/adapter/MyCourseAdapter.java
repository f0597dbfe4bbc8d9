/*
 * Shows courses as swipeable rows through the ListView-style BaseSwipeAdapter: generateView
 * inflates a row and stores its holder as the tag, and fillValues writes the name, action count,
 * calories, minutes and cover image into it. Click handling for child views is kept in a map from
 * view id to listener, filled through putViewClickListener; fillValues attaches those listeners on
 * every bind, capturing the current position and course. The course list is kept by reference.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.RespCourseEntity;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.task.ui.base.BaseItemListeners;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

public class MyCourseAdapter extends BaseSwipeAdapter {

    private List<RespCourseEntity> courses;
    private Context context;

    public MyCourseAdapter(Context context, List<RespCourseEntity> courses) {
        this.courses = courses;
        this.context = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipelayout;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View convertView = LayoutInflater.from(LitePalApplication.getContext()).inflate(R.layout.adapter_mycourse, parent, false);
        ViewHolder holder = new ViewHolder(convertView);
        // The holder is stored as the view's tag, and fillValues(int, View) reads it back. Only views
        // created here can be bound there.
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void fillValues(int position, View convertView) {
        Integer itemPosition = position;
        // Listeners are set again on each fill, replacing those captured when a reused view showed
        // another position.
        bindItemClickListeners(convertView, itemPosition, courses.get(position));

        ViewHolder holder = (ViewHolder) convertView.getTag();
        RespCourseEntity course = courses.get(position);
        holder.tvMycourseItemTitle.setText(course.getName());

        String actionTxt = LitePalApplication.getContext().getResources().getString(R.string.tip_action);
        actionTxt = String.format(actionTxt, course.getAction_num()+"");
        holder.tvMycourseItemAction.setText(actionTxt);

        String kaTxt = LitePalApplication.getContext().getResources().getString(R.string.tip_kka);
        // calorie is parsed as an integer and divided by 1000 before DurationFormatter formats it,
        // e.g. "12500" becomes 12.5; non-numeric text throws NumberFormatException.
        kaTxt = String.format(kaTxt, DurationFormatter.format(Integer.valueOf(course.getCalorie()) * 1.0 / 1000) + "");
        holder.tvMycourseItemKka.setText(kaTxt);
        String timeTxt = LitePalApplication.getContext().getResources().getString(R.string.tip_min);
        // Seconds are rounded up to whole minutes: "90" gives 1.5 and ceil makes it 2, "60" gives
        // exactly 1, "0" gives 0.
        timeTxt = String.format(timeTxt, ((int) Math.ceil(Integer.valueOf(course.getDuration()) * 1.0 / 60)) + "");
        holder.tvMycourseItemTime.setText(timeTxt);

        // The cover url goes through ImageUrlUtil before loading, then is cropped to fill the view
        // and faded in.
        ImageLoader.with(LitePalApplication.getContext()).load(ImageUrlUtil.getImageUrl(course.getCover_url())).centerCrop().fade().into(holder.ivMycaouseItemBg);

    }


    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int pos) {
        return courses.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id stays with its slot, not with a course, when the list
        // changes.
        return position;
    }


    /**
     * @param itemView  列表项view,在其中按id查找子view并设置点击监听
     * @param position  itemview在列表中的位置
     */
    private void bindItemClickListeners(View itemView, final Integer position, final Object data) {
        // With no listener registered the map is still null, and rows get no click handlers.
        if (viewClickListeners != null) {
            for (Integer key : viewClickListeners.keySet()) {
                // Ids missing from this row's layout give null and are skipped.
                View view = itemView.findViewById(key);
                final BaseItemListeners.OnItemViewClickListener listener = viewClickListeners.get(key);
                if (view != null && listener != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemViewClick(itemView, v, position, data);
                        }
                    });
                }
            }
        }
    }

    //item上子view的点击监听器
    public Map<Integer, BaseItemListeners.OnItemViewClickListener> viewClickListeners;

    /**
     * The map is created on first use; registering an id again replaces its listener. A listener
     * added after a row was filled reaches that row only on its next fill.
     */
    public void putViewClickListener(Integer resId, BaseItemListeners.OnItemViewClickListener listener) {
        if (viewClickListeners == null) {
            viewClickListeners = new HashMap<>();
        }
        viewClickListeners.put(resId, listener);
    }

    public interface OnItemViewClickListener {
        /**
         * @param itemView 所在itemview
         * @param view     被点击的view
         * @param position itemview在列表中的位置
         * @param item     itemview绑定的数据
         */
        void onItemViewClick(View itemView, View view, Integer position, Object item);
    }

    /**
     * A plain object, not a RecyclerView holder; generateView keeps it in the row's tag.
     */
    class ViewHolder {
        @BindView(R.id.swipelayout)
        SwipeLayout swipelayout;
        @BindView(R.id.iv_mycaouse_item_bg)
        ImageView ivMycaouseItemBg;
        @BindView(R.id.tv_mycourse_item_title)
        TextView tvMycourseItemTitle;
        @BindView(R.id.tv_mycourse_item_action)
        TextView tvMycourseItemAction;
        @BindView(R.id.tv_mycourse_item_time)
        TextView tvMycourseItemTime;
        @BindView(R.id.tv_mycourse_item_kka)
        TextView tvMycourseItemKka;
        @BindView(R.id.layout_mycourse_delete)
        View layoutDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
