package _sg.permission;

import _sg.listener.PipModeListener;
import app.task.DispatchRunnable;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * The overlay ("悬浮窗") permission that small-window mode needs. The request goes through this
 * headless fragment, which opens the system's overlay setting for the app; when the user comes
 * back, DispatchRunnable reads the permission again and hands it to the pending callback.
 */
public class OverlayPermissionFragment extends Fragment {
    private static final int REQUEST_OVERLAY = 779;

    /**
     * This field is static, so only one request can be pending; a second request replaces the
     * first listener.
     */
    public static PipModeListener pendingCallback;

    public static boolean isGranted(Activity activity) {
        // Before Android 6.0 an overlay needs no runtime grant, so it counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    public static void request(Activity activity, PipModeListener listener) {
        pendingCallback = listener;
        // commitAllowingStateLoss lets the request go out even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(new OverlayPermissionFragment(), "overlay_permission").commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getActivity().getPackageName())), REQUEST_OVERLAY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The setting screen gives no answer of its own: the permission is read again.
        if (requestCode == REQUEST_OVERLAY) {
            // The check is posted to the main looper, so it runs after the result has been
            // delivered.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this));
        }
    }
}
