/*
 * A ListView adapter that shows each finisher's avatar, nickname and finish date. getView loads
 * the avatar through ImageUrlUtil and ImageLoader. It turns finish_time, a count of seconds held
 * as a string, into milliseconds and formats it as yyyy-MM-dd in the default locale and time zone.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespFinishUserEntity;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ImageUrlUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The users who finished a course: avatar, nickname and the day they finished it (finish_time in
 * seconds).
 */
public class FinishUserAdapter extends BaseAdapter {
    private final Context context;
    private final List<RespFinishUserEntity.ListBean> users;

    public FinishUserAdapter(Context context, List<RespFinishUserEntity.ListBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.adapter_finish_user, parent, false);
        RespFinishUserEntity.ListBean user = users.get(position);
        // The raw avatar value goes through ImageUrlUtil before it is loaded into the row's view.
        ImageLoader.with(context).load(ImageUrlUtil.getImageUrl(user.getAvatar())).into((ImageView) view.findViewById(R.id.iv_user_avatar));
        ((TextView) view.findViewById(R.id.tv_user_nickname)).setText(user.getNickname());
        // finish_time must parse as a long, or parseLong throws NumberFormatException. The
        // multiplication by 1000 turns seconds into the milliseconds Date expects: e.g. 86400
        // becomes 86400000, one day after the epoch, which shows as 1970-01-02 in UTC. A new
        // SimpleDateFormat is built for each row.
        Date finished = new Date(Long.parseLong(user.getFinish_time()) * 1000);
        ((TextView) view.findViewById(R.id.tv_user_finish_time)).setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(finished));
        return view;
    }
}
