/*
 * Shared touch listener that consumes every touch, so the view it is attached to never reacts to
 * touches.
 */
package app.gamehelper.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {
	public static final TouchBlocker INSTANCE = new TouchBlocker();
	@Override public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
}
