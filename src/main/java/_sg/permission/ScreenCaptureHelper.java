package _sg.permission;

import _sg.listener.PipModeListener;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay ("悬浮窗") permission that small-window mode needs. The request goes through this
 * headless fragment, whose answer DispatchRunnable hands to the pending callback. Declared with
 * the members its callers use so far.
 */
public class ScreenCaptureHelper extends Fragment {
    public static PipModeListener pendingCallback;

    public static boolean isGranted(Activity activity) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(activity);
    }

    public static void request(Activity activity, PipModeListener listener) {
    }
}
