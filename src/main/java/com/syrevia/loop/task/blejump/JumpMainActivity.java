/*
 * Main jump menu. A recycler of jump types opens one training screen per tapped position, and two
 * time panels open scheme screens. An expandable description panel keeps its open or closed state
 * in ExpandStateHelper. On first entry a guide dialog leads into a tour-guide overlay, during
 * which page scrolling is frozen; on later entries a weight prompt may open instead. The screen
 * also syncs the music list once, and an invite badge follows the red-point store and
 * MessageViewedEvent. The jump-type list reloads on resume when the stored achievement version
 * changes.
 */
package com.syrevia.loop.task.blejump;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.bean.RespMusicEntity;
import com.bradetro.frame.moudle.bean.RespRedPointMessage;
import com.bradetro.frame.moudle.httplayer.JumpRopeHttpClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.moudle.store.ExpandStateHelper;
import com.bradetro.frame.utils.CheckRuntimePermission;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.logiclayer.JumpSessionManager;
import com.syrevia.loop.logiclayer.redpoint.MessageViewedEvent;
import com.syrevia.loop.logiclayer.redpoint.RedPointManager;
import com.syrevia.loop.task.bean.JumpTypeBean;
import com.syrevia.loop.task.blejump.dialog.JpMainGuideDialog;
import com.syrevia.loop.task.blejump.logic.BleMusicLogic;
import com.syrevia.loop.task.ui.adapter.JumpTypeAdapter;
import com.syrevia.loop.task.ui.base.BaseActivity;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tourguide.tourguide.TourGuide;

public class JumpMainActivity extends BaseActivity {
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    View timeLayout;
    View timeLayout2;
    JumpTypeAdapter adapter;
    TextView extensionText;
    TourGuide tourGuide;
    private List<JumpTypeBean> jumpTypes;

    @BindView(R.id.tv_jm_description)
    TextView tvJmDescription;
    @BindView(R.id.expandable_layout_0)
    ExpandableLayout expandableLayout0;
    @BindView(R.id.scrollView_jpmain)
    ScrollView scrollViewJpmain;

