package _sg.hook;

import _sg.engine.HookFlags;
import _sg.engine.TimeScaleInterceptor;

import android.os.SystemClock;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import top.dalnerio.pine.Pine;

/**
 * The method hooks that small-window mode puts on a game's own surface class while its view is in
 * the floating window, so that moving the view between windows doesn't tear the game down; they
 * are released when the view goes back. Diverting the calls takes the ART hook library behind
 * top.dalnerio.pine, which isn't shipped here: the registry finds the named methods and holds them
 * until they are released.
 */
public final class HookRegistry {
    public static final List<Hook> hooks = new ArrayList<>();

    private HookRegistry() {
    }

    /** Installs the delay hook once: from then on the game's sleeps shrink by the current speed. */
    public static void hookDelay() {
        // The flag is set only after Pine.hook returns, so a failed hook is tried again on the
        // next call.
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

    /** Releases every hook still held. */
    public static void reset() {
        // Each hook is released before the list is cleared, so none is dropped while still held.
        for (Hook hook : hooks) {
            hook.release();
        }
        hooks.clear();
    }

    /** Hooks the ";"-separated methods declared by className, when target is or extends it. */
    public static void hookMethods(Class<?> target, String className, String methods) {
        List<String> names = Arrays.asList(methods.split(";"));
        // The search walks up from target, so a subclass of the named class matches too. It stops
        // at the first class with that name.
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                for (Method method : c.getDeclaredMethods()) {
                    // Every overload with a listed name is held. A second call for the same class
                    // adds those methods again.
                    if (names.contains(method.getName())) {
                        hooks.add(new Hook(method));
                    }
                }
                // When no class in the chain has that name, the list is left unchanged.
                return;
            }
        }
    }

    public static final class Hook {
        public final Method method;
        public boolean held = true;

        Hook(Method method) {
            this.method = method;
        }

        /** Releases the hook: the method runs as the game wrote it again. */
        public void release() {
            held = false;
        }
    }
}
