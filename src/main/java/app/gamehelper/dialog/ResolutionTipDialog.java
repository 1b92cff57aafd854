/*
 * Warning dialog shown when a plan's resolution does not fit the device. The static mode set
 * before showing picks the wording of title and body: 0 gives the save prompt, and any other value
 * gives the run prompt. The cancel and confirm buttons get DialogClickListener with indices 0 and
 * 1.
 */
package app.gamehelper.dialog;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import _sg.dialog.ScreenSizedDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.ui.ViewHelper;

public final class ResolutionTipDialog extends ScreenSizedDialog {
	public static Function0<Unit> callback;
	public static int mode;
	public static final Companion Companion = new Companion(null);
	@Override public String getLayoutName() {
		return "gamehelper_simulate_click_resolution_tip_dialog";
	}
	@Override public void initViews() {
		ViewHelper viewHelper = ViewHelper.instance;
		View view = this.contentView;
		viewHelper.findChildWidget("gamehelper_simulate_click_resolution_tip_cancel", view).setOnClickListener(new DialogClickListener(this, 0));
		View view2 = this.contentView;
		viewHelper.findChildWidget("gamehelper_simulate_click_resolution_tip_confirm", view2).setOnClickListener(new DialogClickListener(this, 1));
		SpannableString spannableString = mode == 0 ? new SpannableString("该方案分辨率与“设备不适配”，可能出现点位偏移，是否继续保存？") : new SpannableString("该方案分辨率与“设备不适配”，可能出现点位偏移，是否继续运行？");
		// Characters 7 to 13 are the quoted phrase including both quote marks, with end index 14
		// exclusive. Both message variants share this prefix, so the same range highlights it in
		// either mode.
		spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF3141")), 7, 14, 17);
		if (mode == 0) {
			View view3 = this.contentView;
			((TextView) viewHelper.findChildWidget("gamehelper_simulate_click_resolution_tip", view3)).setText("方案保存提示");
		} else {
			View view4 = this.contentView;
			((TextView) viewHelper.findChildWidget("gamehelper_simulate_click_resolution_tip", view4)).setText("方案不适配提示");
		}
		View view5 = this.contentView;
		((TextView) viewHelper.findChildWidget("gamehelper_simulate_click_resolution_tip_content", view5)).setText(spannableString);
	}
	public static final class Companion {
		private Companion() {}
		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
