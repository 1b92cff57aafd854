package app.gamehelper.dialog;

import android.app.DialogFragment;

import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;

/**
 * The long-press duration input; declared with the members its callers use so far.
 */
public class LongTimeDialog extends DialogFragment {
    public static final Companion Companion = new Companion();
    public static GmSpaceLinkerConfig linkerConfig;

    public static final class Companion {
    }
}
