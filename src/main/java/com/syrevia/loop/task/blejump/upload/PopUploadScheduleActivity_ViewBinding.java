/*
 * Connects a PopUploadScheduleActivity to its layout. The constructor looks up each view by
 * resource id, stores it in the matching activity field, and hooks the two tappable views to the
 * activity's onClick. unbind later nulls those fields and removes the listeners. Between the two
 * calls the binding holds the activity and both clickable views, so unbind must run exactly once,
 * after binding. A missing id, or a view of the wrong class, throws during construction rather
 * than later when the field is first used.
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

public class PopUploadScheduleActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private PopUploadScheduleActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still detach the click listener after
   * that field is cleared.
   */
  private View layoutBlepopOkView;

  /**
   * Same purpose as layoutBlepopOkView: the OK button's listener can be removed after
   * target.btnBlePopOk is nulled.
   */
  private View btnBlePopOkView;

  @UiThread
  public PopUploadScheduleActivity_ViewBinding(PopUploadScheduleActivity target) {
    // Uses the window's decor view as the lookup root, so it only succeeds once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopUploadScheduleActivity_ViewBinding(final PopUploadScheduleActivity target,
      View source) {
    this.target = target;

    // Holds the two views that need both a typed field and a click listener.
    View view;
    target.tvHonorTitle = Utils.findRequiredViewAsType(source, R.id.tv_honor_title, "field 'tvHonorTitle'", TextView.class);
    target.tvHonorTab2Unit = Utils.findRequiredViewAsType(source, R.id.tv_honor_tab2_unit, "field 'tvHonorTab2Unit'", TextView.class);
    target.layoutLineContent = Utils.findRequiredViewAsType(source, R.id.layout_line_content, "field 'layoutLineContent'", LinearLayout.class);
    target.layoutLineBottom = Utils.findRequiredViewAsType(source, R.id.layout_line_bottom, "field 'layoutLineBottom'", LinearLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ScrollView.class);
    target.ivHonorCup = Utils.findRequiredViewAsType(source, R.id.iv_honor_cup, "field 'ivHonorCup'", ImageView.class);
    target.tvStatisticsTimes = Utils.findRequiredViewAsType(source, R.id.tv_statistics_times, "field 'tvStatisticsTimes'", NumTtfTextView.class);
    target.tvStatisticsCount = Utils.findRequiredViewAsType(source, R.id.tv_statistics_count, "field 'tvStatisticsCount'", NumTtfTextView.class);
    target.tvStatisticsKka = Utils.findRequiredViewAsType(source, R.id.tv_statistics_kka, "field 'tvStatisticsKka'", NumTtfTextView.class);
    target.btnBlePopLefttop = Utils.findRequiredViewAsType(source, R.id.btn_ble_pop_lefttop, "field 'btnBlePopLefttop'", TextView.class);
    // Found as a plain view and cast in a separate step, because the untyped view is also stored
    // for later listener removal.
    view = Utils.findRequiredView(source, R.id.btn_ble_pop_ok, "field 'btnBlePopOk' and method 'onClick'");
    target.btnBlePopOk = Utils.castView(view, R.id.btn_ble_pop_ok, "field 'btnBlePopOk'", Button.class);
    btnBlePopOkView = view;
    // The debouncing listener collapses rapid repeated taps into one onClick call. It passes the
    // tapped view, so one activity method serves both the button and the layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.progressBarBlePop = Utils.findRequiredViewAsType(source, R.id.progressBar_ble_pop, "field 'progressBarBlePop'", ProgressBar.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    // The layout gets the same lookup, cast and listener treatment as the OK button above.
    view = Utils.findRequiredView(source, R.id.layout_blepop_ok, "field 'layoutBlepopOk' and method 'onClick'");
    target.layoutBlepopOk = Utils.castView(view, R.id.layout_blepop_ok, "field 'layoutBlepopOk'", RelativeLayout.class);
    layoutBlepopOkView = view;
    // Routes to the same activity onClick as the OK button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvBleStayisticsUnitMin = Utils.findRequiredViewAsType(source, R.id.tv_ble_stayistics_unit_min, "field 'tvBleStayisticsUnitMin'", TextView.class);
    target.tvBlePopTime = Utils.findRequiredViewAsType(source, R.id.tv_ble_pop_time, "field 'tvBlePopTime'", TextView.class);
    target.layoutBlePopTop = Utils.findRequiredViewAsType(source, R.id.layout_ble_pop_top, "field 'layoutBlePopTop'", LinearLayout.class);
    target.layoutStatistics1 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_1, "field 'layoutStatistics1'", LinearLayout.class);
    target.layoutStatistics2 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_2, "field 'layoutStatistics2'", LinearLayout.class);
    // The field name does not match the id it reads (tv_ble_aver_v), so search layouts by the id
    // when changing this view.
    target.tvLineV = Utils.findRequiredViewAsType(source, R.id.tv_ble_aver_v, "field 'tvLineV'", NumTtfTextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.layoutDescription = Utils.findRequiredViewAsType(source, R.id.layout_description, "field 'layoutDescription'", LinearLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChart.class);
    // Bound as a plain View with no class check, so any view type carrying this id is accepted.
    target.line0Char = Utils.findRequiredView(source, R.id.line_0_char, "field 'line0Char'");
    target.tvLinecharCommand = Utils.findRequiredViewAsType(source, R.id.tv_linechar_command, "field 'tvLinecharCommand'", TextView.class);
    target.tvLinecharCommand2 = Utils.findRequiredViewAsType(source, R.id.tv_linechar_command2, "field 'tvLinecharCommand2'", TextView.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", ShareView.class);
    target.layoutMeanV = Utils.findRequiredViewAsType(source, R.id.layout_mean_v, "field 'layoutMeanV'", LinearLayout.class);
    target.tvBleDataError = Utils.findRequiredViewAsType(source, R.id.tv_ble_data_error, "field 'tvBleDataError'", TextView.class);
    target.layoutMeanError = Utils.findRequiredViewAsType(source, R.id.layout_mean_error, "field 'layoutMeanError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopUploadScheduleActivity target = this.target;
    // Because target is cleared before the fields, a second call stops here with an exception
    // instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity no longer points at views from
    // this layout.
    target.tvHonorTitle = null;
    target.tvHonorTab2Unit = null;
    target.layoutLineContent = null;
    target.layoutLineBottom = null;
    target.layoutContent = null;
    target.ivHonorCup = null;
    target.tvStatisticsTimes = null;
    target.tvStatisticsCount = null;
    target.tvStatisticsKka = null;
    target.btnBlePopLefttop = null;
    target.btnBlePopOk = null;
    target.progressBarBlePop = null;
    target.layoutShare = null;
    target.layoutBlepopOk = null;
    target.tvBleStayisticsUnitMin = null;
    target.tvBlePopTime = null;
    target.layoutBlePopTop = null;
    target.layoutStatistics1 = null;
    target.layoutStatistics2 = null;
    target.tvLineV = null;
    target.textView = null;
    target.layoutDescription = null;
    target.lineChart = null;
    target.line0Char = null;
    target.tvLinecharCommand = null;
    target.tvLinecharCommand2 = null;
    target.shareView = null;
    target.layoutMeanV = null;
    target.tvBleDataError = null;
    target.layoutMeanError = null;

    // The anonymous listeners reference the activity. Removing them from the stored views breaks
    // that link before the references are dropped.
    btnBlePopOkView.setOnClickListener(null);
    btnBlePopOkView = null;
    layoutBlepopOkView.setOnClickListener(null);
    layoutBlepopOkView = null;
  }
}
