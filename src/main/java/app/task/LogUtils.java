package app.task;

import android.util.Log;

public final class LogUtils {

    /**
     * Appends the exception message to the builder, shown as "null" when absent, and logs it at
     * debug level.
     */
    public static void logException(Exception ex, StringBuilder sb, String tag) {
        sb.append(ex.getMessage());
        Log.d(tag, sb.toString());
    }

}
