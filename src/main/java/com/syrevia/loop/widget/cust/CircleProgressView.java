/*
 * Draws a stroked arc that starts at the three o'clock position and sweeps clockwise by the
 * fraction given to setProgress; the paint and bounds are rebuilt from the current size on every
 * draw.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bradetro.frame.utils.DensityUtils;

public class CircleProgressView extends View {
    private static final String ARC_COLOR = "#41C2AD";
    private Paint mPaint;
    private RectF mRecf;
    /**
     * Sweep in degrees; at 0 the arc draws nothing until setProgress is called.
     */
    private float mAngle = 0;
    private int oneDp;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initParams();
        canvas.drawArc(mRecf,0,mAngle,false,mPaint);
    }

    private void initParams() {
        oneDp = DensityUtils.dp2px(getContext(),1f);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor(ARC_COLOR));
        mPaint.setStrokeWidth(oneDp);//线宽
        mPaint.setStyle(Paint.Style.STROKE);//空心
        mPaint.setAntiAlias(true);
        // Insets the arc bounds by the stroke width on each side so the line stays inside the
        // view.
        mRecf = new RectF(getPaddingLeft()+oneDp,getPaddingTop()+oneDp,getPaddingLeft()+getWidth()-oneDp,getPaddingTop()+getHeight()-oneDp);
    }

    public void setProgress(float progress){
        // Values above 1 are ignored and keep the previous angle; 0.25 gives a 90 degree sweep.
        if(progress>1)
            return;
        this.mAngle = progress*360;
        invalidate();
    }
}
