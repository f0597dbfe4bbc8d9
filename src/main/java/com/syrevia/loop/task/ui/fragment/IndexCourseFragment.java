/*
 * Home course screen: a list of joined courses under a statistics header, a toolbar with a rope
 * button and a red point, and a one-time guide overlay. The root view is inflated and bound once
 * in onCreate, and every onCreateView returns that same view after refreshing the red point,
 * courses and statistics. Joined courses from fetchMyJoin are put into the shared courses list
 * that MyCourseAdapter renders. The schedule part of the same response goes to an
 * IndexCourseHeaderFragment, which is created on the first response and updated after that.
 * EventBus events trigger refetches or hide the red point, and the first list child's top position
 * drives toolbar background and header alpha.
 */
package com.syrevia.loop.task.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.RespCourseEntity;
import com.bradetro.frame.moudle.bean.RespMyJoinEntity;
import com.bradetro.frame.moudle.bean.RespMyStat;
import com.bradetro.frame.moudle.bean.RespRedPointMessage;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.ScreenUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.daimajia.swipe.util.Attributes;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.JumpSessionManager;
import com.syrevia.loop.logiclayer.redpoint.MessageViewedEvent;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.event.GuidePageEvent;
import com.syrevia.loop.task.event.MineJoinEvent;
import com.syrevia.loop.task.event.RefreshHeaderEvent;
import com.syrevia.loop.task.event.RefreshScheduleStatusEvent;
import com.syrevia.loop.task.module.schedule.ui.IndexCourseHeaderFragment;
import com.syrevia.loop.task.ui.activity.CourseDetailActivity;
import com.syrevia.loop.task.ui.activity.TrainStatisticsActivity;
import com.syrevia.loop.task.ui.adapter.MyCourseAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.task.ui.base.BaseItemListeners;
import com.syrevia.loop.widget.SwipeUnListView;
import com.syrevia.loop.widget.cust.StatisticsWidget;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tourguide.tourguide.TourGuide;

public class IndexCourseFragment extends BaseFragment {
    private static final String TAG = "IndexCourseFragment";
    /**
     * Set in onAttach, before onCreate uses it for setSupportActionBar and analytics.
     */
    private Activity activity;
    /**
     * Assigned only by checkGuideRunnable, so it may still be null when the left icon is tapped.
     */
    TourGuide tourGuide;
    private Toolbar toolbar;

    private View toolbarStroke;

    private ImageTtfTextView leftToolbarIcon;

    private MyCourseAdapter adapter;
    private StatisticsWidget statisticsWidget;
    private PopupWindow guidePopup;

    private View redPointView;

    /**
     * Shared with the adapter. Click positions and deleteCourse index into it, so it must only be
     * changed before notifyDataSetChanged.
     */
    private List<RespCourseEntity> courses = new ArrayList<>();

    /**
     * Null until the first successful fetchMyJoin response creates it.
     */
    IndexCourseHeaderFragment headerFragment;

    View rootView;
    /**
     * isFirstRun belongs to this runnable instance, so the toolbar guide is attempted at most once
     * per fragment, even though onCreateView posts the runnable on every view creation. If the
     * fragment is not visible on that first run, the flag is still cleared and the guide is not
     * tried again.
     */
    Runnable checkGuideRunnable = new Runnable() {
        boolean isFirstRun =  true;
        @Override
        public void run() {
            if(isFirstRun){
                isFirstRun = false;
                if(isVisible()) {
                    tourGuide = JumpSessionManager.getInstance().showToolbarGuide(getActivity(), leftToolbarIcon);
                }
            }
        }
    };

    @BindView(R.id.listView)
    SwipeUnListView listView;

    public static BaseFragment newInstance() {
        BaseFragment companyFragment = new IndexCourseFragment();
        return companyFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is an Activity; initToolbar also casts it to AppCompatActivity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The view is inflated with no parent and kept, so later onCreateView calls return the
        // same instance.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_index_course, null, false);
        // Binding must come before initListView, which uses the bound listView.
        ButterKnife.bind(this, rootView);
        initToolbar(rootView);
        initListView();
    }