    /**
     * The achievement version read in onCreate. Each resume compares the stored version against
     * it.
     */
    private int lastVersion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_main);
        ButterKnife.bind(this);
        lastVersion = AchievementStore.getVersion(this);
        EventBus.getDefault().register(this);
        initToolbar(getString(R.string.unit_jump));
        setupRecycler();
        scheduleWelcomeDialog();
        fetchMusicList();
        CheckRuntimePermission.checkPositionPermission(this, null);
        showGuideDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshJumpTypes();
    }

    private void refreshJumpTypes() {
        int currentVersion = AchievementStore.getVersion(this);
        // Reloads only when the stored version is positive and differs from the one captured at
        // creation. For example, 3 then 4 reloads, while 0 leaves the list as it is.
        if (currentVersion > 0 && lastVersion != currentVersion) {
            // The list is refilled in place, so the field keeps the same list object that was
            // handed to JumpTypeAdapter.
            jumpTypes.clear();
            jumpTypes.addAll(JumpTypeProvider.getJumpTypes(this));
            adapter.notifyDataSetChanged();
        }
    }

    private void setupRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_jump_main);
        layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        jumpTypes = JumpTypeProvider.getJumpTypes(this);
        adapter = new JumpTypeAdapter(jumpTypes);
        // Runs after the adapter exists, since initRedPoint skips its work when the adapter is
        // null.
        initRedPoint();
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        timeLayout = findViewById(R.id.layout_jm_time);
        timeLayout2 = findViewById(R.id.layout_jm_time2);
        extensionText = (TextView) findViewById(R.id.tv_jm_extension);
        timeLayout.setOnClickListener(this::onTimeLayoutClick);
        timeLayout2.setOnClickListener(this::onTimeLayout2Click);
        initExpandState();
        adapter.setItemClickListener(new JumpTypeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any tap closes the guide overlay and restores normal scrolling, even for a
                // position with no matching screen.
                JumpSessionManager.getInstance().dismissGuide(tourGuide);
                setScrollLocked(true);
                // Positions 1 to 5 each open a screen. Position 0 and any other value navigate
                // nowhere.
                switch (position) {
                    case 2:
                        ActivityNavigator.openCountdown(getActivity());
                        break;
                    case 1:
                        ActivityNavigator.openJumpPage(getActivity());
                        break;
                    case 3:
                        ActivityNavigator.openTarget(getActivity());
                        break;
                    case 4:
                        ActivityNavigator.openFreeJump(getActivity());
                        break;
                    case 5:
                        ActivityNavigator.openNumberJump(getActivity());
                        break;
                }
            }
        });
    }

    final void onTimeLayoutClick(View view) {
        // The overlay is cleaned up and scrolling restored only when a tour guide was shown. The
        // guide is marked finished in every case.
        if (tourGuide != null) {
            tourGuide.cleanUp();
            setScrollLocked(true);
        }
        JumpSessionManager.getInstance().finishGuide();
        ActivityNavigator.openScheme(getActivity());
    }

    private void onTimeLayout2Click(View view) {
        if (tourGuide != null) {
            tourGuide.cleanUp();
            setScrollLocked(true);
        }
        JumpSessionManager.getInstance().finishGuide();
        ActivityNavigator.openSchemeAlt(getActivity());
    }

    private void initExpandState() {
        // The saved state is applied without animation. If it reads as not expanded, the panel is
        // collapsed and the description takes its closed style.
        if (!ExpandStateHelper.getInstance().isExpanded(this)) {
            updateDescription(true);
            animateExpand(true, false);
        } else {
            updateDescription(false);
            animateExpand(false, false);
        }
        extensionText.setOnClickListener(this::onExtensionClick);
    }

    /**
     * Toggles the panel with animation and saves the new state. For example, an expanded panel
     * goes through animateCollapse(false, true), then animateExpand(true, true), then
     * collapse(true), and the state is stored as false.
     */
    private void onExtensionClick(View v) {
        if (expandableLayout0.isExpanded()) {
            updateDescription(true);
            animateCollapse(false, true);
            ExpandStateHelper.getInstance().setExpanded(getActivity(), false);
        } else {
            updateDescription(false);
            animateCollapse(true, true);
            ExpandStateHelper.getInstance().setExpanded(getActivity(), true);
        }
    }

    /**
     * When true, the description is large, bold and on white with a down arrow; when false, it is
     * small and regular on light grey with an up arrow. setBounds is needed because
     * setCompoundDrawables draws with the drawable's own bounds.
     */
    private void updateDescription(boolean isClose) {
        if (isClose) {
            tvJmDescription.setText(R.string.jp_mode_description3);
            tvJmDescription.setTextSize(18);
            tvJmDescription.setBackgroundColor(0xFFFFFFFF);
            tvJmDescription.getPaint().setFakeBoldText(true);
            extensionText.setText(R.string.jump_unarmed_close);
            Drawable drawable = getResources().getDrawable(R.mipmap.ico_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            extensionText.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvJmDescription.setText(R.string.jp_mode_description);
            tvJmDescription.setBackgroundColor(Color.parseColor("#f8f8f8"));
            tvJmDescription.setTextSize(12);
            tvJmDescription.getPaint().setFakeBoldText(false);
            extensionText.setText(R.string.jump_unarmed_open);
            Drawable drawable = getResources().getDrawable(R.mipmap.ico_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            extensionText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Passing true for remove collapses the panel and false expands it. The second argument is
     * passed to ExpandableLayout as its animate flag.
     */
    private void animateExpand(boolean remove, boolean isSecond) {
        if (remove) {
            expandableLayout0.collapse(isSecond);
        } else {
            expandableLayout0.expand(isSecond);
        }
    }

    /**
     * Inverts remove, so true here expands the panel.
     */
    private void animateCollapse(boolean remove, boolean isSecond) {
        animateExpand(!remove, isSecond);
    }


    private void scheduleWelcomeDialog() {
        // The weight prompt is only considered after the guide has been shown, so a first visit
        // gets the guide dialog instead.
        if (!JumpSessionManager.getInstance().isGuideShown()) {
            return;
        }
        boolean shown = AchievementStore.isWeightPromptShown(this);
        RespLoginEntity user = AchievementStore.getLoginEntity(this);
        // Opens weight settings after one second when the prompt has not been shown yet and the
        // user is missing, has no weight, or has weight "0".
        if (!shown && (user == null || TextUtils.isEmpty(user.getWeight()) || user.getWeight().equals("0"))) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityNavigator.openWeightSetting(JumpMainActivity.this, "");
                }
            }, 1000);
        }
    }

    private void fetchMusicList() {
        boolean synced = AchievementStore.isMusicSynced(this);
        // Requests the list only once. A success marks it synced even when the list is empty,
        // while a failure leaves the flag false so the next onCreate asks again.
        if (!synced) {
            JumpRopeHttpClient.getInstance().requestMusicList(new ResponseCallback<List<RespMusicEntity>>() {
                @Override
                public void onSuccess(List<RespMusicEntity> data, String msg) {
                    if (data != null && data.size() > 0) {
                        BleMusicLogic.saveMusicList(getApplicationContext(), data);
                    }
                    AchievementStore.setMusicSynced(getApplicationContext(), true);
                }

                @Override
                public void onFailure(int code, String msg, Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 设置邀请挑战红点显示
     */
    private void initRedPoint() {
        // The badge shows while the invite message is unviewed. When there is no message, the
        // adapter's badge setting is left untouched.
        RespRedPointMessage message = RedPointManager.getInstance().getMessage("key_competition_invite");
        if (message != null && adapter != null) {
            if (!message.isViewed()) {
                adapter.setShowInviteBadge(true);
            } else {
                adapter.setShowInviteBadge(false);
            }
        }
    }

    @Subscribe
    public void onReceiveNewMessageViewed(MessageViewedEvent event) {
        // Only a type-1 viewed event clears the badge.
        if (1 == event.getType()) {
            adapter.setShowInviteBadge(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        backPressedInSchemeActivity();
    }

    /**
     * Shown only before the guide has been seen. The dialog cannot be cancelled, so the user must
     * tap one of its two images.
     */
    private void showGuideDialog() {
        if (JumpSessionManager.getInstance().isGuideShown()) {
            return;
        }
        JpMainGuideDialog dialog = new JpMainGuideDialog(this);
        dialog.setCancelable(false);
        dialog.getLoopImage().setOnClickListener(v -> onGuideConfirm(dialog, v));
        dialog.getOtherImage().setOnClickListener(v -> onGuideSkip(dialog, v));
        dialog.show();
    }

    /**
     * Collapses the panel and scrolls to the bottom. After 500 ms, if the screen is not paused, it
     * anchors the main tour guide on v_jump_main and freezes scrolling.
     */
    private void onGuideConfirm(final JpMainGuideDialog dialog, View v) {
        animateExpand(true, false);
        updateDescription(true);
        scrollViewJpmain.fullScroll(ScrollView.FOCUS_DOWN);
        dialog.dismiss();
        scrollViewJpmain.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPause()) {
                    tourGuide = JumpSessionManager.getInstance().showMainGuide(getActivity(), findViewById(R.id.v_jump_main));
                    setScrollLocked(false);
                }
            }
        }, 500);
    }

    /**
     * Expands the panel instead. After 500 ms, if the screen is not paused, it anchors the other
     * tour guide on layout_jpmain_other and freezes scrolling.
     */
    private void onGuideSkip(final JpMainGuideDialog dialog, View v) {
        animateExpand(false, false);
        updateDescription(false);
        dialog.dismiss();
        scrollViewJpmain.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPause()) {
                    tourGuide = JumpSessionManager.getInstance().showOtherGuide(getActivity(), findViewById(R.id.layout_jpmain_other));
                    setScrollLocked(false);
                }
            }
        }, 500);
    }

    /**
     * Replaces the touch listener on each call. Passing true makes the listener return false, so
     * the ScrollView scrolls normally. Passing false consumes every touch, so the page cannot
     * scroll while an overlay is shown.
     */
    private void setScrollLocked(final boolean isScrollLocked) {
        scrollViewJpmain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !isScrollLocked;
            }
        });
    }

}
