package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * Asks for the storage permission on the given activity and reports the answer once. The request
 * goes through a headless fragment, so the answer comes back here and not to the game's activity.
 */
public class PermissionRequester extends Fragment {
    /**
     * Both are asked for, but only the first is checked before asking, and only the first answer
     * is reported.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE = 587;

    private PermissionCallback callback;

    public static void request(Activity activity, PermissionCallback callback) {
        // Before Android 6 the permission is granted at install time.
        if (Build.VERSION.SDK_INT < 23
                || activity.checkSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionResult(true);
            return;
        }
        PermissionRequester fragment = new PermissionRequester();
        fragment.callback = callback;
        // commitAllowingStateLoss lets this run after the activity has saved its state, where
        // commit would throw.
        activity.getFragmentManager().beginTransaction().add(fragment, "gm_permission").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(PERMISSIONS, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The fragment removes itself before reporting, so each request leaves no fragment behind.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // A fragment rebuilt by the system has no callback, and its answer is dropped.
        if (callback != null) {
            // An empty result, as when the request is interrupted, counts as denied.
            callback.onPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public interface PermissionCallback {
        void onPermissionResult(Boolean granted);
    }
}
