/*
 * Draws a faint ring and moves a drawable around it one step per drawn frame, making a looping
 * spinner. onLayout sizes the ring from the view's smaller half-dimension. onDraw turns a running
 * angle offset into the drawable's point on the ring, then keeps asking for new frames until
 * stopped. start, startReverse, stop and toggle only flip the flags that onDraw reads, so each
 * call takes effect at the next drawn frame.
 */
package com.bradetro.frame.widget.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bradetro.frame.utils.DensityUtils;
import com.syrevia.uilibrary.R;

/*
* 圆圈转动的view  可以用来做一些加载动画
*
*  使用方式：
*   <com.bradetro.frame.widget.rotate.RotateView
         android:id="@+id/rotate_view2"
         android:layout_width="100dp"
         android:visibility="gone"
         android:layout_marginTop="80dp"
         android:layout_height="100dp">

      </com.bradetro.frame.widget.rotate.RotateView>

    实现 IRotateView 接口，可以 start ， startReverse ， stop
* */
public class RotateView extends View implements IRotateView {

    private Paint mCirclePaint;//圆圈画笔
    private Paint mArcPaint;//箭头画笔
    private Paint mFillCirclePaint;//实心圆画笔
    private Drawable thumb;
    private int width;//控件宽度
    private int height;//控件高度
    private int centerX;//控件中心横坐标
    private int centerY;//控件中心纵坐标
    private int defaultCommonDrawableWidth;//控件的默认宽度
    Callback callback;
    private boolean isDrawableStart = false;

    private boolean isCompleted = false;

    private int i = 0;

    private int offset = 2;

    boolean reverse = false;


    public interface Callback{
        void complete();
    }


    public RotateView(Context context) {
        this(context,null);
    }

    public RotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context,attrs,defStyleAttr);
    }


    /**
     * Sets up the paints and loads the default thumb. Its bounds are centred on (0,0), so drawing
     * it after the canvas is translated to a point puts its centre on that point.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {


        mCirclePaint = new Paint();
        mCirclePaint.setColor(0x33EDEDED);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));
        mCirclePaint.setAntiAlias(true);

        mArcPaint = new Paint();
        mArcPaint.setColor(0xFF4BB390);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(30);
        mArcPaint.setAntiAlias(true);

        mFillCirclePaint = new Paint();
        mFillCirclePaint.setColor(0xFF4BB390);
        mFillCirclePaint.setStyle(Paint.Style.FILL);
        mFillCirclePaint.setStrokeWidth(10);
        mFillCirclePaint.setAntiAlias(true);

        isDrawableStart = true;
        thumb = context.getResources().getDrawable(R.drawable.circle_rotate_shape); // 你要画的图片

        int halfHeight = thumb.getIntrinsicHeight() / 2;
        int halfWidth = thumb.getIntrinsicWidth() / 2;
        thumb.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight); //对其进行定位 范围
    }

    int radius;

    /**
     * Recomputes the centre and ring radius on every layout. The radius is the smaller half-size
     * minus 5dp, so a 100x80px view gets a radius of 40px less 5dp.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        centerX = width/2;
        centerY = height/2;
        defaultCommonDrawableWidth = (int) (width * 0.5);

        radius = centerX > centerY ? centerY : centerX;
        radius = radius - DensityUtils.dp2px(getContext(),5);
        oval = new RectF(centerX - radius, centerX - radius, centerX + radius, centerX + radius);
    }

    RectF oval;

    int arcStartAngle = -90;
    float currentProgress = 10;
    float targetProgress = currentProgress;//目标进度
    float totalProgress = 360;// 总进度

    boolean isRotate = false;

    int arcStartAngleOffset = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(centerX, centerY, radius, mCirclePaint);  //画圆圈 也就是背景

        // Angle in degrees. It starts at -90, the top of the ring because screen y grows downward,
        // and each call to getArcStartOffset advances it, so every frame moves the thumb.
        float i = arcStartAngle + getArcStartOffset();

        // Point on the ring relative to the centre: with radius 40 it is (40, 0) at angle 0 and
        // (0, -40) at -90.
        int x = (int) (radius*(Math.cos(Math.toRadians(i))));
        int y = (int) (radius*(Math.sin(Math.toRadians(i))));

        // In reverse mode the point is mirrored through the centre, which puts the thumb half a
        // turn from where forward mode would put it.
        if(reverse){
            canvas.translate(centerX - x, centerY - y);
        }else {
            canvas.translate(x + centerX, y + centerY);
        }

        thumb.draw(canvas);   //画图片

        // Asking for a redraw from inside onDraw keeps the animation going frame after frame; once
        // isStop is set, the loop ends after the current frame.
        if(!isStop){
            invalidate();
        }

    }

    private void startDrawable() {
        defaultCommonDrawableWidth = 0;
        isRotate = false;
        isDrawableStart = true;
        invalidate();
    }

    private void invokeComplete() {
        if (callback != null) callback.complete();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Adds offset degrees per call and wraps to 0 once the total has reached 360. With offset 2 it
     * returns 2, 4, ..., 360, then 0, so the cycle is 181 frames long. With offset 7 it goes from
     * 357 to 364 and then to 0.
     */
    private int getArcStartOffset(){
        i++;

        if(arcStartAngleOffset >= 360){
            arcStartAngleOffset = 0;
        }else {
            arcStartAngleOffset = arcStartAngleOffset + offset;
        }
        return arcStartAngleOffset;
    }

    public void setTargetProgress(float progress){
        this.targetProgress = progress;
        invalidate();
    }

    private boolean isStop = true;

    @Override
    public void start() {
        isStop = false;
        invalidate();
    }

    @Override
    public void startReverse() {
        reverse = true;
        isStop = false;
        invalidate();
    }

    @Override
    public void stop() {
        isStop = true;
        invalidate();
    }

    /**
     * Flips between running and stopped; the invalidate restarts the self-scheduling redraw when
     * it resumes.
     */
    public void toggle(){
        isStop = !isStop;
        invalidate();
    }

    public Paint getCirclePaint() {
        return mCirclePaint;
    }

    //图标
    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        // Centres the new drawable's bounds on (0,0) as init does, so onDraw's translate places
        // its centre; it is used from the next drawn frame.
        int halfHeight = this.thumb.getIntrinsicHeight() / 2;
        int halfWidth = this.thumb.getIntrinsicWidth() / 2;
        this.thumb.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight); //对其进行定位 范围
    }

    /**
     * Degrees added per frame, so it sets the speed at a given frame rate.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }
}
