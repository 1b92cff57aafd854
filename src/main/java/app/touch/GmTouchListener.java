package app.touch;

import android.view.MotionEvent;

/**
 * Gets the touch events of the floating game window; true consumes one.
 */
public interface GmTouchListener {
    /**
     * The system may reuse the MotionEvent after this returns, so copy it if it must be kept.
     */
    boolean onTouch(MotionEvent event);
}
