package _sg.web;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Pushes the speed into the game's WebViews; declared with the members its callers use so far.
 */
public final class JsSpeedController {
    private static final JsSpeedController INSTANCE = new JsSpeedController();

    public final List<WeakReference<View>> webViews = new ArrayList<>();

    public static JsSpeedController getInstance() {
        return INSTANCE;
    }

    public void setSpeed(float speed) {
    }

    public void setEnabled(boolean enabled) {
    }
}
