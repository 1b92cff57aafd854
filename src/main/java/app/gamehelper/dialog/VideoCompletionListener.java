package app.gamehelper.dialog;

import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resets the player dialog's UI when playback reaches the end.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoPlayerDialog controller;
    public final VideoView videoView;
    public final FrameLayout statusLayout;
    public final FrameLayout progressLayout;

    public VideoCompletionListener(VideoPlayerDialog playerDialog, VideoView videoView2, FrameLayout frameLayout, FrameLayout frameLayout2) {
        this.controller = playerDialog;
        this.videoView = videoView2;
        this.statusLayout = frameLayout;
        this.progressLayout = frameLayout2;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoPlayerDialog playerDialog = this.controller;
        VideoView videoView2 = this.videoView;
        FrameLayout frameLayout = this.statusLayout;
        FrameLayout frameLayout2 = this.progressLayout;
        Intrinsics.checkNotNullParameter(playerDialog, "this$0");
        Intrinsics.checkNotNullParameter(videoView2, "$this_apply");
        Intrinsics.checkNotNullParameter(frameLayout, "$playerStatusLlParent");
        Intrinsics.checkNotNullParameter(frameLayout2, "$progressFl");
        SeekBar seekBar = playerDialog.seekBar;
        if (seekBar != null) {
            // Moving the bar to the full duration shows it as complete even if the last progress
            // tick was missed.
            seekBar.setProgress(videoView2.getDuration());
        }
        TextView textView = playerDialog.durationView;
        if (textView != null) {
            textView.setText(playerDialog.formatTime(videoView2.getDuration()));
        }
        // Progress updates stop before the layouts switch, so a late tick cannot move the bar past
        // the end.
        playerDialog.stopProgress();
        // The status layout becomes visible. The progress layout becomes INVISIBLE, so it keeps
        // its space in the layout.
        frameLayout.setVisibility(0);
        frameLayout2.setVisibility(4);
    }
}
