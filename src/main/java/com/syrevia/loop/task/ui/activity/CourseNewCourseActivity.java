/*
 * Shows the latest courses in a vertical list. onCreate sets the layout, then initViews titles the
 * toolbar and gives the RecyclerView a vertical LinearLayoutManager. loadCourses asks
 * HttpRequester for the course list, and reportPageView calls RedPointManager.markViewed with 2.
 * The list appears only once the request succeeds, when showCourses builds the adapter and wires
 * taps to the course detail screen; the failure and error callbacks do nothing, so the list stays
 * empty.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradetro.frame.moudle.bean.RespCourseEntity;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.ui.adapter.CourseListAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;

import java.util.List;

/**
 * 最新课程列表
 */
public class CourseNewCourseActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private CourseListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_new_course);

        // initViews has to assign recyclerView before the request's success callback reaches
        // showCourses, which writes to it.
        initViews();
        loadCourses();
        reportPageView();
    }

    private void initViews() {
        initToolbar(getString(R.string.course_latest_course));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_new_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    private void loadCourses() {
        HttpRequester.getInstance().getNewCourses(new ResponseCallback<List<RespCourseEntity>>() {

            @Override
            public void onSuccess(List<RespCourseEntity> list, String message) {
                showCourses(list);
            }

            @Override
            public void onFailure(int code, String message, Throwable e) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    private void showCourses(List<RespCourseEntity> list) {
        // The adapter is built over the same list that the click handler reads from, so a position
        // passed to the listener indexes straight into it.
        adapter = new CourseListAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // Dividers are 2 dp, converted to pixels for this screen's density by DensityUtils, drawn
        // in the bg_gray color.
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, 1, DensityUtils.dp2px(this, 2), ContextCompat.getColor(this, R.color.bg_gray)));

        adapter.setOnItemClickListener(R.id.adapter_course_list_layout, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View v, View clickView, int position, Object obj) {
                // The clicked position picks the entry from the response list, and its course id
                // is handed to ActivityNavigator to open the detail page.
                ActivityNavigator.openCourseDetail(CourseNewCourseActivity.this, list.get(position).getCourse_id());
            }
        });
    }

    private void reportPageView() {
        // 红点管理
        RedPointManager.getInstance().markViewed(2);
    }
}
