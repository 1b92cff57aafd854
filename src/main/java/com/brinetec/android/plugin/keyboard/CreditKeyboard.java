/*
 * Shows a full-screen popup for entering a card's expiry and CVN on a keypad whose digit labels
 * are shuffled each time it is built. show4 stores the JavaScript callback name and bridge in
 * static fields, inflates the layout and builds the popup. The constructor finds views by resource
 * name and attaches the digit, delete, expiry, close and confirm handlers. Those listener classes
 * hold the popup and read or change its package-private fields. Because bridge and callbackName
 * are static and replaced on each show4 call, any open keyboard reports to the newest callback.
 */
package com.brinetec.android.plugin.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brinetec.android.plugin.BrinetecPluginLoadingActivity;
import com.brinetec.android.plugin.PluginHelper;
import com.brinetec.android.plugin.bridge.JsBridge;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/** 网络支付安全键盘：有效期及cvn2 */
public final class CreditKeyboard extends PopupWindow {

	/** 包名 */
	static String packageName;

	/** context */
	BrinetecPluginLoadingActivity activity;

	/** 资源 */
	static Resources resources;

	/** 输入框私有boolean变量，标志银行卡键盘是否高亮显示 */
	boolean highlighted;

	/** 加密报文前缀 */
	String prefix;

	/** 加密报文后缀 */
	String suffix;

	/** js桥接回调处理 */
	static JsBridge bridge;

	/** js回调方法名 */
	static String callbackName;

	/**
	 * CVN2长度限制
	 */
	int cvnLength = 0;

	/** 密码最大长度 */
	int maxPinLength = 0;

	// 有效期:年月
	Calendar calendar;

