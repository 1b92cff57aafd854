package com.cydator.sdk.feature.floatview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs an action once the floating window has been laid out.
 */
public class OnLayoutListener {
    public final Function0<Unit> action;

    public OnLayoutListener(Function0<Unit> action) {
        this.action = action;
    }
}
