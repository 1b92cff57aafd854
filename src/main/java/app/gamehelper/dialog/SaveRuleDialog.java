package app.gamehelper.dialog;

import android.app.DialogFragment;

import _sg.callback.DismissHandle;

/**
 * The auto-click entry dialog; declared with the members its callers use so far.
 */
public class SaveRuleDialog extends DialogFragment {
    public static final Companion Companion = new Companion();
    public boolean saved;

    public static void setIntent(Boolean saveRule, DismissHandle listener) {
    }

    public static final class Companion {
    }
}
