/*
 * Progress bar that draws a small tip string and a larger text string side by side, centered as
 * one group over the bar. Callers pass both strings through the setText variants, which store them
 * and redraw.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.bradetro.frame.utils.DensityUtils;

import java.text.DecimalFormat;

public class DownloadProcessBar extends ProgressBar {
	private Paint mPaint;
	/**
	 * Start empty so onDraw can measure them before any setText call.
	 */
	private String text = "";
	private String tip = "";
	private Paint tipPaint;
	/**
	 * Gap in pixels between tip and text, set to 3dp in initText.
	 */
	int offset ;
	int color = Color.WHITE;
	/**
	 * When false, the two-argument setText is ignored; setText2 and the three-argument setText
	 * still apply.
	 */
	private boolean isShowProcess = true;
	public DownloadProcessBar(Context context) {
		super(context);
		initText();
	}

	public DownloadProcessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	@Override
	public void setProgress(int progress) {
		super.setProgress(progress);
	}

	public DownloadProcessBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect tipBound = new Rect();
		tipPaint.getTextBounds(this.tip, 0, this.tip.length(), tipBound);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		Rect textBound = new Rect();
		this.mPaint.getTextBounds(this.text, 0, this.text.length(), textBound);
		// Subtracting the bound's centerY from half the height puts the text's visual middle on
		// the bar's middle, since text bounds are relative to the baseline.
		int y = getHeight()/2 - textBound.centerY();
		int tipY = getHeight()/2 - tipBound.centerY();
		int temX = getWidth()/2;
		// Centers the whole group: with width 300, tip 40, offset 6 and text 60, tipX is 150 - 53
		// = 97 and textX is 97 + 6 + 40 = 143.
		int tipX = temX - (tipBound.width() + offset + textBound.width())/2;
		int textX = tipX + offset + tipBound.width();
		canvas.drawText(this.tip, tipX, tipY, tipPaint);
		canvas.drawText(this.text, textX, y, this.mPaint);
	}

	private void initText() {
		this.mPaint = new Paint();
		this.mPaint.setColor(color);
		tipPaint = new Paint();
		tipPaint.setColor(Color.parseColor("#FF333333"));
		this.mPaint.setColor(Color.parseColor("#FF333333"));
		tipPaint.setTextSize(DensityUtils.dp2px(getContext(), 12));
		offset = DensityUtils.dp2px(getContext(),3);
		this.mPaint.setTextSize(DensityUtils.dp2px(getContext(),17));
	}

	public void setColor(int color){
		this.color = color;
	}

	public void setText(String tip,String text,int progress) {
		this.text = text;
		this.tip = tip;
        setProgress(progress);
		invalidate();
	}
	public void setText(String tip,String text) {
		if(isShowProcess){
			this.text = text;
			this.tip = tip;
			invalidate();
		}
		
	}

	public void setText2(String tip,String text) {
		this.text = text;
		this.tip = tip;
		invalidate();
	}
	public void setShowProcessEnable(boolean bool){
		isShowProcess = bool;
	}
	public void showFull(){
        setProgress(getMax());
    }
	private void setText(int progress) {
        // Turns progress into a whole percent string; progress 30 with max 200 gives 15, shown as
        // 15%.
        float rate = (float) progress * 100 / getMax();
        this.text = new DecimalFormat("#").format(rate) + "%";
		invalidate();
	}

	
}
