/*
 * When confirm is pressed, a trimmed password shorter than minLength is rejected with a
 * highlighted field and a toast. Otherwise the popup closes and a two-digit length, the password
 * and the keyboard's suffix are encrypted together. The result goes through PasswordKeyboard's
 * static bridge: status 0 with the cipher, or status 1 with an error message.
 */
package com.brinetec.android.plugin.keyboard;

import android.view.View;

import com.brinetec.android.plugin.PluginHelper;
import com.brinetec.android.plugin.util.text.StringUtils;

final class PasswordConfirmListener implements View.OnClickListener {
	
	final PasswordKeyboard owner;
	
	PasswordConfirmListener(PasswordKeyboard keyboard) {
		this.owner = keyboard;
	}

	public void onClick(View v) {
		
		// 判断密码键盘是否合法
		String testPass = owner.passwordButton.getText().toString().trim();
		if (testPass.length() < owner.minLength) {
			String tips = "密码位数不宜小于" + owner.minLength + "位";
			
			owner.showError(tips, "brinetec_keyboard_red_bg");
			owner.highlighted = true;
			return;
		}
		
		// Dismissal comes first, so the popup is closed even when encryption fails. A six-digit
		// password is sent for encryption as "06", then the password, then the suffix.
		owner.dismiss();
		
		// 根据报文长度生成文本形式的长度
		String lenStr = testPass.length() < 10 ? "0" + testPass.length() : testPass.length() + "";
		
		// 拼接加密消息，格式：密码长度+密码+后缀
		String enTestMsg = lenStr + testPass + owner.suffix;

		// 取得加密后的密文
		String pinBlock = PluginHelper.encrypt(owner.passwordButton.getContext(), enTestMsg);
		
		// 验证加密是否成功
		if (testPass == null || StringUtils.isEmpty(pinBlock)) {
			// 执行webview回调方法
			PasswordKeyboard.bridge.exeJsMethodFromFuncs(PasswordKeyboard.callbackName, 1, "密码加密出错", testPass.length(), "");
			return;
		}
		
		PasswordKeyboard.bridge.exeJsMethodFromFuncs(PasswordKeyboard.callbackName, 0, "", testPass.length(), pinBlock);
	}
}
