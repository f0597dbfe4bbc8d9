/*
 * Turns one finished jump recording into display and upload data. build asks the TargetManager to
 * align its last point with the real final sample, then walks the per-second target points to fill
 * the chart series, the upload point list and the BPM min, max and range. It then formats the
 * duration labels and reads the longest continuous segment, the break count and the segment list
 * from the BleLineManager. Build fills every derived field, including the JSON strings, so callers
 * read them after it returns. A repeat build on the same instance clears and refills both point
 * lists.
 */
package com.syrevia.loop.task.blejump.logic.Coordinate;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.ReqContinueLine;
import com.bradetro.frame.moudle.bean.ReqDrawData;
import com.bradetro.frame.moudle.bean.ReqPoint;
import com.bradetro.frame.utils.ContentUtil;
import com.bradetro.frame.utils.log4j.LogDebugUtil;
import com.syrevia.loop.R;
import com.syrevia.loop.global.JumpApplication;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ble  分析 数据实体
 */

public class DataLineEntity implements Serializable {



    private String TAG = "DataLineEntity";
    private boolean IS_DEBUG = true;

    /**
     * Per-second points from TargetManager; build rewrites BPM and sum on the entry whose x equals
     * endPoint.sec.
     */
    public List<TargetPoint> targetPoints;

    public SrcPoint endPoint;

    public LinePoint maxContinueLinePoint;

    public int breakNum;



    /**
     * Absolute jump count between the two ends of maxContinueLinePoint; maxContinueCountT holds
     * the same difference in seconds.
     */
    public int maxContinueCount;

    public int maxContinueCountT;
    public int maxV;
    public int minV;
    /**
     * build never computes this; only setAverageV fills it, and build copies it into reqDrawData.
     */
    public int averageV;
    public String scopeVShow;

    /**
     * maxV minus minV, refreshed only when the target list is valid.
     */
    public int scopeV;

    public int minTime;

    public int maxTime;

    public String minTimeShow;

    public String maxTimeShow;

    /**
     * JSON array of continuous segments; left as it was when there are none or when the segment
     * step throws.
     */
    public String continue_list;

    public ReqDrawData reqDrawData  = new ReqDrawData();

    public String reqDrawDataJson;

    public String uploadPointListJson;

    public List<ReqPoint> uploadPointList = new ArrayList<>();

    public DataLineEntity() {

    }


    /**
     * Needs a non-null endPoint, which is used outside the try block; returns this so calls can
     * chain.
     */
    public DataLineEntity build(TargetManager bTargetManager, BleLineManager bleLineManager, SrcPoint endPoint){


        //对目标值 进行处理



        //对最后一个点进行处理  最后一个点的s sec与 targetPoin 上的位置是存在一定的错位的

        int maxV = 0;
        int minV = 0;

        // Done before reading the list, so the manager's last point already reflects the real
        // final jump total.
        bTargetManager.updateEndPoint(endPoint.sec, endPoint.s);

        targetPoints = bTargetManager.getTargetPoints();

        LogDebugUtil.d(TAG, "targetPoints : " + targetPoints);
        if (ContentUtil.isValid(targetPoints)) {
            // Seeding from the first BPM keeps minV from sticking at 0.
            maxV = targetPoints.get(0).BPM;
            minV = targetPoints.get(0).BPM;
            // The draw data is cleared so that a repeat build does not double the series. The
            // upload list is cleared as well, so a second build does not append to it.
            reqDrawData.getData().clear();
            uploadPointList.clear();

            for (int i = 0; i < targetPoints.size(); i++) {
                TargetPoint tartpoint = targetPoints.get(i);
                // Only the point at the recording's final second is corrected.
                if (tartpoint.x == endPoint.sec) {
                    LogDebugUtil.d(TAG, "endPoint  replace  src = " + tartpoint + "  tart = " + endPoint);
                    if(i >=1){//存在  前一个点 可以去比较
                        TargetPoint tartpoint_1 = targetPoints.get(i-1);
                        if(tartpoint_1 != null) {
                            // BPM is recomputed against the previous point: a previous sum of 100
                            // at x 50 and an end s of 112 at sec 56 give 12 * 60 / 6 = 120; a zero
                            // or negative gap keeps the old BPM.
                            int b_delta_count = endPoint.s - tartpoint_1.sum;
                            int b_delta_sec = endPoint.sec - tartpoint_1.x;

                            if(b_delta_sec > 0 && b_delta_count >0) {
                                tartpoint.BPM =  b_delta_count *60/b_delta_sec;
                            }
                        }
                    }


                    //把 最后跳  强制置换为  真实点
                    if(tartpoint.sum < endPoint.s){
                        // The sum is only raised to the real total, never lowered.
                        tartpoint.sum = endPoint.s;
                    }
                }
                reqDrawData.getData().add(tartpoint.getBPM());

                maxV = tartpoint.BPM > maxV ? tartpoint.BPM : maxV;
                minV = tartpoint.BPM < minV ? tartpoint.BPM : minV;

                ReqPoint req = new ReqPoint(tartpoint.x,tartpoint.BPM,tartpoint.sum,tartpoint.ds,tartpoint.dt);

                uploadPointList.add(req);

            }

            uploadPointListJson = JSON.toJSONString(uploadPointList);

            // These fields keep their old values (0 on a new object) when the target list is empty
            // or invalid.
            this.maxV = maxV;
            this.minV = minV;
            scopeV = this.maxV - this.minV;
        }

        minTime = 0;
        this.endPoint = endPoint;
        // maxTime is set before the format helpers run, because they read it rather than their
        // argument.
        maxTime = this.endPoint.sec;

        reqDrawData.setAverage(averageV);
        reqDrawData.setMax(this.maxV);
        reqDrawData.setMin(this.minV);
        reqDrawData.setDuration(maxTime);
        reqDrawDataJson = JSON.toJSONString(reqDrawData);


        // Example: 3725 seconds gives 01:02:05, while 125 seconds gives 02:05.
        if (maxTime >= 3600) {
            maxTimeShow = showLongFormat(endPoint.sec);
            minTimeShow = "00:00:00";
        } else {
            maxTimeShow = showFormat(endPoint.sec);
            minTimeShow = "00:00";
        }


        scopeVShow = JumpApplication.getInstance().getString(R.string.ble_line_scope, "" + (this.maxV - this.minV));

        int s = 0;
        int sec = 0;

        try {
            // Any exception from here on, such as a null segment, skips the rest of the try and
            // leaves earlier values in place.
            maxContinueLinePoint = bleLineManager.getMaxContinueLine();

            s = maxContinueLinePoint.lastP.s - maxContinueLinePoint.firstP.s;
            sec = maxContinueLinePoint.lastP.sec - maxContinueLinePoint.firstP.sec;

            // Math.abs keeps both counts non-negative even if lastP lies before firstP.
            maxContinueCount = Math.abs(s);
            maxContinueCountT = Math.abs(sec);

            breakNum = bleLineManager.getBreakNum();

            List<LinePoint> result = bleLineManager.getContinueLines(endPoint);

            List<ReqContinueLine> reqContinueLines = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {

                ReqContinueLine line = new ReqContinueLine();
                line.setStart_t(result.get(i).firstP.sec);
                line.setStart_s(result.get(i).firstP.s);
                // Every segment but the last ends one second later: segments ending at sec 9 and
                // 20 give end_t 10 and 20.
                if(i < result.size() -1){
                    line.setEnd_t(result.get(i).lastP.sec+1);
                }else{
                    line.setEnd_t(result.get(i).lastP.sec);
                }
                line.setEnd_s(result.get(i).lastP.s);
                reqContinueLines.add(line);
            }

            if (ContentUtil.isValid(reqContinueLines)) {
                continue_list = JSON.toJSONString(reqContinueLines);
            }
        } catch (Exception e) {
            // Only a scene tag is recorded; the exception is neither rethrown nor logged.
            CrashReport.setUserSceneTag(JumpApplication.getInstance(), 55343);
        }


        LogDebugUtil.d(IS_DEBUG, TAG, "dataSet = " + toString());

        return this;
    }

