/*
 * Keeps two advert lists: a static list of first adverts shared by every caller, and an opening
 * list per splash. hasOpening and show both pick the first opening advert whose window contains
 * the current second. show loads that advert's picture and schedules the main screen three seconds
 * later. release cancels that pending start, for when the splash goes away before the delay ends.
 */
package com.syrevia.loop.logiclayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.bradetro.frame.moudle.bean.RespAdvert;
import com.syrevia.imageloader.ImageLoader;
import com.syrevia.loop.global.ImageUrlUtil;
import com.syrevia.loop.task.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The adverts: the first ones, kept for the course page's banner, and the opening one, shown on
 * the splash screen for a few seconds before the main page opens. An advert is live from its
 * start_time to its end_time (seconds, both ends inclusive).
 */
public class AdvertManager {
    private static final long SHOW_MILLIS = 3000L;
    /**
     * Static, so it outlives the screen that filled it; cacheFirst replaces the list reference
     * rather than copying its entries.
     */
    private static List<RespAdvert.FirstBean> firstAdverts = new ArrayList<>();

    private final Activity activity;
    private final Handler handler = new Handler();
    private List<RespAdvert.FirstBean> opening = new ArrayList<>();

    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    };

    public AdvertManager(Activity activity) {
        this.activity = activity;
    }

    public static void cacheFirst(List<RespAdvert.FirstBean> adverts) {
        firstAdverts = adverts;
    }

    public static List<RespAdvert.FirstBean> getFirstAdverts() {
        return firstAdverts;
    }

    public void setOpening(List<RespAdvert.FirstBean> adverts) {
        opening = adverts;
    }

    public boolean hasOpening() {
        return liveOpening() != null;
    }

    /**
     * Shows the live opening advert's picture, then opens the main page and closes the splash.
     */
    public void show(ImageView view) {
        // Recomputes the live advert at call time rather than reusing the one that hasOpening
        // found.
        ImageLoader.with(activity).load(ImageUrlUtil.getImageUrl(liveOpening().getPic_url())).centerCrop().into(view);
        view.setVisibility(View.VISIBLE);
        handler.postDelayed(openMain, SHOW_MILLIS);
    }

    public void release() {
        handler.removeCallbacks(openMain);
    }

    private RespAdvert.FirstBean liveOpening() {
        // Seconds since the epoch, to compare with start_time and end_time. For start 100 and end
        // 200, a now of 200 still counts as live.
        long now = System.currentTimeMillis() / 1000;
        for (RespAdvert.FirstBean advert : opening) {
            if (now >= advert.getStart_time() && now <= advert.getEnd_time()) {
                return advert;
            }
        }
        return null;
    }
}
