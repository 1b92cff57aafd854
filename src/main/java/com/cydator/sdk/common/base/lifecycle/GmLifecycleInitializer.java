package com.cydator.sdk.common.base.lifecycle;

import _sg.lifecycle.ActivityTracker;
import _sg.lifecycle.AppLifecycle;
import _sg.lifecycle.CrashLogger;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.cydator.sdk.common.base.hook.GmInstrumentation;
import com.cydator.sdk.webView.LifecycleManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Starts the SDK with the app. The manifest declares it as a provider, which Android creates
 * before the Application's onCreate, so the game needs no call of its own. It serves no data.
 */
public class GmLifecycleInitializer extends ContentProvider {
    /** 1 once the SDK's start has run. */
    public static int initState;

    @Override
    public boolean onCreate() {
        Application app = (Application) getContext().getApplicationContext();
        AppLifecycle.application = app;
        app.registerActivityLifecycleCallbacks(new ActivityTracker());
        Thread.setDefaultUncaughtExceptionHandler(CrashLogger.instance);
        installInstrumentation();
        LifecycleManager.inst().init(app);
        initState = 1;
        return true;
    }

    /** Puts GmInstrumentation in the place of the activity thread's Instrumentation, with its state. */
    private static void installInstrumentation() {
        GmInstrumentation instrumentation = GmInstrumentation.instance;
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field field = threadClass.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            Object current = field.get(thread);
            if (current != instrumentation) {
                for (Field state : Instrumentation.class.getDeclaredFields()) {
                    if (!Modifier.isStatic(state.getModifiers())) {
                        state.setAccessible(true);
                        state.set(instrumentation, state.get(current));
                    }
                }
                field.set(thread, instrumentation);
            }
            instrumentation.isInitSuccess = true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.d("dqs", ">>>>>>>>>>>>>> install instrumentation error " + e);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
