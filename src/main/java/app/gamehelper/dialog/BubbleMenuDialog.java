/*
 * Shows a transparent popup menu with rename and delete entries over a bubble view, with window
 * settings for full-screen and display-cutout layout. The caller assigns renameCallback and
 * deleteCallback before showing it. onCreateView wires each entry to run its callback and then
 * dismiss, while onActivityCreated and onStart adjust the dialog window's features, flags, layout
 * and cutout mode. Touches that no child view consumes reach the decor view's listener, which
 * closes the menu through DismissTouchListener.
 */
package app.gamehelper.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cydator.sdk.feature.view.GmBubbleView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import app.simulateclick.adapter.UiTask;
import app.ui.ViewHelper;

public final class BubbleMenuDialog extends DialogFragment {
    public static final int FLAG_NONE;
    public View menuView;
    /**
     * Optional action for the rename entry; when null, a tap on that entry only closes the menu.
     */
    public Function0<Unit> renameCallback;
    public Function0<Unit> deleteCallback;

    static {
        FLAG_NONE = 0;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        // The feature is requested before super.onActivityCreated, because that call attaches the
        // content view to the dialog and Window.requestFeature throws once content is set.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.requestFeature(1);
        }
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        int i = Build.VERSION.SDK_INT;
        // The flag and cutout mode are applied only on API 28 and later; a dialog without a window
        // just logs a failure and is left unchanged.
        if (i >= 28) {
            if (dialog == null || dialog.getWindow() == null) {
                Log.d("", ">>>>>>>>> 设置全面屏失败！");
            } else {
                Window window2 = dialog.getWindow();
                Intrinsics.checkNotNull(window2);
                window2.addFlags(512);
                Window window3 = dialog.getWindow();
                Intrinsics.checkNotNull(window3);
                // The changed cutout mode takes effect only once the attributes are passed back
                // through setAttributes below.
                WindowManager.LayoutParams attributes = window3.getAttributes();
                attributes.layoutInDisplayCutoutMode = 1;
                Window window4 = dialog.getWindow();
                Intrinsics.checkNotNull(window4);
                window4.setAttributes(attributes);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        getDialog().setCanceledOnTouchOutside(true);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().clearFlags(131072);
        }
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setFlags(1024, 1024);
        }
        getDialog().requestWindowFeature(1);
        // Layout and widgets are found by resource name through ViewHelper; the cast throws
        // ClassCastException if the named widget is not a GmBubbleView.
        View inflateLayout = ViewHelper.inflateLayout("gamehelper_bubble_collapse_menu");
        GmBubbleView bubbleView = (GmBubbleView) ViewHelper.findWidget(inflateLayout, "gamehelper_bubble_collapse_menu");
        // Both actions run their optional callback first and then dismiss with state loss allowed,
        // so a tap still closes the menu after the host activity has saved its state.
        final class RenameAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "");
                Function0<Unit> callback = BubbleMenuDialog.this.renameCallback;
                if (callback != null) {
                    callback.invoke();
                }
                BubbleMenuDialog.this.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            }

            public RenameAction() {
                super(1);
            }
        }
        ViewHelper.instance.setOnClickCallback(ViewHelper.findWidget(inflateLayout, "gamehelper_bubble_collapse_menu_rename"), new RenameAction());
        final class DeleteAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "");
                Function0<Unit> callback = BubbleMenuDialog.this.deleteCallback;
                if (callback != null) {
                    callback.invoke();
                }
                BubbleMenuDialog.this.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            }

            public DeleteAction() {
                super(1);
            }
        }
        ViewHelper.instance.setOnClickCallback(ViewHelper.findWidget(inflateLayout, "gamehelper_bubble_collapse_menu_delete"), new DeleteAction());
        // Posting queues the task on the view's message queue, so it runs only after this method
        // returns and the inflated view is attached to a window.
        bubbleView.post(new UiTask(this, bubbleView));
        return inflateLayout;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // These window changes run after super.onStart, which shows the dialog, and are skipped
        // entirely when the dialog has no window.
        Window window = getDialog().getWindow();
        if (window != null) {
            Dialog dialog = getDialog();
            if (!(dialog == null || dialog.getWindow() == null)) {
                dialog.getWindow().setLayout(-1, -1);
            }
            Dialog dialog2 = getDialog();
            if (!(dialog2 == null || dialog2.getWindow() == null)) {
                dialog2.getWindow().setFlags(512, 512);
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Clears a single bit of the window flags, keeps all the others, and writes the
            // attributes back.
            attributes.flags &= ~2;
            window.setAttributes(attributes);
            // Colour 0 is fully transparent, so only the inflated menu is drawn over what lies
            // behind the dialog.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Any touch that reaches the decor view closes the menu and is consumed.
            window.getDecorView().setOnTouchListener(new DismissTouchListener(this));
        }
    }
}
