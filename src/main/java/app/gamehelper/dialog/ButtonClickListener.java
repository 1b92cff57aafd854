/*
 * Click handler for TipDialog buttons: index 0 runs the cancel listener, any other index runs the
 * confirm listener, and both then dismiss the dialog allowing state loss.
 */
package app.gamehelper.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ButtonClickListener implements View.OnClickListener {
	public final int buttonIndex;
	public final TipDialog owner;
	@Override public final void onClick(View view) {
		switch (buttonIndex) {
		case 0: {
			TipDialog tipDialog = owner;
			// Listeners are read from the static TipDialog.config, so they belong to the builder
			// most recently made by create, not necessarily the one that showed this dialog.
			Function0<Unit> listener = TipDialog.config.onCancelListener;
			if (listener != null) {
				listener.invoke();
			}
			tipDialog.dismissAllowingStateLoss();
			break;
		}
		default: {
			TipDialog tipDialog = owner;
			Function0<Unit> listener = TipDialog.config.onConfirmListener;
			if (listener != null) {
				listener.invoke();
			}
			tipDialog.dismissAllowingStateLoss();
		}
		}
	}
	public ButtonClickListener(TipDialog tipDialog, int kind) {
		this.buttonIndex = kind;
		this.owner = tipDialog;
	}
}
