/*
 * Bubble tip for a rejected plan, built in the same lifecycle steps as the publish tip:
 * onActivityCreated handles display cutouts, onCreateView builds the content, and onStart
 * stretches the window and stops it from dimming what lies behind. Callers set bubbleText,
 * rejectReason and republishCallback before the tip is shown. A non-empty bubbleText is shown as
 * it is. Otherwise the text is composed from a fixed rejection line, the optional reason and a
 * fixed closing sentence, followed by a clickable tail that closes the tip and then runs
 * republishCallback.
 */
package app.gamehelper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydator.sdk.feature.view.GmBubbleView;

import app.simulateclick.adapter.UiTask;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import _sg.text.TextBuilder;
import app.ui.ViewHelper;
import app.util.StringUtils;

public final class RejectTipDialog extends DialogFragment {
    public static final int ZERO = 0;

    /**
     * Custom bubble text; when it is empty, the composed rejection message is shown instead.
     */
    public String bubbleText = "";
    /**
     * Optional reason, shown on its own line; when it is empty, that line is left out.
     */
    public String rejectReason = "";
    public View contentView;
    /**
     * Run when the tail link is tapped, after the tip is dismissed; if it is null, the tap only
     * closes the tip.
     */
    public Function0<Unit> republishCallback;

    @Override
    public void onActivityCreated(Bundle bundle) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // FEATURE_NO_TITLE (1) must be requested before super.onActivityCreated, where the
            // dialog's content is set.
            window.requestFeature(1);
        }
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (Build.VERSION.SDK_INT >= 28) {
            // Without a dialog window, the cutout settings are skipped and only a debug log is
            // written.
            if (dialog == null || dialog.getWindow() == null) {
                Log.d("", ">>>>>>>>> 设置全面屏失败！");
                return;
            }
            Window window2 = dialog.getWindow();
            Intrinsics.checkNotNull(window2);
            window2.addFlags(512);
            Window window3 = dialog.getWindow();
            Intrinsics.checkNotNull(window3);
            WindowManager.LayoutParams attributes = window3.getAttributes();
            attributes.layoutInDisplayCutoutMode = 1;
            Window window4 = dialog.getWindow();
            Intrinsics.checkNotNull(window4);
            window4.setAttributes(attributes);
        }
    }

    public final void setView(View view) {
        contentView = view;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.clearFlags(131072);
        }
        Window window2 = getDialog().getWindow();
        if (window2 != null) {
            window2.setFlags(1024, 1024);
        }
        getDialog().requestWindowFeature(1);
        View inflateLayout = ViewHelper.inflateLayout("gamehelper_bubble_plan_tip");
        
        GmBubbleView gmBubbleView = (GmBubbleView) ViewHelper.findWidget(inflateLayout, "gamehelper_bubble_plan_tip_bubble");
        gmBubbleView.setBackGroundColor(Color.parseColor(""));
        ViewHelper viewHelper = ViewHelper.instance;
        Activity activity = getActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "getActivity(...)");
        gmBubbleView.setRadius(viewHelper.dpToPx(8.0f, activity));
        TextView textView = (TextView) ViewHelper.findWidget(inflateLayout, "gamehelper_bubble_plan_tip");
        String str = "";
        if (!(bubbleText.length() == 0)) {
            textView.setText(bubbleText);
        } else {
            Paint paint = new Paint();
            Activity activity2 = getActivity();
            Intrinsics.checkNotNullExpressionValue(activity2, "getActivity(...)");
            paint.setTextSize(viewHelper.dpToPx(10.0f, activity2) * 1.0f);
            Activity activity3 = getActivity();
            Intrinsics.checkNotNullExpressionValue(activity3, "getActivity(...)");
            // The bubble width is the measured width of the closing text and link label at 10 dp,
            // plus 28 dp. For example, text measuring 300 px on a 3x density screen gives 300 + 84
            // = 384 px, truncated to int.
            float measureText = paint.measureText("如有疑问请联系客服。重新发布") + viewHelper.dpToPx(28.0f, activity3);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = (int) measureText;
            // The width is written into the TextView's LayoutParams object, and that same object
            // is then passed to the bubble.
            gmBubbleView.setLayoutParams(layoutParams);
            StringBuilder sb = new StringBuilder();
            sb.append("您提交的方案已被审核拒绝！\n");
            if (rejectReason.length() != 0) {
                StringBuilder reasonBuilder = TextBuilder.create("");
                // The reason gets a trailing newline so that the closing sentence starts on its
                // own line.
                reasonBuilder.append(rejectReason);
                reasonBuilder.append('\n');
                str = reasonBuilder.toString();
            }
            sb.append(str);
            sb.append("如有疑问请联系客服。");
            String sb2 = sb.toString();
            SpannableString valueOf = new SpannableString(StringUtils.concat(sb2, ""));
            // The three spans cover only the characters appended after sb2, from sb2.length() to
            // the end, so the message itself stays plain. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
            valueOf.setSpan(new UnderlineSpan(), sb2.length(), valueOf.length(), 17);
            valueOf.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    Intrinsics.checkNotNullParameter(view, "widget");
                    // The dismissal happens first and the callback second, so the tip is already
                    // closing when the callback runs.
                    dismissAllowingStateLoss();
                    Function0<Unit> function0 = republishCallback;
                    if (function0 != null) {
                        function0.invoke();
                    }
                }
            }, sb2.length(), valueOf.length(), 17);
            valueOf.setSpan(new ForegroundColorSpan(Color.parseColor("")), sb2.length(), valueOf.length(), 17);
            textView.setText(valueOf);
            // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan,
            // and the link would do nothing.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Both text branches reach this line, so the UiTask is posted whether the text is custom
        // or composed.
        gmBubbleView.post(new UiTask(this, gmBubbleView));
        return inflateLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            Window window2;
            Dialog dialog = getDialog();
            if (!(dialog == null || (window2 = dialog.getWindow()) == null)) {
                window2.setLayout(-1, -1);
            }
            Dialog dialog2 = getDialog();
            if (!(dialog2 == null || (window2 = dialog2.getWindow()) == null)) {
                // Unlike the publish tip, this adds FLAG_LAYOUT_NO_LIMITS (512) in onStart on
                // every API level, not only from API 28.
                window2.setFlags(512, 512);
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            // -3 is ~2, which clears FLAG_DIM_BEHIND so the screen behind the tip is not darkened.
            attributes.flags &= -3;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(0));
            
            window.getDecorView().setOnTouchListener(new DismissTouchListener(this));
        }
    }
}
