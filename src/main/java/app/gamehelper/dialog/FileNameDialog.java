package app.gamehelper.dialog;

import android.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import app.ui.ViewHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for a recorded video's new name, filled with its current one. A non-empty name goes to
 * callback (PairedClickHandler kind 4); cancel closes (ClickHandler kind 7).
 */
public class FileNameDialog extends BaseDialogFragment<FileNameDialog> {
    public static final Companion Companion = new Companion();
    /**
     * Static: a second showDialog replaces the first's callback and name, and both outlive the
     * dialog.
     */
    public static Function1<? super String, Unit> callback;
    public static String currentName = "";

    @Override
    public String getLayoutName() {
        return "gamehelper_file_name_dialog";
    }

    @Override
    public void onLayoutInflated(View view) {
        EditText editText = ViewHelper.findChildWidget("et_input", view);
        editText.setText(currentName);
        ViewHelper.findChildWidget("save_cancel", view).setOnClickListener(new ClickHandler(this));
        // The save handler reads the field at click time, so what the user typed is what reaches
        // the callback.
        ViewHelper.findChildWidget("save_ok", view).setOnClickListener(new PairedClickHandler(editText, this));
    }

    /**
     * Stores callback and name before the dialog is built, because onLayoutInflated reads
     * currentName when the view is inflated.
     */
    public static void showDialog(FragmentManager fragmentManager, String currentName, Function1<? super String, Unit> onName) {
        callback = onName;
        FileNameDialog.currentName = currentName;
        FileNameDialog dialog = new FileNameDialog();
        dialog.params.fragmentManager = fragmentManager;
        dialog.params.editTextId = ViewHelper.getViewId("et_input");
        dialog.showDialog();
    }

    public static final class Companion {
    }
}
