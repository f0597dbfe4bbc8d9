// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib): wraps an activity's content so that
// a finger drawn in from a tracked screen edge pulls the content away; pulled far enough and let go,
// or told to, the content slides off and the activity finishes.
package me.imid.swipebacklayout.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws no edge shadow and no scrim over the window behind, unlike the library's layout, so only
 * the content's own pixels move.
 */
public class SwipeBackLayout extends FrameLayout {
    /** Edge flags for setEdgeTrackingEnabled; a swipe from an edge moves away from it. */
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_TOP = 4;
    public static final int EDGE_BOTTOM = 8;

    /** Scroll states passed to SwipeListener.onScrollStateChange. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    /** The share of the screen past which letting go finishes the activity. */
    private static final float SCROLL_THRESHOLD = 0.3f;

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private Activity activity;
    private View content;
    private int trackingEdges = EDGE_LEFT;
    private boolean gestureEnabled = true;
    private int edgeSize;

    /** The edge the current touch started at, 0 for none. */
    private int edge;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean overThreshold;
    private boolean finishing;
    private float scrollPercent;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = Math.round(20 * getResources().getDisplayMetrics().density);
    }

    /** Moves the activity's content into this layout, and this layout into the activity's window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdges = edgeFlags;
    }

    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
    }

    /** How far from a tracked edge, in pixels, a touch may start a swipe. */
    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Slides the content off and then finishes the activity. */
    public void scrollToFinishActivity() {
        if (finishing || content == null) {
            return;
        }
        finishing = true;
        dragging = false;
        // Slides toward the edge of the last touch if there was one, since edge is kept after the
        // finger lifts; otherwise it uses the lowest tracked flag (EDGE_LEFT|EDGE_RIGHT = 3 gives
        // 1, EDGE_LEFT). The library's layout instead always tries left, then right, then bottom.
        int direction = edge != 0 ? edge : Integer.lowestOneBit(trackingEdges);
        settle(direction, 1f, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!gestureEnabled || finishing || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                overThreshold = false;
                edge = edgeAt(downX, downY);
                if (edge != 0) {
                    for (SwipeListener listener : new ArrayList<>(listeners)) {
                        listener.onEdgeTouch(edge);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (edge != 0 && distance(ev) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return edge != 0 && gestureEnabled && !finishing;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(edge, Math.max(0, Math.min(distance(ev) / size(edge), 1f)), STATE_DRAGGING);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only the distance pulled counts here; the library's layout also finishes on a
                // fling away from the edge, whatever the distance.
                if (scrollPercent >= SCROLL_THRESHOLD) {
                    scrollToFinishActivity();
                } else {
                    settle(edge, 0f, null);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private int edgeAt(float x, float y) {
        if ((trackingEdges & EDGE_LEFT) != 0 && x < edgeSize) return EDGE_LEFT;
        if ((trackingEdges & EDGE_RIGHT) != 0 && x > getWidth() - edgeSize) return EDGE_RIGHT;
        if ((trackingEdges & EDGE_TOP) != 0 && y < edgeSize) return EDGE_TOP;
        if ((trackingEdges & EDGE_BOTTOM) != 0 && y > getHeight() - edgeSize) return EDGE_BOTTOM;
        return 0;
    }

    /** How far the finger has moved away from the touch's edge. */
    private float distance(MotionEvent ev) {
        switch (edge) {
            case EDGE_LEFT: return ev.getX() - downX;
            case EDGE_RIGHT: return downX - ev.getX();
            case EDGE_TOP: return ev.getY() - downY;
            default: return downY - ev.getY();
        }
    }

    private float size(int direction) {
        return direction == EDGE_LEFT || direction == EDGE_RIGHT ? getWidth() : getHeight();
    }

    /** Shows the content moved away from direction's edge by percent of the screen. */
    private void moveTo(int direction, float percent, int state) {
        scrollPercent = percent;
        float offset = percent * size(direction);
        content.setTranslationX(direction == EDGE_LEFT ? offset : direction == EDGE_RIGHT ? -offset : 0);
        content.setTranslationY(direction == EDGE_TOP ? offset : direction == EDGE_BOTTOM ? -offset : 0);
        // Sent on every move and animation frame, where the library's layout reports it only when
        // the drag state changes.
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            listener.onScrollStateChange(state, percent);
        }
        // Fires while settling too: overThreshold is reset only on ACTION_DOWN, so a
        // scrollToFinishActivity without a touch fires it once. The library fires it only while
        // dragging.
        if (!overThreshold && percent >= SCROLL_THRESHOLD) {
            overThreshold = true;
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onScrollOverThreshold();
            }
        }
    }

    private void settle(final int direction, final float target, AnimatorListenerAdapter end) {
        ValueAnimator animator = ValueAnimator.ofFloat(scrollPercent, target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo(direction, (Float) animation.getAnimatedValue(), STATE_SETTLING);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onScrollStateChange(STATE_IDLE, target);
                }
            }
        });
        if (end != null) {
            animator.addListener(end);
        }
        animator.start();
    }

    public interface SwipeListener {
        /** state is STATE_IDLE, STATE_DRAGGING or STATE_SETTLING; scrollPercent 0..1 of the screen. */
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }
}
