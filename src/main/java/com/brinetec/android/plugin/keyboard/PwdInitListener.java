package com.brinetec.android.plugin.keyboard;

import android.view.View;

/**
 * CVN2 输入框点击。 Digits come only from the secure keys, so, as in PasswordKeyboard, clicks on
 * the field itself are consumed and do nothing.
 */
final class PwdInitListener implements View.OnClickListener {

	final CreditKeyboard owner;

	PwdInitListener(CreditKeyboard keyboard) {
		this.owner = keyboard;
	}

	public void onClick(View v) {
	}
}