    /**
     * Formats maxTime, not the argument, as hours, minutes and seconds.
     */
    String showLongFormat(int sec) {
        String time = String.format("%02d:%02d:%02d", maxTime / 3600, (maxTime % 3600) / 60, maxTime % 60);
        return time;
    }

    /**
     * build calls this only below 3600 seconds; the minutes come from maxTime % 3600.
     */
    String showFormat(int sec) {
        String time = String.format("%02d:%02d", (maxTime % 3600) / 60, maxTime % 60);
        return time;
    }

    public List<TargetPoint> getTargetPoints() {
        return targetPoints;
    }

    public void setTargetPoints(List<TargetPoint> targetPoints) {
        this.targetPoints = targetPoints;
    }


    public int getMaxV() {
        return maxV;
    }

    public void setMaxV(int maxV) {
        this.maxV = maxV;
    }

    public int getMinV() {
        return minV;
    }

    public void setMinV(int minV) {
        this.minV = minV;
    }

    public int getAverageV() {
        return averageV;
    }

    /**
     * The only way averageV gets a value; call it before build for the average to reach
     * reqDrawData.
     */
    public void setAverageV(int averageV) {
        this.averageV = averageV;
    }

    public int getScopeV() {
        return scopeV;
    }

    public void setScopeV(int scopeV) {
        this.scopeV = scopeV;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }




    public String getMinTimeShow() {
        return minTimeShow;
    }

    public void setMinTimeShow(String minTimeShow) {
        this.minTimeShow = minTimeShow;
    }

    public String getMaxTimeShow() {
        return maxTimeShow;
    }

    public void setMaxTimeShow(String maxTimeShow) {
        this.maxTimeShow = maxTimeShow;
    }


    public String getContinue_list() {
        return continue_list;
    }

    public void setContinue_list(String continue_list) {
        this.continue_list = continue_list;
    }

    public ReqDrawData getReqDrawData() {
        return reqDrawData;
    }

    public void setReqDrawData(ReqDrawData reqDrawData) {
        this.reqDrawData = reqDrawData;
    }

    public String getReqDrawDataJson() {
        return reqDrawDataJson;
    }

    public void setReqDrawDataJson(String reqDrawDataJson) {
        this.reqDrawDataJson = reqDrawDataJson;
    }


    /**
     * Omits breakNum and both upload list fields.
     */
    @Override
    public String toString() {
        return "DataLineEntity{" +
                "TAG='" + TAG + '\'' +
                ", IS_DEBUG=" + IS_DEBUG +
                ", targetPoints=" + targetPoints +
                ", endPoint=" + endPoint +
                ", maxContinueLinePoint=" + maxContinueLinePoint +
                ", maxContinueCount=" + maxContinueCount +
                ", maxContinueCountT=" + maxContinueCountT +
                ", maxV=" + maxV +
                ", minV=" + minV +
                ", averageV=" + averageV +
                ", scopeVShow='" + scopeVShow + '\'' +
                ", scopeV=" + scopeV +
                ", minTime=" + minTime +
                ", maxTime=" + maxTime +
                ", minTimeShow='" + minTimeShow + '\'' +
                ", maxTimeShow='" + maxTimeShow + '\'' +
                ", continue_list='" + continue_list + '\'' +
                ", reqDrawData=" + reqDrawData +
                ", reqDrawDataJson='" + reqDrawDataJson + '\'' +
                '}';
    }
}
