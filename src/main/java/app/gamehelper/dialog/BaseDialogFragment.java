/*
 * Base for dialogs whose layout is inflated by resource name and whose window look and behavior
 * come from one mutable Params object. The constructor fills Params with defaults plus the
 * subclass layout name, and callers set fields such as the fragment manager before showDialog. The
 * lifecycle then applies the settings in order. onActivityCreated requests a window feature and
 * sets the dim, and onCreateView inflates the layout and hands it to onLayoutInflated. onStart
 * sizes and styles the window and applies the cancel rules, onResume hides system bars, and
 * onDismiss hides the soft keyboard.
 */
package app.gamehelper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.ui.ViewHelper;

public abstract class BaseDialogFragment<T extends BaseDialogFragment<T>> extends DialogFragment {
	/**
	 * Created once per fragment in the constructor and read again by each lifecycle callback, so a
	 * field change affects only the callbacks that run after it.
	 */
	public Params params;
	public BaseDialogFragment() {
		// Mask 1048575 is 2^20 - 1, so all twenty arguments take their defaults. Gravity becomes
		// 17, and cancelable, canceled-on-outside-touch and hiding of both bars become true. The
		// tag becomes a fixed string, the layout name empty, and the rest zero, false or null.
		Params params = new Params(null, 0.0f, 0.0f, 0.0f, 0.0f, false, false, 0.0f, 0, null, false, false, 0, 0, 0, null, false, false, false, false, 1048575, null);
		params.layoutName = getLayoutName();
		this.params = params;
	}
	/**
	 * Returns this typed as the subclass so calls can chain. Nothing is shown when no fragment
	 * manager was set.
	 */
	public final T showDialog() {
		Params params = this.params;
		FragmentManager fragmentManager = params.fragmentManager;
		if (fragmentManager != null) {
			show(fragmentManager, params.tag);
		}
		return (T) this;
	}
	/**
	 * Called from the base constructor before subclass fields are initialized, so an override must
	 * return a value that does not depend on them.
	 */
	public abstract String getLayoutName();
	/**
	 * Hook that receives the freshly inflated root before it is returned to the framework; the
	 * default does nothing.
	 */
	public void onLayoutInflated(View view) {
	}
	@Override public void onAttach(Context context) {
		super.onAttach(context);
	}
	/**
	 * The inflater and parent are not used; the layout comes from ViewHelper's resource helper by
	 * the name in params, so a changed layoutName counts only if set before the view is created.
	 */
	@Override public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
		String layoutName = this.params.layoutName;
		View view = ViewHelper.instance.getResourceHelper().inflateLayout(layoutName);
		onLayoutInflated(view);
		return view;
	}
	/**
	 * Only when editTextId is set, the keyboard is hidden using that field's window token, or a
	 * null token if the view or field is gone, before the normal dismiss runs.
	 */
	@Override public void onDismiss(DialogInterface dialogInterface) {
		if (this.params.editTextId != 0) {
			View view = getView();
			EditText editText = view != null ? (EditText) view.findViewById(this.params.editTextId) : null;
			Activity activity = getActivity();
			Object systemService = activity != null ? activity.getSystemService("input_method") : null;
			InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(editText != null ? editText.getWindowToken() : null, 0);
			}
		}
		super.onDismiss(dialogInterface);
	}
	/**
	 * Runs on every resume, so the bars are hidden again each time the dialog comes back. Nothing
	 * happens unless hideSystemBars is set, and then hideStatusBar and hideNavigationBar pick
	 * which bars go.
	 */
	@Override public void onResume() {
		super.onResume();
		if (this.params.hideSystemBars) {
			// API 30 and above use the insets controller, which is looked up only when the window
			// and its decor view exist.
			if (Build.VERSION.SDK_INT >= 30) {
				Window window = getDialog().getWindow();
				WindowInsetsController insetsController = (window != null ? window.getDecorView() : null) != null ? window.getDecorView().getWindowInsetsController() : null;
				if (insetsController != null) {
					if (this.params.hideStatusBar) {
						insetsController.hide(WindowInsets.Type.statusBars());
					}
					if (this.params.hideNavigationBar) {
						insetsController.hide(WindowInsets.Type.navigationBars());
					}
					insetsController.setSystemBarsBehavior(2);
				}
			} else {
				// legacy system UI visibility flags for devices below API 30
				int visibility = (this.params.hideStatusBar ? 5380 : 4352) | (this.params.hideNavigationBar ? 512 | 2 : 0);
				Window window = getDialog().getWindow();
				View decorView = window != null ? window.getDecorView() : null;
				if (decorView != null) {
					decorView.setSystemUiVisibility(visibility);
				}
			}
		}
	}
	@Override public void onStart() {
		super.onStart();
		Point point = new Point();
		Activity activity = getActivity();
		Object systemService = activity != null ? activity.getSystemService("window") : null;
		WindowManager windowManager = systemService instanceof WindowManager ? (WindowManager) systemService : null;
		if (windowManager != null) {
			Display defaultDisplay = windowManager.getDefaultDisplay();
			if (defaultDisplay != null) {
				defaultDisplay.getSize(point);
			}
		}
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				// The window starts full width and content height, placed by params.gravity and
				// dimmed by half.
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				layoutParams.gravity = this.params.gravity;
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				layoutParams.dimAmount = 0.5f;

				// Either flag stretches the window to match its parent in both dimensions.
				if (this.params.fullScreen || this.params.hideSystemBars) {
					window.setLayout(-1, -1);
				}
				window.setAttributes(layoutParams);
				// Color 0 is fully transparent, so only the inflated layout's own background
				// shows.
				window.setBackgroundDrawable(new ColorDrawable(0));
				window.setWindowAnimations(this.params.animationRes);
			}
		}
		// canceledOnTouchOutside is applied only while the dialog is cancelable; a non-cancelable
		// dialog ignores both back presses and outside touches.
		if (!this.params.cancelable) {
			setCancelable(this.params.cancelable);
		} else {
			Dialog currentDialog = getDialog();
			if (currentDialog != null) {
				currentDialog.setCanceledOnTouchOutside(this.params.canceledOnTouchOutside);
			}
		}
	}
	/**
	 * Feature 1 is requested before the super call, because super sets the dialog's content and a
	 * window feature requested after content is set throws.
	 */
	@Override public void onActivityCreated(Bundle bundle) {
		Window window = getDialog().getWindow();
		if (window != null) {
			window.requestFeature(1);
		}
		super.onActivityCreated(bundle);
		Dialog dialog = getDialog();
		Window dialogWindow = dialog != null ? dialog.getWindow() : null;
		if (dialogWindow != null) {
			dialogWindow.setDimAmount(0.5f);
		}
	}
	/**
	 * Must be called before showDialog, which otherwise shows nothing.
	 */
	public final void setFragmentManager(FragmentManager fragmentManager) {
		this.params.fragmentManager = fragmentManager;
	}
	/**
	 * Plain settings holder with public fields, each read when the matching lifecycle callback
	 * runs.
	 */
	public static final class Params {
		public FragmentManager fragmentManager;
		public String tag;
		public boolean hideSystemBars;
		public boolean hideStatusBar;
		public boolean hideNavigationBar;
		public boolean fullScreen;
		public String layoutName;
		public boolean cancelable;
		public boolean canceledOnTouchOutside;
		public int animationRes;
		public int editTextId;
		public int gravity;
		/**
		 * Builds the same all-defaults object as the base constructor.
		 */
		public Params() {
			this(null, 0.0f, 0.0f, 0.0f, 0.0f, false, false, 0.0f, 0, null, false, false, 0, 0, 0, null, false, false, false, false, 1048575, null);
		}
		public Params(String layoutName, float f, float f2, float f3, float f4, boolean z, boolean z2, float f5, int gravity, String tag, boolean cancelable, boolean canceledOnTouchOutside, int animationRes, int editTextId, int i4, FragmentManager fragmentManager, boolean fullScreen, boolean hideSystemBars, boolean hideStatusBar, boolean hideNavigationBar) {
			this.fragmentManager = fragmentManager;
			this.hideSystemBars = hideSystemBars;
			this.hideStatusBar = hideStatusBar;
			this.hideNavigationBar = hideNavigationBar;
			this.fullScreen = fullScreen;
			this.layoutName = layoutName;
			this.tag = tag;
			this.cancelable = cancelable;
			this.canceledOnTouchOutside = canceledOnTouchOutside;
			this.animationRes = animationRes;
			this.gravity = gravity;
			this.editTextId = editTextId;
		}
		// each set bit of mask replaces the matching argument with its default value
		public Params(String layoutName, float f, float f2, float f3, float f4, boolean z, boolean z2, float f5, int gravity, String tag, boolean cancelable, boolean canceledOnTouchOutside, int animationRes, int editTextId, int i4, FragmentManager fragmentManager, boolean fullScreen, boolean hideSystemBars, boolean hideStatusBar, boolean hideNavigationBar, int mask, DefaultConstructorMarker constructorMarker) {
			// For example, mask 256 | 512 = 768 keeps every passed value except gravity, which
			// becomes 17, and tag, which becomes the fixed default string.
			this((mask & 1) != 0 ? "" : layoutName, (mask & 2) != 0 ? 0.0f : f, (mask & 4) != 0 ? 0.0f : f2, (mask & 8) != 0 ? 0.0f : f3, (mask & 16) != 0 ? 0.0f : f4, (mask & 32) != 0 ? false : z, (mask & 64) != 0 ? false : z2, (mask & 128) != 0 ? 0.0f : f5, (mask & 256) != 0 ? 17 : gravity, (mask & 512) != 0 ? "devuser" : tag, (mask & 1024) != 0 ? true : cancelable, (mask & 2048) != 0 ? true : canceledOnTouchOutside, (mask & 4096) != 0 ? 0 : animationRes, (mask & 8192) != 0 ? 0 : editTextId, (mask & 16384) == 0 ? i4 : 0, (mask & 32768) != 0 ? null : fragmentManager, (mask & 65536) != 0 ? false : fullScreen, (mask & 131072) != 0 ? false : hideSystemBars, (mask & 262144) != 0 ? true : hideStatusBar, (mask & 524288) != 0 ? true : hideNavigationBar);
		}
	}
}
