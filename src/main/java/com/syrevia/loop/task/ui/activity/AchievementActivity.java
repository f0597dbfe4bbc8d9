/*
 * Shows the user's achievements. It loads achievement categories from the server, takes category 1
 * apart as the source of the current achieved item, shows that item in a list header and the other
 * categories as list rows. Clicking the header opens AchivStrongHeartActivity. The activity stays
 * registered with EventBus from onCreate to onDestroy, and each RefreshAchievementEvent reloads
 * the whole list.
 */
package com.syrevia.loop.task.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.moudle.bean.RespAchievementEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.httplayer.HttpRequester;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.AchievementIcons;
import com.syrevia.loop.task.event.RefreshAchievementEvent;
import com.syrevia.loop.task.ui.adapter.AchievementAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.widget.cust.AchievementHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AchievementActivity extends BaseActivity {

    private ListView listView;
    /**
     * Holds every category except category 1; cleared and refilled on each load.
     */
    private List<RespAchievementEntity> achievementEntities = new ArrayList<RespAchievementEntity>();
    /**
     * Replaced with an empty AchievedBean when category 1 has none, so the later code always has
     * an object to read.
     */
    private AchievedBean achieved;// 达成成就
    private List<AchievedBean> achievementList = new ArrayList<AchievedBean>();

    private AchievementHeader header;

    public static final String ACTIVITY_NAME = "achievement_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        initViews();
        loadAchievements();
        // Registered after the first load starts; unregistered in onDestroy, so refresh events
        // reach the activity only while it exists.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        initToolbar(getString(R.string.mine_achievement));
        listView = (ListView) findViewById(R.id.list_view_achievements);


        header = new AchievementHeader(this);

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AchievementActivity.this, AchivStrongHeartActivity.class);
                startActivity(intent);
            }
        });
        // Added here, before bindAchievementData calls setAdapter, so the header sits above the
        // rows.
        listView.addHeaderView(header);
    }

    private void loadAchievements() {
        HttpRequester.getInstance().getAchievements(this, new ResponseCallback<List<RespAchievementEntity>>() {
            @Override
            public void onSuccess(List<RespAchievementEntity> response, String tips) {
                // Clearing first keeps a reload triggered by a refresh event from appending
                // duplicate categories.
                if (!achievementEntities.isEmpty()) {
                    achievementEntities.clear();
                }

                for (int i = 0; i < response.size(); i++) {
                    // Category 1 never becomes a list row; it only supplies achievementList and
                    // achieved.
                    if (response.get(i).getCategory() == 1) {
                        achievementList = response.get(i).getList();
                        achieved = response.get(i).getAchieved();
                        // The achieved item is stored only when its id passes ContentUtil.isValid,
                        // so an invalid id leaves whatever was stored before.
                        if (achieved != null && ContentUtil.isValid(achieved.getAchievement_id())) {
                            AchievementStore.saveAchieved(JumpApplication.getInstance(), achieved);
                        }
                        if (achieved == null) {// 避免空指针
                            achieved = new AchievedBean();
                        }
                    } else {
                        achievementEntities.add(response.get(i));
                    }
                }

                bindAchievementData();
            }

            @Override
            public void onFailure(int responeCode, String msg, Throwable th) {
                th.printStackTrace();
            }

            @Override
            public void onError(Throwable th) {
                ErrorReporter.report(th);
            }
        });
    }

    private void bindAchievementData() {
        int id = 0;
        // An id of "12" gives 12; a null or empty id leaves 0.
        String achievement_id = achieved != null ? achieved.getAchievement_id() : null;
        if (!TextUtils.isEmpty(achievement_id)) {
            id = Integer.valueOf(achievement_id);
        }
        // An icon result of 0 is treated as having no achievement.
        int achievement_ic_id = AchievementIcons.getIconRes(id);

        AchievedBean achievedBean = AchievementStore.getAchieved(this);

        if (achievement_ic_id == 0) {
            header.setEmptyAchievement();
        } else {
            // Name and condition come from the stored AchievedBean rather than the fresh response,
            // so the header reflects the last item saved by loadAchievements.
            header.setAchievement(achievedBean.getName(), achievedBean.getCondition());
        }
        // A new adapter is built on every load, so each refresh replaces the rows wholesale.
        AchievementAdapter adapter = new AchievementAdapter(this, achievementEntities);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReceiveRefreshEvent(RefreshAchievementEvent refreshAchievementEvent) {
        LogDebugUtil.e(TAG, "onReceiveRefreshEvent");
        // Re-requests everything from the server rather than patching the current list.
        loadAchievements();
    }
}
