// Stand-in for QuickSDK's error collector: it records the reported error in the log.
package com.quicksdk.ex;

import android.util.Log;

public final class ExCollector {

    private ExCollector() {
    }

    public static void reportError(Exception e, ExNode node) {
        Log.e("quicksdk", "error at " + node + ": " + e);
    }
}
