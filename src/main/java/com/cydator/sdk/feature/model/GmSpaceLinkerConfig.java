package com.cydator.sdk.feature.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The auto-click spots of one activity: their records, their tags, and the play state.
 */
public class GmSpaceLinkerConfig {
    private int ruleNumber;
    private List<String> tagList = new ArrayList<>();
    private ArrayList<RecordBean> recordBeanList = new ArrayList<>();
    private boolean playStatus;
    private boolean saved;
    private boolean verify;
    private boolean visualStatus = true;
    private String savedName;
    private String savedId;
    private int size;

    public int getRuleNumber() {
        return ruleNumber;
    }

    public void setRuleNumber(int ruleNumber) {
        this.ruleNumber = ruleNumber;
    }

    public void increaseRuleNumber() {
        ruleNumber++;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public ArrayList<RecordBean> getRecordBeanList() {
        return recordBeanList;
    }

    public void setRecordBeanList(ArrayList<RecordBean> recordBeanList) {
        this.recordBeanList = recordBeanList;
    }

    public boolean isPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    public boolean getVisualStatus() {
        return visualStatus;
    }

    public void setVisualStatus(boolean visualStatus) {
        this.visualStatus = visualStatus;
    }

    public String getSavedName() {
        return savedName;
    }

    public void setSavedName(String savedName) {
        this.savedName = savedName;
    }

    public String getSavedId() {
        return savedId;
    }

    public void setSavedId(String savedId) {
        this.savedId = savedId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
