/*
 * Posted runnable with two jobs chosen by kind: 0 sets a view's height to 0.6175 of its measured
 * width, and any other kind resumes a GLSurfaceView.
 */
package app.gamehelper.dialog;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

public final class ViewTask implements Runnable {
	public final int kind;
	public final View target;
	@Override public final void run() {
		switch (kind) {
		case 0:
			View view = target;
			int measuredWidth = view.getMeasuredWidth();
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// Runs after layout so the width is measured; a width of 1000 px gives a height of
			// 617, because the cast truncates 617.5.
			layoutParams.height = (int) (measuredWidth * 0.6175);
			view.setLayoutParams(layoutParams);
		break;
		default:
			((GLSurfaceView) target).onResume();
		}
	}
	/**
	 * A kind other than 0 requires the view to be a GLSurfaceView, or run throws on the cast.
	 */
	public ViewTask(View view, int kind) {
		this.kind = kind;
		this.target = view;
	}
}
