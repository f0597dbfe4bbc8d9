/*
 * Draws a faint ring with a thumb drawable that travels around it and spins while rotation is on.
 * onLayout fixes the centre and radius from the view size. Each onDraw advances a stored angle by
 * a fixed step and puts the thumb at that point on the ring. While rotating is true, onDraw calls
 * invalidate, so the view keeps redrawing itself. pause, resume and toggleRotation start or stop
 * that loop by flipping the flag.
 */
package com.bradetro.frame.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.uilibrary.R;

public class RotateView extends View {
    /**
     * Its bounds are centred on (0,0), so drawing it after the canvas is translated puts its
     * centre on the translated point.
     */
    private Drawable thumb;
    private Paint circlePaint; // 整个圆环的Paint
    private Paint arcPaint;
    private Paint fillPaint;

    private int width;      // 控件宽高
    private int height;
    private boolean ready = false;  // 准备状态
    private boolean stopped = false; // 停止了

    private int centerX;
    private int centerY;

    private int arcSize;

    private int loopCount = 0;
    /**
     * Degrees the thumb moves per frame. At the default of 2, currentAngle runs 2, 4, … 360 and
     * then wraps to 0, so one lap takes 181 frames.
     */
    private int angleStep = 2;


    public RotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public RotateView(Context context) {
        this(context, null);
    }

    public RotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        circlePaint = new Paint();
        circlePaint.setColor(0x33ededed);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
        circlePaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setColor(0xff4bb390);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(30);
        arcPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(0xff4bb390);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(10);
        fillPaint.setAntiAlias(true);



        ready = true;

        thumb = context.getResources().getDrawable(R.drawable.circle_rotate_shape);
        int offsetY = thumb.getIntrinsicHeight() / 2;
        int offsetX = thumb.getIntrinsicWidth() / 2;
        // A 40×40 drawable gets bounds (-20,-20,20,20), which centres it on the origin.
        thumb.setBounds(-offsetX, -offsetY, offsetX, offsetY);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        centerX = width / 2;
        centerY = height / 2;
        arcSize = (int) (width * 0.5);

        radius = centerX > centerY ? centerY : centerX;
        radius = radius - DensityUtils.dp2px(getContext(), 5);

        arcBounds = new RectF(centerX - radius, centerX - radius, centerX + radius, centerX + radius);
    }

    RectF arcBounds;
    int radius;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(centerX, centerY, radius, circlePaint); // 画内环


        // startAngle is -90, which is the top of the ring because canvas y grows downward. Larger
        // angles therefore move the thumb clockwise.
        float arcStartAngle = startAngle + getArcStartOffset();


        // Offsets from the centre: with radius 80, angle 0 gives (80,0), right of the centre, and
        // -90 gives (0,-80), straight up.
        int thumbX = (int) (radius * Math.cos(Math.toRadians(arcStartAngle)));
        int thumbY = (int) (radius * Math.sin(Math.toRadians(arcStartAngle)));




        //转换坐标系
        canvas.translate(thumbX + centerX, thumbY + centerY);
        // After the translate, the canvas origin sits on the ring point, so the centred thumb is
        // drawn there.
        thumb.draw(canvas);


        // rotating set to true keeps the animation running: each draw queues the next one.
        // rotating set to false stops the redraw loop.
        if (rotating)
            invalidate();

    }

    private void reset() {
        arcSize = 0;
        complete = false;
        ready = true;
        invalidate();
    }

    private void notifyFinished() {
        if (callback != null)
            callback.onFinished();
    }

    public void setCallback(RotateCallback callback) {
        this.callback = callback;
    }

    RotateCallback callback;

    int currentAngle = 0; // 当前角度
    private boolean rotating = false; // 为true时持续重绘

    /**
     * Changes state on every call, both the draw counter and the angle. It must run exactly once
     * per frame, or the thumb skips steps.
     */
    private int getArcStartOffset() {
        loopCount++;

        if (currentAngle >= 360) {
            currentAngle = 0;
        } else {
            currentAngle += angleStep;
        }
        return currentAngle;
    }

    int startAngle = -90; // 开始角度
    float initialProgress = 10;
    float targetProgress = initialProgress;
    float maxAngle = 360f;

    boolean complete = false;

    public void setTargetProgress(float newProgress) {
        targetProgress = newProgress;
        invalidate();
    }


    /**
     * 停止持续重绘
     */
    public void pause() {
        // The frame being drawn is the last one, because the next onDraw sees rotating false and
        // does not queue another.
        rotating = false;
        invalidate();
    }

    /**
     * 开始持续重绘
     */
    public void resume() {
        // invalidate triggers onDraw, which starts queuing frames again now that rotating is true.
        rotating = true;
        invalidate();

    }

    /**
     * 切换开始暂停
     */
    public void toggleRotation() {
        // Flips the flag and redraws, so the redraw loop stops or starts in the same way as pause
        // or resume.
        rotating = !rotating;
        invalidate();

    }

    public interface RotateCallback {
        void onFinished();
    }

    public Paint getCirclePaint() {
        return circlePaint;
    }

    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        // Centres the new drawable's bounds on the origin, as initView does, so it also sits on
        // the ring point. A null drawable throws here.
        int offsetY = this.thumb.getIntrinsicHeight() / 2;
        int offsetX = this.thumb.getIntrinsicWidth() / 2;
        this.thumb.setBounds(-offsetX, -offsetY, offsetX, offsetY);

    }

    /**
     * 每帧转动的角度
     */
    public void setOffset(int offset) {
        // A step of 0 keeps currentAngle fixed, so the thumb stays still. A negative step turns
        // the thumb counter-clockwise, and the wrap at 360 is never reached.
        this.angleStep = offset;

    }
}
