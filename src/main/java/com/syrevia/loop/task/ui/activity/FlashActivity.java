/*
 * Startup screen: onCreate fades in the slogan, starts location if permitted, fetches advert data,
 * reports stored BLE exception records, re-arms a saved alarm and requests the network config. The
 * config request decides when to leave: success and both failure kinds call navigateNext, which
 * opens GuidePagesActivity when no token is stored, and otherwise refreshes app info and shows the
 * opening advert if one is ready, or opens MainActivity. advertReady is shared between the advert
 * callback and navigateNext, so an advert response that arrives after the config response is not
 * shown. Back presses are ignored, and onDestroy stops location and releases the advert manager.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.RespAdvert;
import com.bradetro.frame.moudle.beanlogic.RespNetConfig;
import com.bradetro.frame.moudle.http.rx.observer.HttpObserver;
import com.bradetro.frame.moudle.httplayer.AdvertHttpClient;
import com.bradetro.frame.moudle.httplayer.AppInfoHttpClient;
import com.bradetro.frame.moudle.httplayer.ConfigHttpClient;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.location.LocationHelper;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.CheckRuntimePermission;
import com.bradetro.frame.utils.EmptyUtil;
import com.bradetro.frame.utils.animator.AnimatorExtendUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.AdvertManager;
import com.syrevia.loop.logiclayer.AlarmLogic;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.receiver.PhoneBootReceiver;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.zenderio.blelogic.record.BleExceptionEntity;
import com.zenderio.blelogic.record.BleWatcher;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

/**
 * 欢迎界面
 */
public class FlashActivity extends BaseActivity {

