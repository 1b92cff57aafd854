/*
 * Handler callback that hides the player's progress layout when it receives the dialog's
 * hideProgressMessage code, the delayed message posted by the overlay click.
 */
package app.gamehelper.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressHideHandler implements Handler.Callback {

    
    public final VideoPlayerDialog dialog;
    public final FrameLayout progressFl;

    public ProgressHideHandler(VideoPlayerDialog dialog, FrameLayout frameLayout) {
        this.dialog = dialog;
        this.progressFl = frameLayout;
    }

    @Override
    public final boolean handleMessage(Message message) {
        VideoPlayerDialog dialog = this.dialog;
        FrameLayout frameLayout = this.progressFl;
        Intrinsics.checkNotNullParameter(dialog, "");
        Intrinsics.checkNotNullParameter(frameLayout, "$progressFl");
        Intrinsics.checkNotNullParameter(message, "msg");
        // Other message codes are ignored but still reported as handled by returning true. 4 is
        // View.INVISIBLE, so the layout keeps its space while hidden.
        if (message.what == dialog.hideProgressMessage) {
            frameLayout.setVisibility(4);
        }
        return true;
    }
}
