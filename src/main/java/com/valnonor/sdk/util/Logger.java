package com.valnonor.sdk.util;

import android.util.Log;

/**
 * The SDK's log, under the tag its windows already use.
 */
public class Logger {

    // Callers pass exception messages, which may be null.
    public static void msg(String msg) {
        // String.valueOf turns null into "null", since Log.d throws on a null message.
        Log.d("wsdk", String.valueOf(msg));
    }
}
