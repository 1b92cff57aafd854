/*
 * A dialog for entering a new script name or changing an existing one. The launcher stores the
 * config, record id, current name and result callback in static fields and then builds the dialog.
 * onLayoutInflated reads those statics to choose the prompt, prefill the input and wire the
 * counter and buttons. Because this state is static, only the latest create call's values are
 * used, and create must run before the layout is inflated.
 */
package app.gamehelper.dialog;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydator.sdk.feature.model.GmSpaceLinkerConfig;

import _sg.callback.NameCallback;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.simulateclick.adapter.UiTask;
import app.ui.ViewHelper;

public final class InputNameDialog extends BaseDialogFragment<InputNameDialog> {
    public static final InputNameDialogLauncher launcher = new InputNameDialogLauncher(null);
    public static NameCallback nameCallback;
    public static GmSpaceLinkerConfig config = new GmSpaceLinkerConfig();
    /**
     * Prefilled into the input field. It is empty unless the launcher sets it.
     */
    public static String recordName = "";
    /**
     * An empty id means a new name is being entered. A non-empty id switches the prompt to the
     * rename text.
     */
    public static String recordId = "";

    @Override
    public String getLayoutName() {
        return "gamehelper_click_input_dialog";
    }

    @Override
    @SuppressLint("ServiceCast")
    public void onLayoutInflated(View view) {
        ViewHelper viewHelper = ViewHelper.instance;
        View tipView = viewHelper.findChildWidget("et_tip", view);
        ((TextView) tipView).setText(recordId.length() == 0 ? "请填写脚本名称" : "修改方案名称");
        View countView = viewHelper.findChildWidget("et_count", view);
        View inputView = viewHelper.findChildWidget("et_input", view);
        EditText editText = (EditText) inputView;
        // The counter is attached before setText, so the prefilled name also updates the count.
        // For example, a 5-character name shows 5/30.
        editText.addTextChangedListener(new NameCounter((TextView) countView));
        editText.setText(recordName);
        editText.requestFocus();
        // After focus is requested, a UiTask for this dialog and the input runs 100 ms later.
        editText.postDelayed(new UiTask(this, editText), 100);
        viewHelper.findChildWidget("save_cancel", view).setOnClickListener(new ClickHandler(this));
        // The confirm handler gets both the input field and this dialog. The cancel handler gets
        // only the dialog.
        viewHelper.findChildWidget("save_ok", view).setOnClickListener(new PairedClickHandler(editText, this));
    }

    public static final class InputNameDialogLauncher {
        /**
         * Requires non-null config, recordId and recordName. The fragment manager and callback may
         * be null. It sets the statics and dialog params but never calls show itself.
         */
        public final InputNameDialog create(FragmentManager fragmentManager, GmSpaceLinkerConfig config2, String recordId2, String recordName2, NameCallback nameCallback2) {
            Intrinsics.checkNotNullParameter(config2, "config");
            Intrinsics.checkNotNullParameter(recordId2, "recordId");
            Intrinsics.checkNotNullParameter(recordName2, "recordName");
            InputNameDialog.nameCallback = nameCallback2;
            InputNameDialog.config = config2;
            InputNameDialog.recordId = recordId2;
            InputNameDialog.recordName = recordName2;
            InputNameDialog inputNameDialog = new InputNameDialog();
            inputNameDialog.params.gravity = 17;
            inputNameDialog.params.fragmentManager = fragmentManager;
            inputNameDialog.params.editTextId = ViewHelper.getViewId("et_input");
            return inputNameDialog;
        }

        private InputNameDialogLauncher() {
        }

        public InputNameDialogLauncher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final InputNameDialog show(FragmentManager fragmentManager, GmSpaceLinkerConfig config, String recordName, NameCallback nameCallback) {
            Intrinsics.checkNotNullParameter(config, "config");
            Intrinsics.checkNotNullParameter(recordName, "recordName");
            // Passes an empty record id, so the dialog opens in new-name mode.
            return create(fragmentManager, config, "", recordName, nameCallback);
        }
    }
}
