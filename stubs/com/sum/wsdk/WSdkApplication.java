// Stand-in for the channel SDK's (wsdk) Application, which the channel adapter's
// ChannelApplication extends. The real one belongs to the channel SDK.
package com.sum.wsdk;

import android.app.Application;

public class WSdkApplication extends Application {
}
