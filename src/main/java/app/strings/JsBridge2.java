package app.strings;

/**
 * Runs a script in the game's Lua engine; declared with the members its callers use so far.
 */
public final class JsBridge2 {
    private JsBridge2() {
    }

    public static void runJs(String script) {
    }
}
