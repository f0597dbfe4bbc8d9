/*
 * Shows the strong-heart achievement levels as a scrolling list, with the user's current level
 * marked. onCreate reads the avatar from the stored login entity, builds the adapter over an empty
 * list, then asks the server for the list. onRestart asks again. Each successful response refills
 * the shared list, stores the achieved entry and average speed, resolves the current order through
 * AchievementStore, and hands all of it to the adapter. An introduction dialog opens once, shortly
 * after first launch, and the help button can open it again at any time. share() depends on the
 * achieved entry kept from the last response.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.RespStrongHeartListEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.ContentUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.logiclayer.share.ShareStrongHeartLevelLogic;
import com.syrevia.loop.task.blejump.logic.BlejumpRecordLogic;
import com.syrevia.loop.task.ui.adapter.StrongHeartAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.utils.CustToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchivStrongHeartActivity extends BaseActivity {

    /**
     * The same list instance is given to the adapter and to setData, and loadData clears and
     * refills it in place rather than replacing it.
     */
    private List<AchievedBean> achievedList = new ArrayList<>();
    private AchievedBean achieved;
    private ViewGroup containerView;
    private StrongHeartAdapter adapter;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Index of the user's current level. It starts at 0, may be replaced by the achieved entry's
     * order, and is then passed through AchievementStore.resolveOrder before it is used for the
     * adapter and the scroll.
     */
    private int order = 0;
    private String avatar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_strong_heart);
        // Read before initViews because the adapter is built with the avatar.
        avatar = AchievementStore.getLoginEntity(this).getAvatar();
        initViews();
        // False here so that the first response scrolls the list to the current level.
        loadData(false);
        BlejumpRecordLogic.initialize();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reload on return with isRestart true, so the refreshed data keeps the user's scroll
        // position instead of jumping back to the current level.
        loadData(true);
    }

    private void initViews() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        findViewById(R.id.iv_toolbar_left).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.iv_toolbar_right).setOnClickListener(v -> onHelpClick(v));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_strong_heart);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StrongHeartAdapter(this, achievedList,avatar);
        // Until the server answers, the adapter gets count and total level 0 and an empty list.
        adapter.setData(order, 0, 0, achievedList);
        recyclerView.setAdapter(adapter);
        // Show the introduction only until it has been seen once
        if (!AchievementStore.isIntroShown(this)) {
            // The dialog is posted 400 ms later on the list view, and the flag is stored inside
            // the same task right after the dialog is shown.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showIntroDialog();
                    AchievementStore.setIntroShown(AchivStrongHeartActivity.this);
                }
            }, 400);
        }
    }

    final void onBackClick(View view) {
        onBackPressed();
    }

    private void onHelpClick(View view) {
        showIntroDialog();
    }

    private void loadData(final boolean isRestart) {
        HttpRequester.getInstance().requestStrongHeartList(this, new ResponseCallback<RespStrongHeartListEntity>() {
            @Override
            public void onSuccess(RespStrongHeartListEntity e, String msg) {
                // Clearing first makes each response replace the list contents rather than append
                // to them.
                achievedList.clear();
                achievedList.addAll(e.getList());
                achieved = e.getAchieved();
                // Only an achieved entry with a valid id is persisted and sets order; otherwise
                // order keeps its previous value (0 on first load) before it is resolved below.
                if (achieved != null && ContentUtil.isValid(achieved.getAchievement_id())) {
                    AchievementStore.saveAchieved(JumpApplication.getInstance(), achieved);
                    order = achieved.getOrder();
                }
                // The store has the final say on order, whichever branch ran above.
                order = AchievementStore.resolveOrder(getActivity(), order);
                int avg_speed = e.getAvg_speed();
                AchievementStore.saveAvgSpeed(AchivStrongHeartActivity.this, avg_speed);
                adapter.setData(order, e.getCount(), e.getTotal_level(), achievedList);
                adapter.notifyDataSetChanged();
                if (!isRestart) {
                    // Puts the item two rows before the current level at the top. For example,
                    // order 5 scrolls position 3 into the top slot.
                    layoutManager.scrollToPositionWithOffset(order-2, 0);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg, Throwable t) {
                // Failures are only logged and reported; the list and order keep whatever the last
                // successful load set.
                t.printStackTrace();
                ErrorReporter.report(errorCode, msg, t);
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                ErrorReporter.report(error);
            }
        });
    }

    @Override
    public void onBackPressed() {
        this.backPressedInSchemeActivity();
    }

    private void share() {
        // A stored achieved level of 0 shows a hint toast instead of opening the share screen.
        if (AchievementStore.getAchievedLevel(AchivStrongHeartActivity.this) == 0) {
            CustToastUtil.show(getString(R.string.strong_heart_share_hint_one), true);
        } else {
            String uid = CurrentUserHelper.getUid();
            // Expects achieved to have been set by a successful loadData; its single id becomes
            // the achievements entry encoded into the share URL.
            List<String> achievementIds = Arrays.asList(achieved.getAchievement_id());
            Map<String, Object> args = new HashMap<>();
            args.put("uid", uid);
            args.put("achievements", achievementIds);
            args.put("log_id", ShareStrongHeartLevelLogic.getsLogId());
            ShareListBuilder builder = new ShareListBuilder("c61310");
            // The name placeholder is replaced with the achieved level's name, and args are
            // encoded into the shared web URL.
            builder.replaceName("{name}", achieved.getName()).replaceWebUrlBase64(args);
            ActivityNavigator.openShare(this, builder.build(), 116, 21);
        }
    }

    private void showIntroDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with no parent because the dialog takes the view through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_strong_heart_introduction,null);
        builder.setView(view);
        builder.setCancelable(true);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // The window gravity is set before show() so the dialog opens horizontally centred.
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.show();
    }
}
