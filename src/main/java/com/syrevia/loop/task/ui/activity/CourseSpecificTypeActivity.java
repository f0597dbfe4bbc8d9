/*
 * Shows one second-level course category. Its id arrives as the "type" intent extra or, failing
 * that, as the type_id query parameter of the launching URI. onCreate reads that id, sets up a
 * custom toolbar and a vertical RecyclerView, then fetches the category detail through
 * HttpRequester. On success the whole RespCourseTypeDetail goes to SpecificTypeAdapter and its
 * type name becomes the toolbar title; failures go to the listener from getHttpFailListener. Back
 * presses from the toolbar arrow and from the system key both end in backPressedInSchemeActivity.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradetro.frame.moudle.bean.RespCourseTypeDetail;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.adapter.SpecificTypeAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;

/**
 * 二级分类列表
 */
public class CourseSpecificTypeActivity extends BaseActivity {

    // 参数
    private String typeId;

    private RecyclerView recyclerView;
    private SpecificTypeAdapter adapter;

    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_specific_type);

        typeId = getIntent().getStringExtra("type");
        // An empty or missing extra falls back to the launching URI's query string, which covers
        // opening this page from a URI rather than from an in-app intent.
        if (TextUtils.isEmpty(typeId)){// 拿不到，试试从url去拿
            typeId = getIntent().getData().getQueryParameter("type_id");
        }

        initViews();

        loadTypeDetail();
    }

    private void initViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in title is blanked so only tv_toolbar_title shows text, and that view gets
        // the category name after loading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        findViewById(R.id.iv_toolbar_left).setOnClickListener(this::onBackClick);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_specific_course);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    private void onBackClick(View view){
        onBackPressed();
    }

    private void loadTypeDetail() {

        // Only onSuccess is overridden here; failure handling is left to the listener passed into
        // ActivityBoundCallback.
        HttpRequester.getInstance().getCourseTypeDetail(typeId, (new ActivityBoundCallback<RespCourseTypeDetail>(getHttpFailListener()) {
            @Override
            public void onSuccess(RespCourseTypeDetail entity, String message) {
                showTypeDetail(entity);
            }
        }));
    }

    private void showTypeDetail(RespCourseTypeDetail entity) {
        adapter = new SpecificTypeAdapter(this, entity);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration2(this, 1, DensityUtils.dp2px(this, 2), ContextCompat.getColor(this, R.color.bg_gray)));

        // The title stays empty until this point, so a failed request leaves the toolbar untitled.
        titleView.setText(entity.getType_name());
    }

    @Override
    public void onBackPressed() {
        // The toolbar arrow and the system back key both arrive here, so any change to back
        // navigation belongs in backPressedInSchemeActivity or in this override.
        backPressedInSchemeActivity();
    }
}
