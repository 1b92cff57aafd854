// Stand-in for the channel SDK's (wsdk) splash screen: it shows a plain splash for a
// moment and then calls onSplashStop, which the channel adapter's subclass answers.
package com.sum.wsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public abstract class WanSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView splash = new TextView(this);
        splash.setText("Channel splash");
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, 1000);
    }

    public abstract void onSplashStop();
}
