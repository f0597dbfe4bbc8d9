/*
 * Connects each view field of the popup's ViewHolder to a view found by ID inside a given root
 * view, and later clears those links. The constructor fills every field in one pass from source.
 * unbind nulls the same fields and drops the holder reference, so a second unbind fails at once. A
 * binding object is meant for one bind followed by at most one successful unbind, both on the UI
 * thread.
 */
package com.syrevia.loop.task.blejump.upload.offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.ShareView;

/**
 * Implements Unbinder, so a caller holding only the Unbinder interface can release every view
 * reference without knowing the holder type.
 */
public class PopUploadOfflineU$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private PopUploadOfflineU.ViewHolder target;

  /**
   * Must run on the UI thread after source is inflated. A lookup that finds no view, or a view of
   * another class, throws and leaves the fields bound before it already set.
   */
  @UiThread
  public PopUploadOfflineU$ViewHolder_ViewBinding(PopUploadOfflineU.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the ID and casts the result to the named class. The quoted
    // text only names the field in the error raised when the view is missing or has the wrong
    // type.
    target.btnBlePopLefttop = Utils.findRequiredViewAsType(source, R.id.btn_ble_pop_lefttop, "field 'btnBlePopLefttop'", TextView.class);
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
    target.layoutMeanV = Utils.findRequiredViewAsType(source, R.id.layout_mean_v, "field 'layoutMeanV'", LinearLayout.class);
    target.tvMeanVDis = Utils.findRequiredViewAsType(source, R.id.tv_mean_v_discription, "field 'tvMeanVDis'", TextView.class);
    target.tvBleDataError = Utils.findRequiredViewAsType(source, R.id.tv_ble_data_error, "field 'tvBleDataError'", TextView.class);
    target.layoutMeanError = Utils.findRequiredViewAsType(source, R.id.layout_mean_error, "field 'layoutMeanError'", LinearLayout.class);
    target.layoutDescription = Utils.findRequiredViewAsType(source, R.id.layout_description, "field 'layoutDescription'", LinearLayout.class);
    // The two dividers are kept as plain View, so no type check is applied.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.tvLinecharCommand = Utils.findRequiredViewAsType(source, R.id.tv_linechar_command, "field 'tvLinecharCommand'", TextView.class);
    target.layoutLineBottom = Utils.findRequiredViewAsType(source, R.id.layout_line_bottom, "field 'layoutLineBottom'", LinearLayout.class);
    target.tvLinecharCommand2 = Utils.findRequiredViewAsType(source, R.id.tv_linechar_command2, "field 'tvLinecharCommand2'", TextView.class);
    target.btnBlePopOk = Utils.findRequiredViewAsType(source, R.id.btn_ble_pop_ok, "field 'btnBlePopOk'", Button.class);
    target.progressBarBlePop = Utils.findRequiredViewAsType(source, R.id.progressBar_ble_pop, "field 'progressBarBlePop'", ProgressBar.class);
    target.layoutBlepopOk = Utils.findRequiredViewAsType(source, R.id.layout_blepop_ok, "field 'layoutBlepopOk'", RelativeLayout.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", ShareView.class);
    target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    // The ID name differs from the field name; the error text follows the field.
    target.eListView = Utils.findRequiredViewAsType(source, R.id.elistView_offline, "field 'eListView'", ExpandableListView.class);
    target.itvBack = Utils.findRequiredViewAsType(source, R.id.iv_jump_finish_back, "field 'itvBack'", ImageTtfTextView.class);
    target.content1 = Utils.findRequiredView(source, R.id.layout_offline_content1, "field 'content1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local before clearing the field, so the nulling below still
    // reaches the holder.
    PopUploadOfflineU.ViewHolder target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, in the same order. A field added there must
    // also be cleared here, or its view stays referenced.
    target.btnBlePopLefttop = null;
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
    target.layoutMeanV = null;
    target.tvMeanVDis = null;
    target.tvBleDataError = null;
    target.layoutMeanError = null;
    target.layoutDescription = null;
    target.viewLine = null;
    target.viewLine2 = null;
    target.tvLinecharCommand = null;
    target.layoutLineBottom = null;
    target.tvLinecharCommand2 = null;
    target.btnBlePopOk = null;
    target.progressBarBlePop = null;
    target.layoutBlepopOk = null;
    target.shareView = null;
    target.layoutShare = null;
    target.eListView = null;
    target.itvBack = null;
    target.content1 = null;
  }
}
