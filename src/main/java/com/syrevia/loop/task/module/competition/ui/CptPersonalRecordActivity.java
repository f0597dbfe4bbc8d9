/*
 * Shows the current user's competition records on three tabs (champion, runner-up, third place)
 * backed by a ViewPager. The three int keys come from the intent and go straight into the pager
 * adapter. The toolbar share icon opens a share list built around the logged-in uid.
 */
package com.syrevia.loop.task.module.competition.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.task.ui.base.BaseActivity;

import java.util.HashMap;

public class CptPersonalRecordActivity extends BaseActivity {
    private String uid;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Each key defaults to 0 when the intent does not carry it; they are read before initViews
     * because the pager adapter is built from them.
     */
    private int championKey;
    private int runnerUpKey;
    private int thirdRunnerKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpt_personal_record);
        RespLoginEntity entity = AchievementStore.getLoginEntity(this);
        if (entity != null) {
            uid = entity.getUid();
        }

        championKey = getIntent().getIntExtra("champion_key", 0);
        runnerUpKey = getIntent().getIntExtra("runner_up_key", 0);
        thirdRunnerKey = getIntent().getIntExtra("third_runner_key", 0);
        initViews();
    }

    private void initViews() {
        int margin;
        ViewGroup vg;
        initToolbar(getString(R.string.compt_personal_contest_record));
        findViewById(R.id.iv_toolbar_right_share).setOnClickListener(v -> onShareClick(v));

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_cpt_personal_record);
        viewPager = (ViewPager) findViewById(R.id.view_pager_cpt_personal_record);

        String[] titles = new String[]{getString(R.string.compt_champion), getString(R.string.compt_runner_up),getString(R.string.compt_third_place)};

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager(), titles,championKey,runnerUpKey,thirdRunnerKey);
        // With three pages, a limit of 2 keeps all of them alive, so switching tabs does not
        // rebuild the record fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // The TabLayout's first child is the strip that holds one view per tab, and it exists only
        // after setupWithViewPager has created the tabs.
        vg = (ViewGroup) tabLayout.getChildAt(0);
        margin = DensityUtils.dp2px(this, 20);
        // Every tab except the last gets a 20dp right margin, so with three tabs the first two are
        // spaced apart and the last stays flush.
        for (int i = 0; i < vg.getChildCount() - 1; i++) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vg.getChildAt(i).getLayoutParams();
            params.rightMargin = margin;
        }
    }

    final void onShareClick(View v) {
        // The map carries only the uid, which is null when no login entity was found in onCreate.
        HashMap<String, Object> params = new HashMap<String, Object>() {{
            put("uid", uid);
        }};
        // The string key and the two ints are passed to the navigator as they stand, and the uid
        // map is placed into the share's web URL through replaceWebUrlBase64.
        ActivityNavigator.openShare(this,new ShareListBuilder("c40003")
                .replaceWebUrlBase64(params).build(),118,21);
    }
}
