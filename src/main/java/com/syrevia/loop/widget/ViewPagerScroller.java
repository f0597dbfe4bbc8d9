/*
 * Replaces a ViewPager's scroller so that every page change takes scrollDuration milliseconds.
 * initViewPagerScroll sets the pager's private field to this instance. Both startScroll overloads
 * then ignore the duration they are given.
 */
package com.syrevia.loop.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A Scroller that makes a ViewPager turn its pages over a set time.
 */
public class ViewPagerScroller extends Scroller {
    /**
     * The default duration is 250 ms. setScrollDuration should be called before scrolls start,
     * since each scroll reads the value when it begins.
     */
    private int scrollDuration = 250;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setScrollDuration(int duration) {
        this.scrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Drops the duration chosen by the caller, so flings and setCurrentItem animate for the
        // same time.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    /**
     * Puts this scroller into the pager in place of its own.
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        // Writes this scroller into ViewPager's private field named mScroller by reflection. If
        // the field cannot be found or set, the stack trace is printed and the pager keeps its own
        // scroller.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
