// Stand-in for TSnackbar (com.androidadvance.topsnackbar): a snackbar that slides in at the top of
// the screen, shows a text for a while and goes. Its text view has the design library's
// snackbar_text id, as the code looks it up.
package com.androidadvance.topsnackbar;

import android.graphics.Color;
import android.support.design.R;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TSnackbar {
    /** How long a snackbar of duration 0 (the long one) stays. */
    private static final long LONG_MILLIS = 2750;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final TextView actionView;
    private final long durationMillis;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        // Any duration of 0 or less stays 2750 ms here; in the library, -1 (LENGTH_SHORT) shows
        // for a shorter time and -2 (LENGTH_INDEFINITE) stays until dismissed.
        this.durationMillis = duration > 0 ? duration : LONG_MILLIS;
        view = new LinearLayout(parent.getContext());
        view.setBackgroundColor(Color.parseColor("#323232"));
        int padding = Math.round(14 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        TextView textView = new TextView(parent.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        view.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        actionView = new TextView(parent.getContext());
        actionView.setId(R.id.snackbar_action);
        actionView.setVisibility(View.GONE);
        view.addView(actionView);
    }

    /** A snackbar over the screen that holds view; duration in milliseconds, 0 for the long one. */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar(findParent(view), text, duration);
    }

    public TSnackbar setActionTextColor(int color) {
        actionView.setTextColor(color);
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setTranslationY(-view.getHeight());
                view.animate().translationY(0);
            }
        });
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, durationMillis);
    }

    /** The window's content frame above view, else the outermost frame layout found. */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return fallback;
    }
}
