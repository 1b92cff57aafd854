// Stand-in for QuickSDK's lifecycle adapter interface, implemented by a channel adapter.
package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

public interface IActivityAdapter {
    void onApplicationInit(Context context);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    ClassLoader getClassLoader();

    Resources getResources();

    void onWindowFocusChanged(boolean hasFocus);

    void startActivityForResult(Intent intent, int requestCode);

    void startActivity(Intent intent);

    void onNewIntent(Intent newIntent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
