/*
 * A ListView adapter that shows each ActionsEntity as a row with its one-based index and its name.
 * The list is held by reference, so the caller's later edits appear after a notify.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.ActionsEntity;
import com.syrevia.loop.R;

import java.util.List;

/**
 * The actions of a course, numbered from 1.
 */
public class ActionListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ActionsEntity> actions;

    public ActionListAdapter(Context context, List<ActionsEntity> actions) {
        this.context = context;
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one and inflates otherwise. Both fields are set
        // every time, so reuse leaves nothing stale. The index is position + 1, e.g. position 4
        // shows 5.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.adapter_action_list, parent, false);
        ((TextView) view.findViewById(R.id.tv_action_index)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.tv_action_name)).setText(actions.get(position).getName());
        return view;
    }
}
