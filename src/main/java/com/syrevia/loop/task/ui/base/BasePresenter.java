/*
 * Lets a presenter reach a Context, strings and resources through the single activity that a
 * subclass supplies via getActivity.
 */
package com.syrevia.loop.task.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * A presenter that works for one activity and reaches its resources through it.
 */
public abstract class BasePresenter {

    /**
     * Every other method here goes through this, so it must not return null while they are in use.
     */
    protected abstract Activity getActivity();

    public Context getContext() {
        return getActivity();
    }

    public String getString(int resId) {
        return getActivity().getString(resId);
    }

    public Resources getResources() {
        return getActivity().getResources();
    }
}
