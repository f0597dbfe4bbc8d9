/*
 * Binds IndexCourseFragment's listView from the source view, requiring the view to exist with type
 * SwipeUnListView. unbind clears the field and nulls its own target first, so a second unbind
 * throws IllegalStateException.
 */
package com.syrevia.loop.task.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrevia.loop.R;
import com.syrevia.loop.widget.SwipeUnListView;

public class IndexCourseFragment_ViewBinding implements Unbinder {
    private IndexCourseFragment target;

    @UiThread
    public IndexCourseFragment_ViewBinding(IndexCourseFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeUnListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexCourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
