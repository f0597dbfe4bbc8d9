/*
 * Connects IndexCourseHeaderFragment's bound fields to views found under the given source view,
 * and sends clicks on the course title layout to the fragment's onClick. The constructor fills the
 * fields and sets the listener. unbind clears both and can run only once for each instance.
 */
package com.syrevia.loop.task.module.schedule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.UnListView;
import com.syrevia.loop.R;

public class IndexCourseHeaderFragment_ViewBinding implements Unbinder {
    private IndexCourseHeaderFragment target;

    private View titleClickView;

    @UiThread
    public IndexCourseHeaderFragment_ViewBinding(final IndexCourseHeaderFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
        // names the field in that error.
        target.tvScheduleTitle = Utils.findRequiredViewAsType(source, R.id.tv_schedule_title, "field 'tvScheduleTitle'", TextView.class);
        target.listviewMainMyshedule = Utils.findRequiredViewAsType(source, R.id.listview_main_myshedule, "field 'listviewMainMyshedule'", UnListView.class);
        target.layoutMainMyshedule = Utils.findRequiredViewAsType(source, R.id.layout_main_myshedule, "field 'layoutMainMyshedule'", LinearLayout.class);
        target.tvMycourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_mycourse_title, "field 'tvMycourseTitle'", TextView.class);
        target.redPoint = Utils.findRequiredView(source, R.id.view_red_point, "field 'redPoint'");
        View view;
        // The title layout is looked up once and used both for the field and for the click. It is
        // kept in titleClickView so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.layout_mycourse_title, "field 'layoutMycourseTitle' and method 'onClick'");
        target.layoutMycourseTitle = Utils.castView(view, R.id.layout_mycourse_title, "field 'layoutMycourseTitle'", RelativeLayout.class);
        titleClickView = view;
        // The debouncing listener collapses rapid repeated clicks, so one tap does not run onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexCourseHeaderFragment target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvScheduleTitle = null;
        target.listviewMainMyshedule = null;
        target.layoutMainMyshedule = null;
        target.tvMycourseTitle = null;
        target.redPoint = null;
        target.layoutMycourseTitle = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        titleClickView.setOnClickListener(null);
        titleClickView = null;
    }
}
