/*
 * Draws a thin horizontal progress bar split into sections, each holding a count of items, and
 * reports progress to an OnProcessListener. setSections must come first: it stores the section
 * sizes and their total, and setProcess throws while the total is 0. Callers report either an
 * overall count, which setProcess(int) maps to a section and offset, or a section and offset
 * directly; both end in the private setProcess, which sets progressScale and redraws. Every
 * section is drawn with the same width whatever its size.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bradetro.frame.utils.DensityUtils;
import com.bradetro.frame.utils.log4j.LogDebugUtil;

/**
 * 视频列表，不同阶段进度条
 */
public class VideoHorizontalBar extends View {

    private String TAG = "VideoHorizontalBar";

    private Paint bgPaint;
    private Paint indexPaint;
    private Paint divPaint;
    private int width ;//状态条的宽度
    private int height = 10;//状态条的高度，最初设为10px
    private int divWidth = 10; //分隔竖线宽度，最初设为10px
    private int divNum = 2; //需要被几个竖线划分成几段
    private int numOfAll = 0; //当前已完成的总个数
    private int[] sections; //各个阶段多少状态
    private float progressScale; //此进度计算公式： (当前阶段序号 - 1) / 总阶段数  +  当前阶段数量/当前阶段总数量 *（1/总阶段数）

    private OnProcessListener listener;

    /**
     * Sum of all section sizes, recomputed by setSections; 0 until then.
     */
    private int total;

    /**
     * 1-based section from the last two-argument setProcess call, 0 before any.
     */
    private int sectionIndex = 0;

    public VideoHorizontalBar(Context context) {
        super(context);
        init();
    }