	// 月份
	String[] monthNames = { "一月", "二月", "三月", "四月", "五月", "六月", "七月",
			"八月", "九月", "十月", "十一月", "十二月" };
	String[] monthNumbers = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };

	/**
	 * Ten labels, starting with the current year and running nine years ahead, each being the full
	 * year followed by 年.
	 */
	String[] yearLabels; // 格式化年
	/**
	 * Current year modulo 1000 as text. The remainder has no leading zeros, so a year ending in
	 * 025 gives "25".
	 */
	String yearShort; // 显示的年（去掉千位）
	/**
	 * Modulo-1000 values of the same ten years, kept at the same index as yearLabels.
	 */
	int[] yearShortValues = new int[10];

	/**
	 * 加载安全键盘页面
	 */
	LinearLayout editLayout;

	/**
	 * 遮罩
	 */
	LinearLayout maskLayout;

	/** 密码输入框 */
	Button passwordButton;

	/**
	 * 初始化确认按钮
	 */
	private Button confirmButton;

	KeyboardHelper helper;

	private int state = 0;

	/**
	 * 构造函数。
	 * 
	 * @param context
	 * @param parent
	 * @param min
	 * @param max
	 * @param suf
	 */
	private CreditKeyboard(BrinetecPluginLoadingActivity context, View parent,
			int min, int max, String suf) {

		// The inflated view becomes the content, fills its parent in both directions, and the
		// popup is created non-focusable.
		super(parent, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
		activity = context;

		// These are static, so each construction replaces them for all instances. setupDigitKeys
		// reads them, so they must be set before it runs.
		resources = activity.getResources();
		packageName = activity.getPackageName();

		// contentView：键盘的View
		contentView = parent;
		suffix = suf;

		state = 1;
		maxPinLength = max;
		cvnLength = min;

		int year = Calendar.getInstance().get(Calendar.YEAR);
		yearLabels = new String[10];

		yearShort = (year % 1000) + ""; // 去掉年的千位

		// Index 0 receives the current year and index 9 the year nine later. For each, the label
		// is the full number plus 年 and the short value is the number modulo 1000.
		int index = 0;
		for (int value = year; value < year + 10; value++) {
			yearShortValues[index] = value % 1000;
			yearLabels[index] = value + "年";
			index++;
		}

		// This runs before passwordButton is looked up, which works because the digit and delete
		// handlers read it only on a key press. digitClickListener already exists because field
		// initializers run before the constructor body.
		this.setupDigitKeys();

		contentView.findViewById(resources.getIdentifier(
				"brinetec_keyboardLayout", "id", packageName));

		int editId = PluginHelper.getResourceId(activity, "id",
				"brinetec_keyboard_editText"); // 加载键盘页面
		int vaildBgId = PluginHelper.getResourceId(activity, "id",
				"brinetec_ckb_vailbg"); // 遮罩
		editLayout = (LinearLayout) contentView.findViewById(editId);
		maskLayout = (LinearLayout) contentView.findViewById(vaildBgId);

		// 关闭按钮
		int cancelId = PluginHelper.getResourceId(activity, "id",
				"brinetec_keyborad_cancel");
		// The close handler is attached only when the id lookup gives a non-zero value. Pressing
		// it dismisses the popup without any callback to the page.
		if (cancelId != 0) {
			contentView.findViewById(cancelId).setOnClickListener(
					new View.OnClickListener() {

						public void onClick(View v) {
							CreditKeyboard.this.dismiss();
						}
					});
		}

		/*
		 * 初始化年月
		 */
		TextView vaildTv = (TextView) contentView.findViewById(PluginHelper
				.getResourceId(activity, "id", "brinetec_ckb_vail"));
		PopMonthYearHelper popHelper = new PopMonthYearHelper(this, vaildTv);
		vaildTv.setOnClickListener(new MonthYearClickListener(this, popHelper));

		// 初始化密码键盘
		passwordButton = (Button) contentView
				.findViewById(resources.getIdentifier(
						"brinetec_keyboard_password", "id", packageName));
		passwordButton.setTextColor(Color.BLACK);
		passwordButton.setOnClickListener(new PwdInitListener(this));

		// 初始化确认按钮
		confirmButton = (Button) contentView.findViewById(resources
				.getIdentifier("brinetec_confirm_keyboard", "id", packageName));
		// The confirm handler gets the expiry view so it can refuse to submit while that view's
		// text is empty.
		confirmButton.setOnClickListener(new CreditConfirmListener(this, vaildTv));
	}

	/**
	 * 安全键盘调用。
	 * 
	 * @param activity
	 * @param anchorView
	 * @param jsCallbackMethod
	 * @param jsBridge
	 * @param min
	 * @param max
	 * @param suffix
	 */
	public static CreditKeyboard show4(BrinetecPluginLoadingActivity activity,
			View anchorView, String jsCallbackMethod, JsBridge jsBridge,
			int min, int max, String suffix) {

		// The values are stored statically before construction because the confirm listener reads
		// CreditKeyboard.bridge and callbackName, not instance fields.
		callbackName = jsCallbackMethod;
		bridge = jsBridge;
		// 解析布局
		LayoutInflater inflat = (LayoutInflater) (activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		// 生成键盘view
		View keyboardView = inflat.inflate(activity.getResources()
				.getIdentifier("brinetec_plugin_credit_keyboard", "layout",
						activity.getPackageName()), null);

		CreditKeyboard popup = new CreditKeyboard(activity, keyboardView, min,
				max, suffix);
		// After a background drawable is set and the popup is updated, it is shown at the bottom
		// of the anchor's window with no offset.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.update();
		popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		return popup; // 返回键盘
	}

	/** 键盘view */
	private View contentView;

	/**
	 * One instance serves all ten digit buttons.
	 */
	private View.OnClickListener digitClickListener = new CreditDigitListener(
			this);

	/**
	 * Makes the keypad visible, binds the delete key, then gives each of the ten buttons named
	 * brinetec_digit_0 to brinetec_digit_9 the shared digit handler and a label from a fresh
	 * shuffle.
	 */
	private void setupDigitKeys() {

		// 显示键盘
		View digitLayout = contentView.findViewById(resources.getIdentifier(
				"brinetec_digitBodyLayout", "id", packageName));
		digitLayout.setVisibility(View.VISIBLE);

		// 删除键
		Button clearButton = (Button) contentView.findViewById(resources
				.getIdentifier("brinetec_digit_clear", "id", packageName));
		clearButton.setOnClickListener(new CreditClearListener(this));

		// 数字按钮（0～9）
		List<Button> views = new ArrayList<Button>();

		int id = resources.getIdentifier("brinetec_digit_0", "id", packageName);
		Button digit0 = (Button) contentView.findViewById(id);

		id = resources.getIdentifier("brinetec_digit_1", "id", packageName);
		Button digit1 = (Button) contentView.findViewById(id);

		id = resources.getIdentifier("brinetec_digit_2", "id", packageName);
		Button digit2 = (Button) contentView.findViewById(id);

		id = resources.getIdentifier("brinetec_digit_3", "id", packageName);
		Button digit3 = (Button) contentView.findViewById(id);

		id = resources.getIdentifier("brinetec_digit_4", "id", packageName);
		Button digit4 = (Button) contentView.findViewById(id);

		id = resources.getIdentifier("brinetec_digit_5", "id", packageName);
		Button digit5 = (Button) contentView.findViewById(id);

		id = resources.getIdentifier("brinetec_digit_6", "id", packageName);
		Button digit6 = (Button) contentView.findViewById(id);

		id = resources.getIdentifier("brinetec_digit_7", "id", packageName);
		Button digit7 = (Button) contentView.findViewById(id);

		id = resources.getIdentifier("brinetec_digit_8", "id", packageName);
		Button digit8 = (Button) contentView.findViewById(id);

		id = resources.getIdentifier("brinetec_digit_9", "id", packageName);
		Button digit9 = (Button) contentView.findViewById(id);

		views.add(digit0);
		views.add(digit1);
		views.add(digit2);
		views.add(digit3);
		views.add(digit4);
		views.add(digit5);
		views.add(digit6);
		views.add(digit7);
		views.add(digit8);
		views.add(digit9);

		// 乱序输出数字
		int[] digits = shuffledDigits();
		// Button i shows digits[i], so a button's id name no longer tells which digit it enters.
		// The handler appends the label, not anything tied to the id.
		for (int i = 0; i < views.size(); i++) {
			Button digitButton = views.get(i);
			digitButton.setOnClickListener(digitClickListener);
			digitButton.setText(digits[i] + "");
		}
		views.clear();
	}

	/**
	 * Returns a random permutation of 0 to 9 drawn with SecureRandom. org starts as 0..9, with
	 * org[0] left at its default 0.
	 */
	private static int[] shuffledDigits() {
		int[] digits = new int[10];
		int[] org = new int[10];
		org[1] = 1;
		org[2] = 2;
		org[3] = 3;
		org[4] = 4;
		org[5] = 5;
		org[6] = 6;
		org[7] = 7;
		org[8] = 8;
		org[9] = 9;

		Random random = new SecureRandom();

		for (int i = 0; i < 10; i++) {
			// Step i picks from the 10 - i values not yet taken, held in org[0..9-i], and refills
			// the chosen slot with the last live value. If step 0 draws 3, digits[0] is 3 and
			// org[3] becomes 9, leaving 0,1,2,9,4,5,6,7,8 for step 1.
			int tmp = random.nextInt(10 - i);
			digits[i] = org[tmp];
			// 将最后一位数值赋值给已经被读取的位置
			org[tmp] = org[9 - i];
		}
		return digits;
	}

	/**
	 * 提示异常信息，并使edittext变色
	 * 
	 * @param msg
	 *            异常文案信息
	 * @param key
	 *            异常时的背景资源名
	 */
	public void showError(String msg, String key) {

		// The background changes only for a positive resource id and an existing editLayout. The
		// toast is shown in every case.
		int exceptionId = PluginHelper.getResourceId(activity, "drawable", key);
		if (exceptionId > 0) {
			if (null != editLayout) {
				editLayout.setBackgroundResource(exceptionId);
			}
		}
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
