/*
 * Shows a monthly leaderboard for either training or jump rope, chosen by the "type" intent extra.
 * It puts the matching fragment into the container once. That fragment posts BoardShareEvents on
 * EventBus, and the activity keeps the latest share bean from them. The share button builds a
 * share entry from that bean, with a different template and placeholders depending on whether the
 * rank is within the top 100. EventBus registration lasts from the end of onCreate until the start
 * of onDestroy.
 */
package com.syrevia.loop.task.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.DurationFormatter;
import com.syrevia.loop.logiclayer.RankTimeHelper;
import com.syrevia.loop.logiclayer.share.ShareListBuilder;
import com.syrevia.loop.logiclayer.share.ShareListEntity;
import com.syrevia.loop.task.bean.BoardShareBean;
import com.syrevia.loop.task.event.BoardShareEvent;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.base.BaseFragment;
import com.syrevia.loop.task.ui.fragment.BoardJumpFragment;
import com.syrevia.loop.task.ui.fragment.BoardTrainFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BoardActivity extends BaseActivity {
    /**
     * Only the exact value "training" selects the training board; any other value, including null,
     * selects jump rope.
     */
    private String type;
    private BoardShareBean shareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);
        type = getIntent().getStringExtra("type");
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        initToolbar("training".equals(type) ? getString(R.string.board_train) : getString(R.string.board_jump_rope));
        findViewById(R.id.iv_toolbar_right).setOnClickListener(v -> onShareClick(v));

        BaseFragment fragment = "training".equals(type) ? BoardTrainFragment.newInstance() : BoardJumpFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment is added only when the container is empty, so a recreated activity that
        // already has a restored fragment does not get a second one.
        if (fragmentManager.findFragmentById(R.id.layout_fragment_container) == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.layout_fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Each event replaces the stored bean, so sharing always uses the most recent one posted.
     */
    @Subscribe
    public void getCurrentFragmentShareInfo(BoardShareEvent event) {
        shareBean = event.getShareBean();
    }

    private void share() {
        // The share button does nothing until a fragment has posted a share bean.
        if (shareBean != null) {

            // These params are Base64-encoded into the shared web URL below, with the year and
            // month combined into one month number.
            final Map<String, Object> params = new HashMap<String, Object>() {
                {
                    put("type", shareBean.getType());
                    put("month_num", RankTimeHelper.getMonthNum(shareBean.getYear(), shareBean.getMonth()));
                    put("uid", shareBean.getUid());
                }
            };

            ShareListBuilder builder;
            String title;
            // Rank 100 or better uses template c20102 and also fills $p3 with the rank and $p4
            // with the result, formatted as a duration for training and inserted as given for jump
            // rope. Rank 101 or worse uses c20101 with only $p1 and $p2.
            if (shareBean.getRank() <= 100) {
                builder = new ShareListBuilder("c20102");
                String shareDataTEMP;
                if ("training".equals(shareBean.getType())) {
                    shareDataTEMP = String.format(getString(R.string.board_share_train),
                            DurationFormatter.formatDuration(shareBean.getResult()));
                    title = getString(R.string.board_train);
                } else {
                    shareDataTEMP = String.format(getString(R.string.board_share_jump), shareBean.getResult());
                    title = getString(R.string.board_jump_rope);
                }
                builder.replaceName("$p3", String.valueOf(shareBean.getRank())).replaceName("$p4", shareDataTEMP);
            } else {
                builder = new ShareListBuilder("c20101");
                title = "training".equals(shareBean.getType()) ? getString(R.string.board_train) : getString(R.string.board_jump_rope);
            }
            // $p1 (the bean's share text) and $p2 (the board title) are filled for both templates.
            builder = builder.replaceName("$p1", shareBean.getShareData()).replaceName("$p2", title);
            ShareListEntity shareListEntity = builder.replaceWebUrlBase64(params).build();
            ActivityNavigator.openShare(getActivity(), shareListEntity, 120, 21);
        }
    }

    final void onShareClick(View view) {
        share();
    }
}
