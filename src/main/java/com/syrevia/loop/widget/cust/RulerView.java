/*
 * Puts a ProfileRuler inside a horizontal scroll view and maps between scroll offset and ruler
 * number using the ruler's step width and start number. Scrolling reports the number at the left
 * edge to the listener, and setCurrentCount goes the other way.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syrevia.loop.R;
import com.syrevia.loop.widget.CustHorizontalScrollView;

/**
 * 自定义标尺
 */

public class RulerView extends RelativeLayout {

    private ProfileRuler profileRuler; //竖条标尺view
    private CustHorizontalScrollView scrollView; //滑动控制


    private OnRulerCountChangedListener changedListener;


    public interface OnRulerCountChangedListener {
        void onRulerCountChanged(int count);
    }

    public void setCountChangedListener(OnRulerCountChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    public RulerView(Context context) {
        super(context);
        initView();
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.widget_ruler_view, this, true);
        scrollView = (CustHorizontalScrollView) rootView.findViewById(R.id.scroll_view);
        profileRuler = (ProfileRuler) rootView.findViewById(R.id.profile_view);
        setScrollListener();
    }

    private void setScrollListener() {
        scrollView.setOnScrollListener(new CustHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // Truncates the offset in steps and adds the start: with a 4.98px step, start 0
                // and offset 500px, 500 / 4.98 = 100.4 gives 100.
                int count = (int) (l/ profileRuler.getStepWidth()) + profileRuler.getStartNum();
                if (changedListener != null) {
                    changedListener.onRulerCountChanged(count);
                }
            }
        });
    }

    /**
     * 设置当前值
     */
    public void setCurrentCount(int currentCount) {
        float stepWidth = profileRuler.getStepWidth();
        // Adds half a step so truncation in onScrolled lands back on the same count: count 100 at
        // 4.98px scrolls to 500, which reads back as 100. This needs the ruler measured so the
        // step is nonzero.
        scrollView.scrollTo((int) (stepWidth * currentCount + stepWidth * 0.5), 0);
    }

    /**
     * 设置最大数,值为实际值
     */
    public void setMaxCount(int maxCount) {
        // Recomputes the ruler's step from its last measured width.
        profileRuler.setMaxRulerCount(maxCount);
    }

    public void setStartCount(int startCount) {
        profileRuler.setStartCount(startCount);
    }
}
