/*
 * A header for the course index. It lists the user's schedules, shows a red dot while a new-course
 * message is still unviewed, and shows a banner of the adverts whose time window covers the
 * current time. The schedules arrive as a JSON string in the arguments and are parsed in onCreate
 * into scheduleList. The IndexCourseAdapter holds that same list, so updateSchedules changes it in
 * place and then notifies the adapter. onCreate inflates and binds the view tree and registers
 * with EventBus, onCreateView adds the banner and returns the tree, and onDestroy unregisters. The
 * banner runs between onResume and onStop.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.bradetro.frame.moudle.bean.RespAdvert;
import com.bradetro.frame.moudle.bean.RespRedPointMessage;
import com.bradetro.frame.moudle.bean.RespScheduleEntity;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.widget.UnListView;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.AdvertManager;
import com.syrevia.loop.logiclayer.redpoint.MessageViewedEvent;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.bean.AdBannerBean;
import com.syrevia.loop.task.ui.activity.CourseMainActivity;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.widget.cust.AdBannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexCourseHeaderFragment extends BaseFragment{

    @BindView(R.id.tv_schedule_title)
    TextView tvScheduleTitle;
    @BindView(R.id.listview_main_myshedule)
    UnListView listviewMainMyshedule;
    @BindView(R.id.layout_main_myshedule)
    LinearLayout layoutMainMyshedule;
    @BindView(R.id.tv_mycourse_title)
    TextView tvMycourseTitle;
    @BindView(R.id.layout_mycourse_title)
    RelativeLayout layoutMycourseTitle;
    @BindView(R.id.view_red_point)
    View redPoint;

    /**
     * This exact list instance is handed to the adapter, so it is only ever cleared and refilled,
     * never reassigned.
     */
    List<RespScheduleEntity> scheduleList = new ArrayList<>();
    IndexCourseAdapter adapter;

    private AdBannerView adBannerView;
    private View adTopLine;

    View rootView;

    public static IndexCourseHeaderFragment newInstance(String schedule){
        IndexCourseHeaderFragment fragment = new IndexCourseHeaderFragment();

        Bundle bundle = new Bundle();
        // The schedules are passed as JSON array text under "data".
        bundle.putString("data", schedule);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册eventbus
        EventBus.getDefault().register(this);

        // The header is inflated with no parent, and the views are bound to it before onCreateView
        // runs.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.header_myschedule, null, false);
        ButterKnife.bind(this, rootView);
        String schedule = getArguments().getString("data");

        // A null or empty string skips parsing, which leaves the list empty and the schedule
        // section at the visibility set in the layout.
        if(!EmptyUtil.isEmpty(schedule)){
            List<RespScheduleEntity> schedules = JSONArray.parseArray(schedule,RespScheduleEntity.class);
            scheduleList.clear();
            // parseArray may return null, in which case nothing is added and the section below is
            // hidden.
            if(schedules!=null){
                scheduleList.addAll(schedules);
            }
            if(EmptyUtil.isEmpty(scheduleList)){
                layoutMainMyshedule.setVisibility(View.GONE);
            }else{
                layoutMainMyshedule.setVisibility(View.VISIBLE);
            }
        }

        // 课程标题的新点
        RespRedPointMessage redPointMessage = RedPointManager.getInstance().getMessage("key_new_course");
        // The dot shows only when the "key_new_course" message exists and has not been viewed.
        // Otherwise INVISIBLE hides it and keeps its space.
        if (null != redPointMessage && !redPointMessage.isViewed()) {
            redPoint.setVisibility(View.VISIBLE);
        } else {
            redPoint.setVisibility(View.INVISIBLE);
        }

        adapter = new IndexCourseAdapter(getActivity(),scheduleList);
        listviewMainMyshedule.setAdapter(adapter);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        // The banner is rebuilt each time a view is created inside a container.
        setupAdBanner();
        return rootView;
    }

    private void setupAdBanner() {
        List<RespAdvert.FirstBean> advertList = AdvertManager.getFirstAdverts();
        List<AdBannerBean> adBeans = new ArrayList<>();
        // Advert times are compared in whole seconds since the epoch, and both bounds count as
        // inside. For example, with start 1000 and end 2000, now values of 1000 and 2000 qualify
        // but 2001 does not.
        long now = System.currentTimeMillis() / 1000;
        for (RespAdvert.FirstBean firstBean : advertList) {
            if (now >= firstBean.getStart_time() &&
                    now <= firstBean.getEnd_time()) {
                adBeans.add(new AdBannerBean(firstBean.getPath(), firstBean.getPic_url()));
            }
        }
        // When no advert is current, the banner views are left as the layout has them and
        // adBannerView stays null, so onResume and onStop skip the banner.
        if (adBeans.size() > 0) {
            adBannerView = (AdBannerView) rootView.findViewById(R.id.ad_banner_view);
            adTopLine = rootView.findViewById(R.id.ad_top_line);
            adBannerView.setVisibility(View.VISIBLE);
            adTopLine.setVisibility(View.VISIBLE);
            adBannerView.setAds(adBeans);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner only exists after setupAdBanner found at least one current advert.
        if (adBannerView != null) {
            adBannerView.startAd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adBannerView != null) {
            adBannerView.stopAd();
        }
    }

    @Override
    public void onDestroy() {
        // 注销eventbus
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    public void updateSchedules(List<RespScheduleEntity> scheduleList) {
        // Calls made before the fragment is added are ignored. The argument must not be null,
        // because addAll reads it.
        if (isAdded()) {
            this.scheduleList.clear();
            this.scheduleList.addAll(scheduleList);
            // Checks the argument, which now has the same contents as the field.
            if(EmptyUtil.isEmpty(scheduleList)){
                layoutMainMyshedule.setVisibility(View.GONE);
            }else{
                layoutMainMyshedule.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.layout_mycourse_title)
    public void onClick() {
        // 打开课程介绍页面
        startActivity(new Intent(getActivity(), CourseMainActivity.class));
    }

    /** 接收通知已读事件 */
    @Subscribe
    public void onReceiveMessageViewed(MessageViewedEvent event) {
        // Only events of type 2 hide the dot. Other types are ignored.
        if (2 == event.getType()) {
            redPoint.setVisibility(View.INVISIBLE);
        }
    }
}
