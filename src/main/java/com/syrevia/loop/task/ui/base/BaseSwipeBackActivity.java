/*
 * An activity the user can close by swiping from an edge. The SwipeBackLayout is created in
 * onCreate and attached in onPostCreate, once the content view is in place; subclasses configure
 * it through getSwipeBackLayout.
 */
package com.syrevia.loop.task.ui.base;

import android.os.Bundle;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * A screen the user can close by swiping it away from an edge; the subclass sets which edge and
 * how through getSwipeBackLayout().
 */
public class BaseSwipeBackActivity extends BaseActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the subclass's onCreate body continues, so getSwipeBackLayout is usable
        // there.
        swipeBackLayout = new SwipeBackLayout(this);
    }

    /**
     * The content is wrapped once it is set, after onCreate.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after every onCreate, when the subclass has already set its content view.
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
