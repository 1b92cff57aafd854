// Stand-in for the game helper's native bridge (its library is not in the project). It keeps
// what it is given: the hook type the native side would detect (0 unless a test sets it), the
// enabled flag, the time scale, and whether init and startHook ran; it logs the flag and each new
// time scale.
package com.cydator.sdk.gamehelper;

import android.util.Log;

public class Jni {
    private static final Jni INSTANCE = new Jni();

    public static int hookType;
    public static boolean enabled;
    public static float timeScale = 1.0f;
    public static boolean initialized;
    public static boolean hookStarted;

    public static Jni getInstance() {
        return INSTANCE;
    }

    public void init() {
        initialized = true;
    }

    public int getHookType() {
        return hookType;
    }

    public void setEnable(boolean on) {
        Log.i("Jni", "setEnable " + on);
        enabled = on;
    }

    public void startHook(Object target) {
        hookStarted = true;
    }

    public static void luaCcSetTimeScale(float scale) {
        if (scale != timeScale) {
            Log.i("Jni", "time scale " + scale);
        }
        timeScale = scale;
    }
}
