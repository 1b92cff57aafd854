package com.cydator.sdk.feature.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import _sg.feature.RecordMenuToggleListener;
import _sg.feature.RecordStartListener;
import _sg.feature.RecordStopListener;
import _sg.feature.RecordTimerRunnable;
import app.gamehelper.dialog.PairedClickHandler;
import app.gamehelper.dialog.RecordVideoDialog;
import app.ui.ViewHelper;
import gamehelper.control.FloatBarController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.LongRef;

/**
 * The screen-record bar over the game: an entry icon that opens its menu (record, the recorded
 * videos, fold, close), and while recording the running time with a stop button.
 */
public class GmRecordFloatBar extends FrameLayout {
    public static final Companion companion = new Companion();
    public static boolean useApplicationContext;
    public static WeakReference<Context> contextRef;
    public final WindowManager windowManager;
    public Function0<Unit> closeCallback;

    public GmRecordFloatBar(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ViewHelper.inflateLayout("gamehelper_record_float_bar", this, true);
        ImageView enter = (ImageView) ViewHelper.findWidget(this, "float_video_record_enter");
        LinearLayout menu = (LinearLayout) ViewHelper.findWidget(this, "float_video_record_menu_ll");
        LinearLayout play = (LinearLayout) ViewHelper.findWidget(this, "float_video_record_play_ll");
        Handler handler = new Handler(Looper.getMainLooper());
        LongRef startTime = new LongRef();
        RecordTimerRunnable timer = new RecordTimerRunnable((TextView) ViewHelper.findWidget(this, "float_video_record_time"), startTime, handler);
        enter.setOnClickListener(new RecordMenuToggleListener(enter, menu));
        ViewHelper.findWidget(this, "float_video_record_fold").setOnClickListener(new RecordMenuToggleListener(menu, enter));
        ViewHelper.findWidget(this, "float_video_record_start").setOnClickListener(new RecordStartListener(menu, play, startTime, handler, timer));
        ViewHelper.findWidget(this, "float_video_record_stop").setOnClickListener(new RecordStopListener(play, menu, handler));
        ViewHelper.findWidget(this, "float_video_record_list").setOnClickListener(v -> RecordVideoDialog.show((Activity) context));
        ViewHelper.findWidget(this, "float_video_record_close").setOnClickListener(new PairedClickHandler(handler, this));
    }

    public static final class Companion {
        /** Puts the bar over the activity; closing it runs closeCallback. */
        public GmRecordFloatBar show(Activity activity, Function0<Unit> closeCallback) {
            contextRef = new WeakReference<>(activity);
            GmRecordFloatBar bar = new GmRecordFloatBar(activity);
            bar.closeCallback = closeCallback;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(-2, -2,
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            params.setTitle("GmRecordFloatBar");
            bar.windowManager.addView(bar, params);
            FloatBarController.recordFloatBar = bar;
            // Taken off again when the bar closes (PairedClickHandler kind 5).
            FloatBarController.excludedClassNames.add(activity.getClass().getName());
            return bar;
        }
    }
}
