package app.gamehelper.dialog;

import android.app.DialogFragment;
import android.media.MediaPlayer;

/**
 * The video player with sound; declared with the members its callers use so far.
 */
public class AudioDialog extends DialogFragment {
    public boolean muted;
    public MediaPlayer mediaPlayer;
}
