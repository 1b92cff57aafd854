package app.gamehelper.dialog;

import android.app.DialogFragment;

/**
 * The video player; declared with the members its callers use so far.
 */
public class VideoDialog extends DialogFragment {
    /**
     * Static, so one value is shared by every instance.
     */
    public static int state;
}
