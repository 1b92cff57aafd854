/*
 * Runnable that passes a fixed time scale to the native Lua time-scale call, ignoring any
 * exception that call throws.
 */
package _sg.speed;

import com.cydator.sdk.gamehelper.Jni;

public final class TimeScaleTask implements Runnable {

    public final float timeScale;

    public TimeScaleTask(float timeScale) {
        this.timeScale = timeScale;
    }

    @Override
    public final void run() {
        try {
            Jni.luaCcSetTimeScale(this.timeScale);
        } catch (Exception ignored) {
        }
    }
}
