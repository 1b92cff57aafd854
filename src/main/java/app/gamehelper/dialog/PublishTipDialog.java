/*
 * Full-screen transparent bubble tip dialog, set up across the fragment lifecycle. onCreateView
 * configures the window flags, inflates the bubble layout, sets the bubble's colour and radius,
 * and posts a MediaTask built from this dialog, the bubble and the layout. onActivityCreated lets
 * the window extend into display cutouts on API 28 and later. onStart stretches the window over
 * the screen, clears its background and installs a DismissTouchListener on the decor view.
 */
package app.gamehelper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cydator.sdk.feature.view.GmBubbleView;

import kotlin.jvm.internal.Intrinsics;
import app.media.MediaTask;
import app.ui.ViewHelper;

public final class PublishTipDialog extends DialogFragment {
    public static final int ZERO = 0;

    
    public View contentView;

    @Override // android.app.DialogFragment, android.app.Fragment
    public void onActivityCreated(Bundle bundle) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // requestFeature must run before the window content is set, which is why it comes
            // before super.onActivityCreated; feature 1 is Window.FEATURE_NO_TITLE.
            window.requestFeature(1);
        }
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        // Cutout settings exist only from API 28. FLAG_LAYOUT_NO_LIMITS (512) together with cutout
        // mode 1 (short edges) lets the content draw under a notch.
        if (Build.VERSION.SDK_INT >= 28) {
            if (dialog == null || dialog.getWindow() == null) {
                Log.d("", ">>>>>>>>> 设置全面屏失败！");
                return;
            }
            Window window2 = dialog.getWindow();
            Intrinsics.checkNotNull(window2);
            window2.addFlags(512);
            Window window5 = dialog.getWindow();
            Intrinsics.checkNotNull(window5);
            WindowManager.LayoutParams attributes = window5.getAttributes();
            attributes.layoutInDisplayCutoutMode = 1;
            Window window6 = dialog.getWindow();
            Intrinsics.checkNotNull(window6);
            window6.setAttributes(attributes);
        }
    }
    
    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        
        if (window != null) {
            // 131072 is FLAG_ALT_FOCUSABLE_IM; clearing it lets the window interact with the soft
            // keyboard as a normal focusable window.
            window.clearFlags(131072);
        }

        Window window2 = getDialog().getWindow();
        
        if (window2 != null) {
            // 1024 is FLAG_FULLSCREEN, which hides the status bar while the tip is shown.
            window2.setFlags(1024, 1024);
        }
        getDialog().requestWindowFeature(1);
        View inflateLayout = ViewHelper.inflateLayout("gamehelper_bubble_publish");

        GmBubbleView gmBubbleView = (GmBubbleView) ViewHelper.findWidget(inflateLayout, "gamehelper_bubble_publish_bubble");

        gmBubbleView.setBackGroundColor(Color.parseColor(""));
        
        ViewHelper viewHelper = ViewHelper.instance;
        Activity activity = getActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "getActivity(...)");
        // The corner radius is 28 dp, converted to pixels for the host activity's density.
        gmBubbleView.setRadius(viewHelper.dpToPx(28.0f, activity));

        FrameLayout progressFl = (FrameLayout) ViewHelper.findWidget(inflateLayout, "gamehelper_bubble_publish");
        // post queues the task on the UI thread, so it runs after inflation, once the returned
        // view has been attached.
        progressFl.post(new MediaTask(this, gmBubbleView, progressFl));
        return inflateLayout;
    }

    @Override // android.app.DialogFragment, android.app.Fragment
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // 设置全屏尺寸
            Window window2 = getDialog().getWindow();
            Intrinsics.checkNotNull(window2);
            // -1 is MATCH_PARENT for both width and height, and the transparent ColorDrawable(0)
            // removes the default dialog background so only the bubble is visible.
            window2.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getDecorView().setOnTouchListener(new DismissTouchListener(this));
        }
    }
}
