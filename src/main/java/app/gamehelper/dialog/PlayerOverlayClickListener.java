/*
 * Click handler for the video player's overlays, where the order of constructor arguments selects
 * the behaviour. With (layout, dialog) the index is 0, and a click hides the given layout and
 * resumes playback. With (dialog, layout) the index is 1, and a click shows the progress layout,
 * then posts dialog.hideProgressMessage to the dialog's stateHandler three seconds later.
 * ProgressHideHandler checks that same code before hiding the layout.
 */
package app.gamehelper.dialog;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerOverlayClickListener implements View.OnClickListener {

    public final int index;
    public final FrameLayout layout;
    public final VideoPlayerDialog dialog;

    public PlayerOverlayClickListener(VideoPlayerDialog dialog, FrameLayout frameLayout) {
        this.index = 1;
        this.layout = frameLayout;
        this.dialog = dialog;
    }

    public PlayerOverlayClickListener(FrameLayout frameLayout, VideoPlayerDialog dialog) {
        this.index = 0;
        this.layout = frameLayout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                FrameLayout frameLayout = this.layout;
                VideoPlayerDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(frameLayout, "$playerStatusLlParent");
                Intrinsics.checkNotNullParameter(dialog, "");
                // 8 is View.GONE, so the overlay stops taking layout space as well as being
                // hidden.
                frameLayout.setVisibility(8);
                dialog.play();
                return;
            default:
                VideoPlayerDialog dialog2 = this.dialog;
                FrameLayout frameLayout2 = this.layout;
                Intrinsics.checkNotNullParameter(dialog2, "");
                Intrinsics.checkNotNullParameter(frameLayout2, "$progressFl");
                Handler handler = dialog2.stateHandler;
                if (handler != null) {
                    // Clearing all pending messages first restarts the three-second timer on each
                    // tap, so repeated taps keep the progress layout shown instead of letting it
                    // hide on the first tap's deadline.
                    handler.removeCallbacksAndMessages(null);
                    frameLayout2.setVisibility(0);
                    Handler handler2 = dialog2.stateHandler;
                    if (handler2 != null) {
                        handler2.sendEmptyMessageDelayed(dialog2.hideProgressMessage, 3000);
                        return;
                    } else {
                        // A null stateHandler throws UninitializedPropertyAccessException here
                        // instead of the tap being ignored.
                        Intrinsics.throwUninitializedPropertyAccessException("stateHandler");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("stateHandler");
                    throw null;
                }
        }
    }
}
