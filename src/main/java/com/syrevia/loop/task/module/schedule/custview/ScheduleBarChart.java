/*
 * Wraps an MPAndroidChart BarChart with a title. configureChart sets the styling once. Each
 * updateChart call turns ints into bars, pads the front with zero bars, labels the first real bar
 * and the last bar, scales the left axis around a standard value and marks it with a limit line.
 * The fields values and leadingPadding are read by the x-axis formatter at draw time, so labels
 * follow the latest update.
 */
package com.syrevia.loop.task.module.schedule.custview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.syrevia.loop.R;

import java.util.ArrayList;
import java.util.List;

public class ScheduleBarChart extends FrameLayout {

    private static final String TAG = "ScheduleBarChart";

    private BarChart chart;
    private TextView titleView;

    /**
     * Bars to plot, including the leading zero padding; this one list object is cleared and
     * refilled, never reassigned.
     */
    private List<Integer> values;

    private int leadingPadding = 0;

    public ScheduleBarChart(Context context) {
        super(context);
        this.values = new ArrayList<>();
        initViews();
    }

    public ScheduleBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.values = new ArrayList<>();
        initViews();
    }

    public ScheduleBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.values = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.widget_schedule_barchart, this, true);
        chart = (BarChart)root.findViewById(R.id.bar_chart);
        titleView = (TextView)root.findViewById(R.id.tv_barchart_title);
        configureChart();
    }

    private void configureChart() {
        // Empty description and no-data texts, so nothing is written over an empty chart.
        chart.setDescription("");
        chart.setNoDataTextDescription("");
        chart.setNoDataText("");
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);

        //注释设置
        Legend legend = chart.getLegend();
        legend.setEnabled(false);


        chart.offsetLeftAndRight(0);

        //X-axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.text_gray_dark));

        //Y-axis
        YAxis yLeft = chart.getAxisLeft();
        yLeft.setAxisMinValue(0);
        // Both y axes are hidden, but updateChart still sets the left axis range and its limit
        // line.
        yLeft.setEnabled(false);

        YAxis yRight = chart.getAxisRight();
        yLeft.setAxisMinValue(0);
        yRight.setEnabled(false);
    }

    public void setCharTitle(String charTitle) {
        titleView.setText(charTitle);
    }

    public void updateChart(final int standardValue, String label, List<Integer> originValues, final String startTime, final String birthday) {
        values.clear();
        values.addAll(originValues);
        // Set when any value is strictly above standardValue; a value equal to it does not count.
        // originValues must not be null.
        boolean overStandard = false;
        for (Integer value : originValues) {
            if(value > standardValue) {
                overStandard = true;
                break;
            }
        }

        //补位
        leadingPadding = 0;
        int size = this.values.size();
        // Leading zero bars by count: up to 5 values get 1, 6–10 get 2, 11–15 get 4, more get 6.
        // For example [7,9,4] becomes [0,7,9,4] with leadingPadding 1, and an empty list becomes
        // [0].
        if(size <= 5) {
            values.add(0, 0);
            leadingPadding+=1;

        } else if(size > 5 && size <= 10) {
            values.add(0, 0);
            values.add(0, 0);
            leadingPadding+=2;
        } else if(size > 10 && size <= 15) {
            values.add(0, 0);
            values.add(0, 0);
            values.add(0, 0);
            values.add(0, 0);
            leadingPadding+=4;
        } else {
            values.add(0, 0);
            values.add(0, 0);
            values.add(0, 0);
            values.add(0, 0);
            values.add(0, 0);
            values.add(0, 0);
            leadingPadding+=6;
        }

        //X-axis
        chart.getXAxis().setAxisMinValue(0);
        // Bars sit at x = 1..size, so an axis from 0 to size+1 leaves one unit free at each end; 4
        // bars give 0 to 5.
        chart.getXAxis().setAxisMaxValue(0 + this.values.size() + 1);
        chart.getXAxis().setDrawLabels(true);
        chart.getXAxis().setLabelCount(this.values.size());
        chart.getXAxis().setAxisLineColor(Color.parseColor("#33343434"));
        chart.getXAxis().setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String simpleFrameStr = "";
                if(TextUtils.isEmpty(startTime)) {
                    simpleFrameStr = "";
                } else {
                    // value is truncated to an int. With [0,7,9,4], x=2 (the first real bar) shows
                    // startTime and x=4 (the last bar) shows birthday. An empty startTime blanks
                    // every label, birthday included.
                    int index = (int)value;
                    if(index == leadingPadding + 1) {
                        simpleFrameStr = startTime;
                    } else if(index == values.size()) {
                        simpleFrameStr = birthday;
                    }
                }
                return simpleFrameStr;
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });


        //左边Y-axis
        if(!overStandard && standardValue >= 50) {
            chart.getAxisLeft().setAxisMaxValue(standardValue+30);
        } else if(!overStandard && standardValue < 10) {
            chart.getAxisLeft().setAxisMaxValue(standardValue+1);
        } else {
            chart.getAxisLeft().resetAxisMaxValue();
        }
        List<LimitLine> lineList = chart.getAxisLeft().getLimitLines();
        // Added only when the left axis has no limit line, so the standardValue and label of the
        // first call stay on later calls.
        if(lineList == null || lineList.size() == 0) {
            LimitLine ll = new LimitLine(standardValue, label);
            ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            ll.setLineColor(Color.parseColor("#33343434"));
            ll.setTextSize(10f);
            ll.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_dark));
            ll.setLineWidth(0.4f);
            chart.getAxisLeft().addLimitLine(ll);
        }


        List<BarEntry> dataList = new ArrayList<>();
        for(int i = 0; i < values.size(); i++) {
            dataList.add(new BarEntry(i+1, values.get(i)));
        }

        // When a data set already exists, its entries are swapped and the chart recomputes,
        // keeping the color and width set on the first build.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            BarData dateD = (BarData) chart.getData();
            BarDataSet set1 = (BarDataSet) dateD.getDataSetByIndex(0);
            set1.setValues(dataList);
            dateD.notifyDataChanged();
            chart.notifyDataSetChanged();
            chart.invalidate();
        } else {

            BarDataSet set1 = new BarDataSet(dataList, "");
            set1.setColor(ContextCompat.getColor(getContext(), R.color.statistic_bar_color));
            set1.setHighlightEnabled(false);
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            // Each bar takes 0.9 of its one-unit x slot.
            data.setBarWidth(0.9f);
            chart.setData(data);
            chart.invalidate();
        }

    }

}
