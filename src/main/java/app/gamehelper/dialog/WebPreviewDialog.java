/*
 * Dialog that lets the user pick between a record mode and a normal mode, with a guide page shown
 * in an embedded WebView. The WebView is kept in a weak static reference on ViewHelper and reused
 * across dialogs while it is alive, moving from its old parent into this dialog's container.
 * Either choice sets confirmed, dismisses, then opens the matching float bar with the shared
 * static resultCallback. onDismiss runs onDismissCallback only after such a choice and always
 * detaches the WebView.
 */
package app.gamehelper.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cydator.sdk.feature.floatview.GmSimulateClickRecordFloatBar;

import java.lang.ref.WeakReference;

import _sg.dialog.ScreenSizedDialog;
import _sg.callback.DismissHandle;
import gamehelper.control.FloatBarController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import app.ui.ViewHelper;

public final class WebPreviewDialog extends ScreenSizedDialog {
	public static Function0<Unit> onDismissCallback;
	public static DismissHandle resultCallback;
	public static final Companion Companion = new Companion(null);
	public FrameLayout guideContainer;
	public boolean confirmed;
	/**
	 * Builds a fresh WebView from the given dialog's activity, loads the guide page, blocks all
	 * touches on it with TouchBlocker, and records it as the cached instance.
	 */
	public final WebView createWebView(WebPreviewDialog webPreviewDialog) {
		WebView webView = new WebView(webPreviewDialog.getActivity());
		webView.loadUrl("https://cdn.preview.example/click_preview/record_mode_3.html");
		webView.setVerticalScrollBarEnabled(false);
		webView.setOnTouchListener(TouchBlocker.INSTANCE);
		ViewHelper.webViewRef = new WeakReference<>(webView);
		return webView;
	}
	@Override public void initViews() {
		ViewHelper viewHelper = ViewHelper.instance;
		View view = this.contentView;
		viewHelper.setOnClickCallback(viewHelper.findChildWidget("gamehelper_simulat_click_type_record", view), new RecordModeClick());
		View view2 = this.contentView;
		viewHelper.setOnClickCallback(viewHelper.findChildWidget("gamehelper_simulat_click_type_normal", view2), new NormalModeClick());
		View view3 = this.contentView;

		View ll = viewHelper.findChildWidget("gamehelper_simulat_click_guide_ll", view3);

		// Posted so the ratio resize runs after layout, once the guide's width is measured.
		ll.post(new ViewTask(ll, 0));

		View view4 = this.contentView;
		this.guideContainer = (FrameLayout) viewHelper.findChildWidget("gamehelper_simulat_click_guide_container", view4);
		// Reuses the cached WebView only when the reference exists and still holds a view;
		// otherwise a new one is created and cached.
		WebView cacheWebView = ViewHelper.webViewRef == null || (ViewHelper.webViewRef != null ? (WebView) ViewHelper.webViewRef.get() : null) == null ? createWebView(this) : (WebView) ViewHelper.webViewRef.get();
		Log.d("devuser", ">>>>>>>>>>>>>>>>>>> cacheWebView " + (ViewHelper.webViewRef != null ? (WebView) ViewHelper.webViewRef.get() : null) + "<cacheWebView>" + cacheWebView);
		// A view can have only one parent and addView throws otherwise, so a cached WebView still
		// attached to an earlier dialog's container is detached first.
		if (cacheWebView.getParent() != null) {
			ViewParent parent = cacheWebView.getParent();
			((ViewGroup) parent).removeView(cacheWebView);
		}
		FrameLayout frameLayout = this.guideContainer;
		frameLayout.addView(cacheWebView);
	}
	@Override public String getLayoutName() {
		return "gamehelper_simulate_click_type_dialog";
	}
	/**
	 * confirmed is set only by the two mode clicks, so closing the dialog any other way skips
	 * onDismissCallback.
	 */
	@Override public void onDismiss(DialogInterface dialogInterface) {
		super.onDismiss(dialogInterface);
		if (this.confirmed) {
			Function0<Unit> callback = onDismissCallback;
			if (callback != null) {
				callback.invoke();
			}
		}
		// Removing the WebView here leaves the cached view without a parent for the next dialog;
		// guideContainer is null if initViews never ran.
		FrameLayout frameLayout = this.guideContainer;
		if (frameLayout != null) {
			frameLayout.removeAllViews();
		}
	}
	public static final class Companion {
		private Companion() {}
		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
	/**
	 * Record mode: once the dialog is dismissed, the record float bar is shown with the shared
	 * result callback.
	 */
	final class RecordModeClick extends Lambda implements Function1 {
		@Override public Object invoke(Object object) {
			// Set before dismissing because onDismiss reads it to decide whether to run
			// onDismissCallback.
			WebPreviewDialog.this.confirmed = true;
			WebPreviewDialog.this.dismissAllowingStateLoss();
			Activity activity = WebPreviewDialog.this.getActivity();
			GmSimulateClickRecordFloatBar.Companion.show(activity, false, WebPreviewDialog.resultCallback);
			return Unit.INSTANCE;
		}
		RecordModeClick() {
			super(1);
		}
	}
	/**
	 * Normal mode: the same confirm-and-dismiss order, then FloatBarController shows its float bar
	 * with the shared result callback.
	 */
	final class NormalModeClick extends Lambda implements Function1 {
		@Override public Object invoke(Object object) {
			WebPreviewDialog.this.confirmed = true;
			WebPreviewDialog.this.dismissAllowingStateLoss();
			FloatBarController.showFloatBar(WebPreviewDialog.this.getActivity(), WebPreviewDialog.resultCallback);
			return Unit.INSTANCE;
		}
		NormalModeClick() {
			super(1);
		}
	}
}
