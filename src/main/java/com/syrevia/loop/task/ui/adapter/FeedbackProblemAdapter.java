/*
 * A ListView adapter that shows each FeedbackProblem as a row with its name and description. It
 * reuses recycled rows and resets both fields on every bind. The list is held by reference, so
 * changes show after notifyDataSetChanged.
 */
package com.syrevia.loop.task.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetro.frame.moudle.beanlogic.FeedbackProblem;
import com.syrevia.loop.R;

import java.util.List;

/**
 * The first-level feedback categories: each row shows a category's name and description.
 */
public class FeedbackProblemAdapter extends BaseAdapter {

    private final List<FeedbackProblem> problems;
    private final Context context;

    /**
     * Takes the list before the context, the reverse of the order the other adapters here use.
     */
    public FeedbackProblemAdapter(List<FeedbackProblem> problems, Context context) {
        this.problems = problems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return problems.size();
    }

    @Override
    public Object getItem(int position) {
        return problems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with attachToRoot false, so the ListView attaches the row itself while the
        // parent's layout params still apply.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_feedback_problem, parent, false);
        }
        FeedbackProblem problem = problems.get(position);
        ((TextView) convertView.findViewById(R.id.tv_feedback_problem_name)).setText(problem.getName());
        ((TextView) convertView.findViewById(R.id.tv_feedback_problem_description)).setText(problem.getDescription());
        return convertView;
    }
}
