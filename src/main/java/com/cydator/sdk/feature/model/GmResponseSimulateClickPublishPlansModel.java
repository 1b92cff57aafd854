package com.cydator.sdk.feature.model;

/**
 * The review state of one of my published plans: status and, when rejected, the reason.
 */
public class GmResponseSimulateClickPublishPlansModel {
    private String id;
    private int status;
    private String reason;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }
}
