/*
 * Holds one best entry and a list of entries, both of type RespChallengeHistoryDetailEntity, so
 * the best entry has exactly the same shape as each list item. The class only stores and returns
 * these references and does nothing more.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

public class RespChallengeHistoryEntity {
    /**
     * best : : {"log_id":"排位日志id","add_time":"添加时间","level":"等级","jump_record":"最大跳绳记录","avg_speed":"每分钟平均速度","music_bpm":"音乐节奏","music":{"music_id":"uuid","name":"","url":"","bpm":"ios 格式","is_default":"","is_deleted":"","add_time":"","update_time":""}}
     * list : [{"log_id":"日志id","add_time":"添加时间","level":"等级","jump_record":"最大跳绳记录","avg_speed":"每分钟平均速度","music_bpm":"音乐节奏","music":{"music_id":"uuid","name":"","url":"","bpm":"ios 格式","is_default":"","is_deleted":"","add_time":"","update_time":""}}]
     */

    private RespChallengeHistoryDetailEntity best;
    /**
     * Stored as the given reference: a caller that changes the list after setList also changes
     * what getList returns.
     */
    private List<RespChallengeHistoryDetailEntity> list;

    public RespChallengeHistoryDetailEntity getBest() {
        return best;
    }

    public void setBest(RespChallengeHistoryDetailEntity best) {
        this.best = best;
    }

    public List<RespChallengeHistoryDetailEntity> getList() {
        return list;
    }

    public void setList(List<RespChallengeHistoryDetailEntity> list) {
        this.list = list;
    }

    /**
     * Prints best and list through the detail entity's own toString.
     */
    @Override
    public String toString() {
        return "RespChallengeHistoryEntity{" +
                "best=" + best +
                ", list=" + list +
                '}';
    }
}
