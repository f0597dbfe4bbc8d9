/*
 * Binds the settings screen's layout views to fields of a BleSettingActivity and attaches click
 * handling to three of its rows. The constructor looks up every view under a root view, stores
 * each one in a target field, and hooks the background-music, firmware and connect rows to the
 * activity's single onClick method. unbind reverses this: it clears the target reference, nulls
 * every field and detaches the three listeners. It may run only once per binding.
 */
package com.syrevia.loop.task.blejump.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.kyleduo.switchbutton.SwitchButton;

public class BleSettingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null in unbind and doubles as the flag that tells a second
     * unbind call the bindings are already gone.
     */
    private BleSettingActivity target;

    /**
     * The three clickable rows are kept here, apart from the activity's fields, so unbind can
     * still remove their listeners after those fields are nulled.
     */
    private View layoutBgmusicSetView;
    private View layoutBlesetFirmwareView;
    private View layoutBlesetConnectView;

    @UiThread
    public BleSettingActivity_ViewBinding(BleSettingActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched across the
        // whole activity window, including the toolbar.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BleSettingActivity_ViewBinding(final BleSettingActivity target, View source) {
        this.target = target;

        // Reused for each of the three rows that need both a field and a click listener.
        View view;
        // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
        // from the layout or the view is not of the given class. The layout ids and the activity's
        // field types must therefore stay in step.
        target.layoutBsetPeriod = Utils.findRequiredViewAsType(source, R.id.layout_bset_period, "field 'layoutBsetPeriod'", LinearLayout.class);
        target.tvBsetPeriod = Utils.findRequiredViewAsType(source, R.id.tv_bset_period, "field 'tvBsetPeriod'", TextView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageTtfTextView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvBsetDowntime = Utils.findRequiredViewAsType(source, R.id.tv_bset_downtime, "field 'tvBsetDowntime'", TextView.class);
        target.itvBleDowntime = Utils.findRequiredViewAsType(source, R.id.itv_ble_downtime, "field 'itvBleDowntime'", ImageTtfTextView.class);
        target.layoutBsetDowntime = Utils.findRequiredViewAsType(source, R.id.layout_bset_downtime, "field 'layoutBsetDowntime'", LinearLayout.class);
        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.tvBsetMusic = Utils.findRequiredViewAsType(source, R.id.tv_bset_music, "field 'tvBsetMusic'", TextView.class);
        target.tvBsetMusicSelect = Utils.findRequiredViewAsType(source, R.id.tv_bset_music_select, "field 'tvBsetMusicSelect'", TextView.class);
        target.itvBsetMusicSelect = Utils.findRequiredViewAsType(source, R.id.itv_bset_music_select, "field 'itvBsetMusicSelect'", ImageTtfTextView.class);
        target.layoutBsetMusicSwitch = Utils.findRequiredViewAsType(source, R.id.layout_bset_music_switch, "field 'layoutBsetMusicSwitch'", LinearLayout.class);
        target.layoutBlesetShake = Utils.findRequiredViewAsType(source, R.id.layout_bleset_shake, "field 'layoutBlesetShake'", LinearLayout.class);
        target.tvBlesetBattery = Utils.findRequiredViewAsType(source, R.id.tv_bleset_battery, "field 'tvBlesetBattery'", TextView.class);
        target.layoutBlesetBattery = Utils.findRequiredViewAsType(source, R.id.layout_bleset_battery, "field 'layoutBlesetBattery'", LinearLayout.class);
        target.switchBlesetShake = Utils.findRequiredViewAsType(source, R.id.switch_bleset_shake, "field 'switchBlesetShake'", SwitchButton.class);
        target.tvCheckoutVersion = Utils.findRequiredViewAsType(source, R.id.tv_checkout_version, "field 'tvCheckoutVersion'", TextView.class);
        // Bound as a plain View, so any view class in the layout is accepted for this id.
        target.viewRed = Utils.findRequiredView(source, R.id.view_red, "field 'viewRed'");
        target.layoutCheck = Utils.findRequiredViewAsType(source, R.id.layout_check, "field 'layoutCheck'", RelativeLayout.class);
        target.tvSetBatteryLab = Utils.findRequiredViewAsType(source, R.id.tv_set_battery_lab, "field 'tvSetBatteryLab'", TextView.class);
        target.layoutBlesetDevice = Utils.findRequiredViewAsType(source, R.id.layout_bleset_device, "field 'layoutBlesetDevice'", LinearLayout.class);
        target.switchBlesetSpeakCount = Utils.findRequiredViewAsType(source, R.id.switch_bleset_speak_count, "field 'switchBlesetSpeakCount'", SwitchButton.class);
        target.switchBlesetSpeakTime = Utils.findRequiredViewAsType(source, R.id.switch_bleset_speak_time, "field 'switchBlesetSpeakTime'", SwitchButton.class);
        target.layoutMusicSwitch = Utils.findRequiredViewAsType(source, R.id.layout_music_switch, "field 'layoutMusicSwitch'", LinearLayout.class);
        // The row is found first as a plain View so the same reference can take both the cast
        // field and the listener. The description also names the method, so a missing id reports
        // that the click binding failed too.
        view = Utils.findRequiredView(source, R.id.layout_bgmusic_set, "field 'layoutBgmusicSet' and method 'onClick'");
        // castView only checks the class of the view already found, reusing the descriptive
        // message on a mismatch.
        target.layoutBgmusicSet = Utils.castView(view, R.id.layout_bgmusic_set, "field 'layoutBgmusicSet'", LinearLayout.class);
        layoutBgmusicSetView = view;
        // The debouncing listener ignores further clicks until a reset it posts to the main thread
        // has run, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three rows call the same onClick, which receives the clicked view and has to
                // tell the rows apart by its id.
                target.onClick(p0);
            }
        });
        target.tvBlesetBgmusicName = Utils.findRequiredViewAsType(source, R.id.tv_bleset_bgmusic_name, "field 'tvBlesetBgmusicName'", TextView.class);
        target.itvMusicForwardIcon = Utils.findRequiredViewAsType(source, R.id.itv_ble_music_icon, "field 'itvMusicForwardIcon'", ImageTtfTextView.class);
        target.tvBlesetBgmusicDescription = Utils.findRequiredViewAsType(source, R.id.tv_bleset_bgmusic_description, "field 'tvBlesetBgmusicDescription'", TextView.class);
        target.tvlabBlesetDevicesName = Utils.findRequiredViewAsType(source, R.id.tvlab_bleset_devices_name, "field 'tvlabBlesetDevicesName'", TextView.class);
        target.tvlabBlesetFirmware = Utils.findRequiredViewAsType(source, R.id.tvlab_bleset_firmware, "field 'tvlabBlesetFirmware'", TextView.class);
        target.tvlabBlesetConnect = Utils.findRequiredViewAsType(source, R.id.tvlab_bleset_connect, "field 'tvlabBlesetConnect'", TextView.class);
        target.switchBlesetMusicBg = Utils.findRequiredViewAsType(source, R.id.switch_bleset_music_bg, "field 'switchBlesetMusicBg'", SwitchButton.class);
        target.switchBlesetSpeak = Utils.findRequiredViewAsType(source, R.id.switch_bleset_speak, "field 'switchBlesetSpeak'", SwitchButton.class);
        target.tvBlesetDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_bleset_devices_name, "field 'tvBlesetDevicesName'", TextView.class);
        target.tvBlesetFirmware = Utils.findRequiredViewAsType(source, R.id.tv_bleset_firmware, "field 'tvBlesetFirmware'", TextView.class);
        target.tvBlesetConnect = Utils.findRequiredViewAsType(source, R.id.tv_bleset_connect, "field 'tvBlesetConnect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_bleset_firmware, "field 'layoutBlesetFirmware' and method 'onClick'");
        target.layoutBlesetFirmware = Utils.castView(view, R.id.layout_bleset_firmware, "field 'layoutBlesetFirmware'", LinearLayout.class);
        layoutBlesetFirmwareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_bleset_connect, "field 'layoutBlesetConnect' and method 'onClick'");
        target.layoutBlesetConnect = Utils.castView(view, R.id.layout_bleset_connect, "field 'layoutBlesetConnect'", LinearLayout.class);
        layoutBlesetConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must run at most once on a binding; a second call throws instead of silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the rest of the method can
        // still work on it while this binding already counts as cleared.
        BleSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field leaves the activity with no references to the bound views. Any code
        // that reads these fields after unbind will see null.
        target.layoutBsetPeriod = null;
        target.tvBsetPeriod = null;
        target.ivToolbarLeft = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.tvBsetDowntime = null;
        target.itvBleDowntime = null;
        target.layoutBsetDowntime = null;
        target.textView2 = null;
        target.tvBsetMusic = null;
        target.tvBsetMusicSelect = null;
        target.itvBsetMusicSelect = null;
        target.layoutBsetMusicSwitch = null;
        target.layoutBlesetShake = null;
        target.tvBlesetBattery = null;
        target.layoutBlesetBattery = null;
        target.switchBlesetShake = null;
        target.tvCheckoutVersion = null;
        target.viewRed = null;
        target.layoutCheck = null;
        target.tvSetBatteryLab = null;
        target.layoutBlesetDevice = null;
        target.switchBlesetSpeakCount = null;
        target.switchBlesetSpeakTime = null;
        target.layoutMusicSwitch = null;
        target.layoutBgmusicSet = null;
        target.tvBlesetBgmusicName = null;
        target.itvMusicForwardIcon = null;
        target.tvBlesetBgmusicDescription = null;
        target.tvlabBlesetDevicesName = null;
        target.tvlabBlesetFirmware = null;
        target.tvlabBlesetConnect = null;
        target.switchBlesetMusicBg = null;
        target.switchBlesetSpeak = null;
        target.tvBlesetDevicesName = null;
        target.tvBlesetFirmware = null;
        target.tvBlesetConnect = null;
        target.layoutBlesetFirmware = null;
        target.layoutBlesetConnect = null;

        // The anonymous listeners hold the target captured by the constructor, so detaching them
        // removes that reference from the view tree. Nulling the saved views then releases them
        // from this binding.
        layoutBgmusicSetView.setOnClickListener(null);
        layoutBgmusicSetView = null;
        layoutBlesetFirmwareView.setOnClickListener(null);
        layoutBlesetFirmwareView = null;
        layoutBlesetConnectView.setOnClickListener(null);
        layoutBlesetConnectView = null;
    }
}
