// Stand-in for the method-hook library behind top.dalnerio.pine (its native part can't run on a
// JVM). It keeps the hooks it is given, and runs a call of a hooked method as the library would:
// each hook's beforeCall sees the call's arguments and may change them, then the method runs.
package top.dalnerio.pine;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Pine {
    public static final Map<Member, List<MethodHook>> hooks = new HashMap<>();

    private Pine() {
    }

    public static synchronized void hook(Member method, MethodHook callback) {
        hooks.computeIfAbsent(method, m -> new ArrayList<>()).add(callback);
    }

    /** A call of the method as the game makes it, through the hooks installed on it. */
    public static Object call(Method method, Object thisObject, Object... args) throws Exception {
        CallFrame frame = new CallFrame();
        frame.args = args;
        List<MethodHook> callbacks;
        synchronized (Pine.class) {
            callbacks = new ArrayList<>(hooks.getOrDefault(method, new ArrayList<>()));
        }
        for (MethodHook callback : callbacks) {
            callback.beforeCall(frame);
        }
        return method.invoke(thisObject, frame.args);
    }

    public static class CallFrame {
        public Object[] args;
    }

    public abstract static class MethodHook {
        public void beforeCall(CallFrame callFrame) {
        }
    }

    /** A callback type that the library's settings hold (SdkVersion.emptyCallback). */
    public interface d {
    }
}
