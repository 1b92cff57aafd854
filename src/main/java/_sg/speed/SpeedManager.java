/*
 * Central speed control: a lazily created singleton holding the speed state and the scripts pushed
 * into supported engines. setEnabled records the on/off flag and mirrors it to FloatingHelpStore.
 * Unless the device is rooted or the engine classes are present, it then picks a delivery path
 * from the native hook type: Cocos script for 5, JsBridge2 scripts for 6, otherwise the native
 * switch, a worker thread and JsSpeedController. Hooks such as TimeScaleInterceptor read the
 * factor through SpeedState.getSpeed.
 */
package _sg.speed;

import _sg.text.TextBuilder;
import app.holder.AppHolder;
import _sg.engine.GameEngineDetector;
import _sg.helper.FloatingHelpStore;
import _sg.config.AppConfig2;
import _sg.detect.RootDetector;
import _sg.web.JsSpeedController;
import app.strings.JsBridge2;
import app.task.DispatchRunnable;

import android.util.Log;

import com.cydator.sdk.gamehelper.Jni;

public class SpeedManager {

    public static SpeedManager instance;

    public static SpeedManager getInstance() {
        if (instance == null) {
            instance = new SpeedManager();
        }
        return instance;
    }

    public final SpeedState speedState = new SpeedState();

    public String cocosScript = "";
    public String luaScript = "";
    /**
     * Scale in tenths applied to speeds between 1 and 10; the default of 10 leaves them unchanged.
     */
    public static Integer speedBase = 10;

    public static Integer workerLimit = 0;
    public static boolean workerStarted = false;

    public final void startWorker() {
        // Starts at most one DispatchRunnable thread, and none while workerLimit is 0; once it has
        // started, later calls do nothing.
        if (workerLimit > 0) {
            if (!workerStarted) {
                new Thread(new DispatchRunnable(this)).start();
                workerStarted = true;
            }
        }
    }

    public static class SpeedState {

        public float speed = 1.0f;
        public boolean speedEnabled = false;

        public float getSpeed() {
            // While disabled, normal speed 1.0 is returned whatever speed holds.
            if(!speedEnabled) {
                return 1.0f;
            }

            AppConfig2 settings = AppHolder.config;
            boolean isInfiniteSpeed = (settings != null && settings.infiniteSpeed);

            Log.d("dqs", TextBuilder.create(">>>>>>>>>>>>>>>> current speed: ").append(speed).append("     isInfiniteSpeed :").append(isInfiniteSpeed).toString());
            float base = speed;
            // Infinite-speed mode returns the raw speed and skips the speedBase scaling below.
            if (isInfiniteSpeed) {
                return base;
            }
            // Example: speed 4.0 with speedBase 5 gives 4.0 * 5 / 10 = 2.0. Speed 1.5 with base 5
            // gives 0.75, which is raised to 1.0 so enabling never slows the game. Speeds of 1 or
            // below and above 10 pass unscaled.
            if (base > 1.0f && base <= 10.0f && speedBase.intValue() != 10) {
                base = base * speedBase / 10.0f;
                if (base < 1.0f) return 1.0f;
            }
            return base;
        }

    }

    public void setEnabled(boolean isOn) {
        speedState.speedEnabled = isOn;
        FloatingHelpStore.setSpeedEnabled(isOn);
        // When rooted or when the engine classes are loaded, only the flags set above change here.
        if (RootDetector.isRooted() || GameEngineDetector.isGameEngineLoaded()) {
        } else {
            boolean runJs = true;
            // In both script paths, the stored script is evaluated before the __sg_setEnable call.
            if (Jni.getInstance().getHookType() == 5) {
                CocosScriptBridge.evalScript(cocosScript);
                CocosScriptBridge.evalScript(String.format("__sg_setEnable(%s)", isOn ? "true" : "false"));
                runJs=false;
            } else {
                if (Jni.getInstance().getHookType() != 6) {
                    startWorker();
                    Jni.getInstance().setEnable(isOn);
                } else {
                    JsBridge2.runJs(luaScript);
                    JsBridge2.runJs(String.format("__sg_setEnable(%s)", isOn ? "true" : "false"));
                    runJs=false;
                }
            }
            // True only on the native path, where JsSpeedController is switched as well.
            if (runJs) {
                JsSpeedController.getInstance().setEnabled(isOn);
            }
        }

    }
}
