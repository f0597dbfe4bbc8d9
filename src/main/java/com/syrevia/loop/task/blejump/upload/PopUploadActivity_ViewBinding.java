/*
 * Connects PopUploadActivity's annotated fields to the views of its inflated layout and routes its
 * two clickable views to the activity's onClick. The constructor looks up each view by id. It
 * stores the typed view in the target's field and fails with the quoted field description if a
 * required view is absent or of the wrong class. The two click targets get debouncing listeners,
 * and references to them are kept here so that unbind can detach those listeners. unbind clears
 * every field and listener. It may run only once, and a second call throws.
 */
package com.syrevia.loop.task.blejump.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.NumTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.widget.cust.ShareView;

public class PopUploadActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind, which uses its null state to detect a repeated
     * call.
     */
    private PopUploadActivity target;
    /**
     * Kept only so that unbind can remove this view's click listener.
     */
    private View btnBlePopOkView;
    private View layoutBlepopOkView;

    @UiThread
    public PopUploadActivity_ViewBinding(PopUploadActivity target) {
        // Searches the whole window, starting from the decor view, so any view in the activity's
        // content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PopUploadActivity_ViewBinding(final PopUploadActivity target, View source) {
        this.target = target;

        View view;
        target.ivHonorCup = Utils.findRequiredViewAsType(source, R.id.iv_honor_cup, "field 'ivHonorCup'", ImageView.class);
        target.tvHonorTitle = Utils.findRequiredViewAsType(source, R.id.tv_honor_title, "field 'tvHonorTitle'", TextView.class);
        target.tvBlePopTime = Utils.findRequiredViewAsType(source, R.id.tv_ble_pop_time, "field 'tvBlePopTime'", TextView.class);
        target.layoutBlePopTop = Utils.findRequiredViewAsType(source, R.id.layout_ble_pop_top, "field 'layoutBlePopTop'", LinearLayout.class);
        // This field is declared as a plain View, so it is looked up without a type check.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.layoutStatistics00 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_00, "field 'layoutStatistics00'", LinearLayout.class);
        target.tvHonorTab2Tile = Utils.findRequiredViewAsType(source, R.id.tv_honor_tab2_tile, "field 'tvHonorTab2Tile'", TextView.class);
        target.layoutStatistics0 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_0, "field 'layoutStatistics0'", LinearLayout.class);
        target.tvStatisticsTimes = Utils.findRequiredViewAsType(source, R.id.tv_statistics_times, "field 'tvStatisticsTimes'", NumTtfTextView.class);
        target.tvStatisticsCount = Utils.findRequiredViewAsType(source, R.id.tv_statistics_count, "field 'tvStatisticsCount'", NumTtfTextView.class);
        target.tvStatisticsKka = Utils.findRequiredViewAsType(source, R.id.tv_statistics_kka, "field 'tvStatisticsKka'", NumTtfTextView.class);
        target.layoutStatistics1 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_1, "field 'layoutStatistics1'", LinearLayout.class);
        target.tvBleStayisticsUnitMin = Utils.findRequiredViewAsType(source, R.id.tv_ble_stayistics_unit_min, "field 'tvBleStayisticsUnitMin'", TextView.class);
        target.tvHonorTab2Unit = Utils.findRequiredViewAsType(source, R.id.tv_honor_tab2_unit, "field 'tvHonorTab2Unit'", TextView.class);
        target.layoutStatistics2 = Utils.findRequiredViewAsType(source, R.id.layout_statistics_2, "field 'layoutStatistics2'", LinearLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", PercentRelativeLayout.class);
        target.btnBlePopLefttop = Utils.findRequiredViewAsType(source, R.id.btn_ble_pop_lefttop, "field 'btnBlePopLefttop'", Button.class);
        target.ivJumpFinishBack = Utils.findRequiredViewAsType(source, R.id.iv_jump_finish_back, "field 'ivJumpFinishBack'", ImageTtfTextView.class);
        // The click targets are found first as plain views so the same reference can receive a
        // listener. They are then cast to the field's type.
        view = Utils.findRequiredView(source, R.id.btn_ble_pop_ok, "field 'btnBlePopOk' and method 'onClick'");
        target.btnBlePopOk = Utils.castView(view, R.id.btn_ble_pop_ok, "field 'btnBlePopOk'", Button.class);
        btnBlePopOkView = view;
        // The debouncing listener ignores extra clicks that arrive before the main thread's next
        // pass, so a double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view, so onClick can tell the two targets apart by id.
                target.onClick(clickedView);
            }
        });
        target.progressBarBlePop = Utils.findRequiredViewAsType(source, R.id.progressBar_ble_pop, "field 'progressBarBlePop'", ProgressBar.class);
        // The container and the button inside it both forward to the same onClick, so a tap on
        // either one starts the upload.
        view = Utils.findRequiredView(source, R.id.layout_blepop_ok, "field 'layoutBlepopOk' and method 'onClick'");
        target.layoutBlepopOk = Utils.castView(view, R.id.layout_blepop_ok, "field 'layoutBlepopOk'", RelativeLayout.class);
        layoutBlepopOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.shareView = Utils.findRequiredViewAsType(source, R.id.shareView, "field 'shareView'", ShareView.class);
        target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopUploadActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the check above fails on any later call, even if the
        // clearing below throws.
        this.target = null;

        // Nulling the fields lets the activity drop its view references. Any code that touches
        // these views after this point would hit null.
        target.ivHonorCup = null;
        target.tvHonorTitle = null;
        target.tvBlePopTime = null;
        target.layoutBlePopTop = null;
        target.line = null;
        target.layoutStatistics00 = null;
        target.tvHonorTab2Tile = null;
        target.layoutStatistics0 = null;
        target.tvStatisticsTimes = null;
        target.tvStatisticsCount = null;
        target.tvStatisticsKka = null;
        target.layoutStatistics1 = null;
        target.tvBleStayisticsUnitMin = null;
        target.tvHonorTab2Unit = null;
        target.layoutStatistics2 = null;
        target.layoutContent = null;
        target.btnBlePopLefttop = null;
        target.ivJumpFinishBack = null;
        target.btnBlePopOk = null;
        target.progressBarBlePop = null;
        target.layoutBlepopOk = null;
        target.shareView = null;
        target.layoutShare = null;

        // The listeners are removed so the views no longer hold the target through the click
        // callbacks.
        btnBlePopOkView.setOnClickListener(null);
        btnBlePopOkView = null;
        layoutBlepopOkView.setOnClickListener(null);
        layoutBlepopOkView = null;
    }
}
