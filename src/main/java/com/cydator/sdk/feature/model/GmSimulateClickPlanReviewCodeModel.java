package com.cydator.sdk.feature.model;

import android.app.Activity;

/**
 * A reviewer code, sent to the plans service to be checked.
 */
public class GmSimulateClickPlanReviewCodeModel {
    private String code;

    public static GmSimulateClickPlanReviewCodeModel create(Activity activity) {
        return new GmSimulateClickPlanReviewCodeModel();
    }

    public void setCode(String code) {
        this.code = code;
    }
}
