/*
 * Models one competition as a plain tree of getters and setters. Top-level text fields hold its
 * setup and ints hold the user's flags. Three nested objects hold the user's own result (MyBean),
 * the entrants overall and per team (JoinListBean), and each team's totals (TotalBean). Nothing is
 * computed here; every value is whatever was set, and object and list fields stay null until set.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

/**
 * A competition with its entrants, teams and the user's own standing.
 */
public class ReqCptDetail {

    /**
     * All ids and most numbers here are strings, so comparing two competitions by id needs equals,
     * not ==.
     */
    private String competition_id;
    private String name;
    private String desc;
    /**
     * desc, rule and prize are display text with no format enforced here.
     */
    private String rule;
    private String prize;
    /**
     * time_label is kept apart from start_time and end_time; all three are plain text with no
     * parsing here.
     */
    private String time_label;
    /**
     * start_time and end_time are strings here, while JumpRecordBean keeps its times as longs, so
     * the two cannot be compared without parsing.
     */
    private String start_time;
    private String end_time;
    private String nickname;
    /**
     * status and is_official are strings, so a check such as "1".equals(getIs_official()) also
     * handles null without throwing.
     */
    private String status;
    private String invite_code;
    private String is_official;
    /**
     * group_type, group_id and group_value are three separate strings, and no rule here ties them
     * together.
     */
    private String group_type;
    private String group_id;
    private String group_value;
    /**
     * item_type and times are text as well; a caller needing numbers must parse them and handle
     * NumberFormatException.
     */
    private String item_type;
    private String times;
    /**
     * finished_duration and turn_count are strings at this level but ints in MyBean, AllBean,
     * RedBean, BlueBean and TeamBean, so code moving values between levels must convert them.
     */
    private String finished_duration;
    private String turn_count;
    /**
     * winner is text; nothing here ties it to the red or blue totals.
     */
    private String winner;
    /**
     * is_joined, is_creator and remain_times are ints that read 0 until set, so an object that was
     * never filled cannot be told apart from one set to 0.
     */
    private int is_joined;
    private int is_creator;
    private int remain_times;
    /**
     * my, join_list and total are null until set, so getMy().getOrder() and similar calls throw
     * NullPointerException on an unfilled object.
     */
    private MyBean my;
    private JoinListBean join_list;
    private TotalBean total;

    public String getCompetition_id() {
        return competition_id;
    }

