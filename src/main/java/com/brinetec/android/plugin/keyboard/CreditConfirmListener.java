/*
 * Checks and submits the card keyboard's input when confirm is pressed. An empty expiry or a CVN
 * shorter than cvnLength stops with a visible error and leaves the popup open. Otherwise the popup
 * closes and the CVN is wrapped in a length-prefixed message and encrypted. The outcome goes to
 * the page through CreditKeyboard's static bridge and callback name.
 */
package com.brinetec.android.plugin.keyboard;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetec.android.plugin.PluginHelper;
import com.brinetec.android.plugin.util.text.StringUtils;

/**
 * 确认按钮监听器
 */
final class CreditConfirmListener implements View.OnClickListener {
	
	final CreditKeyboard owner;
	private final TextView expiryView;
	
	CreditConfirmListener(CreditKeyboard keyboard, TextView vaildTv) {
		
		this.owner = keyboard;
		this.expiryView = vaildTv;
	}

	public void onClick(View v) {
		
		// 判断有效期是否填写
		if (expiryView.getText().toString().equals("")) {
			int error_ckb_id = PluginHelper.getResourceId(owner.activity, "drawable",
					"brinetec_keyboard_red_bg");
			owner.maskLayout.setBackgroundResource(error_ckb_id);
			Toast.makeText(owner.activity, "请点击输入有效期", Toast.LENGTH_LONG)
					.show();
			return;
		}

		// 判断信用卡安全码位数是否合法
		String passcreditpin = owner.passwordButton.getText().toString().trim();
		// The trimmed text is measured, so spaces never count toward cvnLength.
		if (passcreditpin.length() < owner.cvnLength) {
			String tips = "CVN位数不宜小于" + owner.cvnLength + "位";
			
			owner.showError(tips, "brinetec_keyboard_red_bg");
			// Sets the highlight flag so that the next digit press restores the normal field
			// background.
			owner.highlighted = true;
			return;
		}
		
		// The popup closes before encryption, so it is already gone when the failure callback
		// below is sent. Example length prefix: a 7-character message gets "07", and a
		// 12-character one gets "12".
		owner.dismiss();
		
		// testMsg 格式：前缀+年+cvn2
		String testMsg = owner.prefix + owner.yearShort
				+ owner.passwordButton.getText().toString().trim();

		// 根据报文长度生成文本形式的长度如："18"
		String lenStr = testMsg.length() < 10 ? "0" + testMsg.length()
				: testMsg.length() + "";

		// 拼接加密消息，格式：报文长度+报文+后缀
		String enTestMsg = lenStr + testMsg + owner.suffix;

		// 取得加密后的密文
		String pinBlock = PluginHelper.encrypt(owner.passwordButton.getContext(),
				enTestMsg);

		// 验证加密是否成功
		if (testMsg == null || StringUtils.isEmpty(pinBlock)) {
			CreditKeyboard.bridge
					.exeJsMethodFromFuncs(CreditKeyboard.callbackName, 1,
							"cvn2加密出错", passcreditpin.length(), "");
			return;
		}

		// 返回结果给webview，执行webview回调方法
		CreditKeyboard.bridge.exeJsMethodFromFuncs(CreditKeyboard.callbackName, 0, "", passcreditpin.length(), pinBlock);
	}
}
