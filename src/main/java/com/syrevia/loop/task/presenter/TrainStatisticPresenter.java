/*
 * Loads training statistics for a period, given by a type string and an offset that ClockUtil
 * turns into a time range, one page of records at a time. loadStatistic starts at page 1 and
 * refreshes everything. loadMore asks for the next page of the same offset and only appends
 * records. Each request snapshots type, offset and page, so a callback that arrives after a newer
 * request still uses the values it was sent with. The first page fills totals, continuous days and
 * the chart; every page's records are grouped by day for the list.
 */
package com.syrevia.loop.task.presenter;

import com.bradetro.frame.moudle.bean.RespStatDetail;
import com.bradetro.frame.moudle.httplayer.StatisticHttpService;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.logiclayer.ClockUtil;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.task.bean.DayTrainRecordBean;
import com.syrevia.loop.task.bean.SingleTrainRecordBean;
import com.syrevia.loop.task.contract.statistic.TrainStatisticView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Loads the user's statistics of a period ("t", "d", "w", "m" and its offset, see ClockUtil) from
 * the server, page by page, and hands them to the screen: totals, continuous days, chart and the
 * records grouped by day.
 */
public class TrainStatisticPresenter {

    private static final int PAGE_SIZE = 20;

    private final TrainStatisticView view;
    private String type;
    /**
     * Set only by loadStatistic; loadMore keeps the offset of the last full load.
     */
    private int offset;
    /**
     * 1-based; reset by loadStatistic, advanced by loadMore and stepped back when a load-more
     * request fails.
     */
    private int page;

    public TrainStatisticPresenter(TrainStatisticView view) {
        this.view = view;
        view.setPresenter(this);
    }

    public void loadStatistic(String type, int offset) {
        this.type = type;
        this.offset = offset;
        page = 1;
        request(false);
    }

    /**
     * The next page of the records of the period loaded last.
     */
    public void loadMore(String type) {
        this.type = type;
        page++;
        request(true);
    }

    private void request(final boolean loadMore) {
        // range[0] and range[1] bound the period and go to the server as its start and end;
        // range[0] also serves as the period's start in seconds for the month chart.
        final long[] range = ClockUtil.getTimeRange(type, offset);
        final String requestType = type;
        final int requestOffset = offset;
        final int requestPage = page;
        StatisticHttpService.getInstance().getStatDetail(type, range[0], range[1], page, PAGE_SIZE,
                new ResponseCallback<RespStatDetail>() {
                    @Override
                    public void onSuccess(RespStatDetail data, String msg) {
                        // Only the first load of a period refreshes the summary and chart; a
                        // load-more only adds records.
                        if (!loadMore) {
                            showPeriod(data, requestType, requestOffset, range[0]);
                        }
                        showRecords(data, loadMore);
                    }

                    @Override
                    public void onFailure(int code, String msg, Throwable throwable) {
                        // Steps back only if no newer request has moved page since. If a load-more
                        // from 2 to 3 fails, page returns to 2 and the next loadMore asks for 3
                        // again; if loadStatistic has meanwhile reset page to 1, it is left at 1.
                        if (loadMore && page == requestPage) {
                            page--;
                        }
                        view.setRequestDataFailure();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (loadMore && page == requestPage) {
                            page--;
                        }
                        view.setRequestDataFailure();
                    }
                });
    }

    private void showPeriod(RespStatDetail data, String type, int offset, long from) {
        view.setDataToStatisticRecord(data.getDetail(), data.getSh_count(), data.getSh_stars());
        view.setDataToContinueTrainDays(data.getContinue_days(),
                data.getFirst_time() == 0 ? "-" : format("yyyy.MM.dd", data.getFirst_time()),
                String.valueOf(data.getContinue_days()));
        List<Integer> minutes = new ArrayList<>();
        for (Integer seconds : data.getDurations()) {
            // Each server duration is converted with DurationFormatter.formatDuration before it
            // reaches a chart.
            minutes.add(DurationFormatter.formatDuration(seconds));
        }
        Calendar start = Calendar.getInstance();
        // Period starts are in seconds, while Calendar takes milliseconds.
        start.setTimeInMillis(from * 1000);
        switch (type) {
            case "t":
                view.setTotalDataToBarChart(data.getYears(), minutes);
                break;
            case "d":
                // For today, offset 0, the chart runs to the current hour; for any earlier day it
                // covers all 24 hours.
                int nowHour = offset == 0 ? Calendar.getInstance().get(Calendar.HOUR_OF_DAY) : 24;
                view.setTodayDataToBarChart(nowHour, data.getDetail().getFinished_duration());
                break;
            case "w":
                view.setWeekDataToBarChart(minutes, offset);
                break;
            case "m":
                // Calendar.MONTH counts from 0, so one is added: March comes back as 2 and is sent
                // as 3.
                view.setMonthDataToBarChart(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, minutes);
                break;
            default:
                break;
        }
    }

    /**
     * Groups the page's records (newest first) by their day.
     */
    private void showRecords(RespStatDetail data, boolean loadMore) {
        // Grouping only joins neighbouring records, so it relies on the server's order keeping a
        // day's records together. End days A, A, B give two groups of 2 and 1. A day split across
        // two pages gets a group on each page.
        List<String> dates = new ArrayList<>();
        List<List<SingleTrainRecordBean>> groups = new ArrayList<>();
        for (RespStatDetail.RecordBean r : data.getList()) {
            String date = format("yyyy-MM-dd", r.getEnd_time());
            if (dates.isEmpty() || !dates.get(dates.size() - 1).equals(date)) {
                dates.add(date);
                groups.add(new ArrayList<SingleTrainRecordBean>());
            }
            groups.get(groups.size() - 1).add(new SingleTrainRecordBean(r.getType(), r.getName(), r.getTurn_count(),
                    r.getFinished_duration(), r.getCalorie(), r.getEnd_time(), r.getItem_id(), r.getJump_type()));
        }
        // Each day's header carries its record count and the sums of its finished durations and
        // turns.
        List<DayTrainRecordBean> days = new ArrayList<>();
        for (int i = 0; i < dates.size(); i++) {
            int duration = 0;
            int turns = 0;
            for (SingleTrainRecordBean record : groups.get(i)) {
                duration += record.getFinishedDuration();
                turns += record.getTurnCount();
            }
            days.add(new DayTrainRecordBean(groups.get(i).size(), dates.get(i), duration, turns));
        }
        // loadMore tells the view whether to append these days or replace the list.
        view.setDataToTrainRecordList(loadMore, days, groups);
    }

    private static String format(String pattern, long seconds) {
        // Takes seconds; the SimpleDateFormat is new on each call and formats in the device's
        // default time zone.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000));
    }
}
