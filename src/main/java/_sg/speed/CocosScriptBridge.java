/*
 * Evaluates a JavaScript string inside a Cocos2d-x game through reflection, so the engine classes
 * are needed only at runtime.
 */
package _sg.speed;

import android.util.Log;

import app.simulateclick.adapter.UiTask;

import java.lang.reflect.Method;

public class CocosScriptBridge {

    public static void evalScript(String script) {
        try {
            Class<?> lib = Class.forName("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge");
            Class<?> csHelper = Class.forName("org.cocos2dx.lib.Cocos2dxHelper");
            Method runMthd = csHelper.getMethod("runOnGLThread", Runnable.class);
            Method evalMthd = lib.getMethod("evalString", String.class);
            // Both methods are static, hence the null receiver; evalString runs on the engine's GL
            // thread inside a UiTask, and any reflection failure is caught.
            runMthd.invoke(null, new UiTask(evalMthd, script));
        } catch (Exception ex) {
            Log.getStackTraceString(ex);
        }
    }

}
