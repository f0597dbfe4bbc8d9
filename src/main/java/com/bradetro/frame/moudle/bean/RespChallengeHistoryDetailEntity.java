/*
 * Holds one history entry: a log id, a numeric add time, a level, a jump record, an average speed,
 * a music tempo and a nested MusicBean. The outer add_time is a long, while MusicBean keeps its
 * own add_time and update_time as Strings, so the two time values need different handling.
 * MusicBean's bpm is an int held separately from the outer music_bpm. Nothing in the class links
 * the two values or checks them against each other.
 */
package com.bradetro.frame.moudle.bean;

public class RespChallengeHistoryDetailEntity {
    /**
     * log_id : 日志id
     * add_time : 时间
     * level :
     * jump_record :
     * avg_speed :
     * music_bpm :
     * music : {"music_id":"uuid","name":"","url":"","bpm":"ios 格式","is_default":"","is_deleted":"","add_time":"","update_time":""}
     */

    private String log_id;
    private long add_time;
    private int level;
    /**
     * JumpRecordBean is a separate type; it is stored and returned as given, with no checks.
     */
    private JumpRecordBean jump_record;
    private int avg_speed;
    private int music_bpm;
    /**
     * The nested music object is null whenever none was set.
     */
    private MusicBean music;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public JumpRecordBean getJump_record() {
        return jump_record;
    }

    public void setJump_record(JumpRecordBean jump_record) {
        this.jump_record = jump_record;
    }

    public int getAvg_speed() {
        return avg_speed;
    }

    public void setAvg_speed(int avg_speed) {
        this.avg_speed = avg_speed;
    }

    public MusicBean getMusic() {
        return music;
    }

    public void setMusic(MusicBean music) {
        this.music = music;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public int getMusic_bpm() {
        return music_bpm;
    }

    public void setMusic_bpm(int music_bpm) {
        this.music_bpm = music_bpm;
    }

    /**
     * Prints all seven fields. jump_record and music appear through their own toString, so a null
     * one shows as null.
     */
    @Override
    public String toString() {
        return "RespChallengeHistoryDetailEntity{" +
                "log_id='" + log_id + '\'' +
                ", add_time=" + add_time +
                ", level=" + level +
                ", jump_record=" + jump_record +
                ", avg_speed=" + avg_speed +
                ", music_bpm=" + music_bpm +
                ", music=" + music +
                '}';
    }

    /**
     * Describes the music attached to an entry. is_default and is_deleted are Strings rather than
     * booleans, so any comparison has to be done on text.
     */
    public static class MusicBean {
        /**
         * music_id : uuid
         * name :
         * url :
         * bpm : ios 格式
         * is_default :
         * is_deleted :
         * add_time :
         * update_time :
         */

        private String music_id;
        private String name;
        private String url;
        /**
         * The only numeric field in MusicBean; every other field is a String.
         */
        private int bpm;
        private String is_default;
        private String is_deleted;
        private String add_time;
        private String update_time;

        public String getMusic_id() {
            return music_id;
        }

        public void setMusic_id(String music_id) {
            this.music_id = music_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getBpm() {
            return bpm;
        }

        public void setBpm(int bpm) {
            this.bpm = bpm;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getIs_deleted() {
            return is_deleted;
        }

        public void setIs_deleted(String is_deleted) {
            this.is_deleted = is_deleted;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        /**
         * Wraps every value in single quotes, including the int bpm, so a bpm of 120 prints as
         * bpm='120'.
         */
        @Override
        public String toString() {
            return "MusicBean{" +
                    "music_id='" + music_id + '\'' +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", bpm='" + bpm + '\'' +
                    ", is_default='" + is_default + '\'' +
                    ", is_deleted='" + is_deleted + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", update_time='" + update_time + '\'' +
                    '}';
        }
    }
}
