// Stand-in for the game: the host program that the SDKs of this project are put into.
// It shows a plain screen and does with the SDKs only what a game does (one *Part class each).
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quicksdk.QuickSDK;

public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The surface the game draws into, under its title.
        root.addView(new SurfaceView(this), new FrameLayout.LayoutParams(-1, -1));
        TextView title = new TextView(this);
        title.setText("Game");
        title.setGravity(Gravity.CENTER);
        root.addView(title, new FrameLayout.LayoutParams(-1, -1));
        // The game's web page (a WebView game is one of the hosts the game helper serves): its
        // script takes the helper's speed.
        WebView page = new WebView(this);
        page.getSettings().setJavaScriptEnabled(true);
        page.setWebViewClient(new WebViewClient());
        page.loadData("<script>var speed = 1, on = false;"
                + " function __sg_setSpeed(s) { speed = s; } function __sg_setEnable(e) { on = e; }</script>",
                "text/html", "UTF-8");
        root.addView(page, new FrameLayout.LayoutParams(-1, 1));
        setContentView(root);
        GalderenPart.start(this);
        QuickSdkPart.start(this);
        CalveviaPart.start(this);
        ValnonorPart.start(this);
    }

    // The activity's events that QuickSDK's lifecycle callbacks don't carry: the game passes them on.
    @Override
    protected void onRestart() {
        super.onRestart();
        QuickSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QuickSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QuickSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QuickSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QuickSDK.getInstance().onConfigurationChanged(this, newConfig);
    }
}
