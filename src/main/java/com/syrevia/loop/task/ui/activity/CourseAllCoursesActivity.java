/*
 * Lists courses in a RecyclerView and filters them with three dropdowns for order, type and
 * difficulty. Each choice sets one request parameter through updateFilter and triggers a forced
 * reload. A MineJoinEvent on EventBus triggers the same reload; the activity registers in onCreate
 * and unregisters in onDestroy. On a channel whose name contains "preview", a separate preview
 * list is fetched and the filters are ignored. Every successful load replaces the contents of the
 * list the adapter displays. If no weight has been set, the weight settings screen opens after a
 * one-second delay.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bradetro.frame.moudle.bean.RespCourseEntity;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.utils.ToastUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.task.event.MineJoinEvent;
import com.syrevia.loop.task.ui.adapter.CourseListAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;
import com.syrevia.loop.utils.CustToastUtil;
import com.syrevia.loop.widget.cust.CourseChoiceSpinnerList;
import com.umeng.analytics.AnalyticsConfig;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


/**
 * Description: 全部课程页面
 */
public class CourseAllCoursesActivity extends BaseActivity {

    private static final String LOG_TAG = "AllCoursesActivity";
    private RecyclerView courseRecyclerView;
    private PtrFrameLayout refreshLayout;
    private CourseChoiceSpinnerList choiceSpinnerList;
    private List<RespCourseEntity> courses;
    private CourseListAdapter courseAdapter;

