/*
 * A ListView adapter over AccountBindInfo entries, one row each. Each row shows a name resolved
 * from the account type and a bound or unbound label in a matching colour. getView reuses recycled
 * rows and sets every field on each bind, so a recycled row never keeps the previous entry's text
 * or colour.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.loginshare.LoginInformation;
import com.syrevia.loop.task.bean.AccountBindInfo;

import java.util.List;

/**
 * 账号管理的绑定列表: each row the account's name and whether it is bound.
 */
public class AccountBindAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    private List<AccountBindInfo> list;

    public AccountBindAdapter(Context context, List<AccountBindInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no recycled row to offer; otherwise the old row is
        // refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_account_bind, parent, false);
        }
        AccountBindInfo info = list.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_bind_name);
        TextView stateView = (TextView) convertView.findViewById(R.id.tv_bind_state);
        nameView.setText(nameOf(info.getAccountType()));
        // isHasBound drives both the label and its colour, so the two always agree.
        stateView.setText(info.isHasBound() ? R.string.account_bound : R.string.account_unbound);
        stateView.setTextColor(ContextCompat.getColor(context, info.isHasBound() ? R.color.account_bound_color : R.color.account_unbound_color));
        return convertView;
    }

    /**
     * Maps an account type string to a string resource id. A switch on a String throws
     * NullPointerException when accountType is null.
     */
    private int nameOf(String accountType) {
        switch (accountType) {
            case LoginInformation.LOGIN_BY_WECHAT:
                return R.string.account_type_wechat;
            case LoginInformation.LOGIN_BY_QQ:
                return R.string.account_type_qq;
            case LoginInformation.LOGIN_BY_WEIBO:
                return R.string.account_type_weibo;
            case LoginInformation.LOGIN_BY_ZHIFUBAO:
                return R.string.account_type_zhifubao;
            // Any type other than the four named logins, including an empty string, is shown as a
            // phone account.
            default:
                return R.string.account_type_phone;
        }
    }
}
