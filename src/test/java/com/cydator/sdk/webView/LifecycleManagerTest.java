package com.cydator.sdk.webView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import _sg.speed.SpeedManager;
import _sg.web.SgWebViewClient;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.config.ViewFinder;

import gamehelper.accelerate.GameHelperApp;
import gamehelper.accelerate.GameHelperRunner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import standin.Screen;

/** A WebView game: its page's client is wrapped, and the page gets the speed. */
@RunWith(GameHelperRunner.class)
public class LifecycleManagerTest {

    @Test
    public void aPageThatFinishesLoadingGetsTheSpeedBack() throws Exception {
        Activity game = GameHelperApp.launch().get();
        WebView page = (WebView) ViewFinder.findWebView(game.getWindow().getDecorView());
        SpeedManager.getInstance().speedState.speed = 4;
        SpeedManager.getInstance().setEnabled(true);
        Screen.settle(100);
        page.evaluateJavascript("location.reload()", null);
        shadowOf(page).performSuccessfulPageLoadClientCallbacks();

        page.loadUrl("https://game.example/");
        Screen.settle(100);

        assertEquals("__sg_setEnable(true)", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void anX5PageThatReplacesTheFirstIsFoundOnResumeAndGetsTheSpeed() throws Exception {
        ActivityController<Activity> controller = GameHelperApp.launch();
        Activity game = controller.get();
        WebView first = (WebView) ViewFinder.findWebView(game.getWindow().getDecorView());
        ViewGroup parent = (ViewGroup) first.getParent();
        parent.removeView(first);
        com.tencent.smtt.sdk.WebView page = new com.tencent.smtt.sdk.WebView(game);
        page.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient());
        parent.addView(page);

        controller.pause().resume();
        SpeedManager.getInstance().speedState.speed = 4;
        SpeedManager.getInstance().setEnabled(true);
        Screen.settle(100);
        assertTrue(page.getWebViewClient() instanceof SgWebViewClient);
        page.getWebViewClient().onPageFinished(page, "https://game.example/");
        Screen.settle(100);

        assertEquals(Arrays.asList("__sg_setEnable(true)", "__sg_setSpeed(2.0)", "__sg_setEnable(true)"), page.scripts);
    }
}
