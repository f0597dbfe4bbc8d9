/*
 * Fills each setting from its stored value when the screen is created and writes each switch
 * change straight back, posting a MusicSetEvent for its listeners. The rope section is drawn by
 * showRope; refreshRope also asks a connected rope for its info again. A BleSuperManager built in
 * onCreate and released in onDestroy reports service and connection changes through the callback,
 * which redraws the rope section. onResume redraws the music name and the rope, so changes made in
 * the music list or the scan show on return.
 */
package com.syrevia.loop.task.blejump.set;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.music.MusicEntity;
import com.syrevia.loop.task.blejump.event.MusicSetEvent;
import com.syrevia.loop.task.blejump.scan.BleScanActivity;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.zenderio.ble.manager.BleManagerCallback;
import com.zenderio.ble.manager.BleSuperManager;
import com.zenderio.blelogic.oad.OadManager;
import com.zenderio.blelogic.operate.BleDeviceEx;
import com.zenderio.blelogic.operate.BleExService;
import com.zenderio.blelogic.utils.BleDevicesMode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The rope's settings, over a jump screen (ActivityNavigator.showMoreMenu): the timed session's
 * period and the countdown before a session, the background music and its track (chosen in
 * SelectMusicActivity), the voice's switches, and the rope: its battery, name and firmware, read
 * from the rope while it is connected, and its connection, which leads to the scan.
 */
public class BleSettingActivity extends BaseActivity {
    /**
     * Keys of the count and time voice switches, stored in AchievementStore as the strings "true"
     * or "false".
     */
    private static final String KEY_SPEAK_COUNT = "voice_count_on";
    private static final String KEY_SPEAK_TIME = "voice_time_on";

