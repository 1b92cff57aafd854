/*
 * Before a hooked call runs, shortens its first argument, a delay, by the current speed factor.
 */
package _sg.engine;

import _sg.speed.SpeedManager;
import _sg.hook.HookInterceptor;

import top.dalnerio.pine.Pine;

public class TimeScaleInterceptor extends HookInterceptor {
    @Override
    public void beforeCall(Pine.CallFrame callFrame) {
        long originalDelay = (long) callFrame.args[0];
        // Zero and negative delays pass through unchanged.
        if (originalDelay <= 0) {
            return;
        }

        float currentSpeed = SpeedManager.getInstance().speedState.getSpeed();
        // A speed of zero or below skips the division, and 1.0 needs no change.
        if (currentSpeed <= 0 || currentSpeed == 1.0f) {
            return;
        }

        // For example, a delay of 1000 at speed 2.0 becomes 500; the cast truncates toward zero.
        long acceleratedDelay = (long) (originalDelay / currentSpeed);
        callFrame.args[0] = acceleratedDelay;
    }
}
