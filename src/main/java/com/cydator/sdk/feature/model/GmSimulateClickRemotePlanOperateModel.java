package com.cydator.sdk.feature.model;

import android.app.Activity;

/**
 * A use or vote on a remote plan, sent to the plans service.
 */
public class GmSimulateClickRemotePlanOperateModel {
    private String id;
    private int type;

    public static GmSimulateClickRemotePlanOperateModel create(Activity activity) {
        return new GmSimulateClickRemotePlanOperateModel();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
