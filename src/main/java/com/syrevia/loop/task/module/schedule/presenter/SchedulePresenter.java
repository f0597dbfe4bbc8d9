/*
 * Fetches one schedule's detail and reshapes it for the screen. showSchedule walks the stages and
 * lessons once: it numbers each lesson across the whole schedule, builds a calendar cell per
 * lesson and remembers the lesson marked current, then calls the view in a fixed order. The lists
 * it hands over are final fields refilled in place, so whatever holds them sees each new load.
 * getLesson and getScheduleInfo read the last loaded schedule, so they need a successful load
 * first.
 */
package com.syrevia.loop.task.module.schedule.presenter;

import com.bradetro.frame.moudle.bean.RespScheduleDetailEntity;
import com.bradetro.frame.moudle.bean.RespScheduleDetailEntity.StagesBean;
import com.bradetro.frame.moudle.bean.RespScheduleDetailEntity.StagesBean.LessonsBean;
import com.bradetro.frame.moudle.httplayer.HttpManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.task.module.schedule.bean.SchLessonBean;
import com.syrevia.loop.task.module.schedule.bean.ScheduleInfo;
import com.syrevia.loop.task.module.schedule.contract.ScheduleContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one schedule and hands the screen its header, the stage calendar (a list of lessons per
 * stage) and the lesson pager (the lessons in order, up to the one after the current lesson).
 */
public class SchedulePresenter {

    private final ScheduleContract.ScheduleView view;
    private RespScheduleDetailEntity schedule;
    /** Every lesson of the schedule in order; a lesson's totalOrder is its index plus one. */
    private final List<LessonsBean> allLessons = new ArrayList<>();
    /** The lists the screen's pagers show, refilled in place on every load. */
    private final List<List<SchLessonBean>> stageLessons = new ArrayList<>();
    private final List<LessonsBean> pagerLessons = new ArrayList<>();

    public SchedulePresenter(ScheduleContract.ScheduleView view) {
        this.view = view;
        // Registers itself with the view before any request is made.
        view.setPresenter(this);
    }

    /**
     * The outcome arrives through the callback: success rebuilds every piece of screen data, a
     * server failure passes on its message, and a transport error passes only the throwable.
     */
    public void loadSchedule(String scheduleId, String date) {
        HttpManager.getInstance().getScheduleDetail(scheduleId, new ResponseCallback<RespScheduleDetailEntity>() {
            @Override
            public void onSuccess(RespScheduleDetailEntity detail, String msg) {
                showSchedule(detail);
            }

            @Override
            public void onFailure(int code, String msg, Throwable t) {
                view.onRequestFailure(msg, t);
            }

            @Override
            public void onError(Throwable t) {
                view.onRequestHttpFailure(t);
            }
        });
    }

    private void showSchedule(RespScheduleDetailEntity detail) {
        schedule = detail;
        // Both lists are emptied so a reload does not append to the previous schedule;
        // pagerLessons is emptied later, after the calendar has been handed over.
        allLessons.clear();
        stageLessons.clear();
        // These defaults apply when no lesson has is_current == 1, so the header and selection
        // fall back to lesson 1 of stage 1 and the pager shows the first two lessons. If several
        // lessons are marked, the last one walked wins.
        int currentStage = 1, currentLesson = 1, currentTotal = 1;
        for (StagesBean stage : detail.getStages()) {
            List<SchLessonBean> calendar = new ArrayList<>();
            for (LessonsBean lesson : stage.getLessons()) {
                allLessons.add(lesson);
                lesson.setStageOrder(stage.getOrder());
                // The lesson is added before numbering, so the list's size is its 1-based position
                // across all stages. With stages of 3 and 4 lessons, the second lesson of stage 2
                // gets totalOrder 5.
                lesson.setTotalOrder(allLessons.size());

                // The calendar gets its own SchLessonBean per lesson, copying the fields it shows
                // plus the stage order and the totalOrder just assigned.
                SchLessonBean day = new SchLessonBean();
                day.setLesson_id(lesson.getLesson_id());
                day.setLesson_name(lesson.getLesson_name());
                day.setIs_current(lesson.getIs_current());
                day.setDelay_day(lesson.getDelay_day());
                day.setComplete_date(lesson.getComplete_date());
                day.setIs_locked(lesson.getIs_locked());
                day.setOrder(lesson.getOrder());
                day.setStageOrder(stage.getOrder());
                day.setTotalOrder(lesson.getTotalOrder());
                day.setStageInfo(stage.getStage_name() + "  " + stage.getStage_progress_tip());
                // The current lesson's cell starts selected, and its stage, in-stage order and
                // totalOrder drive the header, the calendar page and the selection below.
                if (lesson.getIs_current() == 1) {
                    currentStage = stage.getOrder();
                    currentLesson = lesson.getOrder();
                    currentTotal = lesson.getTotalOrder();
                    day.setSelected(true);
                }
                calendar.add(day);
            }
            stageLessons.add(calendar);
        }
        // getScheduleInfo looks up stage and lesson by order minus one, so this relies on the
        // orders matching the lessons' positions in the server's lists.
        view.setDataToScheduleHead(getScheduleInfo(currentStage, currentLesson));
        view.setDataToStageCalendar(stageLessons, currentStage);
        pagerLessons.clear();
        // The pager ends one past the current lesson. With 10 lessons and the current one at
        // totalOrder 4, subList(0, 5) gives totalOrders 1 to 5; when the current lesson is the
        // last of 10, min caps the end at 10.
        pagerLessons.addAll(allLessons.subList(0, Math.min(currentTotal + 1, allLessons.size())));
        view.setDataToTrainDetail(pagerLessons);
        // Selection is sent last, once every list it points into has been handed to the view.
        view.setSelectedStageLesson(currentStage, currentLesson, currentTotal);
    }

    /** The lesson at an index of the lessons in order (totalOrder minus one). */
    public LessonsBean getLesson(int index) {
        // An index outside 0 to size minus one throws IndexOutOfBoundsException.
        return allLessons.get(index);
    }

    /** The header for a lesson of a stage, both counted from 1. */
    public ScheduleInfo getScheduleInfo(int stageOrder, int lessonOrder) {
        // Both lookups subtract one because the orders count from 1; an order of 0 or past the
        // list's end throws.
        StagesBean stage = schedule.getStages().get(stageOrder - 1);
        LessonsBean lesson = stage.getLessons().get(lessonOrder - 1);
        return new ScheduleInfo(schedule.getCover_url(), schedule.getSchedule_name(), stage.getStage_name(),
                stage.getStage_progress_tip(), lesson.getLesson_progress_tip(), lesson.getLesson_total_time(),
                lesson.getLesson_percent());
    }
}
