package app.task;

import app.config.TouchInjector;
import app.config.PipConfigReader;
import app.config.PipController;
import app.config.TouchSpotRegistry;
import _sg.helper.FloatingHelpStore;
import app.gamehelper.dialog.SimulateClickPlanPublishDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import _sg.listener.PipModeListener;
import _sg.spot.SpotListener;
import app.permission.PermissionRequester;
import _sg.speed.AppInfoHelper;
import _sg.speed.SpeedManager;
import _sg.speed.TimeScaleTask;
import app.strings.UidManager;
import _sg.config.AppConfig2;
import gamehelper.accelerate.ReinjectTask;
import app.config.ScreenMetrics;
import gamehelper.accelerate.SuspensionController;
import _sg.permission.OverlayPermissionFragment;

import android.app.Activity;
import android.util.Log;
import android.widget.ListView;

import com.cydator.sdk.api.GameSpeedZhipianSdk;
import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;
import com.cydator.sdk.feature.model.RecordBean;
import com.cydator.sdk.feature.view.GmTouchSpotView;
import com.cydator.sdk.feature.view.GmTouchSwipeSpotView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * One runnable per payload type. The constructor fixes taskType, and run casts payload back to the
 * matching type.
 */
public final class DispatchRunnable implements Runnable {
    public final int taskType;
    public final Object payload;

    public DispatchRunnable(PipController ctrl) {
        taskType = 9;
        payload = ctrl;
    }

    public DispatchRunnable(SpeedManager speedMgr) {
        taskType = 11;
        payload = speedMgr;
    }

    public DispatchRunnable(AppInfoHelper helper) {
        taskType = 12;
        payload = helper;
    }

    public DispatchRunnable(ReinjectTask task) {
        taskType = 13;
        payload = task;
    }

    public DispatchRunnable(AppConfig2 config) {
        taskType = 0;
        payload = config;
    }

    public DispatchRunnable(UidManager.ResultCallback callback) {
        taskType = 2;
        payload = callback;
    }

    public DispatchRunnable(SimulateClickPlanPublishDialog dialog) {
        taskType = 5;
        payload = dialog;
    }

    public DispatchRunnable(Function0 function0) {
        taskType = 3;
        payload = function0;
    }

    public DispatchRunnable(OverlayPermissionFragment fragment) {
        taskType = 6;
        payload = fragment;
    }

    public DispatchRunnable(Activity activity) {
        taskType = 1;
        payload = activity;
    }

    public DispatchRunnable(ListView listView) {
        taskType = 4;
        payload = listView;
    }

    public DispatchRunnable(GmSpaceLinkerConfig config) {
        taskType = 7;
        payload = config;
    }

    public DispatchRunnable(RecordBean recordBean) {
        taskType = 8;
        payload = recordBean;
    }

