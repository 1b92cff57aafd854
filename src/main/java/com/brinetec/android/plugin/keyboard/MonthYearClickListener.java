package com.brinetec.android.plugin.keyboard;

import android.view.View;

import com.brinetec.android.plugin.PluginHelper;

/**
 * 有效期点击：打开年月选择。 A confirm without an expiry turned the field red; like a key press
 * after a CVN error, this click takes the red off again.
 */
final class MonthYearClickListener implements View.OnClickListener {

	final CreditKeyboard owner;
	private final PopMonthYearHelper picker;

	MonthYearClickListener(CreditKeyboard keyboard, PopMonthYearHelper helper) {
		this.owner = keyboard;
		this.picker = helper;
	}

	public void onClick(View v) {
		// The mask goes back to its normal background before the picker opens, so the red clears
		// even if no expiry is then picked.
		owner.maskLayout.setBackgroundResource(PluginHelper.getResourceId(
				owner.activity, "drawable", "brinetec_keyboard_pw_bg0"));
		picker.show();
	}
}
