/*
 * Draws a ruler of vertical ticks hanging from the top edge, one per whole number from startNum to
 * maxRulerCount inclusive. Multiples of ten get the longest tick and a centered number label,
 * other multiples of five a medium tick, and the rest a short one. onMeasure derives the gap
 * between ticks and the three tick lengths from the measured size, and onDraw walks left to right
 * by that gap. The setters recompute the gap from the last measured width, and RulerView reads
 * getStepWidth and getStartNum to map scroll offsets back to numbers.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.syrevia.loop.R;

/**
 * 自定义标尺
 */

public class ProfileRuler extends View {
    private int startNum = 0;//起始数，默认为0

    public ProfileRuler(Context context) {
        super(context);
        init(context, null);
    }

    public ProfileRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProfileRuler(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads the tick count and color from the profile_ruler styleable by index, defaulting to
        // 200 and a light gray; ticks and labels share that color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.profile_ruler);
        maxRulerCount = typedArray.getInt(1, 200);
        lineColor = typedArray.getColor(0, Color.parseColor("#D8D8D8"));
        typedArray.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(dp2px(1));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(lineColor);
        textPaint.setTextSize(dp2px(13));
    }

    //绘制标尺相关
    private int longRulerLine;
    private int middleRulerLine;
    private int shortRulerLine;

    private int lineColor; //线条/字体颜色
    private Paint mPaint;
    private Paint textPaint;

    private float stepWidth;//步长宽度
    private int maxRulerCount; //最大数
    private int rulerWidth;//标尺长度
    private int rulerHeight;//标尺高度

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        rulerWidth = getMeasuredWidth();
        rulerHeight = getMeasuredHeight();
        // Splits the padded width into maxRulerCount - startNum gaps, less 2dp spread over them:
        // at 1000px wide, no padding, 0 to 200 and 2x density, 1000/200 - 4/200 = 4.98px, so the
        // last of the 201 ticks lands at 2 + 200 * 4.98 = 998px.
        stepWidth = (rulerWidth - getPaddingRight() - getPaddingLeft()) * 1.0f / (maxRulerCount - startNum) -  dp2px(2)*1.0f/(maxRulerCount - startNum);
        longRulerLine = (int) (rulerHeight * 0.42);
        middleRulerLine = (int) (rulerHeight * 0.4);
        shortRulerLine = (int) (rulerHeight * 0.3);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制标尺
        float paddingLeft = getPaddingLeft() + dp2px(1);
        int number = startNum;
        for (int i = startNum; i <= maxRulerCount; i++) {
            float lineHeight = 0;
            if (i % 10 == 0) {
                lineHeight = longRulerLine;
                // Only multiples of ten update number, so it holds the value drawn under the
                // current long tick.
                number = i;
            } else if (i % 5 == 0) {
                lineHeight = middleRulerLine;
            } else {
                lineHeight = shortRulerLine;
            }
            //绘制线条
            canvas.drawLine(paddingLeft, 0f, paddingLeft, lineHeight, mPaint);
            //写入文字
            if (lineHeight == longRulerLine) {
                String drawStr = String.valueOf(number);
                float textWidth = textPaint.measureText(drawStr);
                // Centers the label on the tick with its baseline 18dp below the tick's end.
                canvas.drawText(String.valueOf(number), paddingLeft - textWidth / 2, lineHeight + dp2px(18), textPaint);
            }
            paddingLeft += stepWidth;
        }
    }


    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public int getMaxCount() {
        return maxRulerCount;
    }

    public void setMaxRulerCount(int maxRulerCount) {
        this.maxRulerCount = maxRulerCount;
        // Uses the width from the last measure pass and subtracts 4dp spread over the gaps; the
        // next onMeasure replaces this value with its own formula.
        stepWidth = (rulerWidth - getPaddingRight() - getPaddingLeft()) * 1.0f / (this.maxRulerCount - startNum) - dp2px(4)*1.0f / (this.maxRulerCount - startNum);
    }

    public void setStartCount(int startCount) {
        startNum = startCount;
        stepWidth = (rulerWidth - getPaddingRight() - getPaddingLeft()) * 1.0f / (this.maxRulerCount - startNum) - dp2px(4)*1.0f / (this.maxRulerCount - startNum);
    }

    public float getStepWidth(){
        return stepWidth;
    }
    public int getStartNum() {
        return startNum;
    }
}
