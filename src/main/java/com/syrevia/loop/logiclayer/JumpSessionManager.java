package com.syrevia.loop.logiclayer;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import org.greenrobot.eventbus.EventBus;

import tourguide.tourguide.TourGuide;

/**
 * The first-run guides: the rope button is pointed at until the rope part's own guide has been
 * gone through, and only then do the course tab's guides follow. The rope part's guides point at
 * its modes, at the other ropes' modes, and at the rope's icon on a jump screen.
 */
public class JumpSessionManager {
    private static final String KEY_GUIDE_SHOWN = "jump_guide_shown";
    private static final JumpSessionManager INSTANCE = new JumpSessionManager();

    public static JumpSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Lays a tip under the rope button, in the toolbar's own screen part so that the tip goes with
     * its tab; null once the rope guide has been gone through.
     */
    public TourGuide showToolbarGuide(Activity activity, ImageTtfTextView ropeButton) {
        if (isGuideShown()) {
            return null;
        }
        View toolbar = ropeButton;
        while (!(toolbar instanceof Toolbar)) {
            toolbar = (View) toolbar.getParent();
        }
        TextView tip = newTip(activity, ropeButton, activity.getString(R.string.guide_toolbar_rope));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ropeButton.getLeft();
        ((ViewGroup) toolbar.getParent()).addView(tip, params);
        return new ToolbarGuide(tip);
    }

    public TourGuide showMainGuide(Activity activity, View modes) {
        return showTip(activity, modes, activity.getString(R.string.guide_jump_modes));
    }

    public TourGuide showOtherGuide(Activity activity, View otherModes) {
        return showTip(activity, otherModes, activity.getString(R.string.guide_jump_other_modes));
    }

    /**
     * The jump screen's guide: connect the rope at its icon.
     */
    public TourGuide createTourGuide(Activity activity, View ropeIcon) {
        return showTip(activity, ropeIcon, activity.getString(R.string.guide_jump_rope_icon));
    }

    /**
     * Lays a tip under the anchor, over the screen's content.
     */
    public TourGuide showTip(Activity activity, View anchor, CharSequence text) {
        TextView tip = newTip(activity, anchor, text);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = location[0];
        params.topMargin = location[1] + anchor.getHeight();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(tip, params);
        return new ToolbarGuide(tip);
    }

    private TextView newTip(Activity activity, View anchor, CharSequence text) {
        TextView tip = new TextView(activity);
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(Color.parseColor("#CC000000"));
        int padding = Math.max(8, anchor.getHeight() / 4);
        tip.setPadding(padding, padding, padding, padding);
        return tip;
    }

    public Snackbar showSnackbar(Activity activity, View target, TourGuide tourGuide) {
        Snackbar snackbar = Snackbar.make(target, R.string.guide_jump_rope_icon, Snackbar.LENGTH_LONG);
        snackbar.show();
        return snackbar;
    }

    public void dismissGuide(TourGuide tourGuide) {
        if (tourGuide != null) {
            tourGuide.cleanUp();
        }
    }

    public void dismissGuide(TourGuide tourGuide, Snackbar snackbar) {
        dismissGuide(tourGuide);
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    public TourGuide restartGuide(Activity activity, View target, TourGuide tourGuide) {
        dismissGuide(tourGuide);
        if (target != null) {
            return createTourGuide(activity, target);
        }
        return null;
    }

    /**
     * The course tab's guide waits until the rope guide has been gone through.
     */
    public boolean shouldShowGuide() {
        return isGuideShown();
    }

    public boolean isGuideShown() {
        return "1".equals(AchievementStore.getString(JumpApplication.getInstance(), KEY_GUIDE_SHOWN, ""));
    }

    public void finishGuide() {
        AchievementStore.putString(JumpApplication.getInstance(), KEY_GUIDE_SHOWN, "1");
    }

    /**
     * The rope guide is shown again from its start.
     */
    public void clearGuide() {
        AchievementStore.putString(JumpApplication.getInstance(), KEY_GUIDE_SHOWN, "");
    }

    /**
     * The screen hears the app's events (the phone's, among them).
     */
    public void register(Object screen) {
        EventBus.getDefault().register(screen);
    }

    private static class ToolbarGuide extends TourGuide {
        ToolbarGuide(View tip) {
            overlay = tip;
        }
    }
}
