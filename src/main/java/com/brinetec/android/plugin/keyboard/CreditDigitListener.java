/*
 * Appends the tapped key's label to the card keyboard's CVN field until maxPinLength characters
 * are present. If a failed confirm left the field highlighted, it first restores the normal
 * background.
 */
package com.brinetec.android.plugin.keyboard;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.brinetec.android.plugin.PluginHelper;

final class CreditDigitListener implements View.OnClickListener {
	
	final CreditKeyboard owner;
	
	CreditDigitListener(CreditKeyboard keyboard) {
		this.owner = keyboard;
	}
	
	public void onClick(View v) {
		
		// 当输入错误时，加密键盘已高亮显示，需要去掉高亮
		if (owner.highlighted) {
			int off_id = PluginHelper.getResourceId(
					owner.activity, "drawable",
					"brinetec_keyboard_pw_bg0");
			owner.editLayout.setBackgroundResource(off_id);
			owner.highlighted = false;
		}
		
		Button button = (Button) v;
		v.setPressed(true);					// 设置键盘点击效果
		CharSequence old = owner.passwordButton.getText();
		// An empty field always accepts one key, even when maxPinLength is 0. With max 3 and "12"
		// shown, a tap on "5" gives "125", and later taps are ignored.
		if (TextUtils.isEmpty(old) || old.length() < owner.maxPinLength) {
			CharSequence newPass = button.getText();
			
			old = owner.passwordButton.getText();
			newPass = new StringBuilder(old).append(newPass).toString();
			owner.passwordButton.setText(newPass);
		}
	}
}
