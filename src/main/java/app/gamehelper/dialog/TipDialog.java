/*
 * Generic two-button confirmation dialog configured through a builder held in a static field.
 * Companion.create makes a new builder and publishes it as config, the setters fill in text and
 * listeners, and show creates the dialog at three quarters of the width. When the view is built,
 * initViews reads config rather than the builder that called show, and wires ButtonClickListener
 * to both buttons; those listeners also read config when clicked. Only one configuration exists at
 * a time, so a second create before the first dialog builds its views replaces its text and
 * listeners.
 */
package app.gamehelper.dialog;

import android.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import _sg.dialog.ScreenSizedDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.ui.ViewHelper;

public final class TipDialog extends ScreenSizedDialog {
	public static final TipDialogCompanion Companion = new TipDialogCompanion(null);
	/**
	 * Starts as a builder with the default texts and no fragment manager.
	 */
	public static TipDialogBuilder config = new TipDialogBuilder();
	@Override public void initViews() {
		ViewHelper viewHelper = ViewHelper.instance;
		View view = this.contentView;
		TextView cancelView = (TextView) viewHelper.findChildWidget("cancel", view);
		View view2 = this.contentView;
		TextView confirmView = (TextView) viewHelper.findChildWidget("confirm", view2);
		TipDialogBuilder tipDialogBuilder = config;
		View view3 = this.contentView;
		((TextView) viewHelper.findChildWidget("content", view3)).setText(tipDialogBuilder.message);
		View view4 = this.contentView;
		((TextView) viewHelper.findChildWidget("tip", view4)).setText(tipDialogBuilder.title);
		cancelView.setText(tipDialogBuilder.cancelText);
		confirmView.setText(tipDialogBuilder.confirmText);
		// -1 marks an unset color and leaves the layout's color. Opaque white is also -1 as an
		// int, so white cannot be applied this way.
		if (tipDialogBuilder.cancelColor != -1) {
			cancelView.setTextColor(tipDialogBuilder.cancelColor);
		}
		if (tipDialogBuilder.confirmColor != -1) {
			confirmView.setTextColor(tipDialogBuilder.confirmColor);
		}
		cancelView.setOnClickListener(new ButtonClickListener(this, 0));
		confirmView.setOnClickListener(new ButtonClickListener(this, 1));
	}
	@Override public String getLayoutName() {
		return "gamehelper_tip_dialog";
	}
	public static final class TipDialogBuilder {
		public FragmentManager fragmentManager;
		public String title = "温馨提示";
		public String message = "";
		public String cancelText = "取消";
		public int cancelColor = -1;
		public String confirmText = "确定";
		public int confirmColor = -1;
		public Function0<Unit> onCancelListener;
		public Function0<Unit> onConfirmListener;
		/**
		 * Uses this builder's fragment manager but does not publish the builder to config. A
		 * builder made with new instead of create therefore shows whatever config holds. The tag
		 * is null.
		 */
		public final TipDialog show() {
			TipDialog dialog = new TipDialog();
			dialog.widthRatio = 0.75;
			dialog.show(fragmentManager, null);
			return dialog;
		}
		public final TipDialogBuilder setCancelText(String text) {
			this.cancelText = text;
			return this;
		}
		public final TipDialogBuilder setConfirmText(String text) {
			this.confirmText = text;
			return this;
		}
		public final TipDialogBuilder setMessage(String text) {
			this.message = text;
			return this;
		}
		public final TipDialogBuilder setOnCancelListener(Function0<Unit> listener) {
			this.onCancelListener = listener;
			return this;
		}
		public final TipDialogBuilder setOnConfirmListener(Function0<Unit> listener) {
			this.onConfirmListener = listener;
			return this;
		}
	}
	public static final class TipDialogCompanion {
		/**
		 * Each call replaces the shared config, discarding the earlier builder's settings.
		 */
		public final TipDialogBuilder create(FragmentManager fragmentManager) {
			TipDialogBuilder builder = new TipDialogBuilder();
			TipDialog.config = builder;
			builder.fragmentManager = fragmentManager;
			return builder;
		}
		private TipDialogCompanion() {}
		public TipDialogCompanion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
