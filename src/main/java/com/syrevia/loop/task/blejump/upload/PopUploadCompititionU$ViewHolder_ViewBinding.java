/*
 * Binds the popup's view fields. The constructor looks up each id in the source view and stores
 * the view, cast to the field's type, in the given ViewHolder. unbind clears those fields again.
 * ButterKnife.bind(holder, view) finds this class by adding "_ViewBinding" to the holder's binary
 * class name, so the name must stay PopUploadCompititionU$ViewHolder_ViewBinding. A binding can be
 * cleared only once; a second unbind throws.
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
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.ShareView;

public class PopUploadCompititionU$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; it becomes null after unbind, which marks the
   * binding as cleared.
   */
  private PopUploadCompititionU.ViewHolder holder;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is absent from source or its
   * view has another type, the lookup throws and binding stops at that field. Any layout change
   * must therefore keep all these ids and view types.
   */
  @UiThread
  public PopUploadCompititionU$ViewHolder_ViewBinding(PopUploadCompititionU.ViewHolder holder,
      View source) {
    this.holder = holder;

    // The description string is used only in the exception message, so a failure names the field
    // that could not be bound.
    holder.btnBlePopLefttop = Utils.findRequiredViewAsType(source, R.id.btn_ble_pop_lefttop, "field 'btnBlePopLefttop'", TextView.class);
    holder.ivJumpFinishBack = Utils.findRequiredViewAsType(source, R.id.iv_jump_finish_back, "field 'ivJumpFinishBack'", ImageTtfTextView.class);
    holder.ivHonorCup = Utils.findRequiredViewAsType(source, R.id.iv_honor_cup, "field 'ivHonorCup'", ImageView.class);
    holder.tvHonorTitle = Utils.findRequiredViewAsType(source, R.id.tv_honor_title, "field 'tvHonorTitle'", TextView.class);
    holder.tvBlePopTime = Utils.findRequiredViewAsType(source, R.id.tv_ble_pop_time, "field 'tvBlePopTime'", TextView.class);
    holder.layoutBlePopTop = Utils.findRequiredViewAsType(source, R.id.layout_ble_pop_top, "field 'layoutBlePopTop'", LinearLayout.class);
    holder.tvStatisticsTimes = Utils.findRequiredViewAsType(source, R.id.tv_statistics_times, "field 'tvStatisticsTimes'", NumTtfTextView.class);
    holder.tvStatisticsCount = Utils.findRequiredViewAsType(source, R.id.tv_statistics_count, "field 'tvStatisticsCount'", NumTtfTextView.class);
    holder.tvStatisticsKka = Utils.findRequiredViewAsType(source, R.id.tv_statistics_kka, "field 'tvStatisticsKka'", NumTtfTextView.class);
    holder.layoutStatistics1 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_1, "field 'layoutStatistics1'", LinearLayout.class);
    holder.tvBleStayisticsUnitMin = Utils.findRequiredViewAsType(source, R.id.tv_ble_stayistics_unit_min, "field 'tvBleStayisticsUnitMin'", TextView.class);
    holder.tvHonorTab2Unit = Utils.findRequiredViewAsType(source, R.id.tv_honor_tab2_unit, "field 'tvHonorTab2Unit'", TextView.class);
    holder.layoutStatistics2 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_2, "field 'layoutStatistics2'", LinearLayout.class);
    holder.tvBleAverV = Utils.findRequiredViewAsType(source, R.id.tv_ble_aver_v, "field 'tvBleAverV'", NumTtfTextView.class);
    holder.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    holder.layoutDescription = Utils.findRequiredViewAsType(source, R.id.layout_description, "field 'layoutDescription'", LinearLayout.class);
    holder.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    // line0Char is declared as a plain View, so the untyped lookup is used and no cast is made.
    holder.line0Char = Utils.findRequiredView(source, R.id.line_0_char, "field 'line0Char'");
    holder.tvLineTipV = Utils.findRequiredViewAsType(source, R.id.tv_line_tip_v, "field 'tvLineTipV'", NumTtfTextView.class);
    holder.tvLinecharCommand = Utils.findRequiredViewAsType(source, R.id.tv_linechar_command, "field 'tvLinecharCommand'", TextView.class);
    holder.layoutLineBottom = Utils.findRequiredViewAsType(source, R.id.layout_line_bottom, "field 'layoutLineBottom'", LinearLayout.class);
    holder.tvLinecharCommand2 = Utils.findRequiredViewAsType(source, R.id.tv_linechar_command2, "field 'tvLinecharCommand2'", TextView.class);
    holder.layoutLineContent = Utils.findRequiredViewAsType(source, R.id.layout_line_content, "field 'layoutLineContent'", LinearLayout.class);
    // Must be a ScrollView, because the presenter calls fullScroll on it after upload results and
    // after the share animation.
    holder.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ScrollView.class);
    holder.btnBlePopOk = Utils.findRequiredViewAsType(source, R.id.btn_ble_pop_ok, "field 'btnBlePopOk'", Button.class);
    holder.progressBarBlePop = Utils.findRequiredViewAsType(source, R.id.progressBar_ble_pop, "field 'progressBarBlePop'", ProgressBar.class);
    holder.layoutBlepopOk = Utils.findRequiredViewAsType(source, R.id.layout_blepop_ok, "field 'layoutBlepopOk'", RelativeLayout.class);
    holder.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", ShareView.class);
    holder.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    holder.layoutMeanV = Utils.findRequiredViewAsType(source, R.id.layout_mean_v, "field 'layoutMeanV'", LinearLayout.class);
    holder.tvBleDataError = Utils.findRequiredViewAsType(source, R.id.tv_ble_data_error, "field 'tvBleDataError'", TextView.class);
    // Only the @BindView fields are assigned here; the ViewHolder's lineChart0 is set by its own
    // constructor with findViewById.
    holder.layoutMeanError = Utils.findRequiredViewAsType(source, R.id.layout_mean_error, "field 'layoutMeanError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopUploadCompititionU.ViewHolder target = holder;
    // A second call finds holder already null and throws, instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released from this call on.
    holder = null;

    // Each bound field is set to null so the holder no longer refers to the views; lineChart0 is
    // left as it is because it was not bound here.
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
