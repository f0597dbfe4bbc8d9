/*
 * Immutable value holder for the schedule header: a cover image URL, the schedule and stage names,
 * progress texts, a finish description and an integer progress. Everything is set once in the
 * constructor and only read through getters, so changing the header means building a new instance.
 */
package com.syrevia.loop.task.module.schedule.bean;

/**
 * What the schedule's header shows for the selected lesson.
 */
public class ScheduleInfo {
    private final String coverUrl;
    private final String scheduleName;
    private final String stageName;
    /**
     * The progress values arrive as finished strings; this class does no formatting of its own.
     */
    private final String stageProgress;
    private final String todayTrainProgress;
    private final String finishDescription;
    private final int progress;

    public ScheduleInfo(String coverUrl, String scheduleName, String stageName, String stageProgress,
                        String todayTrainProgress, String finishDescription, int progress) {
        this.coverUrl = coverUrl;
        this.scheduleName = scheduleName;
        this.stageName = stageName;
        this.stageProgress = stageProgress;
        this.todayTrainProgress = todayTrainProgress;
        this.finishDescription = finishDescription;
        this.progress = progress;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public String getStageName() {
        return stageName;
    }

    public String getStageProgress() {
        return stageProgress;
    }

    public String getTodayTrainProgress() {
        return todayTrainProgress;
    }

    public String getFinishDescription() {
        return finishDescription;
    }

    public int getProgress() {
        return progress;
    }
}
