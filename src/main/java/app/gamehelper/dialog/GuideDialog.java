package app.gamehelper.dialog;

import android.app.DialogFragment;

/**
 * The auto-click guide; declared with the members its callers use so far.
 */
public class GuideDialog extends DialogFragment {
}
