package com.cydator.sdk.feature.model;

/**
 * A method of the game that small-window mode calls by reflection: its name, its parameter types
 * and arguments (";"-separated), and the class of the view it is called on.
 */
public class GmSpacePipConfigItem {
    private String invokeMethodName;
    /**
     * No setter is declared, so the fields keep what they held when the object was built, or null
     * if they were never given.
     */
    private String invokeMethodPramsType;
    private String invokeMethodArgs;
    private String invokeMethodTarget;

    public String getInvokeMethodName() {
        return invokeMethodName;
    }

    public String getInvokeMethodPramsType() {
        return invokeMethodPramsType;
    }

    public String getInvokeMethodArgs() {
        return invokeMethodArgs;
    }

    public String getInvokeMethodTarget() {
        return invokeMethodTarget;
    }
}
