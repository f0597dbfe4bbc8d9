/*
 * Hosts four tab fragments under a bottom tab bar and runs start-up work. onCreate loads the
 * stored login into a static field, binds views and registers on the event bus. It then picks a
 * starting tab from the launch URI, builds the fragments, checks for an update, reports the
 * channel, starts push and may show a red dot on the last tab. Tab changes flow from the bar's
 * listener into showFragment, which records currentIndex. Exiting requires two back presses within
 * 2.5 seconds.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespRedPointMessage;
import com.bradetro.frame.moudle.bean.RespUpdateEntity;
import com.bradetro.frame.moudle.http.HttpInitializer;
import com.bradetro.frame.moudle.httplayer.ChannelApi;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.VersionApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.ActivitiesManager;
import com.bradetro.frame.utils.AppUtils;
import com.bradetro.frame.utils.ToastUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.igexin.sdk.PushManager;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.FragmentSwitcher;
import com.syrevia.loop.logiclayer.UriParser;
import com.syrevia.loop.logiclayer.appupdate.ApkDownloader;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.blejump.logic.BlejumpRecordLogic;
import com.syrevia.loop.task.event.GuidePageEvent;
import com.syrevia.loop.task.service.GetuiIntentService;
import com.syrevia.loop.task.service.GetuiService;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.fragment.IndexCourseFragment;
import com.syrevia.loop.task.ui.fragment.IndexFindFragment;
import com.syrevia.loop.task.ui.fragment.IndexMeFragment;
import com.syrevia.loop.task.ui.fragment.IndexTrendFragment;
import com.syrevia.loop.widget.cust.TabBottomBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.tablemanager.Connector;

/**
 * Description:主Activity
 */
public class MainActivity extends BaseActivity {
    /**
     * Static, so other classes can read the login loaded from AchievementStore; it is reloaded on
     * every onCreate.
     */
    public static RespLoginEntity userInfo;
    @BindView(R.id.layout_main_content)
    FrameLayout layoutMainContent;
    @BindView(R.id.tabbottombar_main)
    public TabBottomBar tabbottombarMain;

    private IndexCourseFragment courseFragment;
    private IndexTrendFragment trendFragment;
    private IndexMeFragment meFragment;
    private IndexFindFragment findFragment;
    private FragmentSwitcher fragmentSwitcher;
    private List<Fragment> fragments = new ArrayList<>();
    ApkDownloader apkDownloader;
    /**
     * Set by the first back press and cleared by a delayed task 2500 ms later; while it is true,
     * the next press exits.
     */
    private boolean exitPending;
    /**
     * Tab position 0 to 3. It keeps its previous value when the intent URI matches no known path.
     */
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        userInfo = AchievementStore.getLoginEntity(this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Runs before setupFragments, so on first launch it only sets currentIndex. setupFragments
        // selects that index again once the tab listener is registered.
        handleIntent(getIntent());

        // Created before initStartupTasks, because the update dialog's positive button calls
        // download on this field.
        apkDownloader = new ApkDownloader(getActivity());
        apkDownloader.start();
        setupFragments();
        initStartupTasks();
        initPush();
        updateRedPoint();
        HttpInitializer.init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Skipping the super call means the framework saves no view or fragment state. A recreated
     * activity therefore starts with fresh fragments from setupFragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // state is deliberately not saved
    }

    /**
     * Maps the URI path to a tab by substring test, in order. For example, "/x/discover" gives 1,
     * and a path containing both "/main" and "/my" gives 0, because "/main" is checked first. A
     * null URI leaves currentIndex unchanged.
     */
    private void handleIntent(Intent intent) {
        Uri uri = UriParser.parse(intent, null);
        if (uri != null) {
            LogDebugUtil.d(TAG, "uri.getPath() = " + uri.getPath());
            if (uri.getPath().contains("/main")) {
                currentIndex = 0;
            } else if (uri.getPath().contains("/discover")) {
                currentIndex = 1;
            } else if (uri.getPath().contains("/rank_training")) {
                currentIndex = 2;
            } else if (uri.getPath().contains("/my")) {
                currentIndex = 3;
            }
        }
        tabbottombarMain.setIndexSelect(currentIndex, true);
    }

    private void setupFragments() {
        courseFragment = (IndexCourseFragment) IndexCourseFragment.newInstance();
        trendFragment = IndexTrendFragment.newInstance();
        meFragment = IndexMeFragment.newInstance();
        findFragment = IndexFindFragment.newInstance();
        // List order fixes the tab indices: 0 course, 1 find, 2 trend, 3 me. These match the path
        // mapping in handleIntent and the check for 3 in showFragment.
        fragments.add(courseFragment);
        fragments.add(findFragment);
        fragments.add(trendFragment);
        fragments.add(meFragment);
        fragmentSwitcher = new FragmentSwitcher(this, R.id.layout_main_content);
        tabbottombarMain.setOnIndexListener(index -> showFragment(index));
        tabbottombarMain.setIndexSelect(currentIndex,true);
    }

