package com.cydator.sdk.feature.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved path script: its recorded paths and how they are replayed (loop and run type, the run
 * time and the countdown as hour, minute and second texts).
 */
public class GmPathRecordList extends GmSimulateClickRecordBaseModel {
    private List<GmPathRecordModel> recordModelList = new ArrayList<>();
    private int loopType;
    private int runType;
    private String hour;
    private String minute;
    private String second;
    private String countDownHour;
    private String countDownMinute;
    private String countDownSecond;

    public List<GmPathRecordModel> getRecordModelList() {
        return recordModelList;
    }

    public int getLoopType() {
        return loopType;
    }

    public void setLoopType(int loopType) {
        this.loopType = loopType;
    }

    public int getRunType() {
        return runType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    public String getSecond() {
        return second;
    }

    public String getCountDownHour() {
        return countDownHour;
    }

    public String getCountDownMinute() {
        return countDownMinute;
    }

    public String getCountDownSecond() {
        return countDownSecond;
    }
}
