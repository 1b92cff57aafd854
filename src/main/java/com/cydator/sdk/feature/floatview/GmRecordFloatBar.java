package com.cydator.sdk.feature.floatview;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The screen-record bar over the game; declared with the members its callers use so far.
 */
public class GmRecordFloatBar extends FrameLayout {
    public static boolean useApplicationContext;
    public static WeakReference<Context> contextRef;
    public final WindowManager windowManager;
    public Function0<Unit> closeCallback;

    public GmRecordFloatBar(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