    private LocationHelper positionHelper;
    private ImageView sloganView;
    private ImageView advertView;
    private AdvertManager advertManager;
    /**
     * True only after a successful advert response with a non-empty opening list; any failure sets
     * it false. navigateNext reads it once.
     */
    private boolean advertReady = false;
    private FrameLayout advertContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        initPosition();
        sloganView = (ImageView) findViewById(R.id.iv_load_slogan);
        advertView = (ImageView) findViewById(R.id.iv_advert);
        advertContainer = (FrameLayout) findViewById(R.id.advert_view);
        AnimatorExtendUtil.showAlphaView2(sloganView);
        // Must exist before loadAdvert runs, because the success callback passes the opening data
        // to it.
        advertManager = new AdvertManager(this);//开屏广告
        loadAdvert();
        reportBleData();//上报ble异常数据
        requestConfig();//获取配置数据
        prepareWindow();
        RedPointManager.getInstance().refresh();
        AchievementStore.initCache(getApplicationContext());
    }

    /**
     * 加载广告页
     */
    private void loadAdvert() {
        AdvertHttpClient.getInstance().fetchAdvert(getApplicationContext(), new ActivityBoundCallback<RespAdvert>(new ActivityBoundCallback.ErrorListener() {
            @Override
            public void onLogicFailure(int code, String errorMsg, Throwable t) {
                advertReady = false;
            }

            @Override
            public void onHttpFailure(Throwable t) {
                advertReady = false;
            }
        }) {
            @Override
            public void onSuccess(RespAdvert data, String msg) {
                //缓存首个广告数据
                if (data != null && data.getFirst() != null) {
                    // The first advert is cached through a static call, separately from the
                    // opening data.
                    AdvertManager.cacheFirst(data.getFirst());
                }
                //缓存开屏广告数据【并不直接在这里显示】
                if (data != null && !EmptyUtil.isEmpty(data.getOpening())) {
                    advertReady = true;
                    advertManager.setOpening(data.getOpening());
                } else {
                    advertReady = false;
                }
            }
        });
    }

    /**
     * 动态获取位置权限 定位信息
     */
    private void initPosition() {
        positionHelper = new LocationHelper(JumpApplication.getInstance().getApplicationContext());
        // Location starts here only if permission is already held; otherwise it waits for
        // onRequestPermissionsResult.
        if (CheckRuntimePermission.checkPositionPermission(this, null)) {
            startPositioning();
        }
    }

    /**
     * 开始定位
     */
    private void startPositioning() {
        if (positionHelper != null) {
            positionHelper.startLocation(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Starts location only when the result for code 11 has its first entry granted; a
            // denied result or any other code leaves location off.
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPositioning();
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 不允许返回上一层
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Stops location and releases the advert manager before the base class is destroyed.
        if (positionHelper != null) {
            positionHelper.stopLocation();
        }
        if (advertManager != null) {
            advertManager.release();
        }
        super.onDestroy();
    }

    /**
     * 设置已开启时，启用开机接收器并应用保存的设置
     */
    private void prepareWindow() {
        // Only when the setting is enabled does this re-enable the boot receiver and set the alarm
        // from the stored time.
        if (AlarmLogic.isSettingEnabled(this)) {
            PhoneBootReceiver.enableReceiver(this);
            int[] spec = AlarmLogic.parseClock(AlarmLogic.getAlarmTime(this));
            // parseClock's result is read as two values, the first and second passed on to
            // setAlarm.
            AlarmLogic.setAlarm(this, spec[0], spec[1]);
        }
    }

    private void requestConfig() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so none of
        // the navigateNext calls below runs after that; doOnDispose logs the disposal.
        ConfigHttpClient.getInstance().fetchNetConfig(getActivity(),2200)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogDebugUtil.d(TAG, "--doOnDispose--");
                    }
                })
                .compose(this.<RespNetConfig>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpObserver<RespNetConfig>(new ActivityBoundCallback.ErrorListener() {
                    @Override
                    public void onLogicFailure(int code, String errorMsg, Throwable t) {
                        // Failures also move on, so startup does not depend on the config request
                        // succeeding.
                        navigateNext();
                    }

                    @Override
                    public void onHttpFailure(Throwable t) {
                        navigateNext();
                    }
                }) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(RespNetConfig data, String msg) {
                        navigateNext();
                    }
                });
        // Sent alongside the config request; its result is not awaited.
        ConfigHttpClient.getInstance().uploadPhoneInfo(getActivity());
    }

    /**
     * 跳转下一界面
     */
    private void navigateNext() {
        // An empty or null token sends the user to the guide pages instead of the main screen.
        String token = AchievementStore.getToken(this);
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(FlashActivity.this, GuidePagesActivity.class));
            finish();
        } else {
            updateAppInfo();
            // Both the flag and hasOpening must hold; in that case this method neither starts
            // MainActivity nor finishes.
            if (advertReady && advertManager.hasOpening()) {
                advertManager.show(advertView);
            } else {
                startActivity(new Intent(FlashActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    //上报异常
    private void reportBleData() {
        uploadBleExceptions();//ble 异常
        ConfigHttpClient.getInstance().reportState(getApplicationContext(), null);
    }

    /**
     * 蓝牙数据异常上报
     */
    private void uploadBleExceptions() {
        BleWatcher.getInstance(getApplication()).reportBleException(this, new BleWatcher.OnUploadListener() {
            @Override
            public void onHttpUpload(List<BleExceptionEntity> exceptionList) {
                // Nothing is uploaded when the stored list is null or empty.
                if (!EmptyUtil.isEmpty(exceptionList)) {
                    JumpRopeHttpClient.getInstance().uploadBleException(JSON.toJSONString(exceptionList),
                            new ResponseCallback<String>() {
                                @Override
                                public void onSuccess(String s, String msg) {
                                    LogDebugUtil.d(TAG, s);
                                    // The local record is cleared on success and on a failure
                                    // response; onError leaves it in place.
                                    BleWatcher.getInstance(getApplication()).clearBleExceptionRecord();
                                }

                                @Override
                                public void onFailure(int code, String message, Throwable throwable) {
                                    LogDebugUtil.d(TAG, "code= " + message + "  " + throwable);
                                    BleWatcher.getInstance(getApplication()).clearBleExceptionRecord();
                                }

                                @Override
                                public void onError(Throwable t) {
                                    LogDebugUtil.d(TAG, "t=   " + t);
                                }
                            });
                }
            }
        });
    }

    /**
     * 更新应用内信息
     */
    private void updateAppInfo() {
        // Sent with a null callback, so its result is ignored here.
        AppInfoHttpClient.getInstance().update(getApplicationContext(), null);
    }

}
