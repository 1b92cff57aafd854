package _sg.detect;

import java.io.File;

/**
 * Tells whether the device is rooted, by looking for an su binary where rooting tools put it.
 */
public final class RootDetector {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};

    private RootDetector() {
    }

    public static boolean isRooted() {
        // This returns at the first path found. True only means a file exists there, not that it
        // runs.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