    public DispatchRunnable(GmTouchSpotView view) {
        taskType = 10;
        payload = view;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                GameSpeedZhipianSdk.applySpeedConfig((AppConfig2) payload);
                break;
            }
            case 1: {
                Activity act = (Activity) payload;
                Intrinsics.checkNotNullParameter(act, "$activity");
                // Requests permission once, and only for the activity whose class name matches;
                // isActive blocks repeat requests.
                if (!UidManager.isActive
                        && Intrinsics.areEqual(UidManager.currentActivityName
                        , act.getLocalClassName())) {

                    UidManager.isActive = true;
                    // The 15 s timeout is posted before the request so that a fast answer can
                    // still remove it.
                    UidManager.mainHandler.postDelayed(ActionRunnable.DELAYED_INIT, 15000L);
                    PermissionRequester.request(act, new CallbackWrapper(act));
                }
                break;
            }
            case 2: {
                UidManager.ResultCallback callback = (UidManager.ResultCallback) payload;
                // The callback is only checked for null; businessInitToken is not given it.
                Intrinsics.checkNotNull(callback);
                GameSpeedZhipianSdk.businessInitToken();
                break;
            }
            case 3: {
                Function0 cb = (Function0) payload;
                Intrinsics.checkNotNullParameter(cb, "$saveCallback");
                cb.invoke();
                break;
            }
            case 4: {
                ListView lv = (ListView) payload;
                Intrinsics.checkNotNullParameter(lv, "$listView");
                lv.setSelection(0);
                break;
            }
            case 5: {
                SimulateClickPlanPublishDialog dialog = (SimulateClickPlanPublishDialog) payload;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The field is cleared even if deletion fails or the file is already gone.
                File file = dialog.coverFile;
                if (file != null
                        && file.exists()) {
                    Log.d("dqs", ">>>>>>>>>>>>> cover删除结果 " + file.delete());
                }
                dialog.coverFile = null;
                break;
            }
            case 6:
                OverlayPermissionFragment frag = (OverlayPermissionFragment) payload;
                Intrinsics.checkNotNullParameter(frag, "this$0");
                Activity activity = frag.getActivity();
                // For a detached fragment nothing is reported, and the pending callback stays set.
                if (activity != null) {
                    boolean isScreenCaptureOpen = OverlayPermissionFragment.isGranted(activity);
                    PipModeListener pendingCallback = OverlayPermissionFragment.pendingCallback;
                    if (pendingCallback != null) {
                        pendingCallback.onPipModeChanged(isScreenCaptureOpen);
                    }

                    // Cleared so a pending callback fires at most once.
                    OverlayPermissionFragment.pendingCallback = null;
                    // commitAllowingStateLoss lets removal proceed even after the activity saved
                    // its state.
                    frag.getFragmentManager().beginTransaction().remove(frag).commitAllowingStateLoss();
                }
                break;
            case 7:
                GmSpaceLinkerConfig linkerCfg = (GmSpaceLinkerConfig) payload;
                Intrinsics.checkNotNullParameter(linkerCfg, "$config");
                // Replays the recorded list until playback stops or the thread is interrupted.
                // Status is checked only between full passes.
                while (linkerCfg.isPlayStatus() && !Thread.currentThread().isInterrupted()) {
                    try {

                        Iterator<RecordBean> iterator = linkerCfg.getRecordBeanList().iterator();
                        while (iterator.hasNext()) {
                            RecordBean bean = iterator.next();
                            // Each step waits a jittered delay based on 300 ms.
                            Thread.sleep(TouchInjector.instance.jitter(300L));
                            // Type 4 is replayed as a swipe; every other type as a tap.
                            if (bean.getType() == 4) {
                                TouchInjector.instance.performSwipe(linkerCfg, bean);
                            } else {
                                TouchInjector.instance.performTap(linkerCfg, bean);
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Interruption ends playback. sleep clears the interrupt flag, so this
                        // break is what stops the loop.
                        break;
                    } catch (Exception e) {
                        // Any other error abandons the current pass, and the next pass starts from
                        // the first entry.
                        e.printStackTrace();
                    }
                }
                break;
            case 8:
                RecordBean recordBean = (RecordBean) payload;
                Intrinsics.checkNotNullParameter(recordBean, "$recordBean");
                String tag = recordBean.getTag();
                Intrinsics.checkNotNullExpressionValue(tag, "getTag(...)");
                // Removes the swipe spots by tag and refreshes the view only if one was
                // registered.
                GmTouchSwipeSpotView view = TouchSpotRegistry.instance.removeSwipeSpot(tag);
                if (view != null) {
                    view.refresh();
                }
                break;
            case 9: {
                PipController ctrl = (PipController) payload;
                Intrinsics.checkNotNullParameter(ctrl, "this$0");
                try {
                    // Config methods run only once a game view is attached.
                    if (ctrl.getGameView() != null) {
                        ctrl.invokeConfigMethods(PipConfigReader.instance.getResumeMethodItems());
                    }
                } catch (Exception ex) {
                    Log.d("devtag"
                            , ">>>>>>>>>>>>执行 invokeMethodByConfigOnResume Exception 异常 " + ex.getMessage());
                }
                break;
            }
            case 10: {
                GmTouchSpotView spot = (GmTouchSpotView) payload;
                Intrinsics.checkNotNullParameter(spot, "this$0");
                // Width changes reach listeners only in mode 0.
                if (spot.mode == 0) {
                    Iterator<SpotListener> iterator = spot.listeners.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().onSizeChange(spot.getMeasuredWidth());
                    }
                }
                break;
            }
            case 11: {
                SpeedManager manager = (SpeedManager) payload;
                // Never returns; each pass reapplies the current speed so that changes take
                // effect.
                while (true) {
                    float curSpeed = manager.speedState.getSpeed();
                    try {
                        // Uses reflection, so a missing Cocos2d-x class lands in the catch and the
                        // next pass retries.
                        Class<?> sCocos2dxHelperCls = Class.forName("org.cocos2dx.lib.Cocos2dxHelper");
                        Object helperListener = null;
                        try {
                            Field sCocos2dxHelperListener = sCocos2dxHelperCls.getDeclaredField("sCocos2dxHelperListener");
                            sCocos2dxHelperListener.setAccessible(true);
                            helperListener = sCocos2dxHelperListener.get(null);
                        } catch (Exception e) {
                        }

                        Method runnerOnGlThread = null;

                        // 取不到监听实例时改用静态方法
                        if (helperListener == null) {
                            // Without a listener instance the target is null, so the static method
                            // is invoked.
                            runnerOnGlThread = sCocos2dxHelperCls.getMethod("runOnGLThread", Runnable.class);
                        } else {
                            runnerOnGlThread = helperListener.getClass().getMethod("runOnGLThread", Runnable.class);
                        }
                        //开始时间缩放
                        runnerOnGlThread.invoke(helperListener, new TimeScaleTask(curSpeed));
                    } catch (Exception ex) {
                        Log.d("dqs", Log.getStackTraceString(ex));
                    }

                    try {
                        // The interval is 2000 ms divided by workerLimit; for example, 4 gives 500
                        // ms. A limit of 0 throws ArithmeticException, which is not caught here.
                        Thread.sleep(2000 / SpeedManager.workerLimit.intValue());
                    } catch (InterruptedException ex) {
                    }
                }
            }

            case 12: {
                AppInfoHelper helper = (AppInfoHelper) payload;
                SuspensionController ctrl = SuspensionController.getInstance();
                // The ball sits at x 0 and a quarter of the screen height; for example, a height
                // of 2400 gives y 600.
                int height = ScreenMetrics.instance.screenHeight(helper.activity);
                synchronized (FloatingHelpStore.class) {
                }

                ctrl.attachBall(helper.activity, 0, height / 4);
                break;
            }

            // Type 13 and any unknown type end up here.
            default: {
                ReinjectTask task = (ReinjectTask) payload;
                task.owner.reinject();
                break;
            }
        }
    }
}
