package app.gamehelper.dialog;

import android.media.MediaPlayer;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the status layout again when playback fails.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayerDialog controller;
    public final FrameLayout progressLayout;
    public final FrameLayout statusLayout;

    public VideoErrorListener(VideoPlayerDialog playerDialog, FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.controller = playerDialog;
        this.progressLayout = frameLayout;
        this.statusLayout = frameLayout2;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        VideoPlayerDialog playerDialog = this.controller;
        FrameLayout frameLayout = this.progressLayout;
        FrameLayout frameLayout2 = this.statusLayout;
        Intrinsics.checkNotNullParameter(playerDialog, "this$0");
        Intrinsics.checkNotNullParameter(frameLayout, "$progressFl");
        Intrinsics.checkNotNullParameter(frameLayout2, "$playerStatusLlParent");
        playerDialog.stopProgress();
        frameLayout.setVisibility(4);
        frameLayout2.setVisibility(0);
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not call the completion listener.
        return true;
    }
}
