/*
 * Shows a screen that searches for nearby BLE devices, lists them strongest signal first and
 * connects to the row the user taps, closing itself once a connection is reported. onCreate builds
 * a BleSuperManager whose callback copies each scan list into the shared `list` that BleAdapter
 * displays, then immediately tries the saved address through connect(). Scanning itself runs as a
 * timed loop on `handler` via scanRunnabe, which initscan starts after the location-permission
 * path reaches needPermission. The tapped row's progress bar and subtitle are kept in fields so
 * the connection callback can update them later. onDestroy undoes everything onCreate set up and
 * posts ScanReturnEvent.
 */
package com.syrevia.loop.task.blejump.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.rx.SubscriptionManager;
import com.bradetro.frame.moudle.http.scheduler.RxSchedulers;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.bradetro.frame.widget.rotate.RotateView;
import com.bradetro.frame.widget.rotate.RotateView2;
import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.event.BleConnectEvent;
import com.syrevia.loop.task.event.ScanReturnEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.BaseRecyclerAdapter;
import com.syrevia.loop.task.ui.base.DividerItemDecoration2;
import com.zenderio.ble.manager.BleManagerCallback;
import com.zenderio.ble.manager.BleSuperManager;
import com.zenderio.blelogic.oad.OadManager;
import com.zenderio.blelogic.operate.BleDeviceEx;
import com.zenderio.blelogic.operate.BleExService;
import com.zenderio.blelogic.utils.BleDevicesMode;
import com.zenderio.blelogic.utils.Conversion;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.PermissionRequest;

/**
 * desc 搜索蓝牙设备
 */

public class BleScanActivity extends BaseActivity {
	@BindView(R.id.icon_ble_scan)
	RotateView iconBleScan;
	@BindView(R.id.iv_blescan_tip)
	ImageView ivBlescanTip;
	@BindView(R.id.iv_toolbar_left)
	ImageTtfTextView ivToolbarLeft;
	@BindView(R.id.layout_scan_ble)
	LinearLayout layout;
	@BindView(R.id.tv_ble_scan_title)
	TextView tvBleScanTitle;
	@BindView(R.id.tv_ble_scan_title2)
	TextView tvBleScanTitle2;
	@BindView(R.id.tv_ble_scan_title3)
	TextView tvBleScanTitle3;
	@BindView(R.id.layout_tip_loop)
	LinearLayout layoutTipLoop;
	@BindView(R.id.recyv_ble_scan)
	RecyclerView recyvBleScan;
	@BindView(R.id.tv_toolbar_title)
	TextView tvToolbarTitle;
	@BindView(R.id.rotateView_ble_scan2)
	RotateView2 rotateViewBleScan2;
	@BindView(R.id.rotateView_ble_scan)
	RotateView2 rotateViewBleScan;
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	private String TAG = "BLEC_main";
	/**
	 * Backing list shared with BleAdapter; initscan clears it and onScanListChange replaces its
	 * whole contents, so the adapter must be notified after either change.
	 */
	private List<BleDeviceEx> list = new ArrayList<>();
	/**
	 * Created during field initialisation on the main thread, so scanRunnabe and its delayed
	 * reposts run on the main looper.
	 */
	private Handler handler = new Handler();
	boolean isoneShoot = true;
	private int count = 0;
	/**
	 * True until the first non-empty scan list arrives; that first list switches the screen from
	 * the radar animation to the list, and later lists only refresh the adapter.
	 */
	private boolean onesShootDevices = true;
	private BleAdapter adapter;
	private RecyclerView recyclerView;
	/**
	 * Progress bar of the most recently tapped row; the previous one is hidden before a new one is
	 * stored, so at most one row shows progress.
	 */
	private View processView;
	/**
	 * Subtitle of the most recently tapped row, set to the completion text when the connection
	 * callback reports STATE_CONNECTED.
	 */
	private TextView subTextView;
    private String mAddr;

