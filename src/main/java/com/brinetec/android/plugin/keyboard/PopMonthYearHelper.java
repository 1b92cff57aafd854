package com.brinetec.android.plugin.keyboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 有效期选择：先选月份，再选年份（键盘给出的十个年份）。
 * The choice is shown in the expiry view and becomes the message's prefix (the month, "01" to
 * "12") and yearShort, which CreditConfirmListener sends before the CVN2.
 */
final class PopMonthYearHelper {

	final CreditKeyboard owner;
	private final TextView expiryView;

	PopMonthYearHelper(CreditKeyboard keyboard, TextView vaildTv) {
		this.owner = keyboard;
		this.expiryView = vaildTv;
	}

	void show() {
		// Nothing is stored until a year is picked, so dismissing either list keeps the old month
		// and year.
		new AlertDialog.Builder(owner.activity).setItems(owner.monthNames,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, final int month) {
						new AlertDialog.Builder(owner.activity).setItems(owner.yearLabels,
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int year) {
										// month and year are list positions, so monthNumbers and
										// yearShortValues must line up with monthNames and
										// yearLabels.
										owner.prefix = owner.monthNumbers[month];
										// Appending "" makes the value text: month "03" with year
										// 27 shows "03/27".
										owner.yearShort = owner.yearShortValues[year] + "";
										expiryView.setText(owner.prefix + "/" + owner.yearShort);
									}
								}).show();
					}
				}).show();
	}
}
