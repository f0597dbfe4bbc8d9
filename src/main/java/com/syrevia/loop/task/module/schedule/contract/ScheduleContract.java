/*
 * Declares what SchedulePresenter calls on the schedule screen. After a successful load it calls
 * the header, stage calendar, lesson pager and selection methods, in that order. A failed request
 * instead calls one of the two failure methods.
 */
package com.syrevia.loop.task.module.schedule.contract;

import com.bradetro.frame.moudle.bean.RespScheduleDetailEntity;
import com.syrevia.loop.task.module.schedule.bean.SchLessonBean;
import com.syrevia.loop.task.module.schedule.bean.ScheduleInfo;
import com.syrevia.loop.task.module.schedule.presenter.SchedulePresenter;

import java.util.List;

/**
 * The schedule screen and its presenter.
 */
public interface ScheduleContract {

    interface ScheduleView {
        void setPresenter(SchedulePresenter presenter);

        void setDataToScheduleHead(ScheduleInfo info);

        /** One list of lessons per stage; currentStage counts from 1. */
        void setDataToStageCalendar(List<List<SchLessonBean>> stageLessons, int currentStage);

        /** The lessons in order across the stages, up to the one after the current lesson. */
        void setDataToTrainDetail(List<RespScheduleDetailEntity.StagesBean.LessonsBean> lessons);

        /**
         * Stage and lesson orders count from 1 within their stage; totalOrder counts from 1 across
         * every stage of the schedule.
         */
        void setSelectedStageLesson(int stageOrder, int lessonOrder, int totalOrder);

        /**
         * Reached when the server answers with a failure code, carrying its message;
         * onRequestHttpFailure gets only the throwable of a request that failed to complete.
         */
        void onRequestFailure(String msg, Throwable t);

        void onRequestHttpFailure(Throwable t);
    }
}