	/**
	 * Holds the delayed Rx subscriptions from taps and from connect() so onDestroy can clear any
	 * that have not fired yet.
	 */
	SubscriptionManager rxBus = new SubscriptionManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for BleConnectEvent; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_ble_scan);
		ButterKnife.bind(this);
		initToolbar("");
		ivToolbarLeft.setTextColor(Color.WHITE);
		ivToolbarLeft.setText(R.string.icon_close);
		// Must run before the Bluetooth check below, because superManager is assigned only inside
		// initBleLogic and would otherwise be null.
		initBleLogic();
		if (!superManager.isBluetoothEnabled()) {
			Toast.makeText(this, R.string.ble_please_open, Toast.LENGTH_SHORT).show();
		}
		initList();
		// Starts in the searching state: both rotating rings spin and the small icon stays
		// invisible until devices arrive.
		toggleState(false);
	}

	/**
	 * Clears results from any earlier scan and refreshes the adapter before the first tick, which
	 * runs at once with scanCount 0 and so calls startScan.
	 */
	private void initscan() {
		list.clear();
		adapter.notifyDataSetChanged();
		handler.post(scanRunnabe);
		LogDebugUtil.d(TAG, "scan");
	}

	private void initList() {
        iconBleScan.getCirclePaint().setColor(Color.parseColor("#FF52C1AB"));
        iconBleScan.setThumb(getResources().getDrawable(R.drawable.circle_rotate_blescan_shape));
        iconBleScan.setOffset(3);
		recyclerView = (RecyclerView) findViewById(R.id.recyv_ble_scan);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration2(this, 1, DensityUtils.dp2px(this,10),
				ContextCompat.getColor(this, R.color.transparent)));
        adapter = new BleAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // Tapping a row stops scanning, highlights the row and saves its address and name, then
        // returns early if a connection is already in progress; otherwise it connects 100 ms
        // later.
        adapter.setOnItemClickListener(R.id.layout_item_blescan, new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(final View ItemView, View view, final int position, Object object) {
                superManager.stopScan();
                ItemView.setBackgroundResource(R.drawable.ble_scan_shape_p);
                // `position` indexes the current contents of `list`, which onScanListChange may
                // have replaced since the row was drawn.
                final BleDeviceEx deviceEx = list.get(position);
                if (deviceEx != null && deviceEx.device != null && !TextUtils.isEmpty(deviceEx.device.getAddress())){
                    BleDevicesMode.setBleAddress(BleScanActivity.this.getActivity(), deviceEx);//记录连接过的MAC
                    BleDevicesMode.setFirmwareName(BleScanActivity.this.getActivity(), deviceEx.device.getName());//记录连接过的名称
                }
                //否则启动链接
                if(superManager != null && superManager.isConnecting()){//链接过程中不能链接
                    return;
                }
                // observeOn(mainThread) is needed because accept changes row views; the 100 ms
                // delay runs on RxJava's default scheduler.
                rxBus.add(Observable.just("1").delay(100, TimeUnit.MILLISECONDS).observeOn(RxSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (deviceEx != null && deviceEx.device != null && !TextUtils.isEmpty(deviceEx.device.getAddress()))
                        {
                            LogDebugUtil.d(TAG, "stopscan()");
                            if (superManager != null)
                            {
                                mAddr = deviceEx.device.getAddress();
                                superManager.connect(deviceEx.device.getAddress());
                                if (processView != null)
                                {
                                    processView.setVisibility(View.INVISIBLE);
                                }
                                // The spinner belongs to the tapped row view passed to the
                                // listener, not to a view found by position.
                                processView = ItemView.findViewById(R.id.progressBar_ble);
                                processView.setVisibility(View.VISIBLE);
                                subTextView = (TextView) ItemView.findViewById(R.id.tv_ble_item_sub);
                            }
                        }
                    }
                }));
            }
        });
	}

	@Subscribe
	public void onEvent(BleConnectEvent event) {
		if (event.isConnect){
			finish();
		}
	}


	@Override
	protected void onDestroy(){
		EventBus.getDefault().unregister(this);
		// Posted after unregistering, so only other subscribers receive it.
		EventBus.getDefault().post(new ScanReturnEvent());
		rotateViewBleScan.stop();
		rotateViewBleScan2.stop();
		iconBleScan.stop();
		if (superManager != null) {
			superManager.stopScan();
			superManager.release();
		}
		if (handler != null) {
			handler.removeCallbacks(scanRunnabe);
		}
		if (rxBus != null)
        {
            rxBus.clear();
        }
		super.onDestroy();
	}

	/**
	 * Null until initBleLogic runs, which is why later uses check it for null.
	 */
	private BleSuperManager superManager;

	private void initBleLogic() {
		// Only the connection-change, service-connected and scan-list callbacks act; the others
		// are empty or only log.
		superManager = new BleSuperManager(getActivity(), new BleManagerCallback() {
			@Override
			public void onChangeDevice() {
			}

			@Override
			public void onDeviceParceOtherData(String name, byte[] datas) {

			}

			@Override
			public void onDeviceParceData(final byte[] datas) {
				// Logs the raw bytes as hex; the posted UI runnable does nothing.
				LogDebugUtil.i(TAG, "onParceData status = " + Conversion.BytetohexString(datas));
				//业务数据。自行处理
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}


			@Override
			public void onDeviceConnectChange(int status) {
				LogDebugUtil.i(TAG, "onConnectChange status = " + status);
				if (status == BluetoothProfile.STATE_DISCONNECTED) {
					if (isoneShoot) {
					}
					isoneShoot = false;
					if (processView != null)
						processView.setVisibility(View.GONE);
				} else if (status == BluetoothProfile.STATE_CONNECTED) {
					isoneShoot = true;
					count = 0;
					if (processView != null)
						processView.setVisibility(View.GONE);
					if (subTextView != null)
						subTextView.setText(R.string.ble_connect_completed);
					finish();
				}
			}

			@Override
			public void onServiceConnected(final boolean isScan) {
				// Scanning begins only once the BLE service is connected and location (which an LE
				// scan needs) is allowed; initscan clears the old results first.
				BleScanActivityPermissionsDispatcher.needPermissionWithCheck(BleScanActivity.this);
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
			public void onDeviceValidCDiscovered()
			{

			}

			@Override
			public void onOADDiscovered(BleExService exService, OadManager dfu)
			{

			}

			@Override
			public void onScanResult(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
			}

			@Override
			public void onScanListChange(boolean isOnlyRssiChange, List<BleDeviceEx> list) {
				if (!EmptyUtil.isEmpty(list)) {
					if (BleScanActivity.this.list != null) {
						BleDeviceEx old = null;
						if (!EmptyUtil.isEmpty(BleScanActivity.this.list)){
							// The previous top entry is captured before the shared list is
							// overwritten, so the comparison is against what is on screen.
							old = BleScanActivity.this.list.get(0);
						}
						Collections.sort(list, comp);
						if (isOnlyRssiChange) {
							BleDeviceEx conn = list.get(0);
							// The top entries are compared by device name, not address, so two
							// devices with the same name count as unchanged.
							if (old != null && ContentUtil.isEqual(conn.device.getName(), old.device.getName())) {//如果当前显示的设备好没变化，那么略过
								LogDebugUtil.i(TAG, "isOnlyRssiChange = " + isOnlyRssiChange + " no effect");
								return;
							}
						}
						// The list is copied into the shared list here, and only the adapter
						// refresh or the state switch is posted to the UI thread.
						BleScanActivity.this.list.clear();
						BleScanActivity.this.list.addAll(list);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (onesShootDevices) {
									toggleState(true);
									onesShootDevices = false;
								} else {
									adapter.notifyDataSetChanged();
								}
							}
						});
					}
				}
			}
		}).init();
        // Tries the saved address as soon as the manager is set up, before any scan has run.
        connect();
	}

	/**
	 * Reached once location permission is available; this is where scanning actually begins.
	 */
	void needPermission() {
		initscan();
	}

	/**
	 * Shows the rationale dialog: OK lets the permission request proceed and Cancel abandons it.
	 */
	void rationable(final PermissionRequest request) {
		new AlertDialog.Builder(this)
				.setMessage(R.string.ble_location_rationale)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> request.proceed())
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> request.cancel())
				.show();
	}

	void denied() {
		Toast.makeText(this, R.string.ble_location_denied, Toast.LENGTH_SHORT).show();
	}

	void never() {
		Toast.makeText(this, R.string.ble_location_never, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result so the dispatcher can check grantResults and continue the permission
		// flow.
		BleScanActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * true switches from the searching view to the results view with fades, and false shows the
	 * two rings spinning in opposite directions with the results icon hidden.
	 */
	private void toggleState(boolean isFondDevice) {
		if (isFondDevice) {
			AnimatorExtendUtil.dismissAlphaView(rotateViewBleScan);
			rotateViewBleScan.stop();
			rotateViewBleScan2.stop();
			AnimatorExtendUtil.dismissAlphaView(ivBlescanTip);
			AnimatorExtendUtil.dismissAlphaView(layoutTipLoop);
			// The rings and tip are set to GONE after 200 ms, the same length as the list's
			// fade-in below, so their fade-out is not cut short.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					rotateViewBleScan.setVisibility(View.GONE);
					rotateViewBleScan2.setVisibility(View.GONE);
					layoutTipLoop.setVisibility(View.GONE);
				}
			}, 200);
			// Alpha is zeroed first so showAlphaView fades the list in from fully transparent.
			recyclerView.setAlpha(0);
			tvBleScanTitle2.setText(R.string.ble_scan_title2_scan_result);
			tvBleScanTitle3.setText(R.string.ble_scan_title3_scan_result);
			AnimatorExtendUtil.showAlphaView(recyclerView,200);
			AnimatorExtendUtil.showAlphaView(iconBleScan);
			iconBleScan.setVisibility(View.VISIBLE);
            iconBleScan.start();
		} else {
			rotateViewBleScan.setVisibility(View.VISIBLE);
			rotateViewBleScan.start();
			rotateViewBleScan2.setVisibility(View.VISIBLE);
			rotateViewBleScan2.startReverse();
			tvBleScanTitle2.setText(R.string.ble_scan_title2_scan);
            iconBleScan.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Reconnects to the saved address, if one is stored, 100 ms after setup, and only when the
	 * manager reports STATE_DISCONNECTED; otherwise it only logs. Without observeOn, accept runs
	 * on the delay's scheduler, which is fine because it touches no views.
	 */
	private void connect() {
        final String addr = BleDevicesMode.getBleAddress(BleScanActivity.this.getActivity());
        if (!EmptyUtil.isEmpty(addr)) {
            rxBus.add(Observable.just("1").delay(100, TimeUnit.MILLISECONDS).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    if (!TextUtils.isEmpty(addr) && superManager != null) {
                        if (superManager.getConnectState() == BluetoothProfile.STATE_DISCONNECTED) {
                            superManager.connect(addr);
                            LogDebugUtil.d(TAG,"----自动连接----");
                        } else {
                            LogDebugUtil.d(TAG,"----不需要再发起自动连接----");
                        }
                    }
                }
            }));
        }
	}

	/**
	 * Tick counter for scanRunnabe; only scanRunnabe increases it.
	 */
	int scanCount = 0;

	// Cycles scanning once a second until connected or 500 ticks have passed
	Runnable scanRunnabe = new Runnable() {
		@Override
		public void run() {
			if (superManager != null) {
				if (superManager.getConnectState() == BluetoothProfile.STATE_CONNECTED) {
					if (handler != null) {
						handler.removeCallbacks(this);
					}
					return;
				}
				if(scanCount % 3 == 0){//刷列表
					if (superManager != null)
						superManager.startScan();
				}else if(scanCount % 3 == 2){//停扫
					if (superManager != null)
						superManager.stopScan();
				}
				scanCount++;
				if (scanCount < 500) {
					if (handler != null) {
						handler.postDelayed(this, 1000);
					}
				} else {
					if (handler != null) {
						handler.removeCallbacks(this);
					}
				}
			}
		}
	};

	/**
	 * Puts the strongest signal first, for example rssi -50 before -70, which is the entry
	 * onScanListChange treats as the top device.
	 */
	Comparator comp = new Comparator<BleDeviceEx>() {
		@Override
		public int compare(BleDeviceEx o1, BleDeviceEx o2) {
			// Null entries sort after all devices.
			if(o1 == null || o2 == null) {
				return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
			}
			// Sorts by descending signal strength. Equal rssi returns 0.
			return o1.rssi>o2.rssi?-1:(o1.rssi<o2.rssi?1:0);
		}
	};

}
