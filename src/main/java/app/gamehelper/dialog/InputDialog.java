package app.gamehelper.dialog;

import android.app.DialogFragment;

/**
 * A text input dialog; declared with the members its callers use so far.
 */
public class InputDialog extends DialogFragment {
    /**
     * The companion has no members; the field only gives callers a static holder.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
