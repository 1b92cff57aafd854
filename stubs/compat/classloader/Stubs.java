// Stand-in for the hook library's class stubs: the classes its boot class path loader hands out
// for Executable, MethodHandle and Class when the boot class path lacks them.
package compat.classloader;

public final class Stubs {
    private Stubs() {
    }

    public static class ExecutableStub {
    }

    public static class MethodHandleStub {
    }

    public static class ClassStub {
    }
}
