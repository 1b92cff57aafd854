package app.gamehelper.dialog;

import android.view.View;

import _sg.core.VoidResult;
import _sg.functions.Action0;

public final class ButtonClickListener implements View.OnClickListener {
	public final int buttonIndex;
	public final TipDialog owner;
	@Override public final void onClick(View view) {
		switch (buttonIndex) {
		case 0: {
			TipDialog tipDialog = owner;
			Action0<VoidResult> listener = TipDialog.config.onCancelListener;
			if (listener != null) {
				listener.invoke();
			}
			tipDialog.dismissAllowingStateLoss();
			break;
		}
		default: {
			TipDialog tipDialog = owner;
			Action0<VoidResult> listener = TipDialog.config.onConfirmListener;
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
