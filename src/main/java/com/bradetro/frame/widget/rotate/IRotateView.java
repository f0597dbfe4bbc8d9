package com.bradetro.frame.widget.rotate;

/*
*
*  view 转动的接口，只有三个属性 start , stop , reverse
* */
public interface IRotateView {

    /**
     * Implemented by RotateView, which redraws each frame, and by RotateView2, which uses
     * animators.
     */
    void start();
    void startReverse();
    void stop();
}
