package app.gamehelper.dialog;

import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.VideoView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts the progress updates once the video actually renders.
 */
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final VideoView videoView;
    public final VideoPlayerDialog controller;

    public VideoInfoListener(VideoView videoView2, VideoPlayerDialog playerDialog) {
        this.videoView = videoView2;
        this.controller = playerDialog;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        VideoView videoView2 = this.videoView;
        VideoPlayerDialog playerDialog = this.controller;
        Intrinsics.checkNotNullParameter(videoView2, "$this_apply");
        Intrinsics.checkNotNullParameter(playerDialog, "this$0");
        // 3: the first video frame has been rendered
        if (i != 3) {
            // Every info code is reported as handled, including the ones ignored here.
            return true;
        }
        // A transparent background lets the rendered video show through.
        videoView2.setBackgroundColor(0);
        // The handler must be set up before playback, or this throws.
        Handler handler = playerDialog.progressHandler;
        if (handler != null) {
            handler.sendEmptyMessage(playerDialog.progressMessage);
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressHandler");
        throw null;
    }
}
