/*
 * Looks up every view the challenge result screen uses, stores each in the target's fields, and
 * wires both OK views to target.onClick. unbind reverses this: it clears the fields and detaches
 * the two listeners, and it may run only once per binding. Every lookup is required, so the layout
 * must contain all these ids with the matching view types.
 */
package com.syrevia.loop.task.blejump.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.NumTtfTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.ShareView;

/**
 * Binds the challenge result's views and its two OK views' clicks, in the form of the other
 * result screens' bindings (Butter Knife 8.8.1).
 */
public class PopUploadWidthLineChallengeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses null to detect a second call.
   */
  private PopUploadWidthLineChallengeActivity target;

  /**
   * The two clickable views are kept here, and not only in the target's fields, because unbind
   * nulls those fields before it detaches these listeners.
   */
  private View btnBlePopOkView;

  private View layoutBlepopOkView;

  @UiThread
  public PopUploadWidthLineChallengeActivity_ViewBinding(PopUploadWidthLineChallengeActivity target) {
    // The activity form binds against the whole window's decor view, so views anywhere in the
    // content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopUploadWidthLineChallengeActivity_ViewBinding(final PopUploadWidthLineChallengeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has another type.
    target.btnBlePopLefttop = Utils.findRequiredViewAsType(source, R.id.btn_ble_pop_lefttop, "field 'btnBlePopLefttop'", TextView.class);
    // The view is first found without a type so the same object can be cast into the field and
    // also given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_ble_pop_ok, "field 'btnBlePopOk' and method 'onClick'");
    target.btnBlePopOk = Utils.castView(view, R.id.btn_ble_pop_ok, "field 'btnBlePopOk'", Button.class);
    btnBlePopOkView = view;
    // DebouncingOnClickListener ignores later clicks until the reset it posts has run, so a quick
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivHonorCup = Utils.findRequiredViewAsType(source, R.id.iv_honor_cup, "field 'ivHonorCup'", ImageView.class);
    target.layoutBlePopTop = Utils.findRequiredViewAsType(source, R.id.layout_ble_pop_top, "field 'layoutBlePopTop'", LinearLayout.class);
    // The second OK view calls the same onClick, so the target has to tell the two apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.layout_blepop_ok, "field 'layoutBlepopOk' and method 'onClick'");
    target.layoutBlepopOk = Utils.castView(view, R.id.layout_blepop_ok, "field 'layoutBlepopOk'", RelativeLayout.class);
    layoutBlepopOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ScrollView.class);
    target.layoutDescription = Utils.findRequiredViewAsType(source, R.id.layout_description, "field 'layoutDescription'", LinearLayout.class);
    target.layoutLineBottom = Utils.findRequiredViewAsType(source, R.id.layout_line_bottom, "field 'layoutLineBottom'", LinearLayout.class);
    target.layoutLineContent = Utils.findRequiredViewAsType(source, R.id.layout_line_content, "field 'layoutLineContent'", LinearLayout.class);
    target.layoutMeanError = Utils.findRequiredViewAsType(source, R.id.layout_mean_error, "field 'layoutMeanError'", LinearLayout.class);
    target.layoutMeanV = Utils.findRequiredViewAsType(source, R.id.layout_mean_v, "field 'layoutMeanV'", LinearLayout.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    target.layoutStatistics1 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_1, "field 'layoutStatistics1'", LinearLayout.class);
    target.layoutStatistics2 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_2, "field 'layoutStatistics2'", LinearLayout.class);
    // Bound as a plain View, with no cast.
    target.line0Char = Utils.findRequiredView(source, R.id.line_0_char, "field 'line0Char'");
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    target.progressBarBlePop = Utils.findRequiredViewAsType(source, R.id.progressBar_ble_pop, "field 'progressBarBlePop'", ProgressBar.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", ShareView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // The numeric text views are typed NumTtfTextView; a layout that used a plain TextView for
    // these ids would fail the type check.
    target.tvAverV = Utils.findRequiredViewAsType(source, R.id.tv_ble_aver_v, "field 'tvAverV'", NumTtfTextView.class);
    target.tvBleDataError = Utils.findRequiredViewAsType(source, R.id.tv_ble_data_error, "field 'tvBleDataError'", TextView.class);
    target.tvBlePopTime = Utils.findRequiredViewAsType(source, R.id.tv_ble_pop_time, "field 'tvBlePopTime'", TextView.class);
    target.tvBleStayisticsUnitMin = Utils.findRequiredViewAsType(source, R.id.tv_ble_stayistics_unit_min, "field 'tvBleStayisticsUnitMin'", TextView.class);
    target.tvHonorTab2Unit = Utils.findRequiredViewAsType(source, R.id.tv_honor_tab2_unit, "field 'tvHonorTab2Unit'", TextView.class);
    target.tvHonorTitle = Utils.findRequiredViewAsType(source, R.id.tv_honor_title, "field 'tvHonorTitle'", TextView.class);
    target.tvLinecharCommand = Utils.findRequiredViewAsType(source, R.id.tv_linechar_command, "field 'tvLinecharCommand'", TextView.class);
    target.tvLinecharCommand2 = Utils.findRequiredViewAsType(source, R.id.tv_linechar_command2, "field 'tvLinecharCommand2'", TextView.class);
    target.tvStatisticsCount = Utils.findRequiredViewAsType(source, R.id.tv_statistics_count, "field 'tvStatisticsCount'", NumTtfTextView.class);
    target.tvStatisticsKka = Utils.findRequiredViewAsType(source, R.id.tv_statistics_kka, "field 'tvStatisticsKka'", NumTtfTextView.class);
    target.tvStatisticsTimes = Utils.findRequiredViewAsType(source, R.id.tv_statistics_times, "field 'tvStatisticsTimes'", NumTtfTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopUploadWidthLineChallengeActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity.
    this.target = null;

    // Nulling the fields releases the view references the activity holds.
    target.btnBlePopLefttop = null;
    target.btnBlePopOk = null;
    target.ivHonorCup = null;
    target.layoutBlePopTop = null;
    target.layoutBlepopOk = null;
    target.layoutContent = null;
    target.layoutDescription = null;
    target.layoutLineBottom = null;
    target.layoutLineContent = null;
    target.layoutMeanError = null;
    target.layoutMeanV = null;
    target.layoutShare = null;
    target.layoutStatistics1 = null;
    target.layoutStatistics2 = null;
    target.line0Char = null;
    target.lineChart = null;
    target.progressBarBlePop = null;
    target.shareView = null;
    target.textView = null;
    target.tvAverV = null;
    target.tvBleDataError = null;
    target.tvBlePopTime = null;
    target.tvBleStayisticsUnitMin = null;
    target.tvHonorTab2Unit = null;
    target.tvHonorTitle = null;
    target.tvLinecharCommand = null;
    target.tvLinecharCommand2 = null;
    target.tvStatisticsCount = null;
    target.tvStatisticsKka = null;
    target.tvStatisticsTimes = null;

    // The listeners capture target, so detaching them stops the views from holding the activity
    // after unbind.
    btnBlePopOkView.setOnClickListener(null);
    btnBlePopOkView = null;
    layoutBlepopOkView.setOnClickListener(null);
    layoutBlepopOkView = null;
  }
}
