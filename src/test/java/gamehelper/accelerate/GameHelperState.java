package gamehelper.accelerate;

import _sg.data.TokenStore;
import _sg.helper.FloatingHelpStore;
import _sg.lifecycle.AppLifecycle;
import _sg.speed.AppInfoHelper;
import _sg.speed.SpeedManager;
import app.holder.AppHolder;
import app.strings.UidManager;

import android.os.Looper;

import com.cydator.sdk.api.GameSpeedZhipianSdk;
import com.cydator.sdk.common.base.hook.GmInstrumentation;
import com.cydator.sdk.gamehelper.Jni;
import com.cydator.sdk.webView.LifecycleManager;

import java.lang.reflect.Field;

/**
 * The game helper SDK's process-wide state as a new process has it (see GameHelperRunner), and the
 * stand-in service's settings at their defaults.
 */
public final class GameHelperState {

    private GameHelperState() {
    }

    public static void newProcess() throws ReflectiveOperationException {
        // Without a main looper no app has run in this class loader yet, so there is nothing to
        // clear (and the SDK's classes could not initialise).
        if (Looper.getMainLooper() == null) {
            return;
        }
        set(LifecycleManager.class, null, "_inst", null);
        set(SuspensionController.class, null, "instance", null);
        set(UidManager.class, UidManager.INSTANCE, "waiting", false);
        // The auto-click scripts' prefs were opened with the last process's application.
        if (AppLifecycle.application != null) {
            app.config.RecordStorage.prefs.edit().clear().commit();
        }
        app.config.LinkerConfigStore.configs.clear();
        app.config.TouchSpotRegistry.spotViews.clear();
        app.config.TouchSpotRegistry.swipeSpotViews.clear();
        app.config.PathRecordStore.pathRecords = null;
        AppLifecycle.application = null;
        AppLifecycle.startedCount = 0;
        AppLifecycle.changingConfigs = false;
        AppLifecycle.currentActivity = null;
        AppLifecycle.listeners.clear();
        UidManager.cachedUid = "";
        UidManager.isActive = false;
        UidManager.currentActivityName = "";
        GameSpeedZhipianSdk.Holder.state = 0;
        TokenStore.token = "";
        AppHolder.config = null;
        AppInfoHelper.instance = null;
        SpeedManager.instance = null;
        SpeedManager.speedBase = 10;
        SpeedManager.workerStarted = false;
        _sg.engine.HookFlags.hooked = false;
        top.dalnerio.pine.Pine.hooks.clear();
        _sg.web.JsSpeedController.getInstance().webViews.clear();
        org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.scripts.clear();
        com.cocos.lib.CocosJavascriptJavaBridge.scripts.clear();
        Jni.timeScale = 1.0f;
        standin.GameHelperService.infiniteSpeed = false;
        standin.GameHelperService.speedBase = 5;
        standin.GameHelperService.workerLimit = 4;
        FloatingHelpStore.speedEnabled = false;
        Jni.hookType = 0;
        Jni.enabled = false;
        Jni.initialized = false;
        Jni.hookStarted = false;
        gamehelper.control.FloatBarController.recordFloatBar = null;
        gamehelper.control.FloatBarController.excludedClassNames.clear();
        app.config.RecordSession.recorder = null;
        app.config.RecordSession.quality = 0;
        app.config.RecordSession.recordState = 0;
        screencapture.ScreenCaptureFragment.mCallback = null;
        standin.GameHelperService.speed = 1;
        standin.GameHelperService.clicks = 1;
        standin.GameHelperService.smallWindow = 1;
        standin.GameHelperService.screen = 1;
        standin.GameHelperService.tools = 1;
        standin.GameHelperService.publish = 0;
        gamehelper.control.FloatBarController.planDialog = null;
        gamehelper.control.FloatBarController.selectedTab = 0;
        app.gamehelper.dialog.SimulateClickPlansDialog.tabMode = 0;
        app.gamehelper.dialog.SimulateClickFilterDialog.filterMode = 0;
        app.config.SimulateClickPlanStore.coverCache = null;
        standin.PlanService.reset();
        standin.GameHelperService.pipConfig = "{\"pipMode\":[{\"targetVersion\":\"\",\"pipMode\":1}]}";
        app.config.PipConfigReader.instance.config = null;
        GmInstrumentation.instance.inPipActivity = "";
        GmInstrumentation.instance.onLifeCycleCall = null;
        _sg.permission.OverlayPermissionFragment.pendingCallback = null;
        _sg.hook.HookRegistry.hooks.clear();
    }

    /**
     * Ends the speed's time-scale worker, which never returns by itself: with workerLimit 0 its
     * next pass throws.
     */
    public static void endWorkers() throws InterruptedException {
        SpeedManager.workerLimit = 0;
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals("app.task.DispatchRunnable")) {
                    thread.getKey().join(2000);
                    break;
                }
            }
        }
    }

    private static void set(Class<?> owner, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
