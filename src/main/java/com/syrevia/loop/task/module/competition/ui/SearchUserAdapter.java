/*
 * Binds each found user's avatar, nickname and uid into a row. The two texts go through marked, so
 * the first occurrence of the current keyword shows in orange. The keyword comes from the
 * constructor and can be replaced between searches with setKeyword.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespUserEntity;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.task.ui.base.BaseViewHolder;

import java.util.List;

/**
 * The users a search found, with the searched text marked in the nickname and id.
 */
public class SearchUserAdapter extends BaseRecyclerAdapter<RespUserEntity> {
    private final Context context;
    private String keyword;

    public SearchUserAdapter(Context context, List<RespUserEntity> users, String keyword) {
        super(users);
        this.context = context;
        this.keyword = keyword;
    }

    /**
     * Only stores the keyword and does not notify the adapter. Rows already bound keep their old
     * marking until they are bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cpt_search_user, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RespUserEntity user = list.get(position);
        ImageLoader.with(context).load(user.avatar).into((ImageView) holder.itemView.findViewById(R.id.circle_iv_avatar));
        ((TextView) holder.itemView.findViewById(R.id.tv_user_name)).setText(marked(user.nickname));
        ((TextView) holder.itemView.findViewById(R.id.tv_user_id)).setText(marked(user.uid));
    }

    /**
     * Finds the keyword with a case-sensitive indexOf and colours only its first occurrence. For
     * nickname "ropejump" and keyword "jump", indexOf gives 4 and the span covers characters 4 to
     * 8.
     */
    private CharSequence marked(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // A null or empty keyword leaves the text unmarked, and so does text that lacks the
        // keyword. Null text becomes an empty string.
        int at = keyword == null || keyword.isEmpty() ? -1 : spannable.toString().indexOf(keyword);
        if (at >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x98, 0x00)), at, at + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
