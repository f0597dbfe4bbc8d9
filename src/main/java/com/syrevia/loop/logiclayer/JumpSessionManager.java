package com.syrevia.loop.logiclayer;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradetro.frame.moudle.store.AchievementStore;
import com.bradetro.frame.widget.ImageTtfTextView;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;

import tourguide.tourguide.TourGuide;

/**
 * The first-run guides: the rope button is pointed at until the rope part's own guide has been
 * gone through, and only then do the course tab's guides follow.
 */
public class JumpSessionManager {
    private static final String KEY_GUIDE_SHOWN = "jump_guide_shown";
    private static final JumpSessionManager INSTANCE = new JumpSessionManager();

    public static JumpSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Lays a tip under the rope button; null once the rope guide has been gone through.
     */
    public TourGuide showToolbarGuide(Activity activity, ImageTtfTextView ropeButton) {
        if (isGuideShown()) {
            return null;
        }
        TextView tip = new TextView(activity);
        tip.setText(R.string.guide_toolbar_rope);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(Color.parseColor("#CC000000"));
        int padding = ropeButton.getHeight() / 4;
        tip.setPadding(padding, padding, padding, padding);
        int[] location = new int[2];
        ropeButton.getLocationInWindow(location);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = location[0];
        params.topMargin = location[1] + ropeButton.getHeight();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(tip, params);
        return new ToolbarGuide(tip);
    }

    public void dismissGuide(TourGuide tourGuide) {
        if (tourGuide != null) {
            tourGuide.cleanUp();
        }
    }

    /**
     * The course tab's guide waits until the rope guide has been gone through.
     */
    public boolean shouldShowGuide() {
        return isGuideShown();
    }

    private boolean isGuideShown() {
        return "1".equals(AchievementStore.getString(JumpApplication.getInstance(), KEY_GUIDE_SHOWN, ""));
    }

    private static class ToolbarGuide extends TourGuide {
        ToolbarGuide(View tip) {
            overlay = tip;
        }
    }
}
