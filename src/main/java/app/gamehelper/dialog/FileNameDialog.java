package app.gamehelper.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The rename dialog of a recorded video; declared with the members its callers use so far.
 */
public class FileNameDialog extends DialogFragment {
    public static final Companion Companion = new Companion();
    public static Function1<? super String, Unit> callback;

    public static void showDialog(FragmentManager fragmentManager, String currentName, Function1<? super String, Unit> onName) {
    }

    public static final class Companion {
    }
}
