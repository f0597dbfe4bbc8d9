/*
 * Keeps the test's progress across activities in one shared instance. jumpNext stores each round's
 * result, then either keeps the next round's config and opens the rest screen, or sends every
 * result as JSON to the results screen and clears the list. The rest screen calls finishActivity
 * to start the stored round, so jumpNext must come before it. The guide tip is a single TourGuide
 * field, dismissed before any new tip is shown.
 */
package com.syrevia.loop.task.blejump.jump.detect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.ReqRopeRecord;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.JumpSessionManager;
import com.syrevia.loop.task.bean.JGuideTestResultBean;
import com.syrevia.loop.task.blejump.jump.config.JpTypeConfig;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;

import java.util.ArrayList;
import java.util.List;

import tourguide.tourguide.TourGuide;

/**
 * The jump test's rounds: each round's step (JpDetectTimeActivity, with its config) ends here;
 * while rounds are left (the config's timesTitle, current of target) the rest screen comes and
 * then the next round; after the last one the results screen lists them all. Also the test's
 * guide tips.
 */
public class JumpDetectManager {
    /**
     * Created eagerly, so every screen shares one result list for the life of the process.
     */
    private static final JumpDetectManager INSTANCE = new JumpDetectManager();
    /**
     * The rest screen is started by its class name as a string.
     */
    private static final String REST_SCREEN = "com.syrevia.loop.task.blejump.rest.JCommRestActivity";

    private final List<JGuideTestResultBean> results = new ArrayList<>();
    private JpTypeConfig nextRound;
    private TourGuide guide;

    public static JumpDetectManager getInstance() {
        return INSTANCE;
    }

    /**
     * A step's config given as the data Uri's "config" parameter (JSON).
     */
    public JpTypeConfig parseConfig(Activity activity, Uri uri) {
        // The config comes from the "config" query parameter, parsed as JSON.
        return JSON.parseObject(uri.getQueryParameter("config"), JpTypeConfig.class);
    }

    public void jumpNext(Activity activity, JpTypeConfig config, ReqRopeRecord record, DataLineEntity dataLine) {
        results.add(new JGuideTestResultBean(dataLine, record));
        JpTypeConfig.TimesTitle round = config.getTimesTitle();
        // Round 2 of 3 leads to round 3 of 3 after the rest screen; round 3 of 3, or a config with
        // no timesTitle, goes to the results screen.
        if (round != null && round.current < round.target) {
            // The Builder starts from this round's config and changes only the round number.
            nextRound = new JpTypeConfig.Builder(config)
                    .setTimesTitle(new JpTypeConfig.TimesTitle(round.current + 1, round.target)).build();
            activity.startActivity(new Intent().setClassName(activity, REST_SCREEN));
        } else {
            activity.startActivity(new Intent(activity, JDetectResultActivity.class)
                    .putExtra("data", JSON.toJSONString(results)));
            // The list is cleared after it has been serialized into the intent, so the next test
            // starts with no results.
            results.clear();
        }
        // The step's screen closes on both branches.
        activity.finish();
    }

    /**
     * The rest between rounds is over: the next round starts.
     */
    public void finishActivity(Activity rest) {
        if (nextRound != null) {
            rest.startActivity(new Intent(rest, JpDetectTimeActivity.class).putExtra("config", JSON.toJSONString(nextRound)));
            // Clearing the round means a second call only closes the rest screen.
            nextRound = null;
        }
        rest.finish();
    }

    /**
     * The round just done, for the rest screen; null before the first.
     */
    public JGuideTestResultBean getLastResult() {
        // After the last round the list is cleared, so this returns null again.
        return results.isEmpty() ? null : results.get(results.size() - 1);
    }

    /**
     * The round the rest screen leads to.
     */
    public JpTypeConfig getNextRound() {
        return nextRound;
    }

    /**
     * The tip at the rope's icon: the step's number and what it asks.
     */
    public void showIconGuide(Activity activity, View icon, int step, String time, String total) {
        // Only one tip is shown at a time; the old tip is dismissed before the new one is stored.
        dismissGuide();
        guide = JumpSessionManager.getInstance().showTip(activity, icon,
                activity.getString(R.string.jguide_icon_tip, step, time, total));
    }

    public void showStartGuide(Activity activity, View start) {
        dismissGuide();
        guide = JumpSessionManager.getInstance().showTip(activity, start, activity.getString(R.string.jguide_start_tip));
    }

    public void onIconClick() {
        dismissGuide();
    }

    public void dismissGuide() {
        JumpSessionManager.getInstance().dismissGuide(guide);
        // Clearing the field means a later dismiss passes null instead of the old tip.
        guide = null;
    }

    public void release() {
        dismissGuide();
    }
}
