/*
 * Describes a test configuration as a test id, a total duration and an ordered list of StepBean
 * steps, each with a type, duration, interval and turn count. Both classes only store and return
 * values, and the outer toString prints the step list through each StepBean's toString.
 */
package com.bradetro.frame.moudle.bean;

import java.util.List;

public class RespDetectConfigEntity {

    /**
     * TYPE_TIME is 1 and TYPE_COUNT is 2; a StepBean whose type is never set reads 0, which equals
     * neither.
     */
    public static int TYPE_TIME=1;
    public static int TYPE_COUNT=2;
    private String test_id;
    /**
     * total_duration is a String while each step's duration is an int, so comparing the two needs
     * parsing.
     */
    private String total_duration;
    /**
     * null until setStep is called; the setter keeps the caller's list rather than a copy.
     */
    private List<StepBean> step;

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getTotal_duration() {
        return total_duration;
    }

    public void setTotal_duration(String total_duration) {
        this.total_duration = total_duration;
    }

    public List<StepBean> getStep() {
        return step;
    }

    public void setStep(List<StepBean> step) {
        this.step = step;
    }

    public static class StepBean {
        private String step_id;
        private int type;
        private int duration;
        private int interval;
        private int turn_count;

        public String getStep_id() {
            return step_id;
        }

        public void setStep_id(String step_id) {
            this.step_id = step_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public int getTurn_count() {
            return turn_count;
        }

        public void setTurn_count(int turn_count) {
            this.turn_count = turn_count;
        }


        /**
         * Ints are printed inside single quotes like strings, so a step with type 2 and interval 5
         * shows type='2', interval='5'.
         */
        @Override
        public String toString() {
            return "StepBean{" +
                    "step_id='" + step_id + '\'' +
                    ", type='" + type + '\'' +
                    ", duration='" + duration + '\'' +
                    ", interval='" + interval + '\'' +
                    ", turn_count='" + turn_count + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "RespDetectConfigEntity{" +
                "test_id='" + test_id + '\'' +
                ", total_duration='" + total_duration + '\'' +
                ", step=" + step +
                '}';
    }
}
