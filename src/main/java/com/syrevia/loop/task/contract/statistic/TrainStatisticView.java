/*
 * Callbacks through which TrainStatisticPresenter fills the statistics screen: the summary record,
 * the streak of training days, the paged record list, and one bar chart for the total, today, week
 * or month range. A single failure callback covers the requests.
 */
package com.syrevia.loop.task.contract.statistic;

import com.bradetro.frame.moudle.bean.RespStatDetail;
import com.syrevia.loop.task.bean.DayTrainRecordBean;
import com.syrevia.loop.task.bean.SingleTrainRecordBean;
import com.syrevia.loop.task.presenter.TrainStatisticPresenter;

import java.util.List;

/**
 * The training statistics screen as its presenter fills it. Durations of the charts are in
 * minutes; todayFinishedDuration in seconds.
 */
public interface TrainStatisticView {

    void setPresenter(TrainStatisticPresenter presenter);

    void setDataToStatisticRecord(RespStatDetail.DetailBean dataBean, int strongHeartCount, int strongHeartStars);

    void setDataToContinueTrainDays(int maxContinueDays, String firstText, String continueText);

    /**
     * loadMore tells whether these lists add to the items already shown or replace them.
     */
    void setDataToTrainRecordList(boolean loadMore, List<DayTrainRecordBean> dayTrainRecords,
                                  List<List<SingleTrainRecordBean>> listSingleTrainRecords);

    /**
     * minuteDatas are minutes, like the values of the other charts.
     */
    void setTotalDataToBarChart(List<String> yearDatas, List<Integer> minuteDatas);

    void setTodayDataToBarChart(int nowHour, int todayFinishedDuration);

    /**
     * pageOffset selects which week the minutes belong to, relative to the current one.
     */
    void setWeekDataToBarChart(List<Integer> weeklyMinutes, int pageOffset);

    void setMonthDataToBarChart(int thisYear, int thisMonth, List<Integer> dailyMinutes);

    void setRequestDataFailure();
}
