package com.brinotia.pickerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: rows of text that the user drags up and down; the row in the middle, between
 * two lines, is the chosen one. With setCanLoop(true) the last row is followed by the first.
 */
public class LoopView extends View {
    private static final int VISIBLE_ROWS = 7;
    private static final int SELECTED_COLOR = 0xFF313131;
    private static final int OTHER_COLOR = 0xFFAFAFAF;
    private static final int LINE_COLOR = 0xFFC5C5C5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private List<String> dataList = new ArrayList<>();
    private LoopScrollListener listener;
    private boolean canLoop;
    private int selected;
    /**
     * How far the rows are dragged from the selected one, in pixels (up is positive).
     */
    private float offset;
    private ValueAnimator settle;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        setTextSize(16);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (settle != null) {
                    settle.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offset += distanceY;
                clampOffset();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                settleTo(offset - velocityY * 0.15f);
                return true;
            }
        });
    }

    public void setDataList(List<String> list) {
        dataList = list == null ? new ArrayList<String>() : list;
        selected = Math.max(0, Math.min(selected, dataList.size() - 1));
        invalidate();
    }

    public void setInitPosition(int position) {
        selected = position < 0 || position >= dataList.size() ? 0 : position;
        offset = 0;
        invalidate();
    }

    public void setLoopListener(LoopScrollListener listener) {
        this.listener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        invalidate();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(int size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    private float rowHeight() {
        return textPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (settle == null || !settle.isRunning()) {
                settleTo(offset);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = dataList.size();
        if (count == 0) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        int shift = (int) Math.floor(offset / row);
        float rest = offset - shift * row;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + shift + i;
            if (canLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * row - rest;
            boolean chosen = Math.abs(y - centerY) < row / 2;
            textPaint.setColor(chosen ? SELECTED_COLOR : OTHER_COLOR);
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(dataList.get(index), centerX, baseline, textPaint);
        }
    }

    private void clampOffset() {
        if (canLoop) {
            return;
        }
        float row = rowHeight();
        float min = -selected * row;
        float max = (dataList.size() - 1 - selected) * row;
        offset = Math.max(min, Math.min(max, offset));
    }

    /**
     * Rolls to the row nearest target and reports it.
     */
    private void settleTo(float target) {
        float row = rowHeight();
        float to = Math.round(target / row) * row;
        if (!canLoop) {
            to = Math.max(-selected * row, Math.min((dataList.size() - 1 - selected) * row, to));
        }
        settle = ValueAnimator.ofFloat(offset, to).setDuration(200);
        settle.addUpdateListener(animation -> {
            offset = (Float) animation.getAnimatedValue();
            invalidate();
        });
        settle.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                commit();
            }
        });
        settle.start();
    }

    private void commit() {
        int count = dataList.size();
        if (count == 0) {
            return;
        }
        int moved = Math.round(offset / rowHeight());
        selected = ((selected + moved) % count + count) % count;
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.onItemSelect(selected);
        }
    }
}
