/*
 * Shows the first-level feedback categories held in RespNetConfig's config, keeping only entries
 * whose is_show is "1", and opens FeedbackDetailActivity for the tapped one. onCreate builds the
 * list view, its adapter and the click handler around an empty problems list, and loadProblems
 * then fills that same list. The chosen FeedbackProblem travels to the detail screen as an Intent
 * extra under FEEDBACK_TYPE_KEY.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradetro.frame.moudle.beanlogic.FeedbackProblem;
import com.bradetro.frame.moudle.beanlogic.RespNetConfig;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.adapter.FeedbackProblemAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈一级列表页面
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * Shared with FeedbackDetailActivity, which reads the extra back with getSerializableExtra and
     * casts it to FeedbackProblem.
     */
    public static final String FEEDBACK_TYPE_KEY = "feedback_type_key";

    ListView listView;

    /**
     * Created once in initView; the click handler indexes into it, so it is filled in place after
     * the adapter is built rather than replaced.
     */
    private List<FeedbackProblem> problems;

    private FeedbackProblemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
        // initView must run first: loadProblems adds to problems and notifies the adapter, and
        // both are created there.
        loadProblems();
    }

    private void initView(){
        initToolbar(getString(R.string.mine_feedback));
        listView= (ListView) findViewById(R.id.listview_feedback_problems);
        problems=new ArrayList<>();
        adapter=new FeedbackProblemAdapter(problems,this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogDebugUtil.e(TAG, "onItemClick");
                // The click position is used directly as an index into problems, so rows must stay
                // in the same order as this list.
                jumpToDetail(problems.get(position));
            }
        });
    }

    /**
     * 加载一级列表
     */
    private void loadProblems(){
        List<FeedbackProblem> datas = RespNetConfig.getFeedbackProblems(this);
        // A null result leaves the list empty and skips the adapter refresh.
        if (datas != null) {
            for (FeedbackProblem data : datas) {
                // equals is called on the stored value itself, so each entry needs a non-null
                // is_show.
                if (data.getIs_show().equals("1")) {
                    problems.add(data);
                }
            }
            LogDebugUtil.e(TAG,"problems="+problems.toString());
            // Notifies once, after the whole loop, instead of once for each added entry.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 跳转到反馈详情页
     */
    private void jumpToDetail(FeedbackProblem problem){
        LogDebugUtil.e(TAG,"jumpToNext");
        Intent intent=new Intent(this,FeedbackDetailActivity.class);
        intent.putExtra(FEEDBACK_TYPE_KEY, problem);
        startActivity(intent);
    }
}
