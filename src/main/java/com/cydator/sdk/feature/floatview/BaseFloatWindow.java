package com.cydator.sdk.feature.floatview;

import _sg.lifecycle.AppLifecycle;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * An overlay window of the app: its window manager and layout params, set up as an overlay at the
 * top left. The window is added by its first moveTo.
 */
public abstract class BaseFloatWindow {
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public GmFloatWindow floatWindow;

    public BaseFloatWindow() {
        windowManager = (WindowManager) AppLifecycle.instance.getApplication().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
    }

    public GmFloatWindow getFloatWindow() {
        return floatWindow;
    }

    /** Places the window at (x, y) from the top left, adding it to the screen if it isn't shown. */
    public void moveTo(int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        if (floatWindow.getParent() == null) {
            windowManager.addView(floatWindow, layoutParams);
        } else {
            windowManager.updateViewLayout(floatWindow, layoutParams);
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
    }
}
