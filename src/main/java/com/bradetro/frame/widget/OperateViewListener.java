/*
 * Callbacks that OperateView relays from its radial buttons, plus onGiveUp for the slide button's
 * onSlide.
 */
package com.bradetro.frame.widget;

public interface OperateViewListener {

    boolean onStart();

    void onPause();

    void onCompleted();

    void onCotinue();

    boolean dispathInterceptPause();

    boolean dispathIntercept();

    void onIntercept();

    void onGiveUp();

}