    public VideoHorizontalBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public VideoHorizontalBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // The fill is drawn over the gray track, then the dividers over both so they stay visible.
        drawBackground(canvas);
        drawProgress(canvas);
        drawDiv(canvas);

        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            width = getWidth();
            height = getHeight();
            if (height != 0) {
                // The lines run along y = 0 and a stroke is centred on its line, so half of it
                // falls outside the view; doubling the stroke leaves a visible band as tall as the
                // view. This also replaces the divider's 2dp stroke from init.
                bgPaint.setStrokeWidth(height * 2);
                indexPaint.setStrokeWidth(height * 2);
                divPaint.setStrokeWidth(height * 2);
            }
            LogDebugUtil.d(TAG, "width = " + width + " height = 0" + height);
        }
    }

    private void init()
    {
        divWidth = DensityUtils.dp2px(getContext(), 2.0f);
        intBgPaint();
        intIndexPaint();
        intDivPaint();
    }

    private void intBgPaint() {

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);

        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(height);
        bgPaint.setColor(Color.parseColor("#FF555555"));
    }

    private void intIndexPaint() {

        indexPaint = new Paint();
        indexPaint.setAntiAlias(true);
        indexPaint.setDither(true);
        indexPaint.setStyle(Paint.Style.STROKE);
        indexPaint.setStrokeWidth(height);
        indexPaint.setColor(Color.parseColor("#FF41C2AD"));
    }

    private void intDivPaint() {

        divPaint = new Paint();
        divPaint.setAntiAlias(true);
        divPaint.setDither(true);
        divPaint.setStyle(Paint.Style.STROKE);
        divPaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2.0f));
        divPaint.setColor(Color.BLACK);
    }

    private void drawBackground(Canvas canvas) {
        if (width != 0) {
            canvas.drawLine(0,0,width,0,bgPaint);
        }
    }

    private void drawDiv(Canvas canvas) {
        if (divNum < 2) {
            return;
        } else {
            for (int i = 1; i < divNum; i++) {
                 // Divider i ends at the boundary width / divNum * i and extends divWidth pixels
                 // to its left; with width 300, three sections and divWidth 4 the dividers cover
                 // 96-100 and 196-200.
                 canvas.drawLine(width / divNum * i - divWidth,
                         0,
                         width / divNum * i,
                         0,
                         divPaint);
            }
        }
    }

    private void drawProgress(Canvas canvas) {

        // Nothing is drawn until progress is set, since progressScale starts at 0.
        if (progressScale == 0) return;
        canvas.drawLine(0,0,(int)(progressScale * width),0,indexPaint);
    }

    /**
     * 设置各个阶段
     * @param sections
     */
    public void setSections(int... sections)
    {
        // total is recomputed from the given sections on each call.
        this.sections = sections;
        this.divNum = sections.length;
        total = 0;
        for (int i = 0;i < this.divNum ;i++)
        {
            total += sections[i];
        }
        //初始化进度条的时候就重绘一次，主要是线
        invalidate();
    }

    /**
     * 此进度计算公式： (当前阶段序号 - 1) / 总阶段数  +  当前阶段数量/当前阶段总数量 *（1/总阶段数）
     * @param currentSectionNum 当前阶段序号
     * @param currentSectionEndNum 总阶段数
     * @param currentSectionCount 当前阶段已完成数量
     * @param currentSectionTotal 当前阶段总数量
     */
    private void setProcess(int currentSectionNum, int currentSectionEndNum, int currentSectionCount, int currentSectionTotal)
    {
        // Section numbers below 1 are ignored and ones past the last are clamped to it; the
        // in-section ratio is capped at 1. Example: three sections, section 2 with 5 of 20 done
        // gives 1/3 + (5/20)/3 ≈ 0.417.
        if (currentSectionNum < 1) return;
        if (currentSectionNum > currentSectionEndNum ) currentSectionNum = currentSectionEndNum;

        float currentSection = currentSectionCount * 1.00f / currentSectionTotal;

        float curSum = 0;
        if (currentSection >= 1f) currentSection = 1f;
        if (currentSectionNum > 1) {
            curSum = (currentSectionNum - 1) * 1.00f / currentSectionEndNum ;
        }

        progressScale = curSum + (currentSection * 1.00f / currentSectionEndNum);
        invalidate();
    }

    /**
     * 通知进度UI，当前段落是第几段，当前段落完成了多少个  记数法开始
     * 调用者自己组织reps，一个reps为一个状态count
     * 在setSections后调用此方法才生效
     * @param currentSectionNum 当前在第几段
     * @param currentSectionCount 当前段落已完成数量
     */
    public void setProcess(int currentSectionNum, int currentSectionCount)
    {
        if (this.total == 0) throw new RuntimeException("total == 0");
        {
            //总共
            int process = 0;
            //当前段数
            if (currentSectionNum == 1)
            {
                process = currentSectionCount;
            }else if(currentSectionNum > 1)
            {
                // With sections {10, 20, 30}, section 2 and offset 5 give an overall count of 15.
                for (int i=0;i<currentSectionNum-1;i++)
                    process += this.sections[i];

                process+=currentSectionCount;
            }

            this.numOfAll = process;
            this.sectionIndex = currentSectionNum;

            if (this.listener != null)
            {
                this.listener.onProcess(process, currentSectionNum, currentSectionCount, this.sections, this.total);

                // The countdown fires only in sections of at least 10 items once 7 or fewer
                // remain: in a 12-item section, offset 5 leaves 7 and fires, offset 4 leaves 8 and
                // does not.
                if (sections[currentSectionNum - 1] >= 10) {
                    if (sections[currentSectionNum - 1] - currentSectionCount <= 7) {
                        this.listener.onCountdown(currentSectionNum, sections[currentSectionNum - 1] - currentSectionCount,
                                process, total, sections);
                    }
                }

                //完成
                if (process == this.total)
                    this.listener.onCompleted();
            }
        }

        // The listener is notified before progressScale changes; the fill then uses this section's
        // own size as its total.
        setProcess(currentSectionNum, sections.length, currentSectionCount, sections[currentSectionNum - 1]);
    }

    /**
     * numOfAll may run past total, because setProcess(int) stores the count before clamping it.
     */
    public void setProcessIncrease() {
        numOfAll = numOfAll + 1;
        setProcess(numOfAll);
    }

    /**
     * Moves to the start of the previous section, or restarts section 1 when already at or before
     * it.
     */
    public void golastSection() {
        if (sectionIndex > 1) {
            sectionIndex = sectionIndex - 1;
            setProcess(sectionIndex,0);
        } else {
            setProcess(1, 0);
        }
    }

    public void goCurrentSection() {
        setProcess(sectionIndex, 0);
    }

    /**
     * Does nothing on the last section, so the index never passes the section count.
     */
    public void goNextSection() {
        if (sectionIndex < sections.length) {
            sectionIndex = sectionIndex + 1;
            setProcess(sectionIndex, 0);
        }
    }

    /**
     * 通知进度条当前完成了多少个  记数法开始
     * 调用者自己组织reps，一个reps为一个状态count
     * 在setSections后调用此方法才生效
     * @param count 当前进行到在第几个
     */
    public void setProcess(int count)
    {
        this.numOfAll = count;
        if (this.total == 0) throw new RuntimeException("total == 0");

        //当前段数
        int currentSectionNum = 0;
        //当前段落数量
        int currentSectionCount = 0;

        if (count > this.total) count = this.total;
        // A full count takes a separate path: the bar fills and onCompleted fires, but onProcess
        // is not called and sectionIndex stays unchanged.
        if (count == this.total)
            setFullProcess(); //满进度
        else
        {
            // A count ending exactly on a boundary belongs to the earlier section, e.g. with {10,
            // 20, 30} count 10 is section 1 offset 10.
            if (count <= this.sections[0])
            {
                currentSectionNum = 1;
                currentSectionCount = count;
            }
            else{
                int sectionsCount = 0;
                int sectionsCount1 = 0;
                // sectionsCount is the running end of section i+1 and sectionsCount1 the end of
                // the section after it; with {10, 20, 30} and count 25 the first pass has 10 and
                // 30, giving section 2 with offset 15.
                for (int i=0;i<this.sections.length;i++){
                    sectionsCount += this.sections[i];
                    if (i < this.sections.length - 1){
                        sectionsCount1 = sectionsCount + sections[i + 1];
                    }
                    if (count >= sectionsCount && count <= sectionsCount1){
                        currentSectionNum = i + 2;
                        currentSectionCount = count - sectionsCount;
                        break;
                    }
                    else if(sectionsCount >= sectionsCount1) {
                      currentSectionNum = this.sections.length;
                      currentSectionCount = count - sectionsCount;
                      break;
                    }
                }
            }
            LogDebugUtil.d(TAG, "currentSectionNum = " + currentSectionNum + "  currentSectionCount = " + currentSectionCount);
            setProcess(currentSectionNum,currentSectionCount);
        }
    }

    private void setFullProcess()
    {
        this.progressScale = 1f;
        if (this.listener != null)
            this.listener.onCompleted();

        invalidate();
    }

    public OnProcessListener getListener() {
        return listener;
    }

    public void setListener(OnProcessListener listener) {
        this.listener = listener;
    }


    /**
     * onProcess runs on every two-argument setProcess call, onCountdown near the end of large
     * sections, and onCompleted when the count reaches the total through either setProcess
     * overload.
     */
    public static interface OnProcessListener
    {
        /**
         *
         * @param process 总进度
         * @param sectionNum 当前小节序号
         * @param sectionCount 当前小节进度
         * @param sections 各小节数量
         * @param total 总数
         */
        void onProcess(int process,int sectionNum,int sectionCount,int[] sections, int total);
        /**
         * sectionCount here receives the number of items left in the section, not the number done.
         */
        void onCountdown(int sectionNum, int sectionCount, int process, int total, int[] sections);

        //整组结束了
        void onCompleted();
    }
}
