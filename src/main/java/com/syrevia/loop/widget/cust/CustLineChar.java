/*
 * Wraps a line chart from the MPAndroidChart library together with two placeholder layouts and
 * switches between them. setData hands the entity and chart to a LineChartDrawer, which the show
 * methods use to set the background and redraw; before setData they only toggle visibility.
 */
package com.syrevia.loop.widget.cust;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bradetro.frame.utils.EmptyUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.syrevia.loop.R;
import com.syrevia.loop.task.blejump.logic.LineChartDrawer;
import com.syrevia.loop.task.blejump.logic.Coordinate.DataLineEntity;

public class CustLineChar extends FrameLayout {
	private LineChart lineChart;
	/**
	 * Placeholder shown when the entity has no target points.
	 */
	View lineZeroEmpty;
	/**
	 * Placeholder shown when there is no entity or the count is 0.
	 */
	View lineNull;
	DataLineEntity entity;
	LineChartDrawer drawLineLogic;
	public CustLineChar(Context context) {
		super(context);
		init();
	}
	
	public CustLineChar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CustLineChar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_line_char,this,true);
		lineNull = view.findViewById(R.id.layout_line_0);
		lineChart = (LineChart) view.findViewById(R.id.line_chart);
		lineZeroEmpty = view.findViewById(R.id.layout_line_1);
		// Lets children draw outside their own bounds instead of being clipped by this layout.
		setClipChildren(false);
	}
	
	public void setData(DataLineEntity entity){
		this.entity = entity;
		// A new drawer is built on every call; a show method must run afterwards to apply a
		// background and refresh.
		drawLineLogic = new LineChartDrawer(entity,lineChart);
	}
	
	/**
	 * Hides both placeholders and shows the chart again if an empty state hid it.
	 */
	public void showBgWhite(){
		lineChart.setVisibility(VISIBLE);
		lineNull.setVisibility(GONE);
		lineZeroEmpty.setVisibility(GONE);
		if(drawLineLogic!=null) {
			drawLineLogic.setWhiteBackground();
			drawLineLogic.refresh();
		}
	}
	
	public void showBgGray(){
		lineChart.setVisibility(VISIBLE);
		lineNull.setVisibility(GONE);
		lineZeroEmpty.setVisibility(GONE);
		if(drawLineLogic!=null) {
			drawLineLogic.setGrayBackground();
			drawLineLogic.refresh();
		}
	}
	
	/**
	 * Checks the empty states first and redraws the chart in gray only when there is data to show.
	 */
	public void showBgGray(int count){
		if(useEmptyUi(count))
			return;
		lineChart.setVisibility(VISIBLE);
		lineNull.setVisibility(GONE);
		lineZeroEmpty.setVisibility(GONE);
		
		if(drawLineLogic!=null) {
			drawLineLogic.setGrayBackground();
			drawLineLogic.refresh();
		}
		
	}
	
	private boolean useEmptyUi(int count){
		// The no-data placeholder takes precedence: with a null entity or a count of 0 lineNull is
		// shown, and only otherwise are empty target points checked.
		if(entity==null||count==0) {
			lineChart.setVisibility(GONE);
			lineNull.setVisibility(VISIBLE);
			return true;
		}
		if (entity == null || EmptyUtil.isEmpty(entity.getTargetPoints())) {
			lineChart.setVisibility(GONE);
			lineNull.setVisibility(GONE);
			lineZeroEmpty.setVisibility(VISIBLE);
			return true;
		}
		return false;
	}
}
