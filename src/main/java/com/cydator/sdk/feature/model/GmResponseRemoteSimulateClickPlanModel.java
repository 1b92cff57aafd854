package com.cydator.sdk.feature.model;

/**
 * A remote plan as the plans service lists it. The counts come as texts. content is the plan's
 * script as JSON; resolution is "width*height" of the screen it was recorded on.
 */
public class GmResponseRemoteSimulateClickPlanModel {
    private String id;
    private String cover;
    private String title;
    private String author;
    private String described;
    private String resolution;
    private String content;
    private String publishAt;
    private String useNum;
    private String downUpNum;
    private String downVoteNum;
    private int auditResult;
    private int sort;
    private int useStatus;

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescribed() {
        return described;
    }

    public String getResolution() {
        return resolution;
    }

    public String getContent() {
        return content;
    }

    public String getPublishAt() {
        return publishAt;
    }

    public String getUseNum() {
        return useNum;
    }

    public String getDownUpNum() {
        return downUpNum;
    }

    public String getDownVoteNum() {
        return downVoteNum;
    }

    public int getAuditResult() {
        return auditResult;
    }

    public int getSort() {
        return sort;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(int useStatus) {
        this.useStatus = useStatus;
    }

    public void increaseUseCountBy(int count) {
        int used = 0;
        try {
            used = Integer.parseInt(useNum);
        } catch (NumberFormatException e) {
            // an absent count starts from 0
        }
        useNum = String.valueOf(used + count);
    }
}
