/*
 * Binds the result popup's ViewHolder fields to the views of an inflated layout, and later
 * releases them. The constructor looks up each view id in the source view, checks and casts it to
 * the field's type, and stores it on the target holder. unbind drops the target reference and
 * nulls every field the constructor set. ButterKnife.bind, called from the ViewHolder constructor,
 * creates this object, so binding happens before any holder field is read.
 */
package com.syrevia.loop.task.blejump.upload.unarmed;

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
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.ShareView;

/**
 * Keeps no view references of its own; it writes them into the target holder, which owns them from
 * then on.
 */
public class PopUploadUnarmedU$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks a binding that has already
   * been released, which unbind uses to refuse a second call.
   */
  private PopUploadUnarmedU.ViewHolder target;

  /**
   * Reads the view hierarchy, so it must run on the UI thread. Each findRequiredViewAsType call
   * throws when the id is absent or the view has another type, quoting the "field '...'" text, so
   * the layout must contain all of these ids with matching view classes.
   */
  @UiThread
  public PopUploadUnarmedU$ViewHolder_ViewBinding(PopUploadUnarmedU.ViewHolder target, View source) {
    this.target = target;

    // lineChart0 on the holder is looked up by the ViewHolder constructor itself, so this
    // constructor never sets it and unbind never clears it.
    target.btnBlePopLefttop = Utils.findRequiredViewAsType(source, R.id.btn_ble_pop_lefttop, "field 'btnBlePopLefttop'", TextView.class);
    target.ivJumpFinishBack = Utils.findRequiredViewAsType(source, R.id.iv_jump_finish_back, "field 'ivJumpFinishBack'", ImageTtfTextView.class);
    target.ivHonorCup = Utils.findRequiredViewAsType(source, R.id.iv_honor_cup, "field 'ivHonorCup'", ImageView.class);
    target.tvHonorTitle = Utils.findRequiredViewAsType(source, R.id.tv_honor_title, "field 'tvHonorTitle'", TextView.class);
    target.tvBlePopTime = Utils.findRequiredViewAsType(source, R.id.tv_ble_pop_time, "field 'tvBlePopTime'", TextView.class);
    target.layoutBlePopTop = Utils.findRequiredViewAsType(source, R.id.layout_ble_pop_top, "field 'layoutBlePopTop'", LinearLayout.class);
    target.tvStatisticsTimes = Utils.findRequiredViewAsType(source, R.id.tv_statistics_times, "field 'tvStatisticsTimes'", NumTtfTextView.class);
    target.tvStatisticsCount = Utils.findRequiredViewAsType(source, R.id.tv_statistics_count, "field 'tvStatisticsCount'", NumTtfTextView.class);
    target.tvStatisticsKka = Utils.findRequiredViewAsType(source, R.id.tv_statistics_kka, "field 'tvStatisticsKka'", NumTtfTextView.class);
    target.layoutStatistics1 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_1, "field 'layoutStatistics1'", LinearLayout.class);
    target.tvBleStayisticsUnitMin = Utils.findRequiredViewAsType(source, R.id.tv_ble_stayistics_unit_min, "field 'tvBleStayisticsUnitMin'", TextView.class);
    target.tvHonorTab2Unit = Utils.findRequiredViewAsType(source, R.id.tv_honor_tab2_unit, "field 'tvHonorTab2Unit'", TextView.class);
    target.layoutStatistics2 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_2, "field 'layoutStatistics2'", LinearLayout.class);
    target.tvBleAverV = Utils.findRequiredViewAsType(source, R.id.tv_ble_aver_v, "field 'tvBleAverV'", NumTtfTextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.layoutDescription = Utils.findRequiredViewAsType(source, R.id.layout_description, "field 'layoutDescription'", LinearLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    // line0Char is declared as a plain View, so it is looked up without a type check or cast.
    target.line0Char = Utils.findRequiredView(source, R.id.line_0_char, "field 'line0Char'");
    target.tvLineTipV = Utils.findRequiredViewAsType(source, R.id.tv_line_tip_v, "field 'tvLineTipV'", NumTtfTextView.class);
    target.tvLinecharCommand = Utils.findRequiredViewAsType(source, R.id.tv_linechar_command, "field 'tvLinecharCommand'", TextView.class);
    target.layoutLineBottom = Utils.findRequiredViewAsType(source, R.id.layout_line_bottom, "field 'layoutLineBottom'", LinearLayout.class);
    target.tvLinecharCommand2 = Utils.findRequiredViewAsType(source, R.id.tv_linechar_command2, "field 'tvLinecharCommand2'", TextView.class);
    target.layoutLineContent = Utils.findRequiredViewAsType(source, R.id.layout_line_content, "field 'layoutLineContent'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ScrollView.class);
    target.btnBlePopOk = Utils.findRequiredViewAsType(source, R.id.btn_ble_pop_ok, "field 'btnBlePopOk'", Button.class);
    target.progressBarBlePop = Utils.findRequiredViewAsType(source, R.id.progressBar_ble_pop, "field 'progressBarBlePop'", ProgressBar.class);
    target.layoutBlepopOk = Utils.findRequiredViewAsType(source, R.id.layout_blepop_ok, "field 'layoutBlepopOk'", RelativeLayout.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", ShareView.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    target.layoutMeanV = Utils.findRequiredViewAsType(source, R.id.layout_mean_v, "field 'layoutMeanV'", LinearLayout.class);
    target.tvBleDataError = Utils.findRequiredViewAsType(source, R.id.tv_ble_data_error, "field 'tvBleDataError'", TextView.class);
    target.layoutMeanError = Utils.findRequiredViewAsType(source, R.id.layout_mean_error, "field 'layoutMeanError'", LinearLayout.class);
  }

  /**
   * A subclass that overrides unbind must call this version, so that the holder's fields still get
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PopUploadUnarmedU.ViewHolder target = this.target;
    // A second call fails here instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be garbage-collected while the holder object lives on;
    // reading any of these fields after unbind yields null.
    target.btnBlePopLefttop = null;
    target.ivJumpFinishBack = null;
    target.ivHonorCup = null;
    target.tvHonorTitle = null;
    target.tvBlePopTime = null;
    target.layoutBlePopTop = null;
    target.tvStatisticsTimes = null;
    target.tvStatisticsCount = null;
    target.tvStatisticsKka = null;
    target.layoutStatistics1 = null;
    target.tvBleStayisticsUnitMin = null;
    target.tvHonorTab2Unit = null;
    target.layoutStatistics2 = null;
    target.tvBleAverV = null;
    target.textView = null;
    target.layoutDescription = null;
    target.lineChart = null;
    target.line0Char = null;
    target.tvLineTipV = null;
    target.tvLinecharCommand = null;
    target.layoutLineBottom = null;
    target.tvLinecharCommand2 = null;
    target.layoutLineContent = null;
    target.layoutContent = null;
    target.btnBlePopOk = null;
    target.progressBarBlePop = null;
    target.layoutBlepopOk = null;
    target.shareView = null;
    target.layoutShare = null;
    target.layoutMeanV = null;
    target.tvBleDataError = null;
    target.layoutMeanError = null;
  }
}
