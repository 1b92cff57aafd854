/*
 * Shows a full-screen popup for entering a numeric password on a keypad whose digit labels are
 * shuffled each time it is built. show5 stores the JavaScript callback name and bridge statically,
 * hides the soft keyboard when a view has focus, inflates the layout and builds the popup. The
 * constructor finds views by resource name and wires the digit, delete, close and confirm
 * handlers. The digit handler is an inner listener that edits passwordButton directly, while the
 * delete and confirm listener classes reach the popup's package-private fields. Because bridge and
 * callbackName are static, each show5 call redirects any open keyboard's result to the newest
 * callback.
 */
package com.brinetec.android.plugin.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.brinetec.android.plugin.PluginHelper;
import com.brinetec.android.plugin.bridge.JsBridge;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** 网络支付安全键盘：密码 */
public final class PasswordKeyboard extends PopupWindow {

	/**
	 * 上下文
	 */
	Activity activity;

	/**
	 * 资源
	 */
	private static Resources resources;

	/**
	 * app包名
	 */
	private static String packageName;

	/** js回调执行方法 */
	static String callbackName;

	/** js桥接 */
	static JsBridge bridge;

	/**
	 * 最大密码位数
	 */
	int maxLength = 0;

	/**
	 * 最小密码位数
	 */
	int minLength = 0;

	/**
	 * 输入框异常提示：boolean变量，标志加密键盘是否高亮
	 */
	boolean highlighted;

	/**
	 * 加密报文后缀
	 */
	String suffix;

	/** 键盘view */
	private View contentView;

	/** 安全键盘密码输入框 */
	Button passwordButton;

	/** 加载加密键盘页面 */
	LinearLayout editLayout;

	/**
	 * 确认按钮
	 */
	private Button confirmButton;

	/**
	 * 键盘当前状态标志
	 */
	private int state;

	/**
	 * Shared by all ten digit keys. It first clears the error highlight, then appends the tapped
	 * key's label while the field holds fewer than maxLength characters. An empty field always
	 * accepts one key, even with maxLength 0. With maxLength 6 and "12345" shown, one tap fills
	 * the field and later taps are ignored.
	 */
	private View.OnClickListener digitClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// 当输入错误时，加密键盘已高亮显示，需要去掉高亮
			if (highlighted) {
				int off_id = PluginHelper.getResourceId(activity, "drawable",
						"brinetec_keyboard_pw_bg0");
				// Only editLayout is reset, which is the same view whose background showError
				// changes.
				editLayout.setBackgroundResource(off_id);
				highlighted = false;
			}

			Button button = (Button) v;
			v.setPressed(true); // 设置键盘点击效果

