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

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getCountDownHour() {
        return countDownHour;
    }

    public void setCountDownHour(String countDownHour) {
        this.countDownHour = countDownHour;
    }

    public String getCountDownMinute() {
        return countDownMinute;
    }

    public void setCountDownMinute(String countDownMinute) {
        this.countDownMinute = countDownMinute;
    }

    public String getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(String countDownSecond) {
        this.countDownSecond = countDownSecond;
    }
}
