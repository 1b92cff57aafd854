package app.gamehelper.dialog;

import android.app.DialogFragment;

/**
 * The guide of small-window mode; declared with the members its callers use so far.
 */
public class PipGuideDialog extends DialogFragment {
    public static int state;
}