    public void setCompetition_id(String competition_id) {
        this.competition_id = competition_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getTime_label() {
        return time_label;
    }

    public void setTime_label(String time_label) {
        this.time_label = time_label;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getIs_official() {
        return is_official;
    }

    public void setIs_official(String is_official) {
        this.is_official = is_official;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_value() {
        return group_value;
    }

    public void setGroup_value(String group_value) {
        this.group_value = group_value;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getFinished_duration() {
        return finished_duration;
    }

    public void setFinished_duration(String finished_duration) {
        this.finished_duration = finished_duration;
    }

    public String getTurn_count() {
        return turn_count;
    }

    public void setTurn_count(String turn_count) {
        this.turn_count = turn_count;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public int getIs_joined() {
        return is_joined;
    }

    public void setIs_joined(int is_joined) {
        this.is_joined = is_joined;
    }

    public int getIs_creator() {
        return is_creator;
    }

    public void setIs_creator(int is_creator) {
        this.is_creator = is_creator;
    }

    public int getRemain_times() {
        return remain_times;
    }

    public void setRemain_times(int remain_times) {
        this.remain_times = remain_times;
    }

    public MyBean getMy() {
        return my;
    }

    public void setMy(MyBean my) {
        this.my = my;
    }

    public JoinListBean getJoin_list() {
        return join_list;
    }

    public void setJoin_list(JoinListBean join_list) {
        this.join_list = join_list;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    /**
     * The user's own entry: uid and team as text, and order and the two results as ints that read
     * 0 until set.
     */
    public static class MyBean {

        private String uid;
        /**
         * team is free text; no value is checked here against the red and blue sides of
         * JoinListBean and TotalBean.
         */
        private String team;
        /**
         * order is a plain int; nothing here checks it against the entrant lists.
         */
        private int order;
        private int turn_count;
        private int finished_duration;
        /**
         * This is_joined is separate from the top-level one; setting one never changes the other.
         */
        private int is_joined;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTeam() {
            return team;
        }

        public void setTeam(String team) {
            this.team = team;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getTurn_count() {
            return turn_count;
        }

        public void setTurn_count(int turn_count) {
            this.turn_count = turn_count;
        }

        public int getFinished_duration() {
            return finished_duration;
        }

        public void setFinished_duration(int finished_duration) {
            this.finished_duration = finished_duration;
        }

        public int getIs_joined() {
            return is_joined;
        }

        public void setIs_joined(int is_joined) {
            this.is_joined = is_joined;
        }
    }

    /**
     * Holds three lists of entrants: all of them, and each team. Each list is null until set, and
     * its getter returns the held list itself, so a caller's changes show up here.
     */
    public static class JoinListBean {

        /**
         * The three lists hold different element types with the same six fields. An entrant in all
         * and the same entrant in red are separate objects of separate classes, and code that
         * handles entrants must be written for each type.
         */
        private List<AllBean> all;
        private List<RedBean> red;
        private List<BlueBean> blue;

        public List<AllBean> getAll() {
            return all;
        }

        public void setAll(List<AllBean> all) {
            this.all = all;
        }

        public List<RedBean> getRed() {
            return red;
        }

        public void setRed(List<RedBean> red) {
            this.red = red;
        }

        public List<BlueBean> getBlue() {
            return blue;
        }

        public void setBlue(List<BlueBean> blue) {
            this.blue = blue;
        }

        /**
         * One entrant in the overall list: id, name and avatar as text, plus int results and an
         * is_mine flag, all ints reading 0 until set.
         */
        public static class AllBean {

            private String uid;
            private String nickname;
            private String avatar;
            private int turn_count;
            private int finished_duration;
            /**
             * is_mine is per entrant; nothing here ensures that at most one entrant in a list has
             * it set.
             */
            private int is_mine;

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

            public int getTurn_count() {
                return turn_count;
            }

            public void setTurn_count(int turn_count) {
                this.turn_count = turn_count;
            }

            public int getFinished_duration() {
                return finished_duration;
            }

            public void setFinished_duration(int finished_duration) {
                this.finished_duration = finished_duration;
            }

            public int getIs_mine() {
                return is_mine;
            }

            public void setIs_mine(int is_mine) {
                this.is_mine = is_mine;
            }
        }

        /**
         * An entrant on the red side, with the same fields as AllBean. A RedBean cannot be passed
         * where an AllBean is wanted, since the classes are unrelated.
         */
        public static class RedBean {

            private String uid;
            private String nickname;
            private String avatar;
            private int turn_count;
            private int finished_duration;
            private int is_mine;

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

            public int getTurn_count() {
                return turn_count;
            }

            public void setTurn_count(int turn_count) {
                this.turn_count = turn_count;
            }

            public int getFinished_duration() {
                return finished_duration;
            }

            public void setFinished_duration(int finished_duration) {
                this.finished_duration = finished_duration;
            }

            public int getIs_mine() {
                return is_mine;
            }

            public void setIs_mine(int is_mine) {
                this.is_mine = is_mine;
            }
        }

        /**
         * The blue side's entrant, again with AllBean's fields and no common type, so a change to
         * one entrant class must be repeated in the other two to keep them alike.
         */
        public static class BlueBean {

            private String uid;
            private String nickname;
            private String avatar;
            private int turn_count;
            private int finished_duration;
            private int is_mine;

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

            public int getTurn_count() {
                return turn_count;
            }

            public void setTurn_count(int turn_count) {
                this.turn_count = turn_count;
            }

            public int getFinished_duration() {
                return finished_duration;
            }

            public void setFinished_duration(int finished_duration) {
                this.finished_duration = finished_duration;
            }

            public int getIs_mine() {
                return is_mine;
            }

            public void setIs_mine(int is_mine) {
                this.is_mine = is_mine;
            }
        }
    }

    /**
     * Holds one TeamBean per side; both are null until set, so getRed().getTurn_count() throws
     * NullPointerException on an unfilled total.
     */
    public static class TotalBean {

        /**
         * Both sides share the TeamBean type, unlike the entrant lists, which use a class per
         * side.
         */
        private TeamBean red;
        private TeamBean blue;

        public TeamBean getRed() {
            return red;
        }

        public void setRed(TeamBean red) {
            this.red = red;
        }

        public TeamBean getBlue() {
            return blue;
        }

        public void setBlue(TeamBean blue) {
            this.blue = blue;
        }

        /**
         * A side's totals as two ints that read 0 until set. Nothing here sums them from the
         * entrants, so they need not match the red or blue lists.
         */
        public static class TeamBean {

            /**
             * The two values are kept apart; a rate is a division, for example 300 turns over a
             * finished_duration of 150 gives 2 per unit, and a duration of 0 would throw
             * ArithmeticException in integer division.
             */
            private int turn_count;
            private int finished_duration;

            public int getTurn_count() {
                return turn_count;
            }

            public void setTurn_count(int turn_count) {
                this.turn_count = turn_count;
            }

            public int getFinished_duration() {
                return finished_duration;
            }

            public void setFinished_duration(int finished_duration) {
                this.finished_duration = finished_duration;
            }
        }
    }
}
