package com.bradetro.frame.widget.risenum;

/**
 * 跳动的数字
 */


public interface RiseNumberBase {

    /**
     * 跳动的范围 --int类型
     * @param number  开始和结束的范围
     */
    RiseNumberTextView withNumber(int number);

    /**
     * //跳动的范围   --float 类型
     * @param number   开始和结束的float区间
     */
    RiseNumberTextView withNumber(float number);

    /**
     * //跳动持续的时间
     * @param duration  跳动的时间
     */
    RiseNumberTextView setDuration(long duration);


    /**
     * Setters return the view so withNumber and setDuration can be chained before this call.
     */
    void start();

    /**
     * 数字动画结束之后回调
     * @param runnable
     */
    void setOnEnd(RiseNumberTextView.EndListener runnable);
}
