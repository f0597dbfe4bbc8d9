/*
 * Adapts a list of DirectAccountEntity to rows of a RecyclerView, inflating one layout per row and
 * labelling each row only by its one-based position followed by "号"; the entity fields are not
 * read here. The same list reference is handed to the base adapter and kept in accounts.
 */
package com.syrevia.loop.task.module.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.task.ui.base.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

public class DirectAccountAdapter extends BaseRecyclerAdapter<DirectAccountAdapter.DirectAccountEntity> {
    List<DirectAccountEntity> accounts;
    Context context;

    /**
     * The raw List is stored unchecked as List<DirectAccountEntity>, so a list holding other
     * element types fails only when an element is read as an entity.
     */
    public DirectAccountAdapter(Context context, List list) {
        super(list);
        this.accounts = list;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_direct_account, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // This cast holds because onCreateViewHolder only ever returns AccountViewHolder.
        AccountViewHolder vh = (AccountViewHolder) holder;
        // The label depends only on position, so position 0 shows "1 号" and position 4 shows "5
        // 号", whatever the entity holds.
        vh.accountName.setText((position + 1) + " 号");
    }

    private static class AccountViewHolder extends BaseViewHolder {
        NumTtfTextView accountName;

        public AccountViewHolder(View itemView) {
            super(itemView);
            accountName = (NumTtfTextView) itemView.findViewById(R.id.tv_account_name);
        }
    }

    /**
     * Serializable pair of strings with plain accessors; both fields stay null until their setters
     * run.
     */
    public static class DirectAccountEntity implements Serializable {
        private String sso;
        private String uid;

        public String getSso() {
            return sso;
        }

        public void setSso(String sso) {
            this.sso = sso;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
