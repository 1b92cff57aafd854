// Stand-in for QuickSDK's splash activity: it lets the channel adapter show the channel's
// splash screen (function 120) and goes on (here: closes) when that screen answers.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.apiadapter.IExtendAdapter;

public class QuickSdkSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IExtendAdapter extend = QuickSDK.getInstance().adapters(this).adtExtend();
        if (extend.isFunctionSupported(120)) {
            extend.callFunction(this, 120);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("quicksdk", "splash done: request " + requestCode + ", result " + resultCode);
        finish();
    }
}
