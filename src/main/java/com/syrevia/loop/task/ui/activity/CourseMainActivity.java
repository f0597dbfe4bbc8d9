/*
 * Loads the course categories from the server and shows them in a two-column grid, where items
 * whose adapter view type is 11 take the full row. The response is split into parallel arrays of
 * type codes and names that are handed to the adapter. A red dot on the adapter reflects the
 * unviewed state of the "key_new_course" message from RedPointManager. An EventBus
 * MessageViewedEvent of type 2 later clears that dot.
 */
package com.syrevia.loop.task.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradetro.frame.moudle.bean.RespCourseType;
import com.bradetro.frame.moudle.bean.RespRedPointMessage;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.redpoint.MessageViewedEvent;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.ui.adapter.CourseTypeAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description 课程类别
 *
 */
public class CourseMainActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private CourseTypeAdapter courseAdapter;
    /**
     * Parallel to typeNames and to the response list: index i of each describes the same category.
     */
    private String[] courseCodes;
    private String[] typeNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_main);
        // Registered before loading so a viewed-message event is not missed, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        initViews();
        loadCourseTypes();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews(){
        initToolbar(getString(R.string.tab_bottom_course));
        recyclerView=(RecyclerView)findViewById(R.id.recycler_view_course_main);

    }

    private void loadCourseTypes() {
        HttpRequester.getInstance().getCourseTypes(new ResponseCallback<List<RespCourseType>>() {
            @Override
            public void onSuccess(List<RespCourseType> data, String msg) {
                showCourseTypes(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable errorThr) {
                CustToastUtil.show(errorMsg, false);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        });
    }

    private void showCourseTypes(List<RespCourseType> data) {
        // Arrays are sized from the response, so an empty list gives empty arrays and an empty
        // grid.
        courseCodes=new String[data.size()];
        typeNames=new String[data.size()];
        for (int i=0;i<courseCodes.length;i++){
            courseCodes[i]=data.get(i).getCourse_type();
            typeNames[i]=data.get(i).getType_name();
        }
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        courseAdapter=new CourseTypeAdapter(this,data,courseCodes,typeNames);
        // Runs after the adapter exists, because updateRedPoint does nothing while courseAdapter
        // is null.
        updateRedPoint();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Returning the span count (2) makes that item fill the row; every other item
                // takes one column.
                return (courseAdapter.getItemViewType(position) == 11) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        final int halfHorizontalInterval= DensityUtils.dp2px(this,20);
        final int quarterVerticalInterval=DensityUtils.dp2px(this,28);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Position 0 gets no offsets. Even positions get 28dp on the right and 10dp on the
                // left, odd positions the reverse, and both get 20dp below; for example, position
                // 3 gets left 28dp, right 10dp.
                if (parent.getChildAdapterPosition(view) != 0) {
                    if (position % 2 == 0) {  //right
                        outRect.right = quarterVerticalInterval;
                        outRect.left = halfHorizontalInterval / 2;
                    } else { //left
                        outRect.right = halfHorizontalInterval / 2;
                        outRect.left = quarterVerticalInterval;
                    } //bottom
                    outRect.bottom = halfHorizontalInterval;
                }
            }
        });
        recyclerView.setAdapter(courseAdapter);

    }

    private void updateRedPoint() {
        RespRedPointMessage redPointMessage = RedPointManager.getInstance().getMessage("key_new_course");
        if(courseAdapter!=null){
            // The dot shows only when the message exists and has not been viewed.
            if (redPointMessage != null && !redPointMessage.isViewed()) {
                courseAdapter.setShowRedPoint(true);
            } else {
                courseAdapter.setShowRedPoint(false);
            }
        }
    }

    @Subscribe
    public void onReceiveNewMessageViewed(MessageViewedEvent event) {
        // Only events of type 2 clear the dot; the adapter is then fully redrawn to drop it.
        if (2 == event.getType()) {
            courseAdapter.setShowRedPoint(false);
            courseAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onBackPressed() {
        backPressedInSchemeActivity();
    }
}