    /**
     * index must be 0 to 3 because it indexes fragments directly. Showing tab 3 also hides its red
     * dot, which updateRedPoint may have shown.
     */
    private void showFragment(int index) {
        fragmentSwitcher.switchTo(index, fragments.get(index));
        currentIndex = index;
        if (currentIndex == 3) {
            tabbottombarMain.getRedPointMe().setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        dispatchBackPress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus to match the register call in onCreate. It also cancels
        // any running download.
        EventBus.getDefault().unregister(this);
        if (apkDownloader != null) {
            apkDownloader.cancel();
            apkDownloader = null;
        }
    }

    /**
     * 等待onBackPressed事件分发下来做处理
     */
    public void dispatchBackPress() {
        // Second press inside the 2500 ms window: cancel the downloader, then exit through
        // ActivitiesManager.
        if (exitPending) {
            if (apkDownloader != null) {
                apkDownloader.cancel();
                apkDownloader = null;
            }
            ActivitiesManager.getActivitiesManager().Exit(this, false);
        } else {
            exitPending = true;
            ToastUtils.show(this, getString(R.string.click_again_exit));
            // The Handler binds to the main thread's looper. Example: a press at 0 s shows the
            // toast, a press at 1 s exits, and a press at 3 s only shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2500);
        }
    }

    /**
     * 各种初始化
     */
    private void initStartupTasks() {
        checkUpdate();
        checkGuide();
        reportChannel();
        resetLaunchFlag();
        // Opening the database and initialising the record logic run on a new thread, so onCreate
        // does not wait for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connector.getDatabase();
                BlejumpRecordLogic.initialize();
            }
        }).start();
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        VersionApi.getInstance().checkVersion(new ResponseCallback<RespUpdateEntity>() {
            @Override
            public void onSuccess(final RespUpdateEntity entity, String msg) {
                LogDebugUtil.d(TAG, "entity = " + entity);
                // Returns silently when there is no entity or the server version code is not above
                // the installed one. Example: server 12 with installed 12 shows nothing, while 13
                // shows the dialog.
                if (entity == null || entity.getVersion_code() <= AppUtils.getVersionCode(JumpApplication.getInstance())) {
                    return; // no newer version
                }
                // new version found
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(entity.getUpdate_info());
                // Back and outside touches cannot close the dialog. For a forced update ("1")
                // there is also no cancel button.
                builder.setCancelable(false);
                if (!("1".equals(entity.getIs_force()))) {
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                builder.setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the download from the URL the server returned. The field is the
                        // downloader created in onCreate.
                        apkDownloader.download(entity.getApk_url());
                        if (!("1".equals(entity.getIs_force()))) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }

            // Errors and failures are ignored, so a failed check leaves no trace in the UI.
            @Override
            public void onError(Throwable error) {
                // "check update" is silent request
            }

            @Override
            public void onFailure(int code, String msg, Throwable data) {
                // "check update" is silent request
            }
        });
    }

    /**
     * 渠道统计
     */
    private void reportChannel() {
        // Reports only when the installed version code is above the saved one. The code is saved
        // only on success, so a failed report retries at the next launch. Example: saved 10 and
        // installed 11 means report, then save 11, and later launches skip.
        final int localVersionCode = AppUtils.getVersionCode(this);
        if (localVersionCode <= AchievementStore.getSavedVersionCode(this)) {
            return;
        }
        String channel = AppUtils.getChannel(this);
        ChannelApi.getInstance().reportChannel(channel, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String entity, String msg) {
                AchievementStore.saveVersionCode(MainActivity.this, localVersionCode);
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onFailure(int code, String msg, Throwable data) {
                data.printStackTrace();
            }

        });
    }

    /**
     * 判断引导页是否被观书过
     */
    private void checkGuide() {
        // A guide state of 0 fires a request with no callback, so its result is not handled here.
        int value = AchievementStore.getGuideState(getActivity());
        if (value == 0) {
            HttpRequester.getInstance().request((Context) getActivity(), (ResponseCallback) null);
        }
    }

    private void resetLaunchFlag() {
        // Clears the stored launch flag on every creation of this activity.
        AchievementStore.setLaunchFlag(this, false);
    }

    /**
     * 引导页观看完毕回调事件
     *
     * @param event 回调事件类
     */
    @Subscribe
    public void onGuidePage(GuidePageEvent event) {
        // Reached only while registered (onCreate to onDestroy). With the default posting mode it
        // runs on the poster's thread, so the event must come from the main thread for this view
        // change.
        LogDebugUtil.e(TAG, "onGuidePage");
        findViewById(R.id.layout_cover).setVisibility(View.GONE);
    }

    /**
     * 初始化消息推送
     */
    private void initPush() {
        // Push setup uses the application context, so the push service is not tied to this
        // activity instance.
        PushManager.getInstance().initialize(getApplicationContext(), GetuiService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GetuiIntentService.class);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning from another activity, only tab 1 is selected again; other tabs are left
        // as they are.
        if (currentIndex == 1) {
            tabbottombarMain.setIndexSelect(currentIndex,true);
        }
    }

    private void updateRedPoint() {
        // Shows the red dot on the last tab when a "key_new_message" entry exists and has not been
        // viewed.
        RespRedPointMessage message = RedPointManager.getInstance().getMessage("key_new_message");
        if (message != null && !message.isViewed()) {
            tabbottombarMain.getRedPointMe().setVisibility(View.VISIBLE);
        }
    }

}
