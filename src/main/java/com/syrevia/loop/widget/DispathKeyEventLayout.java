/*
 * Gives one optional listener the first look at each key event reaching this FrameLayout: if it
 * returns true the event stops there, otherwise the usual dispatch to the focused child goes on.
 */
package com.syrevia.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that lets a listener take key presses before its children.
 */
public class DispathKeyEventLayout extends FrameLayout {
    private OnDispatchKeyEvent listener;

    public interface OnDispatchKeyEvent {
        /**
         * @return true when the key is used up
         */
        boolean dispatchKeyEvent(KeyEvent event);
    }

    public DispathKeyEventLayout(Context context) {
        super(context);
    }

    public DispathKeyEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnDispatchKeyEvent listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a true answer consumes the event; false or no listener falls through to the normal
        // dispatch.
        if (listener != null && listener.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
