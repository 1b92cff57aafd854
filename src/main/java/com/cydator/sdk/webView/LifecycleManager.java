/*
 * Watches activity lifecycles to find a WebView in each started window and wrap its WebViewClient:
 * SgWebViewClient for Tencent X5 views, SgWebkitViewClient for platform views. onActivityStarted
 * searches the decor view at once, or waits for a global layout pass if nothing is found yet.
 * handleInject wraps the client, registers the view with JsSpeedController and caches it under the
 * activity's local class name. On resume and pause, validWebViewClientInject reads that cache and
 * wraps the client again if it was replaced, or pushes the current speed if it is still wrapped.
 * If the cached view is gone, it falls back to correctInjectView. init must run before any of this
 * so that the callbacks are registered.
 */
package com.cydator.sdk.webView;

import app.config.ViewFinder;
import _sg.helper.FloatingHelpStore;
import _sg.web.JsSpeedController;
import _sg.web.SgWebViewClient;
import _sg.inject.SgWebkitViewClient;
import app.strings.ClassUtils;
import _sg.speed.SpeedManager;
import _sg.text.TextBuilder;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cydator.sdk.api.GameSpeedZhipianSdk;
import com.cydator.sdk.api.GameSpeederSdk;
import com.cydator.sdk.gamehelper.Jni;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile makes a fully built instance visible to threads taking the unlocked fast path in
     * inst().
     */
    private static volatile LifecycleManager _inst;

    // 缓存最近注入 WebViewClient 的 View 对象（使用 WeakReference 防止内存泄漏）
    private static final HashMap<String, WeakReference<View>> injectClientCache = new HashMap<>();

    // 单例模式（双重检查锁定）
    public static LifecycleManager inst() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // racing threads from each creating one.
        if (_inst == null) {
            synchronized (LifecycleManager.class) {
                if (_inst == null) {
                    _inst = new LifecycleManager();
                }
            }
        }
        return _inst;
    }

    private LifecycleManager() {}

    /**
     * 应用级初始化方法
     */
    public void init(Application app) {
        GameSpeederSdk.initApp();
        app.registerActivityLifecycleCallbacks(this);
    }

    // ---------------------- Lifecycle Callbacks ----------------------
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // isNotInitSdk starts true, so GameSpeedZhipianSdk starts on the first created activity
        // only, once per manager.
        if (isNotInitSdk) {
            isNotInitSdk = false;
            Log.d("dqs", TextBuilder.create("start init sdk: ").append(activity.getLocalClassName().toLowerCase()).toString());
            GameSpeedZhipianSdk.inst().start();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        // Any hook type other than 0 turns off WebView injection completely, including tagging the
        // decor view.
        if (Jni.getInstance().getHookType() != 0) {
            return;
        }

        View dec = a.getWindow().getDecorView();
        // The decor view is tagged with the class name after the first pass, so a later onStart of
        // the same window (for example, after onStop) returns here without searching again.
        if (a.getLocalClassName().equals(dec.getTag())) {
            Log.d("dqs", ">>>>>>>>>>>>>> already handler");
            return;
        }
        View injectView = ViewFinder.findWebView(dec);
        Log.d("dqs", String.format(">>>>>>>>>>>>>>>>>>>>>>>> injectView: %s  activity: %s", injectView, a.getLocalClassName()));
        // 第一步：立即尝试查找WebView
        if (injectView != null) {
            handleInject(a, injectView);
        } else {
            //第二步：若未找到，等待布局完成后再查找
            if (dec instanceof ViewGroup) {
                // Only a ViewGroup can hold a WebView child; otherwise nothing further is tried
                // for this start.
                addGlobalLayoutListener(a, dec);
            }
        }
        // The tag is set even when only a layout listener was registered, so later starts rely on
        // that listener or on resume and pause validation.
        dec.setTag(a.getLocalClassName());
    }


    @Override
    public void onActivityPaused(Activity activity) {
        // Type 1 marks a pause and 0 a resume; the value appears only in correctInjectView's log
        // line.
        validWebViewClientInject(activity, 1);
    }


    @Override
    public void onActivityResumed(Activity activity) {
        //尝试 valid 注入
        validWebViewClientInject(activity, 0);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    // ---------------------- 核心注入逻辑 ----------------------
    private static void handleInject(Activity a, View injectView) {
        // Below Android O (API 26) nothing is injected; the platform WebView.getWebViewClient used
        // below needs API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        if (injectView == null) {
            return;
        }

        try {
            // Checking that the X5 class exists first avoids touching X5 types in apps that do not
            // bundle them.
            if (ClassUtils.isClassPresent("com.tencent.smtt.sdk.WebView") && ClassUtils.isX5WebView(injectView)) {
                //处理x5
                SgWebViewClient injectClient = new SgWebViewClient(((WebView) injectView).getWebViewClient());
                ((WebView) injectView).setWebViewClient(injectClient);
                // 缓存注入过的 WebView
                JsSpeedController.getInstance().webViews.add(new WeakReference<>(injectView));
            } else if (injectView instanceof android.webkit.WebView) {
                // The existing client is handed to the wrapper before replacing it, so the wrapper
                // holds the client that was there before.
                android.webkit.WebView webView = (android.webkit.WebView) injectView;
                android.webkit.WebViewClient originWebViewClient = webView.getWebViewClient();
                android.webkit.WebViewClient injectClient = new SgWebkitViewClient(originWebViewClient);
                webView.setWebViewClient(injectClient);
                JsSpeedController.getInstance().webViews.add(new WeakReference<>(injectView));
            }
            // The cache entry replaces any earlier view stored for this activity class.
            Log.d("dqs", ">>>>>>>>>>>>>>>>>>>> handleInject: " + injectView);
            //更新缓存
            injectClientCache.put(a.getLocalClassName(), new WeakReference<>(injectView));
        } catch (Exception e) {
            // An exception leaves the cache unchanged, so validation will report the activity as
            // not cached.
            Log.d("dqs", String.format(">>>>>>>>>>>>>>>>>>> inject WebViewClient Error %s", Log.getStackTraceString(e)));
        }
    }


    /**
     * Read and cleared only in onActivityCreated.
     */
    private boolean isNotInitSdk = true;

    /**
     * 尝试校验注入的合法性
     */
    private void validWebViewClientInject(Activity activity, int type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // An empty cache means no injection has succeeded yet, so there is nothing to check and no
        // rediscovery is tried.
        if (injectClientCache.isEmpty()) {
            return;
        }
        try {
            WeakReference<View> injectViewWeakReference = injectClientCache.get(activity.getLocalClassName());
            // An activity with no cache entry is not searched again here.
            if (injectViewWeakReference == null) {
                Log.d("dqs", ">>>>>>>>>>>>>>>>>> current activity not cache " + activity.getLocalClassName());
                return;
            }
            View injectView = injectViewWeakReference.get();
            // A cleared weak reference or a view with no parent means the cached WebView has left
            // the window, so the search starts again from the decor view.
            if (injectView == null || injectView.getParent() == null) { //确保View在当前窗口中
                correctInjectView(activity, type);
                return;
            }

            if (ClassUtils.isX5WebView(injectView)) {
                WebView webView = (WebView) injectView;
                WebViewClient webViewClient = webView.getWebViewClient();
                // If the client was replaced after injection, the new client is wrapped again
                // instead of being dropped.
                if (!(webViewClient instanceof SgWebViewClient)) {
                    Log.d("dqs", ">>>>>>>>>>>> validWebViewClientInject x5WebViewClient webView: " + injectView);
                    webView.setWebViewClient(new SgWebViewClient(webViewClient));
                } else {
                    // A view that is still wrapped only receives the current speed, and only while
                    // speed is enabled.
                    if (!FloatingHelpStore.isSpeedEnabled()) {
                        return;
                    }
                    //更新影响
                    JsSpeedController.getInstance().setSpeed(SpeedManager.getInstance().speedState.getSpeed());
                }
            } else if (injectView instanceof android.webkit.WebView) {
                android.webkit.WebView webView = (android.webkit.WebView) injectView;
                android.webkit.WebViewClient webViewClient = webView.getWebViewClient();
                if (!(webViewClient instanceof SgWebkitViewClient)) {
                    Log.d("dqs", ">>>>>>>>>>>> validWebViewClientInject WebViewClient webView: " + injectView);
                    webView.setWebViewClient(new SgWebkitViewClient(webViewClient));
                } else {
                    if (!FloatingHelpStore.isSpeedEnabled()) {
                        return;
                    }
                    //更新影响
                    JsSpeedController.getInstance().setSpeed(SpeedManager.getInstance().speedState.getSpeed());
                }
            }
        } catch (Exception e) {
            Log.d("dqs", TextBuilder.create(">>>>>>>>>> validInject error ").append(Log.getStackTraceString(e)).toString());
        }
    }


    /**
     * 监听整个页面的布局是否有加载成功
     * 在布局完成加载后进行注入
     */
    private void addGlobalLayoutListener(Activity activity, View dec) {
        // Runs on every layout pass until a WebView appears; it removes itself only on success, so
        // a window that never gets one keeps it attached.
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = ViewFinder.findWebView(dec);
                if (view != null) {
                    dec.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    handleInject(activity, view);
                }
            }
        };
        dec.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }


    private void correctInjectView(Activity activity, int type) {
        // The stale entry is dropped first; handleInject adds a fresh one only when a view is
        // found and injected.
        injectClientCache.remove(activity.getLocalClassName());
        //从顶级 View 开始查找 WebView
        View injectView = ViewFinder.findWebView(activity.getWindow().getDecorView());
        // Same fallback as onActivityStarted: wait for layout when no WebView exists yet.
        if (injectView == null) {//未找到时，等待布局完成后再注入
            addGlobalLayoutListener(activity, activity.getWindow().getDecorView());
        } else {
            // 注入 WebViewClient 代理
            handleInject(activity, injectView);
        }
        Log.d("dqs", ">>>>>>>>>>>>>>correctInjectView: findWebView -> injectView " + injectView + "<type>" + type);
    }
}
