/*
 * Handles the card keyboard's delete key: each press drops the last CVN character, and a field
 * holding one character or none is set to empty text.
 */
package com.brinetec.android.plugin.keyboard;

import android.view.View;

final class CreditClearListener implements View.OnClickListener {

	final CreditKeyboard owner;
	
	CreditClearListener(CreditKeyboard keyboard) {
		this.owner = keyboard;
	}

	public void onClick(View v) {
		
		String oldPass = owner.passwordButton.getText().toString();
		if (oldPass != null && oldPass.length() > 1) {
			oldPass = oldPass.substring(0, oldPass.length() - 1);
			owner.passwordButton.setText(oldPass);
		} else {
			owner.passwordButton.setText(null);
		}
	}
}
