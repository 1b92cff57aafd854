package app.anim;

import app.touch.GmTouchListener;
import kotlin.Pair;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.WindowManager;

/**
 * Touch listener for floating window interactions.
 *
 * <p>Handles touch events for the floating window including drag and scale gestures.
 * Implements the GmTouchListener interface to process touch events and coordinate
 * accordingly with the FloatWindowController.</p>
 */
public final class FloatTouchListener implements GmTouchListener {

    /** The floating window controller instance that owns this listener */
    public final FloatWindowController owner;

    /**
     * Constructs a new FloatTouchListener.
     *
     * @param owner The floating window controller instance
     */
    public FloatTouchListener(FloatWindowController owner) {
        this.owner = owner;
    }

    /**
     * Handles touch events for the floating window.
     *
     * <p>This method processes touch events to implement drag and scale gestures.
     * It handles multiple cases including:
     * <ul>
     *   <li>Two-finger touches for scaling if not in certain extreme positions</li>
     *   <li>Single-touch events for dragging the window</li>
     *   <li>Complex logic to determine if touches should be handled as drag or scale gestures</li>
     *   <li>Edge behavior and animations based on window position</li>
     * </ul></p>
     *
     * @param event The motion event containing touch data
     * @return boolean True if the touch event was handled, false otherwise
     */
    @Override
    public boolean onTouch(MotionEvent event) {
        boolean handled = false;

        // Two fingers scale the window, except in states 0 and 2, where it is parked at an edge.
        // There the pinch is ignored and false is returned.
        if (event.getPointerCount() == 2) {
            if (!(this.owner.pendingState == 0 || this.owner.pendingState == 2)) {
                // The detector is created on the first pinch and then reused.
                if (this.owner.scaleDetector == null) {
                    this.owner.scaleDetector = new ScaleGestureDetector(this.owner.getContext(), this.owner.new ScaleListener());
                }
                // The flag is set before the detector runs, so the single-finger events that
                // follow the pinch are not treated as a drag.
                this.owner.scaling = true;
                ScaleGestureDetector detector = this.owner.scaleDetector;
                if (detector != null && detector.onTouchEvent(event)) {
                    handled = true;
                }
            }
            return handled;
        }

        // Three or more pointers are ignored.
        if (event.getPointerCount() > 2) {
            return false;
        }

        // Handle scaling gesture completion
        if (this.owner.scaling) {
            // After a pinch, moves of the remaining finger are ignored. Only ACTION_UP clears the
            // flag and snaps the window to an edge.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.owner.scaling = false;
                this.owner.adjustToEdge();
                return false;
            }
            return false;
        }

        // Handle regular touch events for dragging
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.owner.hasDragged = false;
                // Raw screen coordinates are used because the window itself moves under the
                // finger.
                this.owner.downX = event.getRawX();
                this.owner.downY = event.getRawY();
                return false;

            case MotionEvent.ACTION_MOVE: {
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                float deltaX = currentX - this.owner.downX;
                float deltaY = currentY - this.owner.downY;

                Pair<Integer, Integer> screenSize = this.owner.getScreenSize();
                int screenWidth = screenSize.getFirst();
                int screenHeight = screenSize.getSecond();

                // Check if movement exceeds threshold to consider as drag
                if (deltaX * deltaX + deltaY * deltaY >= 9 * 9) {
                    // This is reached once the finger has moved at least 9 px from the last
                    // applied point (squared distance 81). Smaller moves return false, so taps
                    // still reach the content.
                    this.owner.hasDragged = true;
                    WindowManager.LayoutParams params = this.owner.layoutParams;
                    // The int cast drops sub-pixel motion, and since the origin is reset below,
                    // that remainder is not carried over.
                    int newX = params.x + (int) deltaX;
                    int newY = params.y + (int) deltaY;

                    // Constrain new position to screen boundaries
                    int viewWidth = this.owner.getFloatWindow().getMeasuredWidth();
                    // x may go up to one window width past either side of the screen, for adhesion
                    // snapping, while y stays fully on screen. Example: width 400 on a 1080 px
                    // screen allows x from -400 to 1480.
                    int viewHeight = this.owner.getFloatWindow().getMeasuredHeight();

                    if (newX < -viewWidth) {
                        newX = -viewWidth;
                    }
                    if (newX > screenWidth + viewWidth) {
                        newX = screenWidth + viewWidth;
                    }
                    if (newY <= 0) {
                        newY = 0;
                    }
                    if (newY >= screenHeight - viewHeight) {
                        newY = screenHeight - viewHeight;
                    }

                    params.x = newX;
                    params.y = newY;

                    this.owner.windowManager.updateViewLayout(this.owner.getFloatWindow(), this.owner.layoutParams);
                    // Each move is measured from the last applied point, not from ACTION_DOWN.
                    this.owner.downX = event.getRawX();
                    this.owner.downY = event.getRawY();
                    return true;
                }
                return false;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Every lift, even a tap, ends in adjustToEdge, which may start a snap.
                this.owner.adjustToEdge();
                return false;

            default:
                return false;
        }
    }
}
