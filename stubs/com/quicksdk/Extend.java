// Stand-in for QuickSDK's extension functions: the game's calls go to the channel adapter,
// and a plugin call (e.g. 10086, the real-name result) is recorded in the log.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class Extend {

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public String callFunction(Activity activity, int funcType) {
        return QuickSDK.getInstance().adapters(activity).adtExtend().callFunction(activity, funcType);
    }

    public void callFunctionWithParams(Activity activity, int funcType, Object... params) {
        QuickSDK.getInstance().adapters(activity).adtExtend().callFunctionWithParams(activity, funcType, params);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack, Object... params) {
        QuickSDK.getInstance().adapters(activity).adtExtend()
                .callFunctionWithParamsCallBack(activity, funcType, callBack, params);
    }

    public void callPlugin(Activity activity, int code, Object... args) {
        Log.i("quicksdk", "callPlugin " + code + " " + Arrays.toString(args));
    }
}
