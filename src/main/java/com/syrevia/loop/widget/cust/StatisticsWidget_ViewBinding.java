/*
 * Performs the ButterKnife binding for StatisticsWidget: the constructor looks up every annotated
 * view in source and writes it into the widget's package-private fields, and unbind clears those
 * fields again. ButterKnife.bind in StatisticsWidget.init finds this class by its name, so the
 * field names and view ids here must match the @BindView declarations there.
 */
package com.syrevia.loop.widget.cust;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;

public class StatisticsWidget_ViewBinding implements Unbinder {
    /**
     * Widget being bound; unbind sets it to null to mark the bindings as cleared.
     */
    private StatisticsWidget target;

    @UiThread
    public StatisticsWidget_ViewBinding(StatisticsWidget target) {
        // Uses the widget itself as the view tree to search.
        this(target, target);
    }

    @UiThread
    public StatisticsWidget_ViewBinding(StatisticsWidget target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has the wrong type; the
        // quoted text names the field in that error.
        target.tvTrainTimes = Utils.findRequiredViewAsType(source, R.id.tv_train_times, "field 'tvTrainTimes'", TextView.class);
        target.tvCountsLab = Utils.findRequiredViewAsType(source, R.id.tv_statistics_min_lab2, "field 'tvCountsLab'", TextView.class);
        target.tvStatisticsMin = Utils.findRequiredViewAsType(source, R.id.tv_statistics_min, "field 'tvStatisticsMin'", NumTtfTextView.class);
        target.tvStatisticsKa = Utils.findRequiredViewAsType(source, R.id.tv_statistics_ka, "field 'tvStatisticsKa'", NumTtfTextView.class);
        target.tvStatisticsJump = Utils.findRequiredViewAsType(source, R.id.tv_statistics_jumps, "field 'tvStatisticsJump'", NumTtfTextView.class);
        target.tvStatisticsDay = Utils.findRequiredViewAsType(source, R.id.tv_statistics_day, "field 'tvStatisticsDay'", NumTtfTextView.class);
        target.layoutStatistics0 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_0, "field 'layoutStatistics0'", LinearLayout.class);
        target.layoutStatistics1 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_1, "field 'layoutStatistics1'", LinearLayout.class);
        target.layoutStatistics2 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_2, "field 'layoutStatistics2'", LinearLayout.class);
        target.layoutStatisticsBig = Utils.findRequiredViewAsType(source, R.id.layout_statistics_big, "field 'layoutStatisticsBig'", RelativeLayout.class);
        target.layoutStatisticsRoot = Utils.findRequiredViewAsType(source, R.id.layout_statistics_root, "field 'layoutStatisticsRoot'", LinearLayout.class);
        // Looked up without a type because the field is a plain View.
        target.statisticBoard = Utils.findRequiredView(source, R.id.layout_statistic_board, "field 'statisticBoard'");
        target.activityImage = Utils.findRequiredViewAsType(source, R.id.iv_main_activity, "field 'activityImage'", ImageView.class);
        target.layoutScheduleFragment = Utils.findRequiredViewAsType(source, R.id.layout_schedule_fragment, "field 'layoutScheduleFragment'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatisticsWidget target = this.target;
        // A second call to unbind throws here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the widget's references to its child views; any widget method that touches them
        // afterwards meets null.
        target.tvTrainTimes = null;
        target.tvCountsLab = null;
        target.tvStatisticsMin = null;
        target.tvStatisticsKa = null;
        target.tvStatisticsJump = null;
        target.tvStatisticsDay = null;
        target.layoutStatistics0 = null;
        target.layoutStatistics1 = null;
        target.layoutStatistics2 = null;
        target.layoutStatisticsBig = null;
        target.layoutStatisticsRoot = null;
        target.statisticBoard = null;
        target.activityImage = null;
        target.layoutScheduleFragment = null;
    }
}
