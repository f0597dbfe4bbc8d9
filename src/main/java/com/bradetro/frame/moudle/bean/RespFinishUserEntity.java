/*
 * Holds a total and one list of finishers, each a ListBean with id, nickname, avatar and finish
 * time as strings.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * The users who finished a course.
 */
public class RespFinishUserEntity {

    /**
     * total is a string kept apart from the list, so it need not equal list.size(). Parse it
     * before comparing it with a count.
     */
    private String total;
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One finisher. finish_time is not parsed here, so its format is whatever was set.
     */
    public static class ListBean {

        private String uid;
        private String nickname;
        private String avatar;
        private String finish_time;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }
    }
}
