// Stand-in for the channel SDK's (wsdk) Application, which the channel adapter's
// ChannelApplication extends. The real one belongs to the channel SDK; this one records
// that the channel's application part ran.
package com.sum.wsdk;

import android.app.Application;
import android.util.Log;

public class WSdkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("wsdk", "application onCreate");
    }
}