			CharSequence old = passwordButton.getText();
			if (TextUtils.isEmpty(old) || old.length() < maxLength) {
				CharSequence newPass = button.getText();

				old = passwordButton.getText();
				newPass = new StringBuilder(old).append(newPass).toString();
				passwordButton.setText(newPass);
			}
		}
	};

	/**
	 * 构造函数。
	 * 
	 * @param context
	 * @param parent
	 * @param min
	 * @param max
	 * @param suf
	 */
	private PasswordKeyboard(Activity context, View parent, int min, int max,
			String suf) {

		// The inflated view becomes the content, fills its parent in both directions, and the
		// popup is non-focusable.
		super(parent, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
		activity = context;

		// These are static and replaced on every construction. setupDigitKeys reads them, so they
		// are assigned before it is called.
		resources = activity.getResources();
		packageName = activity.getPackageName();

		// contentView：键盘的View
		contentView = parent;

		state = 1;

		// Limits and suffix are read later by the digit and confirm handlers at press time.
		// digitClickListener is already built because field initializers run before this body.
		maxLength = max;
		suffix = suf;
		minLength = min;

		// 显示安全键盘
		this.setupDigitKeys();

		// 显示键盘页面
		contentView.findViewById(resources
				.getIdentifier("brinetec_keyboardLayout", "id", packageName));

		// 加载安全键盘页面
		int editId = PluginHelper.getResourceId(activity, "id",
				"brinetec_keyboard_editText");
		editLayout = (LinearLayout) contentView.findViewById(editId);

		// 密码框
		passwordButton = (Button) contentView.findViewById(resources
				.getIdentifier("brinetec_keyboard_password", "id", packageName));
		passwordButton.setTextColor(Color.BLACK);
		// An empty listener takes taps on the password field, so tapping it changes nothing.
		passwordButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			}
		});

		// 关闭按钮
		int cancelId = PluginHelper.getResourceId(activity, "id",
				"brinetec_keyborad_cancel");
		// The close handler is attached only for a non-zero id. It dismisses the popup without
		// notifying the page.
		if (cancelId != 0) {
			contentView.findViewById(cancelId).setOnClickListener(
					new View.OnClickListener() {

						public void onClick(View v) {
							PasswordKeyboard.this.dismiss();
						}
					});
		}

		// 初始化确认按钮
		confirmButton = (Button) contentView.findViewById(resources
				.getIdentifier("brinetec_confirm_keyboard", "id", packageName));
		// The confirm handler reads minLength, suffix and passwordButton from this popup when it
		// is pressed.
		confirmButton.setOnClickListener(new PasswordConfirmListener(this));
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
	 * @return 键盘实例
	 */
	public static PasswordKeyboard show5(Activity activity, View anchorView,
			String jsCallbackMethod, JsBridge jsBridge, int min, int max,
			String suffix) {

		// The values are kept statically because PasswordConfirmListener reads
		// PasswordKeyboard.bridge and callbackName rather than instance fields.
		callbackName = jsCallbackMethod;
		bridge = jsBridge;

		// 获取软件盘管理
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// 判断软键盘是否打开
		View currentfocusedView = activity.getCurrentFocus();
		// The soft keyboard is hidden only when a view has focus and the input method manager
		// reports active. With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays
		// open.
		if (null != currentfocusedView) {
			if (imm.isActive()) {
				// 强制关闭输入法
				imm.hideSoftInputFromWindow(currentfocusedView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		// 获得键盘layoutInflater对象
		LayoutInflater inflat = (LayoutInflater) (activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		// 取得keyboardView对象
		View keyboardView = inflat.inflate(activity.getResources()
				.getIdentifier("brinetec_plugin_keyboard", "layout",
						activity.getPackageName()), null);

		// 使用PopupWindow对象构造键盘实例
		PasswordKeyboard popup = new PasswordKeyboard(activity, keyboardView,
				min, max, suffix);

		// 控制显示的位置
		popup.setBackgroundDrawable(new BitmapDrawable());
		// The popup is updated after its background is set, then shown at the bottom of the
		// anchor's window with no offset.
		popup.update();
		popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

		return popup; // 返回键盘
	}

	/**
	 * 安全数字键盘
	 */
	private void setupDigitKeys() {

		// 显示键盘
		View digitLayout = contentView.findViewById(resources.getIdentifier(
				"brinetec_digitBodyLayout", "id", packageName));
		digitLayout.setVisibility(View.VISIBLE);

		// 删除键
		Button clearButton = (Button) contentView.findViewById(resources
				.getIdentifier("brinetec_digit_clear", "id", packageName));
		// The delete key gets its own listener. The digit keys below share digitClickListener.
		clearButton.setOnClickListener(new PasswordClearListener(this));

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
		// Button i gets label digits[i], so the id name brinetec_digit_i no longer tells which
		// digit the button enters. The handler appends the label.
		for (int i = 0; i < views.size(); i++) {
			Button digitButton = views.get(i);
			digitButton.setOnClickListener(digitClickListener);
			digitButton.setText(digits[i] + "");
		}
		views.clear();
	}

	/**
	 * Builds a random ordering of 0 to 9 with SecureRandom. org begins as 0..9, with slot 0 at its
	 * default 0.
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
			// Each step draws from the first 10 - i slots, which still hold the untaken values,
			// and then moves the last of them into the slot just used. For example, drawing 7 at
			// step 0 sets digits[0] to 7 and org[7] to 9.
			int tmp = random.nextInt(10 - i);
			digits[i] = org[tmp];
			// 将最后一位数值赋值给已经被读取的位置
			org[tmp] = org[9 - i];
		}
		return digits;
	}

	/**
	 * 弹出异常提示，并使edittext变色
	 * 
	 * @param msg
	 *            异常文案信息
	 * @param key
	 *            异常时的背景资源名
	 */
	public void showError(String msg, String key) {

		// context中取得背景
		int exceptionId = PluginHelper.getResourceId(activity, "drawable", key);
		// The background is changed only for a positive resource id and a non-null editLayout. The
		// toast always appears.
		if (exceptionId > 0) {
			// 安全键盘
			if (null != editLayout) {
				editLayout.setBackgroundResource(exceptionId);
			}
		}

		// 弹出toast提示
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
