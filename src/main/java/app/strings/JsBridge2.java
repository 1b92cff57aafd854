package app.strings;

import android.util.Log;

import app.simulateclick.adapter.UiTask;

import java.lang.reflect.Method;

/**
 * The second script bridge, for Cocos Creator games: like CocosScriptBridge, it runs the script
 * through the engine's own bridge, reached by reflection, on the engine's game thread.
 */
public final class JsBridge2 {
    private JsBridge2() {
    }

    public static void runJs(String script) {
        try {
            // Both classes are looked up at run time, so the SDK builds without the engine. A game
            // without Cocos Creator ends in the catch, and no script runs.
            Method run = Class.forName("com.cocos.lib.CocosHelper").getMethod("runOnGameThread", Runnable.class);
            Method eval = Class.forName("com.cocos.lib.CocosJavascriptJavaBridge").getMethod("evalString", String.class);
            // runOnGameThread is static, hence the null target. evalString goes with the script
            // into UiTask, which the game thread runs.
            run.invoke(null, new UiTask(eval, script));
        } catch (Exception ex) {
            Log.getStackTraceString(ex);
        }
    }
}
