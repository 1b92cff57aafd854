package app.gamehelper.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

import app.ui.ViewHelper;

/**
 * Plays a recorded video with its sound: a play layer over the video, and a progress bar with
 * play/pause, the time and mute, shown for 3 seconds after a tap on the video.
 */
public class VideoPlayerDialog extends DialogFragment {
    public VideoView videoView;
    public SeekBar seekBar;
    public TextView durationView;
    public MediaPlayer mediaPlayer;
    public boolean muted;
    public Handler progressHandler;
    /**
     * The two handlers use different what codes. removeMessages on progressMessage touches only
     * the progress updates.
     */
    public final int progressMessage = 1;
    public Handler stateHandler;
    public final int hideProgressMessage = 2;

    public static void play(FragmentManager fragmentManager, String path) {
        VideoPlayerDialog dialog = new VideoPlayerDialog();
        Bundle args = new Bundle();
        args.putString("path", path);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "AudioDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = ViewHelper.inflateLayout("gamehelper_video_player_dialog");
        videoView = (VideoView) ViewHelper.findWidget(view, "player_video_view");
        seekBar = (SeekBar) ViewHelper.findWidget(view, "player_seek_bar");
        durationView = (TextView) ViewHelper.findWidget(view, "player_duration");
        FrameLayout statusLayout = (FrameLayout) ViewHelper.findWidget(view, "player_status_fl");
        FrameLayout progressLayout = (FrameLayout) ViewHelper.findWidget(view, "player_progress_fl");
        ImageView mute = (ImageView) ViewHelper.findWidget(view, "player_mute");
        // Both handlers run on the main looper, so their callbacks may touch the views.
        progressHandler = new Handler(Looper.getMainLooper(), message -> {
            updateProgress();
            return true;
        });
        stateHandler = new Handler(Looper.getMainLooper(), new ProgressHideHandler(this, progressLayout));
        videoView.setVideoPath(getArguments().getString("path"));
        // The prepared player is kept in mediaPlayer. A mute chosen before preparation is applied
        // here.
        videoView.setOnPreparedListener(player -> {
            mediaPlayer = player;
            float volume = muted ? 0f : 1f;
            player.setVolume(volume, volume);
        });
        videoView.setOnInfoListener(new VideoInfoListener(videoView, this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this, videoView, statusLayout, progressLayout));
        videoView.setOnErrorListener(new VideoErrorListener(this, progressLayout, statusLayout));
        videoView.setOnClickListener(new PlayerOverlayClickListener(this, progressLayout));
        statusLayout.setOnClickListener(new PlayerOverlayClickListener(statusLayout, this));
        ViewHelper.findWidget(view, "player_play").setOnClickListener(new PlayerControlClickListener(this, 0));
        ViewHelper.findWidget(view, "player_close").setOnClickListener(new PlayerControlClickListener(this, 1));
        mute.setOnClickListener(new PairedClickHandler(this, mute));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags seek the video. setProgress in updateProgress also lands here, with
                // fromUser false.
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Queued messages are removed before playback stops, so no update reads the player after
        // the view is gone.
        stopProgress();
        stateHandler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        super.onDestroyView();
    }

    public String formatTime(int ms) {
        // For 75500 ms: 75 s gives "01:15". Minutes are not capped: 3725000 ms gives "62:05".
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void play() {
        videoView.start();
        // This starts the half-second update loop.
        updateProgress();
    }

    public void pause() {
        videoView.pause();
        // This ends the update loop. The bar stays at the paused position.
        stopProgress();
    }

    public void stopProgress() {
        progressHandler.removeMessages(progressMessage);
    }

    /** Moves the bar and the time to the playing position, twice a second while playing. */
    private void updateProgress() {
        // The maximum is set before the progress, so the position is not clamped to an old
        // duration.
        seekBar.setMax(videoView.getDuration());
        seekBar.setProgress(videoView.getCurrentPosition());
        durationView.setText(formatTime(videoView.getCurrentPosition()));
        // The pending update is removed before a new one is queued, so at most one is ever waiting
        // however often this runs.
        progressHandler.removeMessages(progressMessage);
        // With 500 ms between updates, the bar moves twice a second.
        progressHandler.sendEmptyMessageDelayed(progressMessage, 500);
    }
}