    /**
     * Type codes whose indexes match typeNames. Index 0 is "" and pairs with the default type
     * label, and the intent arrays follow in order. updateFilter depends on the two lists lining
     * up.
     */
    private List<String> courseTypes;
    private List<String> typeNames;
    /**
     * "" means no filter for that field. Only updateFilter changes these three parameters.
     */
    private String orderParam = "";
    private String typeParam = "";
    private String difficultyParam = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_courses);
        courseTypes = new ArrayList<>();
        courseTypes.add("");
        // Both intent arrays must be present, since Arrays.asList of a null array throws.
        courseTypes.addAll(Arrays.asList(getIntent().getStringArrayExtra("course_type")));
        typeNames = new ArrayList<>();
        typeNames.add(getString(R.string.select_type_default));
        typeNames.addAll(Arrays.asList(getIntent().getStringArrayExtra("type_name")));
        initToolbar(getString(R.string.all_course));
        //初始化spinner
        initChoiceSpinner();
        //初始化recyclerview
        initRecyclerView();
        initRefreshLayout();
        // Registration comes after the views are built, because the event handler calls
        // loadCourses, which uses the adapter.
        EventBus.getDefault().register(this);
        promptIfNoWeight();//设置体重
    }

    private void initChoiceSpinner() {
        choiceSpinnerList = (CourseChoiceSpinnerList) findViewById(R.id.course_choice_spinner_list);
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.select_order_default));
        titles.add(getString(R.string.select_type_default));
        titles.add(getString(R.string.select_difficulty_default));
        choiceSpinnerList.setOptionsListTitle(titles);
        // The option lists are added in the same order as the titles. That order is the position
        // (0 order, 1 type, 2 difficulty) that onItemSelected passes to updateFilter.
        List optionsData = new ArrayList<>();
        String[] optionsOrder = {getString(R.string.select_order_default), getString(R.string.select_order_newest), getString(R.string.select_order_popular)};
        String[] optionsDifficulty = {getString(R.string.select_difficulty_default), getString(R.string.select_difficulty_zero_based), getString(R.string.select_difficulty_primary),
                getString(R.string.select_difficulty_middle), getString(R.string.select_difficulty_advanced)};

        ArrayList<String> orderList = new ArrayList<>(Arrays.asList(optionsOrder));
        ArrayList<String> difficultyList = new ArrayList<>(Arrays.asList(optionsDifficulty));
        optionsData.add(orderList);
        optionsData.add(typeNames);
        optionsData.add(difficultyList);
        choiceSpinnerList.setOptionsListData(optionsData);
        choiceSpinnerList.setItemSelectListener(new CourseChoiceSpinnerList.ItemSelectListener() {
            @Override
            public void onItemSelected(int position, int index, String text) {
                // position selects the dropdown and index selects the option within it.
                updateFilter(position, index);
                loadCourses(false, true);
            }
        });
    }
    //初始化下拉刷新控件
    private void initRefreshLayout() {
        refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_frame_layout);
        // Pull-to-refresh is disabled, so it never starts a refresh.
        refreshLayout.setEnabled(false);
    }

    private void initRecyclerView() {
        courseRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_course_list);
        //添加间隔线
        courseRecyclerView.addItemDecoration(new DividerItemDecoration2(this, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(this, 2), ContextCompat.getColor(this, R.color.bg_white)));
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        courses = new ArrayList<>();
        // The adapter holds this same list object, which is why loadCourses clears and refills it
        // and then notifies, instead of replacing it.
        courseAdapter = new CourseListAdapter(this, courses);
        courseAdapter.setOnItemClickListener(R.id.adapter_course_list_layout, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, View itemView, int position, Object item) {
                // While the dropdown is open, tapping a course only closes the dropdown.
                if( choiceSpinnerList.getIsShow() ){
                    choiceSpinnerList.hiddenChoiceOptions();
                }else{
                    ActivityNavigator.openCourseDetail(CourseAllCoursesActivity.this, courses.get(position).getCourse_id());
                }
            }
        });
        courseRecyclerView.setAdapter(courseAdapter);
        // The first load uses empty filters and no forced refresh.
        loadCourses(false, false);
    }

    //加载课程
    private void loadCourses(final boolean showRefreshToast, boolean forceRefresh) {
        // The preview path ignores the filters and forceRefresh, and sends failures to
        // ErrorReporter instead of showing toasts.
        if(AnalyticsConfig.getChannel(this).contains("preview")){
            LogDebugUtil.d(LOG_TAG, "in preview");
            HttpRequester.getInstance().fetchPreviewCourses(new ResponseCallback<List<RespCourseEntity>>() {
                @Override
                public void onSuccess(List<RespCourseEntity> data, String sdata) {
                    courses.clear();
                    courses.addAll(data);
                    courseAdapter.notifyDataSetChanged();
                }
                @Override
                public void onFailure(int code, String msg, Throwable t) {
                    ErrorReporter.report(code, msg, t);
                }

                @Override
                public void onError(Throwable t) {
                    ErrorReporter.report(t);
                }
            });
        }else{
            LogDebugUtil.d(LOG_TAG, "not preview");
            HttpRequester.getInstance().fetchCourses(this, CurrentUserHelper.getUserId(this), orderParam, typeParam, difficultyParam, forceRefresh,
                    new ResponseCallback<List<RespCourseEntity>>() {
                        @Override
                        public void onSuccess(List<RespCourseEntity> data, String sdata) {
                            courses.clear();
                            courses.addAll(data);
                            courseAdapter.notifyDataSetChanged();
                            // This ends a refresh and shows a toast. Every call to loadCourses
                            // here passes false, so it never runs.
                            if (showRefreshToast) {
                                refreshLayout.refreshComplete();
                                ToastUtils.show(CourseAllCoursesActivity.this, getString(R.string.course_already_refreshed), Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg, Throwable t) {
                            CustToastUtil.showLogicError(code, msg);
                        }

                        @Override
                        public void onError(Throwable t) {
                            CustToastUtil.showError(t);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReceiveRefreshCourse(MineJoinEvent event) {
        // Reloads with the current filters and forceRefresh set to true.
        loadCourses(false, true);
    }

    private void updateFilter(int position, int index) {
        // Order options map index 0 to "", 1 to "1" and 2 to "2". An index outside 0 to 2 leaves
        // the previous value in place.
        if (position == 0) {
            switch (index) {
                case 0:
                    orderParam = "";
                    break;
                case 1:
                    orderParam = "1";
                    break;
                case 2:
                    orderParam = "2";
                    break;
            }
        } else if (position == 1) {
            // For example, index 3 gives courseTypes.get(3), which is the third code from the
            // intent, because index 0 holds "".
            typeParam = courseTypes.get(index);
        } else if (position == 2) {
            // Difficulty indexes 0 to 4 map to "" and then "1" through "4".
            switch (index) {
                case 0:
                    difficultyParam = "";
                    break;
                case 1:
                    difficultyParam = "1";
                    break;
                case 2:
                    difficultyParam = "2";
                    break;
                case 3:
                    difficultyParam = "3";
                    break;
                case 4:
                    difficultyParam = "4";
                    break;
            }
        }
    }

    //没有设置过体重时 延迟弹出设置体重页面
    private void promptIfNoWeight() {
        boolean isSetWeight = AchievementStore.isWeightPromptShown(this);
        RespLoginEntity respLoginEntity = AchievementStore.getLoginEntity(this);
        // The prompt is scheduled only if the stored flag is false and the saved login either is
        // missing or has a null, empty or "0" weight.
        if (!isSetWeight && (respLoginEntity == null || TextUtils.isEmpty(respLoginEntity.getWeight()) || respLoginEntity.getWeight().equals("0"))) {
            Handler mHandler = new Handler();
            // The weight settings screen opens 1000 ms after onCreate, with an empty string as its
            // extra argument.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityNavigator.openWeightSetting(CourseAllCoursesActivity.this, "");
                }
            } , 1000);
        }
    }
}
