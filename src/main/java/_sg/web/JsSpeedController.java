package _sg.web;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Pushes the speed and the enabled state into the pages of the game's WebViews (system or X5),
 * whose scripts define __sg_setSpeed and __sg_setEnable.
 */
public final class JsSpeedController {
    private static final JsSpeedController INSTANCE = new JsSpeedController();

    /**
     * The references are weak, so a destroyed WebView is not kept alive, and cleared references
     * are skipped.
     */
    public final List<WeakReference<View>> webViews = new ArrayList<>();

    public static JsSpeedController getInstance() {
        return INSTANCE;
    }

    public void setSpeed(float speed) {
        // %s formats the float with Float.toString, so the decimal point is "." in every locale:
        // 1.5 gives __sg_setSpeed(1.5).
        evaluate(String.format("__sg_setSpeed(%s)", speed));
    }

    public void setEnabled(boolean enabled) {
        evaluate(String.format("__sg_setEnable(%s)", enabled ? "true" : "false"));
    }

    /** WebViews run scripts on their own thread, so each call is posted to the view. */
    private void evaluate(final String script) {
        // The loop runs over a copy, so views added while it runs do not break it.
        for (WeakReference<View> ref : new ArrayList<>(webViews)) {
            final View view = ref.get();
            if (view == null) {
                continue;
            }
            Log.d("dqs", ">>>>>>>>>>>>>> evaluateJavascript " + script + " in " + view.getClass().getName());
            view.post(() -> {
                // Any view that is not a system WebView is cast as X5, so only those two kinds may
                // be listed.
                if (view instanceof android.webkit.WebView) {
                    ((android.webkit.WebView) view).evaluateJavascript(script, null);
                } else {
                    ((com.tencent.smtt.sdk.WebView) view).evaluateJavascript(script, null);
                }
            });
        }
    }
}