    private void initToolbar(View rootView) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        leftToolbarIcon = (ImageTtfTextView) rootView.findViewById(R.id.iv_toolbar_left);
        ImageTtfTextView rightIcon = (ImageTtfTextView) rootView.findViewById(R.id.iv_toolbar_right);
        toolbar.setTitle("");
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) rootView.findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(getString(R.string.icon_nav_img_logo));
        leftToolbarIcon.setText(R.string.icon_nav_btn_rope);
        leftToolbarIcon.setTextColor(Color.parseColor("#ff333333"));
        rightIcon.setTextColor(Color.parseColor("#ff333333"));
        leftToolbarIcon.setOnClickListener(this::onToolbarLeftClick);
        // The right icon is hidden, and its click handler is empty.
        rightIcon.setVisibility(View.INVISIBLE);
        rightIcon.setOnClickListener(IndexCourseFragment::onToolbarRightClick);
        toolbarStroke = rootView.findViewById(R.id.v_toolbar_stroke);
        redPointView = rootView.findViewById(R.id.view_red_point);
    }

    final void onToolbarLeftClick(View v){
        // Dismisses the toolbar guide, if any, before logging the analytics event and opening the
        // rope page.
        JumpSessionManager.getInstance().dismissGuide(tourGuide);
        MobclickAgent.onEvent(activity, "main_toolbar_left_button");
        ActivityNavigator.openRopePage((Context) getActivity());
    }

    static void onToolbarRightClick(View v){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes a pending toolbar-guide callback so it cannot run after destruction.
        if(rootView != null) rootView.removeCallbacks(checkGuideRunnable);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, nothing is fetched and no guide is scheduled.
        if(container == null) return null;

        // The red point shows only when a "key_competition_invite" message exists and has not been
        // viewed. redPointView was found in onCreate, so it is available here.
        RespRedPointMessage teamPointMessage = RedPointManager.getInstance().getMessage("key_competition_invite");
        if(teamPointMessage != null && !teamPointMessage.isViewed()){
            redPointView.setVisibility(View.VISIBLE);
        }else {
            redPointView.setVisibility(View.INVISIBLE);
        }

        fetchMyCourses(true);
        refreshStatistics();

        if(isVisible()){

        }

        // The delayed callback does real work only on its first run; see checkGuideRunnable.
        rootView.postDelayed(checkGuideRunnable, 500);
        return rootView;
    }

    /**
     * The force flag is passed through to the requester. Success clears courses even when the
     * response is null, so a null response leaves an empty list. Failure and error keep the
     * previous list.
     */
    private void fetchMyCourses(boolean force) {

        HttpRequester.getInstance().fetchMyJoin(getContext(), CurrentUserHelper.getUserId(getContext()), force, new ResponseCallback<RespMyJoinEntity>() {
            @Override
            public void onSuccess(RespMyJoinEntity response, String method) {
                courses.clear();
                if(response != null && !EmptyUtil.isEmpty(response.getCourse())){
                    courses.addAll(response.getCourse());

                }

                if(response != null){
                    // The first response serializes its schedule to JSON to build the header
                    // fragment; later responses update it only while this fragment is added.
                    if(headerFragment == null){
                        setupScheduleFragment(JSON.toJSONString(response.getSchedule()));
                    }else{
                        if(isAdded()){ //判断 Fragment 是否已经添加到 Activity
                            headerFragment.updateSchedules(response.getSchedule());
                        }
                    }
                }


                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int code, String method, Throwable throwable) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    /**
     * The header fragment is stored whether or not this fragment is added. Placing it in
     * statisticsWidget is posted to the widget's queue rather than done inline.
     */
    private void setupScheduleFragment(String jsonSchedule){

        headerFragment = IndexCourseHeaderFragment.newInstance(jsonSchedule);
        if(isAdded()) {
            statisticsWidget.post(new Runnable() {
                @Override
                public void run() {
                    statisticsWidget.setLayoutScheduleFragment((BaseActivity) getActivity(), headerFragment);
                }
            });
        }
    }

    /**
     * Header and footer are added before setAdapter, the order that older ListView versions
     * require.
     */
    private void initListView() {

        adapter = new MyCourseAdapter(getContext(), courses);

        statisticsWidget = new StatisticsWidget(getContext());
        statisticsWidget.getStatisticBoard().setOnClickListener(this::onStatisticsClick);
        listView.addHeaderView(statisticsWidget);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.foot_mycourse_add, null, false);
        listView.addFooterView(view);
        listView.setAdapter(adapter);

        // The position indexes courses directly to get the course id for the detail screen.
        adapter.putViewClickListener(R.id.iv_mycaouse_item_bg, new BaseItemListeners.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View adapterView, View view, Integer position, Object data) {
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("course_detail_activity_course_id", courses.get(position).getCourse_id());
                startActivity(intent);
            }
        });

        adapter.putViewClickListener(R.id.layout_mycourse_delete, new BaseItemListeners.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View adapterView, View view, Integer position, Object data) {
                deleteCourse(position);
                // Closes the swiped row after deleteCourse has already removed the entry from
                // courses.
                adapter.closeItem(position);
            }
        });

        // Single mode allows at most one swiped row open at a time.
        adapter.setMode(Attributes.Mode.Single);

        // state keeps the last scroll state; the value 2 checked below is AbsListView's fling
        // state.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int state;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogDebugUtil.d("test", "state = " + scrollState);
                state = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // getScrollY is the first child's top, which is 0 or negative once scrolled. A top
                // of -1 keeps the toolbar transparent, and a top of -5 gives it a white
                // background.
                if(getScrollY() > -2){
                    hideToolbarBackground();
                }else{
                    showToolbarBackground();
                }

                LogDebugUtil.d("test", "visibleItemCount = " + visibleItemCount + "  " + getScrollY());
                // Outside a fling, alpha follows the offset once it reaches 2px; during a fling,
                // or under 2px, the header alpha is restored.
                if(state != 2){
                    if(getScrollY()*-1 < 2){
                        statisticsWidget.setViewAlphaByScrolYRestore();
                    }else {
                        updateStatisticsAlpha();
                    }
                }else {
                    statisticsWidget.setViewAlphaByScrolYRestore();
                }


            }

        });
    }

    final void onStatisticsClick(View view){
        startActivity(new Intent(getActivity(), TrainStatisticsActivity.class));
    }

    /**
     * Uses the top of the first visible child, not a true scroll distance, so the value restarts
     * whenever a new row becomes first. It returns 0 when the list has no children.
     */
    public int getScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int top = c.getTop();
        return top;
    }

    public void updateStatisticsAlpha(){
        // Negates the value so the offset passed to the widget is positive when the list is
        // scrolled up.
        int offset = getScrollY() * -1;
        statisticsWidget.setViewAlphaByScrolY(offset);
    }

    /**
     * lastStat belongs to each new callback, so it starts null on every call. The equality check
     * can only skip repeated deliveries to the same callback; the first success always fills the
     * widget.
     */
    public void refreshStatistics() {
        JumpRopeHttpClient.getInstance().fetchMyStat(getActivity(),
                new ResponseCallback<RespMyStat>() {
                    RespMyStat lastStat = null;
                    @Override
                    public void onSuccess(RespMyStat stat, String method) {
                        if(stat != null && !isStatEqual(lastStat, stat)){
                            statisticsWidget.fillData(stat);
                            lastStat = stat;
                        }
                    }

                    @Override
                    public void onFailure(int code, String method, Throwable throwable) {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    public void showToolbarBackground(){
        toolbar.setBackgroundColor(Color.WHITE);
        toolbarStroke.setVisibility(View.VISIBLE);
    }

    public void hideToolbarBackground(){
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbarStroke.setVisibility(View.INVISIBLE);
    }


    @Subscribe
    public void onEvent(RefreshHeaderEvent event){
        refreshStatistics();
    }

    @Subscribe
    public void onEvent(RefreshScheduleStatusEvent event){
        fetchMyCourses(true);

    }

    @Subscribe
    public void onReceiveCourseRefresh(MineJoinEvent event){
        Log.d(TAG, "onReceiveCourseRefresh: MineJoinEvent");
        fetchMyCourses(true);
        // Besides refetching joined courses, this forces a full course sync whose result is not
        // handled here, because the callback is null.
        syncCourseData(true);
    }

    private boolean isStatEqual(RespMyStat stat1, RespMyStat stat2){

        // A null on either side counts as unequal, so the widget is refilled.
        if(null == stat1 || null == stat2) return false;

        boolean isEqual1 = stat1.getCalorie() == stat2.getCalorie();
        boolean isEqual2 = stat1.getFinished_num() == stat2.getFinished_num();
        boolean isEqual3 = stat1.getDay_num() == stat2.getDay_num();
        // Equal means the same calorie, finished and day counts and the same last time.
        boolean isEqual4 = ContentUtil.isEqual(stat1.getLast_time(), stat2.getLast_time());

        return isEqual1 && isEqual2 && isEqual3 && isEqual4;
    }

    private void syncCourseData(boolean force) {
        // The three empty strings fill the requester's middle parameters, and no callback is
        // given.
        HttpRequester.getInstance().fetchCourses(getActivity(), CurrentUserHelper.getUserId(getActivity()), "", "","", force, null);
    }

    private void deleteCourse(int position) {
        // The course id is read before the local entry is removed below, since removal shifts
        // later positions.
        HttpRequester.getInstance().quitCourse(courses.get(position).getCourse_id(),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String response, String method) {
                        syncCourseData(true);
                    }

                    @Override
                    public void onFailure(int code, String method, Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorReporter.report(throwable);
                    }
                });
        // The row is removed locally as soon as the request is sent, without waiting for the
        // reply; success then forces a full course sync.
        courses.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Built only while guidePopup is null, so the overlay is shown at most once per fragment
     * instance. The train arrow is hidden when the course title is off screen or ends within the
     * tab bar's height of the screen bottom. For example, with a 1920px screen, a title bottom of
     * 1850 and a 100px bar, 70 < 100 hides it.
     */
    private void showGuide() {
        if (guidePopup == null) {
            guidePopup = new PopupWindow(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.guide_main_activity, null);
            ImageView ivGuideTrain = (ImageView) view.findViewById(R.id.iv_guide_train);
            ImageView ivGuideStatistic = (ImageView) view.findViewById(R.id.iv_guide_statistic);
            view.findViewById(R.id.guide_root).setOnClickListener(this::onGuideDismissClick);
            RelativeLayout.LayoutParams vg;
            vg = new RelativeLayout.LayoutParams(ivGuideTrain.getLayoutParams());

            View viewTop = null;

            viewTop = statisticsWidget.findViewById(R.id.tv_mycourse_title);
            if(viewTop != null){
                Rect outRect = new Rect();
                if (viewTop.getGlobalVisibleRect(outRect)) {
                    float tabBarHeight = this.getContext().getResources().getDimension(R.dimen.main_tab_bottom_bar_height);
                    if(ScreenUtils.getScreenHeight(getContext()) - outRect.bottom < tabBarHeight){
                        ivGuideTrain.setVisibility(View.INVISIBLE);
                    }else {
                        ivGuideTrain.setVisibility(View.VISIBLE);
                        int[] viewLocationInWindow = new int[2];
                        viewTop.getLocationInWindow(viewLocationInWindow);
                        // Places the train arrow 4dp below the title's top in window coordinates
                        // (+18dp, -14dp).
                        int top = viewLocationInWindow[1] + DensityUtils.dp2px(getContext(),18) - DensityUtils.dp2px(getContext(), 14);
                        LogDebugUtil.i(TAG, "top=" + top);
                        vg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        vg.setMargins(0, top, DensityUtils.dp2px(getContext(), 31), 0);
                        ivGuideTrain.setLayoutParams(vg);
                    }
                } else {
                    ivGuideTrain.setVisibility(View.INVISIBLE);
                }
            }else {
                ivGuideTrain.setVisibility(View.INVISIBLE);
            }

            RelativeLayout.LayoutParams vgImgeStaistics;
            vgImgeStaistics = new RelativeLayout.LayoutParams(ivGuideStatistic.getLayoutParams());
            vgImgeStaistics.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The statistic arrow's top margin adds the toolbar icon height, the status bar height
            // and the counts label's bottom, then subtracts 18dp; its right margin is 31dp.
            vgImgeStaistics.setMargins(0, leftToolbarIcon.getMeasuredHeight()+ ScreenUtils.getStatusHeight(getContext())+ statisticsWidget.getTvCountsLab().getBottom() - DensityUtils.dp2px(getContext(), 18), DensityUtils.dp2px(getContext(), 31), 0);
            ivGuideStatistic.setLayoutParams(vgImgeStaistics);


            guidePopup.setClippingEnabled(false);
            guidePopup.setContentView(view);
            guidePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            guidePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            guidePopup.setBackgroundDrawable(new BitmapDrawable());
            guidePopup.setAnimationStyle(R.style.WindowFadeAnim);
            guidePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            guidePopup.showAtLocation(statisticsWidget, Gravity.CENTER, 0, 0);
            // Dismissal saves the guide-shown flag and posts GuidePageEvent; a tap anywhere on the
            // guide root dismisses it.
            guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AchievementStore.setMainGuideShown(getContext());
                    EventBus.getDefault().post(new GuidePageEvent());
                }
            });
        }
    }

    final void onGuideDismissClick(View v){
        guidePopup.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, but the stored shown flag stops repeats once the guide has been
        // dismissed.
        checkShowGuide();
    }

    private void checkShowGuide() {
        if(!AchievementStore.isMainGuideShown(getContext())){
            // Needs both an unset stored flag and JumpSessionManager's approval; the guide is
            // shown one second later.
            if(JumpSessionManager.getInstance().shouldShowGuide()) statisticsWidget.postDelayed(showGuideRunnable, 1000);
        }

    }

    /**
     * Runs only while the fragment is visible, and any exception from laying out the guide is
     * logged instead of propagating.
     */
    private Runnable showGuideRunnable = new Runnable() {
        @Override
        public void run() {
            try{
                if(isVisible()) showGuide();
            }catch (Exception e){
                LogDebugUtil.e(TAG, e);
            }
        }
    };

    @Subscribe
    public void onReceiveMessage(MessageViewedEvent event){
        // Only message type 1 hides the red point; other types are ignored.
        if (1 == event.getType()) {
            redPointView.setVisibility(View.INVISIBLE);
            return;
        }
    }
}
