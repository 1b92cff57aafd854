/*
 * One click handler shared by two player controls, told apart by the index given at construction:
 * index 0 toggles playback, and any other index closes the player dialog.
 */
package app.gamehelper.dialog;

import android.app.DialogFragment;
import android.view.View;
import android.widget.VideoView;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlClickListener implements View.OnClickListener {

    public final int index;
    public final VideoPlayerDialog dialog;

    public PlayerControlClickListener(VideoPlayerDialog dialog, int i) {
        this.index = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Indexes other than 0 and 1 fall into default, which does the same as 1.
        switch (this.index) {
            case 0:
                VideoPlayerDialog dialog = this.dialog;
                Intrinsics.checkNotNullParameter(dialog, "");
                VideoView videoView = dialog.videoView;
                boolean playing = true;
                // A missing videoView counts as not playing, so a click before the view exists
                // calls play() rather than pause().
                if (videoView == null || !videoView.isPlaying()) {
                    playing = false;
                }
                if (playing) {
                    dialog.pause();
                    return;
                } else {
                    dialog.play();
                    return;
                }
            case 1:
                DialogFragment dialogFragment = this.dialog;
                Intrinsics.checkNotNullParameter(dialogFragment, "");
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state, where plain dismiss would throw.
                dialogFragment.dismissAllowingStateLoss();
                return;
            default:
                DialogFragment dialogFragment2 = this.dialog;
                Intrinsics.checkNotNullParameter(dialogFragment2, "");
                dialogFragment2.dismissAllowingStateLoss();
                return;
        }
    }
}
