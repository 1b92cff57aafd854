package _sg.hook;

import java.util.ArrayList;
import java.util.List;

/**
 * The method hooks installed on the game's classes; declared with the members its callers use so
 * far.
 */
public final class HookRegistry {
    public static final List<Hook> hooks = new ArrayList<>();

    private HookRegistry() {
    }

    public static void reset() {
    }

    public static void hookMethods(Class<?> target, String className, String methods) {
    }

    public interface Hook {
        void intercept();
    }
}
