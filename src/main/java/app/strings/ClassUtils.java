package app.strings;

import android.view.View;

/**
 * Checks for classes that the game may or may not bundle, without linking to them.
 */
public final class ClassUtils {
    private ClassUtils() {
    }

    /**
     * Class.forName also initializes the class, so its static init runs here. A class that exists
     * but fails to link counts as absent.
     */
    public static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** True when the view is a Tencent X5 WebView. */
    public static boolean isX5WebView(View view) {
        try {
            // The class is looked up by name so the game need not bundle the X5 SDK. Without it,
            // no view counts as an X5 WebView.
            return Class.forName("com.tencent.smtt.sdk.WebView").isInstance(view);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
