/*
 * Auto-rotating ad banner. setAds turns each ad into a page fragment and wires the pager,
 * indicator, a slower scroller and a fade transformer. It then starts a repeating timer that
 * advances one page every 4 seconds and wraps back to the first page. A tap (down and up without
 * moving past the touch slop) opens the current ad's path. Any touch pauses advancing through
 * isTouch, and lifting the finger resets the timer. startAd and stopAd coordinate through
 * hasStart, so repeated startAd calls do not queue the timer twice.
 */
package com.syrevia.loop.widget.cust;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.bradetro.frame.widget.CirclePageIndicator;
import com.syrevia.loop.R;
import com.syrevia.loop.global.ActivityNavigator;
import com.syrevia.loop.task.bean.AdBannerBean;
import com.syrevia.loop.task.module.competition.ui.AppInitializer;
import com.syrevia.loop.task.module.competition.ui.fragment.AdBannerFragment;
import com.syrevia.loop.widget.ViewPagerScroller;

import java.util.ArrayList;
import java.util.List;

public class AdBannerView extends FrameLayout {
    private ViewPager adViewPager;
    private CirclePageIndicator adIndicator;
    private AppInitializer adAdapter;
    /**
     * True while the timer runnable is queued; guards startAd, stopAd and restartAd.
     */
    private boolean hasStart = false;
    /**
     * Set on finger down and cleared on up or cancel; while true the timer skips advancing but
     * still reschedules itself.
     */
    private boolean isTouch = false;
    private static final int AD_SWITCH_TIME = 4000;
    private Handler handler = new Handler();
    private Runnable runnable;

    public AdBannerView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View banner = LayoutInflater.from(this.getContext()).inflate(R.layout.widget_ad_banner, this, true);
        adViewPager = banner.findViewById(R.id.view_pager_banner);
        adIndicator = banner.findViewById(R.id.circle_indicator_banner);
    }

    /**
     * The view's context must be an AppCompatActivity: it supplies the fragment manager and, on a
     * tap, the Activity to navigate from.
     */
    public void setAds(List<AdBannerBean> adBannerList) {
        List<Fragment> fragments = new ArrayList<>();
        for (AdBannerBean ad : adBannerList) {
            fragments.add(AdBannerFragment.newInstance(ad.getPic_url()));
        }
        adAdapter = new AppInitializer(((AppCompatActivity) getContext()).getSupportFragmentManager(), fragments);
        adViewPager.setAdapter(adAdapter);
        adViewPager.setCurrentItem(0);
        adViewPager.setPageTransformer(false, new FadePageTransformer());
        final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        adViewPager.setOnTouchListener(new OnTouchListener() {
            float x;
            float y;
            // 0 while the gesture still counts as a tap, -1 once it has moved past the slop.
            int flag = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouch = true;
                        flag = 0;
                        x = event.getX();
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float tempx = Math.abs(x - event.getX());
                        float tempy = Math.abs(y - event.getY());
                        // The distance is measured from the down point, so drifting back inside
                        // the slop makes the gesture a tap again.
                        if (tempx < mTouchSlop && tempy < mTouchSlop) {
                            flag = 0;
                        } else {
                            flag = -1;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isTouch = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The page index is used directly as the ad index, which lines up because
                        // the pages are built in list order.
                        if (flag == 0) {
                            int currentItem = adViewPager.getCurrentItem();
                            String path = adBannerList.get(currentItem).getPath();
                            ActivityNavigator.openPath((Activity) getContext(), path);
                        }
                        isTouch = false;
                        restartAd();
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swipes still change pages
                // normally.
                return false;
            }
        });
        ViewPagerScroller scroller = new ViewPagerScroller(getContext());
        scroller.setScrollDuration(1500);
        scroller.initViewPagerScroll(adViewPager);
        adIndicator.setViewPager(adViewPager);
        // One ad or none leaves nothing to page through, so the indicator is hidden but keeps its
        // space.
        if (adBannerList.size() <= 1) {
            adIndicator.setVisibility(INVISIBLE);
        } else {
            adIndicator.setVisibility(VISIBLE);
        }
        // The runnable is created once and reused by later setAds calls; the adapter field it
        // reads is replaced on each call.
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (!isTouch) {
                        int currIndex = adViewPager.getCurrentItem();
                        // Example with 3 ads: index 0 goes to 1, 1 goes to 2, and 2 wraps back to
                        // 0.
                        if (currIndex < adAdapter.getCount() - 1) {
                            adViewPager.setCurrentItem(currIndex + 1, true);
                        } else {
                            adViewPager.setCurrentItem(0, true);
                        }
                    }
                    handler.postDelayed(runnable, AD_SWITCH_TIME);
                }
            };
        }
        startAd();
    }

    public void stopAd() {
        if (hasStart) {
            handler.removeCallbacks(runnable);
            hasStart = false;
        }
    }

    public void startAd() {
        if (!hasStart) {
            handler.postDelayed(runnable, AD_SWITCH_TIME);
            hasStart = true;
        }
    }

    /**
     * Does nothing while the timer is stopped, so a tap after stopAd does not resume rotation.
     * Otherwise it pushes the next switch a full 4 seconds past the finger lift.
     */
    private void restartAd() {
        if (hasStart) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, AD_SWITCH_TIME);
            hasStart = true;
        }
    }

    /**
     * Leaves the left and current pages untouched and fades and shrinks the page coming in from
     * the right while holding it in place. Example at position 0.5: alpha is 0.5, translationX is
     * minus half the width, which cancels the pager's shift, and scale is 0.75 + 0.25 × 0.5 =
     * 0.875. Pages more than one width away on either side are made transparent.
     */
    public class FadePageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 0) {
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) {
                view.setAlpha(1 - position);
                view.setTranslationX(pageWidth * -position);
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else {
                view.setAlpha(0f);
            }
        }
    }
}