    @BindView(R.id.layout_bset_period)
    LinearLayout layoutBsetPeriod;
    @BindView(R.id.tv_bset_period)
    TextView tvBsetPeriod;
    @BindView(R.id.iv_toolbar_left)
    ImageTtfTextView ivToolbarLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_bset_downtime)
    TextView tvBsetDowntime;
    @BindView(R.id.itv_ble_downtime)
    ImageTtfTextView itvBleDowntime;
    @BindView(R.id.layout_bset_downtime)
    LinearLayout layoutBsetDowntime;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_bset_music)
    TextView tvBsetMusic;
    @BindView(R.id.tv_bset_music_select)
    TextView tvBsetMusicSelect;
    @BindView(R.id.itv_bset_music_select)
    ImageTtfTextView itvBsetMusicSelect;
    @BindView(R.id.layout_bset_music_switch)
    LinearLayout layoutBsetMusicSwitch;
    @BindView(R.id.layout_bleset_shake)
    LinearLayout layoutBlesetShake;
    @BindView(R.id.tv_bleset_battery)
    TextView tvBlesetBattery;
    @BindView(R.id.layout_bleset_battery)
    LinearLayout layoutBlesetBattery;
    @BindView(R.id.switch_bleset_shake)
    SwitchButton switchBlesetShake;
    @BindView(R.id.tv_checkout_version)
    TextView tvCheckoutVersion;
    @BindView(R.id.view_red)
    View viewRed;
    @BindView(R.id.layout_check)
    RelativeLayout layoutCheck;
    @BindView(R.id.tv_set_battery_lab)
    TextView tvSetBatteryLab;
    @BindView(R.id.layout_bleset_device)
    LinearLayout layoutBlesetDevice;
    @BindView(R.id.switch_bleset_speak_count)
    SwitchButton switchBlesetSpeakCount;
    @BindView(R.id.switch_bleset_speak_time)
    SwitchButton switchBlesetSpeakTime;
    @BindView(R.id.layout_music_switch)
    LinearLayout layoutMusicSwitch;
    @BindView(R.id.layout_bgmusic_set)
    LinearLayout layoutBgmusicSet;
    @BindView(R.id.tv_bleset_bgmusic_name)
    TextView tvBlesetBgmusicName;
    @BindView(R.id.itv_ble_music_icon)
    ImageTtfTextView itvMusicForwardIcon;
    @BindView(R.id.tv_bleset_bgmusic_description)
    TextView tvBlesetBgmusicDescription;
    @BindView(R.id.tvlab_bleset_devices_name)
    TextView tvlabBlesetDevicesName;
    @BindView(R.id.tvlab_bleset_firmware)
    TextView tvlabBlesetFirmware;
    @BindView(R.id.tvlab_bleset_connect)
    TextView tvlabBlesetConnect;
    @BindView(R.id.switch_bleset_music_bg)
    SwitchButton switchBlesetMusicBg;
    @BindView(R.id.switch_bleset_speak)
    SwitchButton switchBlesetSpeak;
    @BindView(R.id.tv_bleset_devices_name)
    TextView tvBlesetDevicesName;
    @BindView(R.id.tv_bleset_firmware)
    TextView tvBlesetFirmware;
    @BindView(R.id.tv_bleset_connect)
    TextView tvBlesetConnect;
    @BindView(R.id.layout_bleset_firmware)
    LinearLayout layoutBlesetFirmware;
    @BindView(R.id.layout_bleset_connect)
    LinearLayout layoutBlesetConnect;

    /**
     * Created in onCreate; onResume, showRope and onDestroy all use it, so it exists before the
     * first resume.
     */
    private BleSuperManager superManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_setting);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.ble_setting_title));
        // Shows the period from its two stored parts. When unset, they are 1 and 0, which is one
        // minute.
        tvBsetPeriod.setText(getString(R.string.ble_setting_period_value,
                JumpMusicSetter.getMinuteIndex(), JumpMusicSetter.getSecondIndex()));
        // The countdown rule's seconds, or 5 when nothing is stored.
        tvBsetDowntime.setText(getString(R.string.ble_setting_countdown_value,
                new JumpRuleSetting(JumpRuleSetting.COUNTDOWN).getValue()));

        // The checked state is set before the listener is attached, so restoring it neither writes
        // the value back nor posts an event.
        switchBlesetMusicBg.setChecked(AchievementStore.isMusicEnabled(this));
        switchBlesetMusicBg.setOnCheckedChangeListener((button, on) -> {
            AchievementStore.setMusicEnabled(this, on);
            // Music and voice changes post differently marked events: setMusicAbleChange here, and
            // setSpeakAbleChange for all three voice switches.
            EventBus.getDefault().post(new MusicSetEvent().setMusicAbleChange());
        });
        switchBlesetSpeak.setChecked(AchievementStore.isVoiceEnabled(this));
        switchBlesetSpeak.setOnCheckedChangeListener((button, on) -> {
            AchievementStore.setVoiceEnabled(this, on);
            EventBus.getDefault().post(new MusicSetEvent().setSpeakAbleChange());
        });
        // The count and time switches share one helper, and each keeps its own key.
        bindVoiceSwitch(switchBlesetSpeakCount, KEY_SPEAK_COUNT);
        bindVoiceSwitch(switchBlesetSpeakTime, KEY_SPEAK_TIME);

        // The callback field is set when the activity object is built, so it is already non-null
        // here.
        superManager = new BleSuperManager(this, callback).init();
    }

    private void bindVoiceSwitch(SwitchButton button, final String key) {
        // Unset keys read as "true", so both switches start on. Boolean.parseBoolean reads
        // anything other than "true" (in any case) as false.
        button.setChecked(Boolean.parseBoolean(AchievementStore.getString(this, key, "true")));
        button.setOnCheckedChangeListener((view, on) -> {
            AchievementStore.putString(this, key, String.valueOf(on));
            EventBus.getDefault().post(new MusicSetEvent().setSpeakAbleChange());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, so the name is current after returning from
        // SelectMusicActivity. With no chosen track, the none label is shown.
        MusicEntity music = JumpMusicSetter.getMusic(this);
        tvBlesetBgmusicName.setText(music != null ? music.name : getString(R.string.ble_setting_music_none));
        refreshRope();
    }

    /**
     * Shows the rope and, while it is connected, reads its battery and firmware again.
     */
    private void refreshRope() {
        showRope();
        // Device info is requested only from a connected rope; otherwise the values already shown
        // stay as they are.
        if (superManager.getConnectState() == BluetoothProfile.STATE_CONNECTED) {
            superManager.readDeviceInfo();
        }
    }

    /**
     * The saved rope's name, battery and firmware, and whether it is connected now.
     */
    private void showRope() {
        // Name, battery and firmware come from BleDevicesMode using this context; only the
        // connection text comes from the manager's current state.
        tvBlesetDevicesName.setText(BleDevicesMode.getFirmwareName(this));
        tvBlesetBattery.setText(BleDevicesMode.getBatteryScal(this));
        tvBlesetFirmware.setText(BleDevicesMode.getFirmwareVersion(this));
        // For example, a rope that drops shows the disconnected text on the next showRope, which
        // onDeviceConnectChange triggers.
        tvBlesetConnect.setText(superManager.getConnectState() == BluetoothProfile.STATE_CONNECTED
                ? R.string.ble_setting_connected : R.string.ble_setting_disconnected);
    }

    @OnClick({R.id.layout_bgmusic_set, R.id.layout_bleset_firmware, R.id.layout_bleset_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_bgmusic_set:
                // Passes on the challenge key this screen was started with, unchanged and possibly
                // null, so the music list sees the same challenge.
                startActivity(new Intent(this, SelectMusicActivity.class).putExtra(SelectMusicActivity.CHALLENGE_KEY,
                        getIntent().getStringExtra(SelectMusicActivity.CHALLENGE_KEY)));
                break;
            case R.id.layout_bleset_firmware:
                // Tapping the firmware row redraws the rope and, when the rope is connected, asks
                // it for its info again.
                refreshRope();
                break;
            case R.id.layout_bleset_connect:
                startActivity(new Intent(this, BleScanActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the init in onCreate; the manager is not used after this.
        superManager.release();
        super.onDestroy();
    }

    /**
     * Only service connection, connection state and device change redraw the screen; the other
     * events are ignored.
     */
    private final BleManagerCallback callback = new BleManagerCallback() {
        @Override
        public void onServiceConnected(boolean isScan) {
            // On service connect a full refresh runs, including the info read when the rope is
            // already connected; connection and device changes only redraw.
            refreshRope();
        }

        @Override
        public void onDeviceConnectChange(int status) {
            showRope();
        }

        @Override
        public void onChangeDevice() {
            showRope();
        }

        @Override
        public void onDeviceParceOtherData(String uuid, byte[] datas) {
        }

        @Override
        public void onDeviceParceData(byte[] datas) {
        }

        @Override
        public void onServiceDisconnected() {
        }

        @Override
        public void onServiceError() {
        }

        @Override
        public void onDeviceServicesDiscovered() {
        }

        @Override
        public void onDeviceValidCDiscovered() {
        }

        @Override
        public void onOADDiscovered(BleExService exService, OadManager dfu) {
        }

        @Override
        public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        }

        @Override
        public void onScanListChange(boolean isOnlyRssiChange, List<BleDeviceEx> list) {
        }
    };
}
