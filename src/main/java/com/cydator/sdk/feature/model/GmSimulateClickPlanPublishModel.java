package com.cydator.sdk.feature.model;

/**
 * A local script published as a remote plan.
 */
public class GmSimulateClickPlanPublishModel {
    private String title;
    private String author;
    private String described;
    private String content;
    private String cover;
    private String publishId;
    private String resolution;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescribed(String described) {
        this.described = described;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
