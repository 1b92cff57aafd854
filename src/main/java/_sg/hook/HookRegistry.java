package _sg.hook;

import _sg.engine.HookFlags;
import _sg.engine.TimeScaleInterceptor;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import top.dalnerio.pine.Pine;

/**
 * The method hooks installed on the game's classes; declared with the members its callers use so
 * far.
 */
public final class HookRegistry {
    public static final List<Hook> hooks = new ArrayList<>();

    private HookRegistry() {
    }

    /** Installs the delay hook once: from then on the game's sleeps shrink by the current speed. */
    public static void hookDelay() {
        if (HookFlags.hooked) {
            return;
        }
        try {
            Pine.hook(SystemClock.class.getMethod("sleep", long.class), new TimeScaleInterceptor());
            HookFlags.hooked = true;
        } catch (Exception e) {
            Log.d("dqs", ">>>>>>>>>>>>>> hook delay error " + e);
        }
    }

    public static void reset() {
    }

    public static void hookMethods(Class<?> target, String className, String methods) {
    }

    public interface Hook {
        void intercept();
    }
}
