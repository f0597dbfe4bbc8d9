/*
 * Plays a sequence of achievement reveal animations in one container. setAchievementData stores
 * the list, builds a display order and starts a drop animation on the single card. Each drop's end
 * listener raises the shared counter animatorNum and starts the next drop until every item has
 * dropped once. After that, two items end as a side-by-side pair. Three or more end as a pair
 * whose slide finishes by showing all items in a horizontal RecyclerView while the cards fade.
 * cancelAnimation only sets a flag that is checked before each step starts.
 */
package com.syrevia.loop.widget.cust;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradetro.frame.moudle.bean.AchievedBean;
import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.adapter.AchievementDropAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就展示页面
 */

public class AchievementAnimatorView extends RelativeLayout {
    private AchievementView achievementViewOne;
    private AchievementView achievementViewTwo1;
    private AchievementView achievementViewTwo2;
    private LinearLayout twoAchivLayout;
    private RecyclerView recyclerView;

    /**
     * Items as the caller gave them; the two-item pair and the final RecyclerView read from this
     * list.
     */
    private List<AchievedBean> achivList;
    /**
     * Drop order. For three or more items the last two are swapped; otherwise it is the same list
     * object as achivList.
     */
    private List<AchievedBean> orderList;
    private Animator animator;
    /**
     * Set by cancelAnimation and checked by every start method, so no new step starts afterwards,
     * but an animator already running plays to its end.
     */
    private boolean isParentDestroy = false;
    /**
     * Index of the next item to drop; it starts at 0 and is only increased, in the drop end
     * listener.
     */
    private int animatorNum = 0;

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        // Chains the steps. Example with three items: the drops for indexes 0, 1 and 2 each end
        // here, raising animatorNum to 1, 2, then 3. At 3 no drop is left, so the three-item step
        // runs. A single item stops after its one drop.
        @Override
        public void onAnimationEnd(Animator animator) {
            animatorNum++;
            if (achivList.size() == 1) {
                return;
            }
            if (animatorNum < achivList.size()) {
                startDropAchivAnimation(animatorNum);
            } else {
                if (achivList.size() == 2) {
                    startTwoAchivAnimation();
                } else {
                    startThreeAchivAnimation();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    public AchievementAnimatorView(Context context) {
        super(context);
        initViews();
    }

    public AchievementAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AchievementAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.widget_achievement, this, true);
        twoAchivLayout = view.findViewById(R.id.layout_two_achievement);
        achievementViewOne = view.findViewById(R.id.achievement_one);
        achievementViewTwo1 = view.findViewById(R.id.achievement_two_first);
        achievementViewTwo2 = view.findViewById(R.id.achievement_two_second);
        recyclerView = view.findViewById(R.id.recycler_view_three_up);
    }

    /**
     * Needs at least one item, since the first drop reads index 0 of the order list; the drops
     * begin at the current animatorNum.
     */
    public void setAchievementData(List<AchievedBean> achivList) {
        this.achivList = achivList;
        // Example with items A, B, C, D: the loop copies A and B, then D and C are added, giving
        // A, B, D, C.
        if (achivList.size() >= 3) {
            orderList = new ArrayList<>();
            for (int i = 0; i < achivList.size() - 2; i++) {
                orderList.add(achivList.get(i));
            }
            orderList.add(achivList.get(achivList.size() - 1));
            orderList.add(achivList.get(achivList.size() - 2));
        } else {
            orderList = achivList;
        }
        startDropAchivAnimation(animatorNum);
    }

    /**
     * The final index gets its own animator resource. A fresh animator is loaded on each call, so
     * the listener is attached once per animator. The card shows the success picture, unlike the
     * pair steps.
     */
    private void startDropAchivAnimation(int num) {
        if (!isParentDestroy) {
            if (num == achivList.size() - 1) {
                animator = AnimatorInflater.loadAnimator(getContext(), R.animator.achiv_drop_last_animator);
            } else {
                animator = AnimatorInflater.loadAnimator(getContext(), R.animator.achiv_drop_animator);
            }
            achievementViewOne.setVisibility(VISIBLE);
            achievementViewOne.setAchievementInfo(orderList.get(num).getPic_success(),
                    orderList.get(num).getName(),
                    orderList.get(num).getCondition());
            animator.setTarget(achievementViewOne);
            animator.addListener(animatorListener);
            animator.start();
        }
    }

    /**
     * Fills the pair from the original list order using the other picture, hides the single card
     * and slides the two cards apart; no step follows this one.
     */
    private void startTwoAchivAnimation() {
        if (!isParentDestroy) {
            twoAchivLayout.setVisibility(VISIBLE);
            achievementViewTwo1.setAchievementInfo(achivList.get(0).getThePicture(),
                    achivList.get(0).getName(),
                    achivList.get(0).getCondition());
            achievementViewTwo2.setAchievementInfo(achivList.get(1).getThePicture(),
                    achivList.get(1).getName(),
                    achivList.get(1).getCondition());
            achievementViewOne.setVisibility(GONE);
            Animator animatorLeftMove = AnimatorInflater.loadAnimator(getContext(), R.animator.achiv_two_left_move_animator);
            animatorLeftMove.setTarget(achievementViewTwo1);
            animatorLeftMove.start();
            Animator animatorRightMove = AnimatorInflater.loadAnimator(getContext(), R.animator.achiv_two_right_move_animator);
            animatorRightMove.setTarget(achievementViewTwo2);
            animatorRightMove.start();
        }
    }

    /**
     * Reads from the order list. With A, B, C, D it holds A, B, D, C, so size-3 is B and size-2 is
     * D. Only the right-hand animator carries the completion listener.
     */
    private void startThreeAchivAnimation() {
        if (!isParentDestroy) {
            twoAchivLayout.setVisibility(VISIBLE);
            achievementViewTwo1.setAchievementInfo(orderList.get(orderList.size() - 3).getThePicture(),
                    orderList.get(orderList.size() - 3).getName(),
                    orderList.get(orderList.size() - 3).getCondition());
            achievementViewTwo2.setAchievementInfo(orderList.get(orderList.size() - 2).getThePicture(),
                    orderList.get(orderList.size() - 2).getName(),
                    orderList.get(orderList.size() - 2).getCondition());
            Animator animatorLeftMove = AnimatorInflater.loadAnimator(getContext(), R.animator.achiv_three_left_move_animator);
            animatorLeftMove.setTarget(achievementViewTwo1);
            animatorLeftMove.start();
            Animator animatorRightMove = AnimatorInflater.loadAnimator(getContext(), R.animator.achiv_three_right_move_animator);
            animatorRightMove.setTarget(achievementViewTwo2);
            animatorRightMove.addListener(animatorCompleteListener);
            animatorRightMove.start();
        }
    }

    /**
     * Last step of the three-item path. It shows every item in a horizontal list scrolled to the
     * second-to-last item, 71 dp from the start edge, then fades the pair and the single card over
     * 500 ms.
     */
    private Animator.AnimatorListener animatorCompleteListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            AchievementDropAdapter dropAchivAdapter = new AchievementDropAdapter(getContext(), achivList);
            recyclerView.setVisibility(VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            layoutManager.scrollToPositionWithOffset(achivList.size() - 2, DensityUtils.dp2px(getContext(), 71));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(dropAchivAdapter);
            twoAchivLayout.animate().alpha(0).setDuration(500).start();
            achievementViewOne.animate().alpha(0).setDuration(500).start();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    public void cancelAnimation() {
        isParentDestroy = true;
    }
}
